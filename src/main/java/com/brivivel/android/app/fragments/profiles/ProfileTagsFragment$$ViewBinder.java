/*
 * Links the location, bio, tag and address views of a ProfileTagsFragment to the views found by id
 * in its inflated layout; unbind clears the four references once the view is torn down.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

import org.apmem.tools.layouts.FlowLayout;

public class ProfileTagsFragment$$ViewBinder<T extends ProfileTagsFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.location_text_view, "field 'mLocationTextView'");
        target.locationTextView = finder.castView(view, R.id.location_text_view, "field 'mLocationTextView'");
        view = finder.findRequiredView(source, R.id.bio_text_view, "field 'mBioTextView'");
        target.bioTextView = finder.castView(view, R.id.bio_text_view, "field 'mBioTextView'");
        // tags_layout must be a FlowLayout and address_layout a LinearLayout, since castView casts
        // to each field's declared type and fails on a mismatch.
        view = finder.findRequiredView(source, R.id.tags_layout, "field 'mTagsLayout'");
        target.tagsLayout = finder.castView(view, R.id.tags_layout, "field 'mTagsLayout'");
        view = finder.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'");
        target.addressLayout = finder.castView(view, R.id.address_layout, "field 'mAddressLayout'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView, so these fields stay null until the
     * next bind.
     */
    @Override public void unbind(T target) {
        target.locationTextView = null;
        target.bioTextView = null;
        target.tagsLayout = null;
        target.addressLayout = null;
    }
}
