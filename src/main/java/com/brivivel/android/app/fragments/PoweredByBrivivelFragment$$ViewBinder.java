/*
 * Binds views from the fragment's inflated layout onto the fragment's fields and routes their
 * clicks to its handler methods. bind must run on the inflated root before any field is read, and
 * unbind clears the references again. Each lookup uses findRequiredView, so an absent id stops
 * binding with an error instead of leaving a null field.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

/**
 * Fills the fragment's view fields from the inflated layout and attaches the three click
 * listeners. Every id used here must exist in fragment_powered_by_brivivel.
 */
public class PoweredByBrivivelFragment$$ViewBinder<T extends PoweredByBrivivelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the member in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.request_a_demo_button, "field 'mRequestADemoButton' and method 'onRequestADemoClick'");
    target.requestADemoButton = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRequestADemoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_us_email_container, "field 'mContactUsEmailContainer' and method 'onContactUsViaEmailClick'");
    target.contactUsEmailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContactUsViaEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_us_call_container, "field 'mContactUsCallContainer' and method 'onContactUsViaCallClick'");
    target.contactUsCallContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContactUsViaCallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.app_id, "field 'mAppIDView'");
    // castView turns the view into the field's declared type and reports the id and member if the
    // view has another type.
    target.appIdView = finder.castView(view, R.id.app_id, "field 'mAppIDView'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.requestADemoButton = null;
    target.contactUsEmailContainer = null;
    target.contactUsCallContainer = null;
    target.appIdView = null;
  }
}
