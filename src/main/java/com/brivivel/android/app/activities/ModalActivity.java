/*
 * Hosts one BaseFragment in a full-screen modal screen with its own toolbar. The static intent
 * builders record the fragment's class name, its arguments and an up-or-close flag. On first
 * launch onCreate rebuilds the fragment from those extras; on recreation the fragment manager
 * restores it, and only the toolbar visibility is read back from the state saved in
 * onSaveInstanceState. The toolbar takes the app color, and its navigation button finishes the
 * activity when canHandleBackPress allows.
 */
package com.brivivel.android.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class ModalActivity extends BaseAppActivity {

    /**
     * Saved-state key recording whether the toolbar was visible, since the fragment that decided
     * it is not re-instantiated here after recreation.
     */
    public static final String TOOLBAR_VISIBLE = "toolbar_visible";

    Toolbar toolbar;
    FrameLayout contentFrame;

    /**
     * Only the fragment's class name and current arguments travel in the intent, so the fragment
     * is re-created through Fragment.instantiate and needs a public no-argument constructor;
     * fields set on the passed instance are not carried over.
     */
    public static Intent intent(Context context, String appId, String eventId, BaseFragment fragment, boolean navigateUp) {
        Intent intent = new Intent(context, ModalActivity.class);
        BaseAppActivity.putArgs(intent, appId, eventId);
        intent.putExtra("fragmentName", fragment.getClass().getName())
                .putExtra("fragmentArgs", fragment.getArguments())
                .putExtra("navigate_up", navigateUp);
        return intent;
    }

    /**
     * Defaults navigateUp to false, so the toolbar shows the close icon.
     */
    public static Intent intent(Context context, String appId, String eventId, BaseFragment fragment) {
        return intent(context, appId, eventId, fragment, false);
    }

    public static Intent intent(BaseAppActivity activity, BaseFragment fragment) {
        return intent(activity, activity.appId, activity.eventId, fragment);
    }

    public static Intent intent(BaseAppActivity activity, BaseFragment fragment, boolean navigateUp) {
        return intent(activity, activity.appId, activity.eventId, fragment, navigateUp);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int color = getAppColor();

        // setStatusBarColor exists only from API 21, hence the version check and the NewApi
        // suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Let the window draw the status bar itself, tinted with the app color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Utils.getStatusBarColor(color, this));
        }

        setContentView(R.layout.activity_modal);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            BaseFragment fragment = (BaseFragment) Fragment.instantiate(this,
                    getIntent().getStringExtra("fragmentName"),
                    getIntent().getBundleExtra("fragmentArgs"));

            // The title is set once before the add and again after executePendingTransactions has
            // run it, when the fragment is attached to this activity.
            setupTitle(fragment);

            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();

            boolean showToolbar = !fragment.hideSystemToolbar();
            toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

            getSupportFragmentManager().executePendingTransactions();
            setupTitle(fragment);
        } else {
            boolean toolbarVisible = savedInstanceState.getBoolean(TOOLBAR_VISIBLE);
            toolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
        }

        final boolean navigateUp = getIntent().getBooleanExtra("navigate_up", false);

        toolbar.setBackgroundColor(color);

        // navigateUp true shows the back arrow, false the close icon; both finish the activity
        // through the listener below.
        toolbar.setNavigationIcon(navigateUp ? R.drawable.abc_ic_ab_back_mtrl_am_alpha : R.drawable.abc_ic_clear_mtrl_alpha);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canHandleBackPress may veto leaving, in which case the click does nothing.
                if (canHandleBackPress()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initStageComponent(AppStageComponent eventStageComponent) {
        eventStageComponent.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(TOOLBAR_VISIBLE, toolbar.getVisibility() == View.VISIBLE);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

}
