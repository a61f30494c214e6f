/*
 * Drives a RecyclerView list in which section titles and entries share one flat list: a String in
 * items is a header row and any other element is an entry of type T. The view type comes from the
 * element's class, and onCreateViewHolder and onBindViewHolder send headers to this class and
 * entries to the subclass hooks. getItemId gives rows ids through the IdGenerator. Subclasses
 * inflate and bind entry rows and read items, itemClickListener, context and bookmarkController
 * directly.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class BaseGuideSectionedAdapter<T extends Identifiable>
        extends RecyclerView.Adapter<BaseGuideSectionedAdapter.BaseGuideViewHolder>
        implements AdapterAdapter.ItemAdapter<T> {

    private IdGenerator<String> mIdGenerator = new IdGenerator<>();

    protected final Context context;
    protected final BookmarkController bookmarkController;

    /**
     * Mixed list of header titles (String) and entries (T); getItemCount, getItemViewType and
     * getItemId all read it, deciding the row kind by instanceof on each element.
     */
    protected List<Object> items = new ArrayList<>();

    protected Action1<T> itemClickListener;

    public BaseGuideSectionedAdapter(Context context, BookmarkController bookmarkController) {
        this.context = context;
        this.bookmarkController = bookmarkController;
        // RecyclerView refuses to change stable ids once the adapter has observers, so this has to
        // happen before the adapter is attached.
        setHasStableIds(true);
    }

    @Override
    public final BaseGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 builds a header, matching the 1 that getItemViewType returns for a
        // String.
        if (viewType == 0) {
            return onCreateItemViewHolder(parent);
        } else {
            return createSectionHeaderViewHolder(parent);
        }
    }

    protected abstract BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent);

    @Override
    public final void onBindViewHolder(BaseGuideViewHolder holder, int position) {
        if (holder instanceof SectionHeaderViewHolder) {
            bindSectionHeader(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }
    protected abstract void onBindItemViewHolder(BaseGuideViewHolder holder, int position);

    protected SectionHeaderViewHolder createSectionHeaderViewHolder(ViewGroup parent) {
        final View sectionView = LayoutInflater.from(context).inflate(R.layout.guide_section_header, parent, false);
        return new SectionHeaderViewHolder(sectionView);
    }

    protected void bindSectionHeader(BaseGuideViewHolder holder, int position) {
        if (holder instanceof SectionHeaderViewHolder) {
            final SectionHeaderViewHolder sectionViewHolder = (SectionHeaderViewHolder)holder;
            // Header holders are created only for String elements, so the element at this position
            // is a title.
            final String title = (String) items.get(position);
            sectionViewHolder.titleTextView.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? 1 : 0;
    }

    /**
     * Flat list without headers; the previous contents, headers included, are replaced.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Example: groups [A, B] with data A to [x, y] and B to [z] gives items [A, x, y, B, z], with
     * headers at positions 0 and 3. Groups follow the order of items.groups. A group with no entry
     * in data makes addAll throw a NullPointerException.
     */
    public void setItems(DataUtils.SortedData<T> items) {
        this.items.clear();

        for (String group : items.groups) {
            this.items.add(group);
            this.items.addAll(items.data.get(group));
        }

        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        // Unchecked cast: callers must pass an entry position, because at a header position the
        // String comes back and fails once it is used as T.
        return (T) items.get(position);
    }

    public void setOnItemClickListener(Action1<T> listener) {
        itemClickListener = listener;
        // Rebinds every row so that subclasses can attach the new listener to rows already shown.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Headers are keyed by their title and entries by getId(), both through mIdGenerator. Any
        // other element falls back to the base adapter's id, which is RecyclerView's NO_ID.
        final Object item = items.get(position);
        if (item instanceof String) {
            return mIdGenerator.getId((String) item);
        } if (item instanceof Identifiable) {
            return mIdGenerator.getId(((Identifiable) item).getId());
        } else {
            return super.getItemId(position);
        }
    }

    /**
     * Base holder of every row of a sectioned guide list.
     */
    public static class BaseGuideViewHolder extends RecyclerView.ViewHolder {
        public BaseGuideViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A section header row: the section's title.
     */
    public static class SectionHeaderViewHolder extends BaseGuideViewHolder {
        public final TextView titleTextView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        }
    }
}
