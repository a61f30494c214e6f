/*
 * Collects the five avatar icons of the summary page into one list, in a fixed order: centre,
 * left, right, most left, most right.
 */
package com.brivivel.android.app.adapters.timeline;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class RecentAttendeesViewHolder$LastPageViewHolder$$ViewBinder<T extends com.brivivel.android.app.adapters.timeline.RecentAttendeesViewHolder.LastPageViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The order matters. bindLastPage shows only index 0 for fewer than three attendees and
        // indices 0 to 2 for fewer than five. The centre icon must come first, then the inner
        // pair, then the outer pair.
        target.icons = ButterKnife.Finder.listOf(new ImageView[]{
                finder.<ImageView>findRequiredView(source, R.id.center_icon, "field 'iconsList'"),
                finder.<ImageView>findRequiredView(source, R.id.left_icon, "field 'iconsList'"),
                finder.<ImageView>findRequiredView(source, R.id.right_icon, "field 'iconsList'"),
                finder.<ImageView>findRequiredView(source, R.id.most_left_icon, "field 'iconsList'"),
                finder.<ImageView>findRequiredView(source, R.id.most_right_icon, "field 'iconsList'")});
    }

    @Override
    public void unbind(T target) {
        target.icons = null;
    }
}
