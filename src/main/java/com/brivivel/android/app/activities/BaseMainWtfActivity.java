package com.brivivel.android.app.activities;

import com.brivivel.android.app.activities.base.BaseAppActivity;

/**
 * Base of the main activities (MainActivity, GuideActivity and their details variants).
 */
public abstract class BaseMainWtfActivity extends BaseAppActivity {

    /**
     * Whether a back press may leave the app; MainActivity asks for a second press.
     */
    protected boolean canExit() {
        return true;
    }

    @Override
    protected boolean canNavigateBack() {
        return canExit();
    }

    @Override
    protected void applyAppColor(int color) {
        super.applyAppColor(color);
        applyStatusBarColor(color);
    }

    /**
     * Tints the status bar after the app colour; nothing by default.
     */
    protected void applyStatusBarColor(int color) {
    }
}
