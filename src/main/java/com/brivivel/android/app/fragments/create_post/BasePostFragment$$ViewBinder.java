/*
 * Connects the post fragment's widget fields to the views of its inflated layout and releases them
 * again. bind looks up each required view by resource id, casts it to the field's type and stores
 * it on the target. It also wires the add-mention button to insertMentionTrigger and gathers the
 * three social checkboxes into one list. unbind nulls the same fields so the fragment no longer
 * holds views from the old layout.
 */
package com.brivivel.android.app.fragments.create_post;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.BrivivelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public class BasePostFragment$$ViewBinder<T extends BasePostFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.new_photo_image_view, "field 'mPhotoImageView'"), R.id.new_photo_image_view, "field 'mPhotoImageView'");
    target.photoImageView = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.message_edit_text, "field 'mEditText'"), R.id.message_edit_text, "field 'mEditText'");
    target.messageEditText = (BrivivelEditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.chars_left_text_view, "field 'mCharLeftTextView'"), R.id.chars_left_text_view, "field 'mCharLeftTextView'");
    target.charsLeftTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = (ProgressLayout) view;
    // Only a click handler is set here, with no field. The debouncing listener drops further
    // clicks that arrive within the same frame, so one tap inserts one '@' trigger.
    view = (View) finder.findRequiredView(source, R.id.add_mention_button, "method 'onAddMention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.insertMentionTrigger();
      }
    });
    // List order is fixed as Twitter, Facebook, LinkedIn, so code that indexes socialCheckboxes
    // depends on this order.
    target.socialCheckboxes = ButterKnife.Finder.listOf(
        (CheckBox) finder.findRequiredView(source, R.id.twitter_checkbox, "field 'mSocialCheckboxes'"), 
        (CheckBox) finder.findRequiredView(source, R.id.facebook_checkbox, "field 'mSocialCheckboxes'"), 
        (CheckBox) finder.findRequiredView(source, R.id.linked_in_checkbox, "field 'mSocialCheckboxes'")
    );
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.photoImageView = null;
    target.messageEditText = null;
    target.charsLeftTextView = null;
    target.progressLayout = null;
    target.socialCheckboxes = null;
  }
}
