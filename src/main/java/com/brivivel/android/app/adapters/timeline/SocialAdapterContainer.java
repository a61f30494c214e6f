package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.activities.base.BaseAppActivity;

/**
 * The screen that shows a social content adapter (timeline, profile activity, session polls):
 * rows open screens through its activity and can pause its pull-to-refresh while they handle a
 * sideways drag.
 */
public interface SocialAdapterContainer {

    BaseAppActivity getBaseActivity();

    void disableSwipeToRefresh(boolean disable);
}
