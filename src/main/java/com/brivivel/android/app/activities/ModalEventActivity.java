/*
 * Hosts a stack of BaseAppFragment screens under one toolbar, starting from the fragment named in
 * the launch intent. switchContent replaces the current fragment and pushes the change on the back
 * stack. A back-stack listener re-reads the fragment in content_frame after each change. First
 * launch, recreation, switching forward and popping back all end in configureToolbarForFragment,
 * which sets toolbar and padding visibility and the title. The home button finishes the whole
 * activity rather than popping one level.
 */
package com.brivivel.android.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class ModalEventActivity extends BaseAppActivity {

    /**
     * Intent extra saying whether the toolbar keeps its up icon; read with a default of true.
     */
    public static final String ADD_UP = "addUp";

    View toolbarPaddingView;
    Toolbar activityToolbar;

    public static Intent intent(Context context, String appId, String eventId, BaseFragment fragment, boolean needAddUp) {
        Intent intent = new Intent(context, ModalEventActivity.class);
        BaseAppActivity.putArgs(intent, appId, eventId);
        intent.putExtra("fragmentName", fragment.getClass().getName())
                .putExtra("fragmentArgs", fragment.getArguments())
                .putExtra(ADD_UP, needAddUp);
        return intent;
    }

    /**
     * Keeps the up icon by passing needAddUp as true.
     */
    public static Intent intent(Context context, String appId, String eventId, BaseFragment fragment) {
        return intent(context, appId, eventId, fragment, true);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int color = getAppColor();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Let the window draw the status bar itself, tinted with the app color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Utils.getStatusBarColor(color, this));
        }

        setContentView(R.layout.activity_modal_event);
        ButterKnife.bind(this);

        setSupportActionBar(activityToolbar);

        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Fires after back-stack changes, such as a pop returning to an earlier fragment, and
        // takes the fragment now in content_frame; the cast requires every hosted fragment to be a
        // BaseAppFragment.
        supportFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                BaseAppFragment currentFragment = (BaseAppFragment) supportFragmentManager.findFragmentById(R.id.content_frame);
                configureToolbarForFragment(currentFragment);
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        final boolean needAddUp = getIntent().getBooleanExtra(ADD_UP, true);
        // Clearing the icon after setDisplayHomeAsUpEnabled keeps that call from leaving the up
        // arrow shown.
        if (!needAddUp) {
            activityToolbar.setNavigationIcon(null);
        }

        if (savedInstanceState == null) {
            BaseAppFragment fragment = (BaseAppFragment) Fragment.instantiate(this,
                    getIntent().getStringExtra("fragmentName"),
                    getIntent().getBundleExtra("fragmentArgs"));

            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();

            configureToolbarForFragment(fragment);
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up by container id instead of built again.
            BaseAppFragment restoredFragment = (BaseAppFragment) supportFragmentManager.findFragmentById(R.id.content_frame);
            configureToolbarForFragment(restoredFragment);
        }
    }

    @Override
    protected void initStageComponent(AppStageComponent eventStageComponent) {
        eventStageComponent.inject(this);
    }

    /**
     * Example: hideSystemToolbar false and isBelowToolbar true give a visible toolbar with the
     * padding view gone; hideSystemToolbar true hides both, whatever isBelowToolbar returns.
     */
    private void configureToolbarForFragment(BaseFragment fragment) {
        boolean isFullscreen = fragment.hideSystemToolbar();
        if (isFullscreen) {
            toolbarPaddingView.setVisibility(View.GONE);
            activityToolbar.setVisibility(View.GONE);
        } else {
            activityToolbar.setVisibility(View.VISIBLE);

            boolean isBelowToolbar = fragment.isBelowToolbar();
            toolbarPaddingView.setVisibility(isBelowToolbar ? View.GONE : View.VISIBLE);
        }

        setupTitle(fragment);
    }

    @Override
    public void switchContent(BaseFragment fragment, boolean needReuseCachedView) {
        // The commit runs later, so the toolbar is configured from the passed fragment directly
        // rather than from the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                .addToBackStack(null).commit();
        configureToolbarForFragment(fragment);
    }

    @Override
    public Toolbar getToolbar() {
        return activityToolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity even when fragments sit on the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
