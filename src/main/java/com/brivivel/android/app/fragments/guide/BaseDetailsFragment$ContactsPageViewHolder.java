/*
 * Holds the contact page's buttons and their flow container, binding them from the root view and
 * then setting every view in allViews to GONE, so each button stays hidden until
 * BaseDetailsFragment shows those with a value.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProfileSocialButton;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class BaseDetailsFragment$ContactsPageViewHolder {
        ProfileSocialButton phoneButton;
        ProfileSocialButton emailButton;
        ProfileSocialButton websiteButton;
        ProfileSocialButton twitterButton;
        ProfileSocialButton googlePlusButton;
        ProfileSocialButton facebookButton;
        ProfileSocialButton linkedInButton;
        FlowLayout socialPanelContainer;

        protected List<View> allViews;

        BaseDetailsFragment$ContactsPageViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            // Must follow bind, which is what fills allViews.
            ButterKnife.apply(allViews, Utils.visibilityAction(View.GONE));
        }
    }
