/*
 * Copies the five views of the profile information page from the inflated layout into a
 * ProfileInformationFragment's fields and reads the avatar size from resources; unbind clears
 * those view references again. bind has to run after the layout exists, because every lookup is
 * required.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class ProfileInformationFragment$$ViewBinder<T extends ProfileInformationFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, so all five ids must exist in
        // the layout; the quoted string only labels the field in that failure message.
        view = finder.findRequiredView(source, R.id.photo_image_view, "field 'mPhotoImageView'");
        target.avatarImageView = finder.castView(view, R.id.photo_image_view, "field 'mPhotoImageView'");
        view = finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'");
        target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.position_text_view, "field 'mPositionTextView'");
        target.positionTextView = finder.castView(view, R.id.position_text_view, "field 'mPositionTextView'");
        view = finder.findRequiredView(source, R.id.company_text_view, "field 'mCompanyTextView'");
        target.companyTextView = finder.castView(view, R.id.company_text_view, "field 'mCompanyTextView'");
        view = finder.findRequiredView(source, R.id.message_text_view, "field 'mMessageTextView'");
        target.messageTextView = finder.castView(view, R.id.message_text_view, "field 'mMessageTextView'");
        // avatarSize is a pixel value resolved against the current display density rather than a
        // view, which is why unbind leaves it untouched.
        target.avatarSize = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.header_avatar_size);
    }

    /**
     * Nulls only the five view references so the fragment stops pointing at the destroyed view
     * hierarchy.
     */
    @Override public void unbind(T target) {
        target.avatarImageView = null;
        target.nameTextView = null;
        target.positionTextView = null;
        target.companyTextView = null;
        target.messageTextView = null;
    }
}
