/*
 * Wires the views of the details layout into a BaseDetailsFragment's fields and makes three
 * category headers scroll the page to themselves. bind looks each id up in source through the
 * Finder, casts the view to the field's type and assigns it; the quoted field text is what the
 * Finder names in its failure message. The description, sessions and documents headers each get a
 * click listener that hands the tapped header to scrollToView, which reads the scrollView and
 * toolbar fields bound here. unbind clears the same fourteen fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.viewpagerindicator.CirclePageIndicator;

public class BaseDetailsFragment$$ViewBinder<T extends BaseDetailsFragment> implements ViewBinder<T> {
  /**
   * Each lookup throws through the Finder when its id is missing from source, so bind stops at the
   * first absent view and the fields after it stay unset; the layout passed in must contain all
   * fourteen ids.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mTopViewPager'"), R.id.pager, "field 'mTopViewPager'");
    target.topViewPager = (ViewPager) view;
    // ratingLayout is a plain View field, so this is the one lookup stored without castView.
    view = finder.findRequiredView(source, R.id.rating_layout, "field 'mRatingLayout'");
    target.ratingLayout = view;
    view = finder.findRequiredView(source, R.id.description_category_text_view, "field 'mDescriptionCategoryTextView'");
    target.descriptionCategoryTextView = (TextView) finder.castView(view, R.id.description_category_text_view, "field 'mDescriptionCategoryTextView'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap scrolls once; the same listener is repeated for the sessions and
    // documents headers.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View v
          ) {
            // The header view itself is passed, so the fragment scrolls to the tapped header's own
            // top edge.
            target.scrollToView(v);
          }
        });
    view = finder.castView((View) finder.findRequiredView(source, R.id.sessions_layout, "field 'mSessionsLayout'"), R.id.sessions_layout, "field 'mSessionsLayout'");
    target.sessionsLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sessions_category_text_view, "field 'mSessionsCategoryTextView'");
    target.sessionsCategoryTextView = (TextView) finder.castView(view, R.id.sessions_category_text_view, "field 'mSessionsCategoryTextView'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View v
          ) {
            target.scrollToView(v);
          }
        });
    view = finder.castView((View) finder.findRequiredView(source, R.id.view_pager_indicator, "field 'mViewPagerIndicator'"), R.id.view_pager_indicator, "field 'mViewPagerIndicator'");
    target.viewPagerIndicator = (CirclePageIndicator) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'"), R.id.header_layout, "field 'mHeaderLayout'");
    target.headerLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.documents_category_text_view, "field 'mDocumentsCategoryTextView'");
    target.documentsCategoryTextView = (TextView) finder.castView(view, R.id.documents_category_text_view, "field 'mDocumentsCategoryTextView'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View v
          ) {
            target.scrollToView(v);
          }
        });
    view = finder.castView((View) finder.findRequiredView(source, R.id.documents_layout, "field 'mDocumentsLayout'"), R.id.documents_layout, "field 'mDocumentsLayout'");
    target.documentsLayout = (LinearLayout) view;
    // menuFab is the FloatingActionMenu on which the fragment later binds the bookmark and notes
    // actions.
    view = finder.castView((View) finder.findRequiredView(source, R.id.menu_fab, "field 'mMenuFab'"), R.id.menu_fab, "field 'mMenuFab'");
    target.menuFab = (FloatingActionMenu) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
    target.scrollView = (ObservableScrollView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.rich_text_view, "field 'mRichTextView'"), R.id.rich_text_view, "field 'mRichTextView'");
    target.richTextView = (RichTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.maps_layout, "field 'mMapsLayout'"), R.id.maps_layout, "field 'mMapsLayout'");
    target.mapsLayout = (LinearLayout) view;
  }

  /**
   * Clears the same fourteen fields bind set, releasing the fragment's references to the view
   * tree.
   */
  @Override
  public void unbind(T target) {
    target.topViewPager = null;
    target.ratingLayout = null;
    target.descriptionCategoryTextView = null;
    target.sessionsLayout = null;
    target.sessionsCategoryTextView = null;
    target.viewPagerIndicator = null;
    target.headerLayout = null;
    target.documentsCategoryTextView = null;
    target.documentsLayout = null;
    target.menuFab = null;
    target.toolbar = null;
    target.scrollView = null;
    target.richTextView = null;
    target.mapsLayout = null;
  }
}
