/*
 * Base activity that sets up a toolbar and a two-sided DrawerLayout, with the navigation menu in
 * the start (left) drawer and a NotificationCenterFragment in the end (right) drawer. Opening
 * either drawer locks the other one shut and closing them unlocks it, and the home, back and
 * notification actions close an open drawer before doing anything else. showFragment swaps the
 * content and decides whether the toolbar, its padding view and the notification icon are shown.
 * The `loading` field carries the icon state into onPrepareOptionsMenu and through saved instance
 * state. Fragment switches chosen from the left menu are delayed on a Handler that onPause clears.
 */
package com.brivivel.android.app.activities.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import rx.functions.Action0;
import rx.functions.Func0;

/**
 * Base activity which supports left navigation drawer
 */

public abstract class BaseNavigationDrawerActivity extends BaseMainActivity {
    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState; renaming
     * one stops earlier saved state from being restored.
     */
    private static final String IS_TOOLBAR_PADDING_VISIBLE = "is_toolbar_padding_visible";
    private static final String SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED = "BaseNavigationDrawerActivity.SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED";

    public static final String SAVED_STATE_SHOW_NOTIFICATION_ICON = "saved_state_notification_icon";

    /**
     * Milliseconds passed to postDelayed in switchContent, between closing the drawers and opening
     * the chosen fragment.
     */
    private static final int DELAY_BEFORE_SWITCH_CONTENT = 250;

    /**
     * Set by BaseNavigationDrawerActivity_MembersInjector after the BaseMainActivity fields.
     */
    @AppId String appId;
    @EventId String eventId;
    AppMetadataHelper appMetadataHelper;

    /**
     * Bound by the ButterKnife view binder in onCreate; null before that and after unbind.
     */
    protected Toolbar toolbar;
    protected View toolbarPaddingView;

    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Created along with the activity; only the delayed fragment switch from switchContent is
     * posted to it.
     */
    private Handler mDrawerHandler = new Handler();

    private static final String SAVED_STATE_HIDE_TOOLBAR = "hide_toolbar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the toolbar, padding view
        // and drawer layout in it. The toolbar must be the support action bar before the drawer
        // toggle is built on it.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        initWithDrawerLayout();
    }

    private void initWithDrawerLayout() {
        drawerLayout.setDrawerShadow(R.drawable.left_menu_drawer_shadow, Gravity.START);

        // The toggle is registered as the DrawerLayout's listener, and its overrides keep the two
        // drawers mutually exclusive through lock modes.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open,
                R.string.drawer_close) {
            private final BaseNavigationDrawerActivity activity = BaseNavigationDrawerActivity.this;

            @Override
            public void onDrawerClosed(View view) {
                // On close, each side is unlocked only when the opposite drawer is not open. For
                // example, closing the left drawer while the right one is shut unlocks both.
                if (!activity.drawerLayout.isDrawerOpen(Gravity.START)) {
                    activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
                }
                if (!activity.drawerLayout.isDrawerOpen(Gravity.END)) {
                    activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the left drawer locks the right one closed and the reverse, so the
                // second drawer cannot be swiped open over the first.
                if (activity.drawerLayout.isDrawerOpen(Gravity.START)) {
                    activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                }
                if (activity.drawerLayout.isDrawerOpen(Gravity.END)) {
                    activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);

                    // The right drawer's fragment is told it has been opened; the null check
                    // covers a right drawer with no fragment attached.
                    NotificationCenterFragment notificationFragment =
                            (NotificationCenterFragment) activity.getSupportFragmentManager()
                                    .findFragmentById(R.id.right_drawer);
                    if (notificationFragment != null) {
                        notificationFragment.onNotificationCenterOpened();
                    }
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The toggle's indicator animation is forwarded only for the right drawer, so
                // sliding the left menu leaves the indicator unchanged.
                if (drawerView.getId() == R.id.right_drawer) {
                    super.onDrawerSlide(drawerView, slideOffset);
                }
            }


        };

        drawerLayout.setDrawerListener(mDrawerToggle);

        // Only MainActivity keeps the drawer indicator. Every other subclass shows a back arrow
        // whose tap finishes the activity.
        if(!(this instanceof MainActivity)) {
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);

        }
    }

    @Override
    protected void applyAppColor(int color) {
        super.applyAppColor(color);
        // Keeps the status bar area, which the DrawerLayout draws, matched to the app color
        // through Utils.getStatusBarColor.
        drawerLayout.setStatusBarBackgroundColor(Utils.getStatusBarColor(color, this));
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending left-menu fragment switch so it cannot run while the activity is
        // paused.
        mDrawerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // A home tap does the first case that applies: pop the back stack through onBackPressed,
        // close an open drawer, or lock the right drawer and open the left. For example, with an
        // empty back stack and both drawers shut, the left menu opens.
        if (item.getItemId() == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                onBackPressed();
            }else if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            }else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                drawerLayout.openDrawer(Gravity.START);
            }
            handled = true;
        } else {
            switch (item.getItemId()) {
                default:
                    handled = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer, the left one first, and reaches the superclass only when
        // both drawers are shut.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onRestoreInstanceState, so the indicator matches the drawer's restored open
        // state.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void switchContent(final BaseFragment fragment, Source source, final boolean addToBackStack) {
        // Only left-menu selections are delayed; other sources go straight to the superclass. Both
        // drawers close, any earlier pending switch is removed so only the latest choice opens,
        // and the fragment opens 250 ms later unless the activity is finishing.
        if (source == Source.LEFT_MENU) {
            drawerLayout.closeDrawer(Gravity.START);

            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            }

            mDrawerHandler.removeCallbacksAndMessages(null);
            mDrawerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        openFragment(fragment, addToBackStack);

                }
            }, DELAY_BEFORE_SWITCH_CONTENT);
        } else {
            super.switchContent(fragment, source, addToBackStack);
        }
    }

    public boolean toogleNotificationCenter() {
        // Returns whether the right drawer ends up open. The left drawer is always closed first;
        // if the right drawer was open it is closed and false is returned, otherwise the left
        // drawer is locked shut, the right one opens and true is returned.
        boolean isDrawerOpen = true;

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }

        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            isDrawerOpen = false;
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            drawerLayout.openDrawer(Gravity.END);
        }
        return isDrawerOpen;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must be inflated here before onPrepareOptionsMenu looks up notification_center
        // in it.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.notification_center);
        // The notification item shows only while `loading` is true. Its action view then gets a
        // click that toggles the right drawer, and a badge shown when hasNewNotifications is set.
        // This runs again after each supportInvalidateOptionsMenu.
        menuItem.setVisible(loading);
        if (loading) {
            final View actionView = MenuItemCompat.getActionView(menuItem);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toogleNotificationCenter();
                }
            });

            actionView.findViewById(R.id.has_new_notifications)
                    .setVisibility(hasNewNotifications ? View.VISIBLE : View.GONE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the indicator state, the padding visibility, the notification icon flag and the
        // toolbar's visibility int, passing View.VISIBLE to Utils.nullSafe as the fallback value.
        bundle.putBoolean(SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED, mDrawerToggle.isDrawerIndicatorEnabled());

        bundle.putBoolean(IS_TOOLBAR_PADDING_VISIBLE, toolbarPaddingView.getVisibility() == View.VISIBLE);
        bundle.putBoolean(SAVED_STATE_SHOW_NOTIFICATION_ICON, loading);

        bundle.putInt(SAVED_STATE_HIDE_TOOLBAR,
                Utils.nullSafe(new Func0<Integer>() {
                    @Override
                    public Integer call() {
                        return getToolbar().getVisibility();
                    }
                }, View.VISIBLE));
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Missing keys fall back to indicator on, padding shown, icon hidden and toolbar visible.
        mDrawerToggle.setDrawerIndicatorEnabled(bundle.getBoolean(SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED, true));
        boolean isToolbarPaddingVisible = bundle.getBoolean(IS_TOOLBAR_PADDING_VISIBLE, true);
        toolbarPaddingView.setVisibility(isToolbarPaddingVisible ? View.VISIBLE : View.GONE);

        loading = bundle.getBoolean(SAVED_STATE_SHOW_NOTIFICATION_ICON, false);

        Utils.nullSafe(new Action0() {
            @Override
            public void call() {
                getToolbar().setVisibility(bundle.getInt(SAVED_STATE_HIDE_TOOLBAR, View.VISIBLE));
            }
        });
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    protected void showFragment(BaseAppFragment fragment) {
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).commitAllowingStateLoss();
        setupTitle(fragment);
        updateNotificationIcon(fragment);

        final boolean hideSystemToolbar = fragment.hideSystemToolbar();
        // The toolbar counts as floating when it is hidden or the fragment draws below it, and
        // then the padding view is removed. For example, hideSystemToolbar false and
        // isBelowToolbar true give padding GONE with the toolbar still VISIBLE.
        boolean isToolbarFloating = hideSystemToolbar || fragment.isBelowToolbar();
        toolbarPaddingView.setVisibility(isToolbarFloating ? View.GONE : View.VISIBLE);

        Utils.nullSafe(new Action0() {
            @Override
            public void call() {
                getToolbar().setVisibility(hideSystemToolbar ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected BaseAppFragment createFragmentFor(AppStageConfig stageConfig) {
        return stageConfig.data instanceof AppConfigDetails ?
                getDefaultFragment(stageConfig.data.isEventOrSingleEvent()) :
                getDefaultFragment(stageConfig.data.isEventOrSingleEvent());
    }

    private void updateNotificationIcon(BaseFragment fragment) {
        final boolean isNotificationMenuVisible = fragment.isNotificationMenuVisible();
        final NotificationCenterFragment notificationFragment =
                (NotificationCenterFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.right_drawer);

        // The icon flag and the menu refresh happen only when a fragment sits in the right drawer;
        // otherwise `loading` keeps its old value.
        if (notificationFragment != null) {
            loading = isNotificationMenuVisible;
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Locks or unlocks only the right drawer. The drawer listener may change this lock again when
     * the left drawer opens or closes.
     */
    public void setRightDrawerLocked(boolean isLocked) {
        int lockMode;
        if (isLocked) {
            lockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        } else {
            lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
        }
        drawerLayout.setDrawerLockMode(lockMode, Gravity.END);
    }
}
