/*
 * Generated Butter Knife binder for LeftMenuFragment. bind looks up each required view in source
 * by resource id and stores it in the target's package-visible fields. For the list and several
 * containers it also attaches listeners that forward clicks to the target's handler methods, and
 * it resolves one menu background color. unbind clears the view fields again. bind must run before
 * the fragment touches any of these fields, and nothing may read them after unbind.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class LeftMenuFragment$$ViewBinder<T extends LeftMenuFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the inflated layout.
    // The same view is both stored in a field and given an item-click listener.
    view = finder.findRequiredView(source, R.id.menu_list_view, "field 'mMenuListView' and method 'onItemClick'");
    target.menuListView = finder.castView(view, R.id.menu_list_view, "field 'mMenuListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
    // The field is a plain View, so no castView is needed.
    view = finder.findRequiredView(source, R.id.create_account_panel, "field 'mCreateAccountLayout'");
    target.createAccountLayout = view;
    view = finder.findRequiredView(source, R.id.back_to_events_list_container, "field 'backToEventsView' and method 'onBackToEventsListClick'");
    target.backToEventsView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackToEventsListClick();
        }
      });
    // Both the field and the click handler use this container; visibility is set later by the
    // fragment.
    view = finder.findRequiredView(source, R.id.powered_by_brivivel_container, "field 'poweredByBrivivelContainer' and method 'onPoweredByBrivivelClick'");
    target.poweredByBrivivelContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPoweredByBrivivelClick();
        }
      });
    // castView checks the view against the field's declared type, here ImageView, and fails with
    // the description on a mismatch.
    view = finder.findRequiredView(source, R.id.back_to_events_arrow, "field 'backToEventsArrow'");
    target.backToEventsArrow = finder.castView(view, R.id.back_to_events_arrow, "field 'backToEventsArrow'");
    view = finder.findRequiredView(source, R.id.profile_container, "field 'profileContainer' and method 'onProfileClick'");
    target.profileContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onProfileClick();
        }
      });
    view = finder.findRequiredView(source, R.id.search, "field 'searchView' and method 'onSeachClick'");
    target.searchView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSeachClick();
        }
      });
    view = finder.findRequiredView(source, R.id.powered_by_brivivel_info, "field 'poweredByBrivivelInfo'");
    target.poweredByBrivivelInfo = finder.castView(view, R.id.powered_by_brivivel_info, "field 'poweredByBrivivelInfo'");
    view = finder.findRequiredView(source, R.id.powered_by_brivivel, "field 'poweredByBrivivel'");
    target.poweredByBrivivelView = finder.castView(view, R.id.powered_by_brivivel, "field 'poweredByBrivivel'");
    // The id create_account_layout feeds createProfileButton, while create_account_panel above
    // feeds createAccountLayout. The two fields come from different views despite the similar
    // names.
    view = finder.findRequiredView(source, R.id.create_account_layout, "field 'createProfileButton' and method 'onProfileClicked'");
    target.createProfileButton = finder.castView(view, R.id.create_account_layout, "field 'createProfileButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onProfileClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.status_bar_padding_view, "field 'statusBarPaddingView'");
    target.statusBarPaddingView = view;
    view = finder.findRequiredView(source, R.id.left_menu_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.left_menu_layout, "field 'rootLayout'");
    // Resolved from the context's resources rather than a view, once per bind. Because it is an
    // int, unbind leaves it in place.
    target.bgLeftMenuColor = finder.getContext(source).getResources().getColor(R.color.bg_left_menu);
  }

  @Override
  public void unbind(T target) {
    // Only view references are nulled. Listeners remain attached to the views themselves.
    target.menuListView = null;
    target.createAccountLayout = null;
    target.backToEventsView = null;
    target.poweredByBrivivelContainer = null;
    target.backToEventsArrow = null;
    target.profileContainer = null;
    target.searchView = null;
    target.poweredByBrivivelInfo = null;
    target.poweredByBrivivelView = null;
    target.createProfileButton = null;
    target.statusBarPaddingView = null;
    target.rootLayout = null;
  }
}
