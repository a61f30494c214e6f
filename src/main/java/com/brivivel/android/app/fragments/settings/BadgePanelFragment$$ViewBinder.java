/*
 * Binds BadgePanelFragment's view fields. bind finds each id in source and casts the view to the
 * field's type, and unbind clears those fields again.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Fills BadgePanelFragment's @Bind fields from the inflated badge editor layout; every view is
 * required.
 */
public class BadgePanelFragment$$ViewBinder<T extends BadgePanelFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the order written. The first missing id or mismatched view type throws, and
   * every field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.badge_error, "field 'errorView'");
    target.errorView = (TextView) finder.castView(view, R.id.badge_error, "field 'errorView'");
    // loadingView is a plain View field, so it skips castView and any view class is accepted for
    // this id; tagsHeader below is handled the same way.
    view = (View) finder.findRequiredView(source, R.id.badge_loading_view, "field 'loadingView'");
    target.loadingView = view;
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = (ImageView) finder.castView(view, R.id.avatar, "field 'avatarView'");
    view = (View) finder.findRequiredView(source, R.id.fb_name, "field 'nameField'");
    target.nameField = (EditText) finder.castView(view, R.id.fb_name, "field 'nameField'");
    view = (View) finder.findRequiredView(source, R.id.company, "field 'companyField'");
    target.companyField = (EditText) finder.castView(view, R.id.company, "field 'companyField'");
    view = (View) finder.findRequiredView(source, R.id.position, "field 'positionField'");
    target.positionField = (EditText) finder.castView(view, R.id.position, "field 'positionField'");
    // tagsLayout must be a FlowLayout; the badge tags are laid out inside it.
    view = (View) finder.findRequiredView(source, R.id.tags, "field 'tagsLayout'");
    target.tagsLayout = (FlowLayout) finder.castView(view, R.id.tags, "field 'tagsLayout'");
    view = (View) finder.findRequiredView(source, R.id.tags_header, "field 'tagsHeader'");
    target.tagsHeader = view;
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'phoneField'");
    target.phoneField = (EditText) finder.castView(view, R.id.phone, "field 'phoneField'");
    view = (View) finder.findRequiredView(source, R.id.email, "field 'emailField'");
    target.emailField = (EditText) finder.castView(view, R.id.email, "field 'emailField'");
    view = (View) finder.findRequiredView(source, R.id.website, "field 'websiteField'");
    target.websiteField = (EditText) finder.castView(view, R.id.website, "field 'websiteField'");
    view = (View) finder.findRequiredView(source, R.id.address, "field 'addressField'");
    target.addressField = (EditText) finder.castView(view, R.id.address, "field 'addressField'");
    view = (View) finder.findRequiredView(source, R.id.bio, "field 'bioField'");
    target.bioField = (EditText) finder.castView(view, R.id.bio, "field 'bioField'");
  }

  /**
   * Nulls all thirteen fields that bind sets. A field added to bind needs a matching line here, or
   * the fragment keeps a reference to the old view.
   */
  @Override public void unbind(T target) {
    target.errorView = null;
    target.loadingView = null;
    target.avatarView = null;
    target.nameField = null;
    target.companyField = null;
    target.positionField = null;
    target.tagsLayout = null;
    target.tagsHeader = null;
    target.phoneField = null;
    target.emailField = null;
    target.websiteField = null;
    target.addressField = null;
    target.bioField = null;
  }
}
