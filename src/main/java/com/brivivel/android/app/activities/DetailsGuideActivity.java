package com.brivivel.android.app.activities;

import com.brivivel.android.app.dagger.components.AppStageComponent;

/**
 * Shows a screen pushed from a guide app's main screen.
 */
public class DetailsGuideActivity extends GuideActivity {

    @Override
    protected void initStageComponent(AppStageComponent appComponent) {
        appComponent.inject(this);
    }
}
