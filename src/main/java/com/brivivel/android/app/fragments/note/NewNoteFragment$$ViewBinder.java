/*
 * Connects NewNoteFragment to its inflated layout: looks up the text field and the tags layout by
 * id, routes add-tag taps to onAddTagClick, and converts the tag spacing dimension to pixels for
 * the fragment.
 */
package com.brivivel.android.app.fragments.note;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

/**
 * Binds the note's text field and tags layout, the add-tag click and the tag spacing.
 */
public class NewNoteFragment$$ViewBinder<T extends NewNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_text, "field 'mNoteEditText'");
    target.noteEditText = finder.castView(view, R.id.note_text, "field 'mNoteEditText'");
    view = finder.findRequiredView(source, R.id.note_tags, "field 'mTagsView'");
    target.tagsView = finder.castView(view, R.id.note_tags, "field 'mTagsView'");
    view = finder.findRequiredView(source, R.id.add_tag_button, "method 'onAddTagClick'");
    // The debouncing listener ignores a tap that comes while the previous one is still being
    // handled, so a quick double tap opens AddTagFragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAddTagClick();
      }
    });
    // Read once per bind; showTags uses it as the right and bottom padding around each tag.
    target.extraSmallMargin = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.extra_small_margin);
  }

  /**
   * Only the view references are cleared; extraSmallMargin is a plain int and is left as it is.
   */
  @Override public void unbind(T target) {
    target.noteEditText = null;
    target.tagsView = null;
  }
}
