/*
 * Connects the note-details layout to a ViewNoteFragment. bind looks up each required view by id
 * in the source, casts it to the field's type and stores it on the target. It also wires the edit
 * button to onEditNoteClick and reads the small margin in pixels. unbind clears only the six view
 * fields, so the fragment must not use them after unbind until bind runs again.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class ViewNoteFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.note.ViewNoteFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every listed view must exist.
    view = finder.findRequiredView(source, R.id.day, "field 'mDayView'");
    target.dayView = finder.castView(view, R.id.day, "field 'mDayView'");
    view = finder.findRequiredView(source, R.id.day_of_week, "field 'mDayOfWeekView'");
    target.dayOfWeekView = finder.castView(view, R.id.day_of_week, "field 'mDayOfWeekView'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mTagsView'");
    target.tagsView = finder.castView(view, R.id.flow_layout, "field 'mTagsView'");
    view = finder.findRequiredView(source, R.id.note_tag, "field 'mNoteTag'");
    target.noteTagView = finder.castView(view, R.id.note_tag, "field 'mNoteTag'");
    view = finder.findRequiredView(source, R.id.top_line, "field 'mTopLineView'");
    target.topLineView = view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'mBottomLineView'");
    target.bottomLineView = view;
    view = finder.findRequiredView(source, R.id.edit_note, "method 'onEditNoteClick'");
    // A debouncing listener ignores further clicks that arrive right after one it has handled, so
    // a quick double tap opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onEditNoteClick();
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Resolved through the source's Context, with the dimension converted to whole pixels for use
    // as padding.
    target.extraSmallMargin = res.getDimensionPixelSize(R.dimen.extra_small_margin);
  }

  @Override public void unbind(T target) {
    target.dayView = null;
    target.dayOfWeekView = null;
    target.tagsView = null;
    target.noteTagView = null;
    target.topLineView = null;
    target.bottomLineView = null;
  }
}
