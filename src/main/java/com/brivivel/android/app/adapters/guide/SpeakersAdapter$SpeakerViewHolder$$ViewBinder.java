/*
 * Fills a speaker row holder: five views are looked up by id and cast into fields, and avatarSize
 * is read as a pixel dimension from the resources of the source's context. unbind nulls only the
 * five view fields; avatarSize keeps its value.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class SpeakersAdapter$SpeakerViewHolder$$ViewBinder<T extends SpeakersAdapter$SpeakerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder,final T target,Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.position_text_view, "field 'positionTextView'");
    target.positionTextView = finder.castView(view, R.id.position_text_view, "field 'positionTextView'");
    view = finder.findRequiredView(source, R.id.company_text_view, "field 'companyTextView'");
    target.companyTextView = finder.castView(view, R.id.company_text_view, "field 'companyTextView'");
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'");
    target.photoImageView = finder.castView(view, R.id.photo_image_view, "field 'photoImageView'");
    view = finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarksButton'");
    target.bookmarksButton = finder.castView(view, R.id.bookmark_button, "field 'bookmarksButton'");
    // getDimensionPixelSize converts the dimension to whole pixels for the current display
    // density; this is the size later passed to avatar loading.
    target.avatarSize = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.avatar_size);
  }

  @Override public void unbind(final T target) {
    target.nameTextView = null;
    target.positionTextView = null;
    target.companyTextView = null;
    target.photoImageView = null;
    target.bookmarksButton = null;
  }
}
