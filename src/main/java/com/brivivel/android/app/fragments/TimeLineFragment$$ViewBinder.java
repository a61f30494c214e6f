/*
 * Connects a TimeLineFragment to its inflated layout. bind looks up six views by resource id and
 * casts them into the fragment's fields, wires two buttons to the fragment's sendMessage and
 * sendPhoto, and reads a margin and a drawable from resources. unbind clears only the view fields.
 * bind has to run after the layout exists and before the fragment reads any of those fields.
 */
package com.brivivel.android.app.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class TimeLineFragment$$ViewBinder<T extends TimeLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id used here must be present in the fragment's layout.
    view = finder.findRequiredView(source, R.id.failed_posts_layout, "field 'mFailedPostsLayout'");
    target.mFailedPostsLayout = finder.castView(view, R.id.failed_posts_layout, "field 'mFailedPostsLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.new_items_button, "field 'mNewItemsButton'");
    target.mNewItemsButton = finder.castView(view, R.id.new_items_button, "field 'mNewItemsButton'");
    view = finder.findRequiredView(source, R.id.timeline_fab, "field 'mActionMenu'");
    target.mActionMenu = finder.castView(view, R.id.timeline_fab, "field 'mActionMenu'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.post_message_button, "method 'sendMessage'");
    // The debouncing listener collapses rapid repeated taps, so a double tap does not start the
    // send flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.post_photo_button, "method 'sendPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendPhoto();
      }
    });
    // The margin is read as whole pixels so the fragment's item decoration can add it directly to
    // each row's bottom offset.
    Resources res = finder.getContext(source).getResources();
    target.timelineMargin = res.getDimensionPixelSize(
        R.dimen.timeline_margin);
    target.newItemsBackground = res.getDrawable(
        R.drawable.bg_new_items);
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled; the click listeners stay on their views, and the margin and
    // drawable stay on the fragment.
    target.mFailedPostsLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNewItemsButton = null;
    target.mActionMenu = null;
    target.mProgressLayout = null;
  }
}
