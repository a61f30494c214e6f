package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

/**
 * Fills the fragment's view fields from the inflated layout and attaches the three click
 * listeners. Every id used here must exist in fragment_powered_by_brivivel.
 */
public class PoweredByBrivivelFragment$$ViewBinder<T extends PoweredByBrivivelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_a_demo_button, "field 'mRequestADemoButton' and method 'onRequestADemoClick'");
    target.requestADemoButton = view;
    view.setOnClickListener(new PoweredByBrivivelFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.contact_us_email_container, "field 'mContactUsEmailContainer' and method 'onContactUsViaEmailClick'");
    target.contactUsEmailContainer = view;
    view.setOnClickListener(new PoweredByBrivivelFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.contact_us_call_container, "field 'mContactUsCallContainer' and method 'onContactUsViaCallClick'");
    target.contactUsCallContainer = view;
    view.setOnClickListener(new PoweredByBrivivelFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.app_id, "field 'mAppIDView'");
    target.appIdView = finder.castView(view, R.id.app_id, "field 'mAppIDView'");
  }

  /**
   * Clears the view fields so the fragment stops holding a destroyed view hierarchy. Any access to
   * these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.requestADemoButton = null;
    target.contactUsEmailContainer = null;
    target.contactUsCallContainer = null;
    target.appIdView = null;
  }
}
