/*
 * Hosts the guide screen: a content frame, a toolbar and a bottom bar of four tabs (home,
 * bookmarks, notes, search). The bookmarks, notes and search tabs build a fragment marked as
 * launched from the guide and hand it to switchContent. The home tab goes through
 * switchToStartFragment. showFragment swaps the frame's fragment, highlights the matching tab and
 * sets the title and toolbar visibility. The home fragment depends on the config's homeType and is
 * cached in mInitialFragment. Toolbar visibility survives instance-state saves.
 */
package com.brivivel.android.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment;
import com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.Locale;

import javax.inject.Inject;

public class GuideActivity extends BaseMainActivity {

    /**
     * Bundle key for the toolbar's View visibility constant, stored as an int rather than a
     * boolean despite the name.
     */
    private static final String SAVED_STATE_HIDE_TOOLBAR = "hide_toolbar";

    @Bind(R.id.guide_root_home) View guideRootHome;
    @Bind(R.id.guide_root_bookmarks) View guideRootBookmarks;
    @Bind(R.id.guide_root_notes) View guideRootNotes;
    @Bind(R.id.guide_root_search) View guideRootSearch;
    @Bind(R.id.bottom_tab_bar) View bottomTabBar;
    @Bind(R.id.activity_toolbar) protected Toolbar toolbar;

    @Inject ReminderHelper reminderHelper;
    @Inject FeedbackSettingsReactiveDataset feedbackSettingsDataset;

    /**
     * Cached home fragment, set by createFragmentFor or lazily by switchToStartFragment and reused
     * by the home tab.
     */
    private BaseAppFragment mInitialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must follow setContentView so the views exist; every line below relies on the
        // bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Home starts highlighted; showFragment later clears and reassigns the highlight.
        guideRootHome.setSelected(true);
        guideRootHome.setOnClickListener(v -> onStartFragmentClick());
        guideRootBookmarks.setOnClickListener((v) -> {
            // Acts only when the frame does not already hold this fragment type, so repeated taps
            // on the active tab do nothing.
            if (!(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BookmarkByEventFragment)) {
                BookmarkByEventFragment fragment = BookmarkByEventFragment.newInstance();
                Bundle args = new Bundle();
                // Marks the fragment as opened from the tab bar.
                args.putBoolean(BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE, true);
                fragment.setArguments(args);
                switchContent(fragment, Source.FRAGMENT, true);
            }
        });
        guideRootSearch.setOnClickListener(view -> {
            if (!(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchFragment)) {
                Bundle args = new Bundle();
                args.putBoolean(BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE, true);
                SearchFragment fragment = new SearchFragment();
                fragment.setArguments(args);
                switchContent(fragment, Source.FRAGMENT, true);
            }
        });
        guideRootNotes.setOnClickListener(view -> {
            if (!(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NotesFragment)) {
                Bundle args = new Bundle();
                args.putBoolean(BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE, true);
                NotesFragment fragment = NotesFragment.newInstance();
                fragment.setArguments(args);
                switchContent(fragment, Source.FRAGMENT, true);
            }
        });

        // After any back-stack change, rebuilds the title from whatever fragment now fills the
        // frame; the cast assumes every fragment there is a BaseAppFragment.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> setupTitle((BaseAppFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        // These calls use injected fields, so injection has to have happened before this point.
        reminderHelper.updateReminderNotifications();
        feedbackSettingsDataset.update();
        View rootView = findViewById(R.id.drawer_layout);
        // Hide the bottom tab bar while the soft keyboard takes up the screen
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    // Compares the full root height with the drawer layout's height. For example,
                    // if dipToPixels gives 200 for 100, a root of 1920 and a layout of 1100 differ
                    // by 820, so the bar hides.
                    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                    boolean keyboardIsShown = heightDiff > Utils.dipToPixels(this, 100);
                    bottomTabBar.setVisibility(keyboardIsShown ? View.GONE : View.VISIBLE);
                });
    }


    @Override
    protected void initStageComponent(final AppStageComponent appComponent) {
        // Fills the @Inject fields from the stage component.
        appComponent.inject(this);
    }

    @Override
    protected void showFragment(final BaseAppFragment fragment) {
        // Clears all four highlights, then sets one: bookmarks for both bookmark fragments, notes
        // for the list, new and view note fragments, search for search, and home for anything
        // else.
        guideRootHome.setSelected(false);
        guideRootBookmarks.setSelected(false);
        guideRootNotes.setSelected(false);
        guideRootSearch.setSelected(false);
        if (fragment instanceof BookmarkByEventFragment || fragment instanceof FeatureBookmarksFragment) {
            guideRootBookmarks.setSelected(true);
        } else if (fragment instanceof NotesFragment || fragment instanceof NewNoteFragment || fragment instanceof ViewNoteFragment) {
            guideRootNotes.setSelected(true);
        } else if (fragment instanceof SearchFragment) {
            guideRootSearch.setSelected(true);
        } else {
            guideRootHome.setSelected(true);
            // Only the home branch resets the toolbar title to the app name.
            toolbar.setTitle(mAppMetadataHelper.getApplicationName());
        }
        // replace without addToBackStack adds no back entry, and commit() applies the change
        // asynchronously.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        setupTitle(fragment);

        // Copied into a final local so the lambda can use it.
        final boolean hideSystemToolbar = fragment.hideSystemToolbar();
        Utils.nullSafe(() -> getToolbar().setVisibility(hideSystemToolbar ? View.GONE: View.VISIBLE));
    }

    @Override
    protected BaseAppFragment createFragmentFor(AppStageConfig stageConfig) {
        // Lowercasing with Locale.ROOT makes "List" or "LIST" match on any device locale. data is
        // cast here with no type check.
        if (((AppConfigDetails) stageConfig.data).appearance.homeType.toLowerCase(Locale.ROOT).equals("list")) {
            mInitialFragment = GuideDashboardListFragment.newInstance();
        } else {
            mInitialFragment = new GuideDashboardFragment();
        }
        return mInitialFragment;
    }

    /**
     * Public entry used by the home tab's click listener.
     */
    public void onStartFragmentClick() {
        switchToStartFragment();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private void switchToStartFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Does nothing when either dashboard fragment is already showing.
        if (!(fragment instanceof GuideDashboardListFragment) && !(fragment instanceof GuideDashboardFragment)) {
            if (mInitialFragment != null) {
                switchContent(mInitialFragment, true);
            } else {
                // With nothing cached, takes only the first emitted config, builds the same home
                // fragment createFragmentFor would, caches it and shows it. Config data that isn't
                // AppConfigDetails leaves the tap without effect.
                getHoustonProvider().getApplicationConfig().first().subscribe(stageConfig -> {
                    if (stageConfig.data instanceof AppConfigDetails) {
                        if (((AppConfigDetails) stageConfig.data).appearance.homeType.toLowerCase(Locale.ROOT).equals("list")) {
                            mInitialFragment = GuideDashboardListFragment.newInstance();
                        } else {
                            mInitialFragment = new GuideDashboardFragment();
                        }
                        switchContent(mInitialFragment, true);
                    }
                });
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fallback 0 equals View.VISIBLE, so a failed read saves the toolbar as visible.
        final int hideToolbarState = Utils.nullSafe(() -> getToolbar().getVisibility(), 0);
        outState.putInt(SAVED_STATE_HIDE_TOOLBAR, hideToolbarState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved int is applied directly as the visibility; a missing key also gives 0, which
        // is visible.
        Utils.nullSafe(() -> getToolbar().setVisibility(savedInstanceState.getInt(SAVED_STATE_HIDE_TOOLBAR, 0)));
    }

    @Override
    protected void applyStatusBarColor(final int color) {
        super.applyStatusBarColor(color);
        // The system-bar-background flag and setStatusBarColor exist only from API 21, and the
        // flag is needed for the window to paint the status bar in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Utils.getStatusBarColor(color, this));
        }
    }

}
