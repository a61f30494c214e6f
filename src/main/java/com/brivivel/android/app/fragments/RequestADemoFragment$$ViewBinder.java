/*
 * Connects RequestADemoFragment's seven view fields to the views in its layout. bind uses the
 * ButterKnife Finder to look up each view by id under source, and casts the result where the
 * field's type is narrower than View. unbind clears the same seven fields, so the fragment stops
 * holding the views.
 */
package com.brivivel.android.app.fragments;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class RequestADemoFragment$$ViewBinder<T extends RequestADemoFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    target.mFormContainer = finder.findRequiredView(source, R.id.form_container, "field 'mFormContainer'");
    target.mSuccessContainer = finder.findRequiredView(source, R.id.success_container, "field 'mSuccessContainer'");
    target.mProgressLayout = finder.castView(finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
    // The button is assigned before its listener is set, and the listener keeps target so that a
    // click runs target.onSubmitClick(). If the id is missing, findRequiredView fails, and this
    // description string names both the field and the method.
    target.mSubmitButton = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton.setOnClickListener(new RequestADemoSubmitClickListener(this, target));
    target.mNameEditText = finder.castView(finder.findRequiredView(source, R.id.name_edit_text, "field 'mNameEditText'"), R.id.name_edit_text, "field 'mNameEditText'");
    target.mEmailEditText = finder.castView(finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'"), R.id.email_edit_text, "field 'mEmailEditText'");
    target.mPhoneEditText = finder.castView(finder.findRequiredView(source, R.id.phone_edit_text, "field 'mPhoneEditText'"), R.id.phone_edit_text, "field 'mPhoneEditText'");
  }

  @Override public void unbind(T target) {
    target.mFormContainer = null;
    target.mSuccessContainer = null;
    target.mProgressLayout = null;
    target.mSubmitButton = null;
    target.mNameEditText = null;
    target.mEmailEditText = null;
    target.mPhoneEditText = null;
  }
}
