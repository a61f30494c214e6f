package com.brivivel.android.app.activities;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;

/**
 * Shows a screen pushed from a social app's main screen, with a back arrow instead of the drawer
 * indicator.
 */
public class DetailsActivity extends BaseNavigationDrawerActivity {

    @Override
    protected void initStageComponent(AppStageComponent stageComponent) {
        stageComponent.inject(this);
    }
}
