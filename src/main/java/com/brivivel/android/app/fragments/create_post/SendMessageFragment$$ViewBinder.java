/*
 * Connects the three social-network checkboxes in the send-message layout to
 * SendMessageFragment.socialButtonChanged. After the base binder has run, each checkbox is looked
 * up by id and given a change listener that passes the button and its new checked state to the
 * fragment. All three boxes share the same handler, which tells them apart by the button it
 * receives. Unbinding only delegates to the superclass.
 */
package com.brivivel.android.app.fragments.create_post;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife.Finder;

import com.brivivel.conf4t1583.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SendMessageFragment$$ViewBinder<T extends SendMessageFragment> extends BasePostFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the inflated view; the description string
    // names the bound method in that failure message.
    view = finder.findRequiredView(source, R.id.twitter_checkbox, "method 'socialButtonChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam turns the CompoundButton into the CheckBox parameter that
          // socialButtonChanged declares; the callback name and argument positions are used in its
          // error message if the cast fails.
          target.socialButtonChanged(
            finder.castParam(p0, "onCheckedChanged", 0, "socialButtonChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.facebook_checkbox, "method 'socialButtonChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.socialButtonChanged(
            finder.castParam(p0, "onCheckedChanged", 0, "socialButtonChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.linked_in_checkbox, "method 'socialButtonChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.socialButtonChanged(
            finder.castParam(p0, "onCheckedChanged", 0, "socialButtonChanged", 0), p1);
        }
      });
  }

  @Override public void unbind(T target) {
    // The checkbox listeners set in bind are not cleared here; only the superclass's unbinding
    // runs.
    super.unbind(target);

  }
}
