/*
 * Base for the main screen: it turns intents into the fragment to show, and leaves building and
 * displaying that fragment to subclasses. An intent with no action loads the first application
 * config and shows the fragment createFragmentFor returns, "clear" closes the activity, and the
 * open-fragment action rebuilds a fragment from its class name and arguments. The static intent
 * helpers produce that open-fragment intent, carrying only the fragment's class name and arguments
 * plus the app and event ids.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.utils.AppMetadataHelper;

import javax.inject.Inject;

import rx.functions.Action1;

import timber.log.Timber;

public abstract class BaseMainActivity extends BaseMainWtfActivity {

    /**
     * Package-visible so the view binder can assign it.
     */
    View mNoInternetConnectionView;

    private static final String OPEN_FRAGMENT_ACTION = "openFragmentAction";
    private static final String FRAGMENT_NAME = "PARAM.FragmentName";
    private static final String FRAGMENT_ARGS = "PARAM.FragmentArgs";

    @Inject public AppMetadataHelper mAppMetadataHelper;
    protected boolean mStarted;


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            Timber.e("intent is null");
        } else {
            // Only on first creation, so a recreated activity does not replay the launch intent.
            if (savedInstanceState == null) {
                handleIntent(intent);
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every later intent is handled, whether or not there is saved state.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Actions other than empty, "clear" and the open-fragment action are ignored.
        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            // Only the first emitted config is used, so later config updates do not replace the
            // shown fragment.
            getHoustonProvider().getApplicationConfig()
                    .first()
                    .subscribe(new Action1<AppStageConfig>() {
                        @Override
                        public void call(AppStageConfig config) {
                            showStageFragment(config);
                        }

                        void showStageFragment(AppStageConfig config) {
                            BaseAppFragment appNavigationFragment = createFragmentFor(config);
                            showFragment(appNavigationFragment);
                        }
                    });

        } else if ("clear".equals(action)) {
            finish();
        } else if (OPEN_FRAGMENT_ACTION.equals(action)) {
            if (intent.getExtras() != null && intent.hasExtra(FRAGMENT_NAME)) {
                Fragment f = Fragment.instantiate(this,
                        intent.getStringExtra(FRAGMENT_NAME),
                        intent.getBundleExtra(FRAGMENT_ARGS)
                );
                // Throws ClassCastException if the named class is not a BaseAppFragment.
                showFragment((BaseAppFragment) f);
            } else {
                Timber.e("handle intent with no suitable extras: %s", intent);
            }
        }
    }


    protected abstract BaseAppFragment createFragmentFor(AppStageConfig config);


    protected abstract void showFragment(BaseAppFragment fragment);

    /**
     * Time line for a single-event app or when {@code single} is set,
     * otherwise the event list.
     */
    protected BaseAppFragment getDefaultFragment(boolean single) {
        return !mAppMetadataHelper.isSingle() && !single
                ? new EventsListFragment()
                : TimeLineFragment.newInstance();
    }

    public static Intent intent(Class<? extends BaseMainActivity> clazz,
                                BaseAppActivity baseAppActivity,
                                BaseFragment fragment) {
        // Reuses the calling activity's app and event ids.
        return intent(baseAppActivity,
                clazz,
                baseAppActivity.appId,
                baseAppActivity.eventId,
                fragment);
    }

    public static Intent intent(Context context,
                                Class<? extends BaseMainActivity> clazz,
                                String appId,
                                String eventId,
                                BaseFragment fragment) {
        Intent intent = new Intent(OPEN_FRAGMENT_ACTION);
        intent.setClass(context, clazz);
        BaseAppActivity.putArgs(intent, appId, eventId);
        // Only the class name and arguments travel; the fragment instance and any state outside
        // its arguments are not carried.
        intent.putExtra(FRAGMENT_NAME, fragment.getClass().getName())
                .putExtra(FRAGMENT_ARGS, fragment.getArguments());
        return intent;
    }
}
