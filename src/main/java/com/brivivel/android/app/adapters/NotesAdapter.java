/*
 * Shows a list of notes grouped under sticky day headers, with a multi-select mode. bindView fills
 * each row's time, text and tag chips and switches the row's layout between selection and normal
 * display, while getHeaderView and getHeaderId group rows by the calendar day of the note's
 * timestamp. Selection is a SparseBooleanArray keyed by position; selectView, toggleSelection and
 * removeSelection change it and call notifyDataSetChanged so rows and headers redraw. Selection
 * mode is on whenever any current position is selected, and taps on a row or its tags go to an
 * optional OnNoteClickListener with that row's position.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.adapters.note.TagsAdapter;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.utils.Truss;
import com.brivivel.conf4t1583.R;

import org.apmem.tools.layouts.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class NotesAdapter extends ImmutableListCustomViewAdapter<NoteBriefcase, NotesAdapter.NoteViewHolder>
        implements StickyListHeadersAdapter {

    /**
     * The locale is read once when the class loads, so a later locale change does not change the
     * month or weekday names.
     */
    public static final SimpleDateFormat MONTH_DATE_FORMAT = new SimpleDateFormat("MMMM", Locale.getDefault());
    public static final SimpleDateFormat DAY_OF_WEEK_DATE_FORMAT = new SimpleDateFormat("EEEE", Locale.getDefault());

    /**
     * Shared by getHeaderView and getHeaderId to split a timestamp into day, year and day-of-year
     * in the default time zone; each use sets its time first, so no state carries over between
     * calls.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * When true, the last row hides its bottom lines; see bindView.
     */
    private boolean mHideBottomLine;

    private OnNoteClickListener mOnNoteClickListener;

    /**
     * Keys are list positions. Only true values are ever stored, because selectView deletes a key
     * instead of putting false, so size() is the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;


    static {
        // The weekday format uses the device default time zone, like the month format and
        // mCalendar.
        DAY_OF_WEEK_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
    }

    /**
     * The base class inflates adapter_item_note and binds it into a NoteViewHolder; the adapter
     * starts with nothing selected.
     */
    public NotesAdapter(Context context, List<NoteBriefcase> notes) {
        super(context, R.layout.adapter_item_note, notes, NoteViewHolder.class);
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    protected void bindView(NoteViewHolder holder, NoteBriefcase item, int position, View convertView,
                            ViewGroup parent) {

        // In selection mode the plain left bar is swapped for one holding a selection icon, and
        // the icon shows whether this position is selected.
        if (isInSelectionMode()) {
            holder.leftBarSelection.setVisibility(View.VISIBLE);
            holder.leftBar.setVisibility(View.GONE);
            if (mSelectedItemsIds.get(position)) {
                holder.selectionIcon.setImageResource(R.drawable.ic_note_selection_selected);
            } else {
                holder.selectionIcon.setImageResource(R.drawable.ic_note_selection_unselected);
            }
        } else {
            holder.leftBarSelection.setVisibility(View.GONE);
            holder.leftBar.setVisibility(View.VISIBLE);
        }

        holder.description.setText(item.attrs.text);

        // timestamp is in seconds, so it is multiplied by 1000L to get milliseconds, and the long
        // literal keeps the product in long range: 1,000,000 s becomes 1,000,000,000 ms.
        String time = DateUtils.formatDateTime(getContext(), item.timestamp * 1000L, DateUtils.FORMAT_SHOW_TIME);

        holder.timeView.setText(time);
        holder.secondTimeView.setText(time);

        // Tag chips are rebuilt on every bind, because a recycled row still holds the chips of the
        // note it showed before.
        holder.tagsView.removeAllViews();

        // With 5 rows, position 4 hides bottomLine, while bottomLine2 and bottomLine3 become
        // INVISIBLE in selection mode, which keeps their space, and GONE otherwise; rows 0 to 3
        // show all three lines.
        if (mHideBottomLine) {
            holder.bottomLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            holder.bottomLine2
                    .setVisibility(position == getCount() - 1 ? (isInSelectionMode() ? View.INVISIBLE : View.GONE) : View.VISIBLE);
            holder.bottomLine3
                    .setVisibility(position == getCount() - 1 ? (isInSelectionMode() ? View.INVISIBLE : View.GONE) : View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.bottomLine2.setVisibility(View.VISIBLE);
            holder.bottomLine3.setVisibility(View.VISIBLE);
        }

        // Only an untagged note in selection mode gets a full-height description, centered
        // vertically. The other three cases use wrap-content heights and top-left gravity. Layout
        // params are edited in place instead of through setLayoutParams, so forceLayout marks the
        // views for a new layout pass.
        if (item.attrs.tags.isEmpty()) {
            holder.tagsView.setVisibility(View.GONE);
            holder.topLineHasTag.setVisibility(View.GONE);
            holder.topLineNoTag.setVisibility(View.VISIBLE);
            if (isInSelectionMode()) {
                holder.leftBarSelection.getLayoutParams().height = WRAP_CONTENT;
                holder.content.getLayoutParams().height = MATCH_PARENT;
                holder.description.getLayoutParams().height = MATCH_PARENT;
                holder.description.setGravity(Gravity.CENTER_VERTICAL);
                holder.content.forceLayout();
                holder.leftBarSelection.forceLayout();
            } else {
                holder.description.getLayoutParams().height = WRAP_CONTENT;
                holder.content.getLayoutParams().height = WRAP_CONTENT;
                holder.description.getLayoutParams().height = WRAP_CONTENT;
                holder.description.setGravity(Gravity.TOP | Gravity.LEFT);
                holder.content.forceLayout();
            }
        } else {
            if (isInSelectionMode()) {
                holder.leftBarSelection.getLayoutParams().height = MATCH_PARENT;
                holder.content.getLayoutParams().height = WRAP_CONTENT;
                holder.description.getLayoutParams().height = WRAP_CONTENT;
                holder.description.setGravity(Gravity.TOP | Gravity.LEFT);
                holder.content.forceLayout();
                holder.leftBarSelection.forceLayout();
            } else {
                holder.content.getLayoutParams().height = WRAP_CONTENT;
                holder.description.getLayoutParams().height = WRAP_CONTENT;
                holder.description.setGravity(Gravity.TOP | Gravity.LEFT);
                holder.content.forceLayout();
            }
            holder.tagsView.setVisibility(View.VISIBLE);
            holder.topLineHasTag.setVisibility(View.VISIBLE);
            holder.topLineNoTag.setVisibility(View.GONE);
            // Each tag view from TagsAdapter is wrapped in a FrameLayout whose right and bottom
            // padding of extraSmallMargin spaces the chips apart inside the flow layout.
            for (NoteTag tag : item.attrs.tags) {
                TagsAdapter.TagViewHolder tagHolder = TagsAdapter.createTagHolder(getContext(), null);
                TagsAdapter.bindTagHolder(tagHolder, tag);
                FrameLayout layout = new FrameLayout(getContext());
                layout.setPadding(0, 0, holder.extraSmallMargin, holder.extraSmallMargin);
                layout.addView(tagHolder.rootContainer, new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                holder.tagsView.addView(layout, new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            }

            // The tag area forwards clicks and long clicks exactly as the row does, so tapping a
            // tag acts like tapping the note; the lambdas capture this bind's position and are
            // replaced on the next bind.
            holder.tagsView.setOnClickListener(v -> {
                if (mOnNoteClickListener != null) {
                    mOnNoteClickListener.onNoteClick(position);
                }
            });
            // Returning true marks the long click as handled even when no listener is set.
            holder.tagsView.setOnLongClickListener(v -> {
                if (mOnNoteClickListener != null) {
                    mOnNoteClickListener.onNoteLongClick(position);
                }
                return true;
            });
        }

        // A selected row tints its background and both time views with the same color. Otherwise
        // the row is transparent and the time views take a different fill.
        if (mSelectedItemsIds.get(position)) {
            convertView.setBackgroundColor(0xFFE7F2DF);
            holder.timeView.setBackgroundColor(0xFFE7F2DF);
            holder.secondTimeView.setBackgroundColor(0xFFE7F2DF);
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            holder.timeView.setBackgroundColor(0xFFF2F5F7);
            holder.secondTimeView.setBackgroundColor(0xFFF2F5F7);
        }

        // The listeners are set again on every bind so a recycled row reports its current
        // position.
        convertView.setOnClickListener(v -> {
            if (mOnNoteClickListener != null) {
                mOnNoteClickListener.onNoteClick(position);
            }
        });
        convertView.setOnLongClickListener(v -> {
            if (mOnNoteClickListener != null) {
                mOnNoteClickListener.onNoteLongClick(position);
            }
            return true;
        });
    }

    /**
     * Passing null removes the listener; each lambda checks for null when the event fires.
     */
    public void setOnNoteClickListener(OnNoteClickListener onNoteClickListener) {
        mOnNoteClickListener = onNoteClickListener;
    }

    /**
     * Takes effect when rows are next bound; nothing is notified here.
     */
    public void setHideBottomLine(boolean hideBottomLine) {
        mHideBottomLine = hideBottomLine;
    }

    /**
     * Inflates the header layout only when there is no recycled view. It shows the day padded to
     * two digits and the month with the weekday, and in selection mode it adds dividers and a
     * white background.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_header_note, null);
        }

        mCalendar.setTime(new Date(getItem(position).timestamp * 1000L));
        final int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        final TextView day_text = (TextView) convertView.findViewById(R.id.day);
        final TextView day_of_week_text = (TextView) convertView.findViewById(R.id.day_of_week);
        final View top_line = convertView.findViewById(R.id.top_line);
        final View selection_divider_1 = convertView.findViewById(R.id.selection_divider_1);
        final View selection_divider_2 = convertView.findViewById(R.id.selection_divider_2);

        if (isInSelectionMode()) {
            selection_divider_1.setVisibility(View.VISIBLE);
            selection_divider_2.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            selection_divider_1.setVisibility(View.GONE);
            selection_divider_2.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The first header hides its top line but keeps the space, so every header has the same
        // height.
        if (position == 0) {
            top_line.setVisibility(View.INVISIBLE);
        } else {
            top_line.setVisibility(View.VISIBLE);
        }

        // day of month padded to two digits
        final String dayString = String.valueOf(day);
        // Day 7 becomes "07"; day 15 stays "15".
        day_text.setText(dayString.length() == 1 ? "0" + dayString : dayString);
        final long timestamp = getItem(position).timestamp * 1000L;


        // The bold span is pushed before the month and popped after the comma, so the weekday is
        // appended outside it.
        Truss truss = new Truss();
        truss.pushSpan(new StyleSpan(Typeface.BOLD));
        truss.append(MONTH_DATE_FORMAT.format(timestamp));
        truss.append(", ");
        truss.popSpan();
        truss.append(DAY_OF_WEEK_DATE_FORMAT.format(timestamp));

        day_of_week_text.setText(truss.build());

        return convertView;
    }

    /**
     * The id is the year times 1000 plus the day of the year, which is at most 366, so each
     * calendar day gets its own id and notes from the same day share one header; day 45 of year Y
     * gives Y*1000 + 45.
     */
    @Override
    public long getHeaderId(int position) {
        mCalendar.setTime(new Date(getItem(position).timestamp * 1000L));
        return mCalendar.get(Calendar.YEAR) * 1000L + mCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Flips the stored state for this position; selectView does the update and the redraw.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Replaces the array instead of clearing it, so an array returned earlier by getSelectedIds
     * keeps its old entries.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Scans positions 0 to getCount() - 1 only, so a selected key at or beyond the current count
     * does not turn selection mode on. Each call costs up to getCount() lookups, and bindView
     * calls it several times per row.
     */
    private boolean isInSelectionMode() {
        boolean result = false;
        for (int i = 0; i < getCount(); i++) {
            if (mSelectedItemsIds.get(i)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Keys are raw positions and are not remapped, so they refer to whatever items sit at those
     * positions later.
     */
    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts stored keys, which are all true, so this equals the number of selected positions,
     * including any beyond the current count.
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array, not a copy; later selectView calls show up in it until
     * removeSelection swaps in a new one.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Filled by NotesAdapter$NoteViewHolder$$ViewBinder from the row layout; extraSmallMargin is a
     * pixel size, not a view.
     */
    public static class NoteViewHolder {
        TextView timeView;
        TextView secondTimeView;
        TextView description;
        FlowLayout tagsView;
        View topLineNoTag;
        View topLineHasTag;
        View bottomLine;
        View bottomLine2;
        View bottomLine3;
        View content;
        View leftBarSelection;
        View leftBar;
        ImageView selectionIcon;

        int extraSmallMargin;
    }

    /**
     * Both callbacks get the adapter position of the row whose body or tag area was tapped.
     */
    public interface OnNoteClickListener {
        void onNoteClick(int position);

        void onNoteLongClick(int position);
    }
}
