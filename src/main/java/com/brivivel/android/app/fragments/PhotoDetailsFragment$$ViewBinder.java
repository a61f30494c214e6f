/*
 * Fills the photo details fragment's view fields and avatar size from an inflated layout, and
 * clears them again. bind looks up each required view by id through the Finder and casts the typed
 * views to the target's field types. It then reads the avatar dimension from the source's
 * resources. unbind nulls every view field that bind set, but leaves avatarSize as it was.
 */
package com.brivivel.android.app.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class PhotoDetailsFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.PhotoDetailsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing instead of returning null. The quoted field
    // text is only the description used in that failure.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'mBadgeAvatarImageView'");
    target.badgeAvatarImageView = finder.castView(view, R.id.photo_image_view, "field 'mBadgeAvatarImageView'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'mBadgeNameTextView'");
    target.badgeNameTextView = finder.castView(view, R.id.name_text_view, "field 'mBadgeNameTextView'");
    view = finder.findRequiredView(source, R.id.company_text_view, "field 'mBadgeCompanyTextView'");
    target.badgeCompanyTextView = finder.castView(view, R.id.company_text_view, "field 'mBadgeCompanyTextView'");
    view = finder.findRequiredView(source, R.id.position_text_view, "field 'mBadgePositionTextView'");
    target.badgePositionTextView = finder.castView(view, R.id.position_text_view, "field 'mBadgePositionTextView'");
    // The last three targets are plain View fields, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.badge_layout, "field 'badgeLayout'");
    target.badgeLayout = view;
    view = finder.findRequiredView(source, R.id.bookmark_button, "field 'mBadgeBookmarksButton'");
    target.badgeBookmarksButton = view;
    view = finder.findRequiredView(source, R.id.badge_container, "field 'mBadgeContainer'");
    target.badgeContainer = view;
    // getDimensionPixelSize converts the dimension to whole pixels for the current density, so
    // avatarSize is already in pixels when it is passed to AvatarUtils.
    Resources res = finder.getContext(source).getResources();
    target.avatarSize = res.getDimensionPixelSize(R.dimen.avatar_size);
  }

  @Override public void unbind(final T target) {
    target.viewPager = null;
    target.badgeAvatarImageView = null;
    target.badgeNameTextView = null;
    target.badgeCompanyTextView = null;
    target.badgePositionTextView = null;
    target.badgeLayout = null;
    target.badgeBookmarksButton = null;
    target.badgeContainer = null;
  }
}
