package com.brivivel.android.app.utils;

import android.content.Intent;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;

/**
 * Intents for the app's activities.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Opens fragment in the details screen of the given event: the social details activity for a
     * social app, the guide one otherwise (as BaseAppActivity.switchContent does).
     */
    public static Intent detailsActivityIntent(String eventId, BaseAppActivity activity, BaseFragment fragment) {
        final boolean social = activity.mAppMetadataHelper != null && activity.mAppMetadataHelper.isSocial();
        return BaseMainActivity.intent(activity,
                social ? DetailsActivity.class : DetailsGuideActivity.class,
                activity.appId, eventId, fragment);
    }
}
