/*
 * Connects a ContentViewHolder's view fields to the views found under a source by resource id, and
 * clears them again. bind looks up the required badge and time views, and the Finder is given a
 * field description to report if one is missing. It then looks up the three optional buttons and
 * casts each view to its field's type. Last, it reads the small margin in pixels from the source's
 * context. unbind nulls every view field so the holder stops referencing the views; smallMargin
 * keeps its value.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class ContentViewHolder$$ViewBinder<T extends com.brivivel.android.app.adapters.timeline.ContentViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'badgeName'");
    target.badgeName = finder.castView(view, R.id.name_text_view, "field 'badgeName'");
    view = finder.findRequiredView(source, R.id.position_text_view, "field 'badgePosition'");
    target.badgePosition = finder.castView(view, R.id.position_text_view, "field 'badgePosition'");
    view = finder.findRequiredView(source, R.id.company_text_view, "field 'badgeCompany'");
    target.badgeCompany = finder.castView(view, R.id.company_text_view, "field 'badgeCompany'");
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'time'");
    target.time = finder.castView(view, R.id.time_text_view, "field 'time'");
    view = finder.findRequiredView(source, R.id.badge_icon, "field 'badgeIcon'");
    target.badgeIcon = finder.castView(view, R.id.badge_icon, "field 'badgeIcon'");
    // Optional lookups pass no description, so a layout without these buttons leaves the fields
    // null instead of failing; ContentViewHolder checks all three before binding them.
    view = finder.findOptionalView(source, R.id.likeButton, null);
    target.likeButton = finder.castView(view, R.id.likeButton, "field 'likeButton'");
    view = finder.findOptionalView(source, R.id.replyButton, null);
    target.replyButton = finder.castView(view, R.id.replyButton, "field 'replyButton'");
    view = finder.findOptionalView(source, R.id.moreButton, null);
    target.moreButton = view;
    view = finder.findRequiredView(source, R.id.badge_layout, "field 'badgeLayout'");
    target.badgeLayout = view;
    Context context = finder.getContext(source);
    // getDimensionPixelSize gives a whole pixel count; it is later used as drawable padding next
    // to the like and reply counts.
    target.smallMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_small);
  }

  @Override public void unbind(T target) {
    target.badgeName = null;
    target.badgePosition = null;
    target.badgeCompany = null;
    target.time = null;
    target.badgeIcon = null;
    target.likeButton = null;
    target.replyButton = null;
    target.moreButton = null;
    target.badgeLayout = null;
  }
}
