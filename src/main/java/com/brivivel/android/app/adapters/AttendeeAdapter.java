/*
 * Turns a private copy of an attendee list into RecyclerView rows and also serves as the
 * SectionIndexer behind a fast scroller. setItems copies the list, rebuilds three section tables
 * and only then notifies, so the indexer always answers for the items being shown.
 * onBindViewHolder fills each row from the attendee's badge, hands the bookmark button to the
 * BookmarkController and sets the row's click state. The listener and bookmark-visibility setters
 * rebind every row, and ItemAdapter lets AdapterAdapter turn positions back into attendees.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Attendee list: avatar, name, position and company of each badge, and a bookmark button. The
 * sections (for the fast scroller) are the first letters of the names, in list order.
 */
public class AttendeeAdapter extends RecyclerView.Adapter<AttendeeAdapter.AttendeeViewHolder>
        implements AdapterAdapter.ItemAdapter<Attendee>, SectionIndexer {

    private final Context mContext;
    private final BookmarkController mBookmarkController;
    /**
     * Builds the drawable passed to loadAvatarOrDefault for rows with a badge; one instance serves
     * every row.
     */
    private final AvatarUtils.AvatarHoldersHelper<AttendeeViewHolder> mAvatarHelper = new AvatarUtils.AvatarHoldersHelper<>();

    /**
     * Never null: setItems always replaces it with a fresh copy and never changes it in place.
     */
    private List<Attendee> mItems = new ArrayList<>();
    private Action1<Attendee> mOnItemClickListener;
    private boolean mShowBookmarkIcon = true;

    /**
     * mSections holds the labels in list order, mSectionPositions[s] is the first position of
     * section s, and mPositionSections[p] is the section of position p. For Anna, Alex, Bob,
     * 9lives they are [A, B, #], [0, 2, 3] and [0, 0, 1, 2]. They stay empty until setItems runs,
     * and the indexer then returns 0.
     */
    private String[] mSections = new String[0];
    private int[] mSectionPositions = new int[0];
    private int[] mPositionSections = new int[0];

    public AttendeeAdapter(Context context, BookmarkController bookmarkController) {
        mContext = context;
        mBookmarkController = bookmarkController;
    }

    /**
     * Same as the two-argument constructor followed by setItems.
     */
    public AttendeeAdapter(Context context, BookmarkController bookmarkController, List<Attendee> attendees) {
        this(context, bookmarkController);
        setItems(attendees);
    }

    public void setItems(List<Attendee> attendees) {
        // The copy keeps later changes to the caller's list from reaching the adapter without a
        // notify; null gives an empty list.
        mItems = attendees == null ? new ArrayList<>() : new ArrayList<>(attendees);
        // The tables are rebuilt before the notify, so a scroller queried during the relayout sees
        // sections that match the new items.
        buildSections();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(Action1<Attendee> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Each row's click lambda is set in onBindViewHolder, so every row must be rebound to pick
        // up the new listener.
        notifyDataSetChanged();
    }

    public void setShowBookmarkIcon(boolean showBookmarkIcon) {
        mShowBookmarkIcon = showBookmarkIcon;
        notifyDataSetChanged();
    }

    @Override
    public Attendee getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public AttendeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttendeeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_item_attendee, parent, false));
    }

    @Override
    public void onBindViewHolder(AttendeeViewHolder holder, int position) {
        final Attendee attendee = getItem(position);

        holder.nameTextView.setText(attendee.getSafeName());
        // The badge and attrs chain is read through nullSafe, and setValueOrHide decides from the
        // result whether the view is shown.
        Utils.setValueOrHide(Utils.nullSafe(() -> attendee.badge.attrs.position), holder.positionTextView);
        Utils.setValueOrHide(Utils.nullSafe(() -> attendee.badge.attrs.company), holder.companyTextView);

        // With a badge, a drawable is built first and given to loadAvatarOrDefault along with the
        // icon url; without one, the attendee-level loader is used with the holder's avatar size.
        if (attendee.badge != null) {
            BitmapDrawable letters = mAvatarHelper.getAvatarDrawable(mContext, holder, holder.photoImageView,
                    attendee.badge, holder.avatarSize);
            AvatarUtils.loadAvatarOrDefault(mContext, Utils.nullSafe(() -> attendee.badge.attrs.icon),
                    holder.photoImageView, letters);
        } else {
            AvatarUtils.loadAvatarForAttendee(mContext, attendee, holder.photoImageView, holder.avatarSize);
        }

        if (mShowBookmarkIcon) {
            holder.bookmarkButton.setVisibility(View.VISIBLE);
            // The refresh prefers the holder's current adapter position, because the bound
            // position goes stale after inserts or removals. A negative value (no position) falls
            // back to the position at bind time.
            mBookmarkController.bindBookmarkButton(attendee, holder.bookmarkButton,
                    () -> notifyItemChanged(holder.getAdapterPosition() >= 0 ? holder.getAdapterPosition() : position));
        } else {
            holder.bookmarkButton.setVisibility(View.GONE);
        }

        // Both branches set the click state, because a recycled holder still carries the listener
        // of its previous attendee.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.call(attendee));
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    // region sections

    private void buildSections() {
        // Only neighbouring rows are compared, so a letter that returns after another opens a new
        // section: Anna, Bob, Amy gives the sections A, B, A.
        final List<String> sections = new ArrayList<>();
        final List<Integer> sectionPositions = new ArrayList<>();
        mPositionSections = new int[mItems.size()];
        for (int i = 0; i < mItems.size(); i++) {
            final String letter = sectionOf(mItems.get(i));
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
            // Every position records the 0-based index of the section it falls in.
            mPositionSections[i] = sections.size() - 1;
        }
        mSections = sections.toArray(new String[sections.size()]);
        mSectionPositions = new int[sectionPositions.size()];
        for (int i = 0; i < mSectionPositions.length; i++) {
            mSectionPositions[i] = sectionPositions.get(i);
        }
    }

    /**
     * Empty or blank names, and names whose first character is not a letter, go under "#".
     * Upper-casing puts "anna" and "Anna" together under "A".
     */
    private static String sectionOf(Attendee attendee) {
        final String name = attendee.getSafeName().trim();
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        final char first = Character.toUpperCase(name.charAt(0));
        return Character.isLetter(first) ? String.valueOf(first) : "#";
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionPositions.length == 0) {
            return 0;
        }
        // Clamping turns an out-of-range request into the start of the first or last section
        // instead of an exception: with 3 sections, index 7 reads entry 2.
        final int index = Math.max(0, Math.min(sectionIndex, mSectionPositions.length - 1));
        return mSectionPositions[index];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (mPositionSections.length == 0) {
            return 0;
        }
        // Same clamping for positions: -1 reads the section of position 0.
        final int index = Math.max(0, Math.min(position, mPositionSections.length - 1));
        return mPositionSections[index];
    }

    // endregion

    public static class AttendeeViewHolder extends RecyclerView.ViewHolder {
        final ImageView photoImageView;
        final TextView nameTextView;
        final TextView positionTextView;
        final TextView companyTextView;
        final ImageView bookmarkButton;
        /**
         * Pixel size of R.dimen.avatar_size, read once per holder and passed to the avatar
         * loaders.
         */
        final int avatarSize;

        public AttendeeViewHolder(View itemView) {
            super(itemView);
            photoImageView = ButterKnife.findById(itemView, R.id.photo_image_view);
            nameTextView = ButterKnife.findById(itemView, R.id.name_text_view);
            positionTextView = ButterKnife.findById(itemView, R.id.position_text_view);
            companyTextView = ButterKnife.findById(itemView, R.id.company_text_view);
            bookmarkButton = ButterKnife.findById(itemView, R.id.bookmark_button);
            avatarSize = itemView.getResources().getDimensionPixelSize(R.dimen.avatar_size);
        }
    }
}
