/*
 * Connects the login fragment's layout to its fields and click handlers. bind looks up each
 * required view by id, stores the two text inputs and the buy-tickets button on the target,
 * attaches debounced click listeners that call buyTickets, scan and login, and groups two views
 * into cameraViews. unbind clears the same four fields so the fragment keeps no view references
 * after teardown.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class EventbriteLoginFragment$$ViewBinder<T extends EventbriteLoginFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'");
    target.emailEditText = (EditText) finder.castView(view, R.id.email_edit_text, "field 'mEmailEditText'");
    view = (View) finder.findRequiredView(source, R.id.order_id_edit_text, "field 'mOrderIdEditText'");
    target.orderIdEditText = (EditText) finder.castView(view, R.id.order_id_edit_text, "field 'mOrderIdEditText'");
    // The description string names both a field and a method because this one view supplies the
    // stored button and the buyTickets click target.
    view = (View) finder.findRequiredView(source, R.id.buy_tickets_button, "field 'buyTicketsButton' and method 'buyTickets'");
    target.buyTicketsButton = view;
    // The debouncing listener filters rapid repeated taps, so one quick double tap triggers a
    // single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyTickets();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.scan_button, "method 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_button, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // The scan button is looked up a second time so the same view carries the scan listener and
    // also belongs to the list the fragment shows or hides by camera support.
    target.cameraViews = Finder.listOf(new View[]{(View) finder.findRequiredView(source, R.id.scan_button, "field 'mCameraViews'"), (View) finder.findRequiredView(source, R.id.or, "field 'mCameraViews'")});
  }

  @Override
  public void unbind(T target) {
    target.emailEditText = null;
    target.orderIdEditText = null;
    target.buyTicketsButton = null;
    target.cameraViews = null;
  }
}
