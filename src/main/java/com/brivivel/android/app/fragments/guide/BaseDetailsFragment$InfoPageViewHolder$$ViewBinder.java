/*
 * Binds the info page's photo and three text views to an InfoPageViewHolder and reads two
 * resources it needs from the source's context: the header avatar size in pixels and the wide
 * guide placeholder drawable. unbind nulls only the four views, so headerAvatarSize and
 * placeholderDrawable keep their values.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BaseDetailsFragment$InfoPageViewHolder$$ViewBinder<T extends BaseDetailsFragment$InfoPageViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.photo_image_view, "field 'mPhotoImageView'"), R.id.photo_image_view, "field 'mPhotoImageView'");
    target.photoImageView = (RoundedImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'"), R.id.name_text_view, "field 'mNameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.position_text_view, "field 'mPositionTextView'"), R.id.position_text_view, "field 'mPositionTextView'");
    target.positionTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.company_text_view, "field 'mCompanyTextView'"), R.id.company_text_view, "field 'mCompanyTextView'");
    target.companyTextView = (TextView) view;
    Resources resources = finder.getContext(source).getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, giving at least one pixel for
    // any nonzero size.
    target.headerAvatarSize = resources.getDimensionPixelSize(R.dimen.header_avatar_size);
    // bindItem falls back to this drawable whenever no letters avatar is made.
    target.placeholderDrawable = resources.getDrawable(R.drawable.wide_guide_placeholder);
  }

  @Override
  public void unbind(T target) {
    target.photoImageView = null;
    target.nameTextView = null;
    target.positionTextView = null;
    target.companyTextView = null;
  }
}
