/*
 * Base for screens scoped to one app stage. onCreate reads the app and event ids from the intent,
 * gets a stage component from the application, and lets the subclass inject before the framework's
 * onCreate. The toolbar title comes from two subjects, the application name and the visible
 * fragment's title. The toolbar color comes from a cached preference that is refreshed from
 * HoustonProvider's config while the screen is resumed. An offline banner follows network state
 * while the screen is started. Navigation opens fragments in new activities or replaces the inner
 * content, and Back is gated by the fragments.
 */
package com.brivivel.android.app.activities.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.receivers.NetworkChangeReceiver;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conf4t1583.R;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import timber.log.Timber;

public abstract class BaseAppActivity extends BaseActivity {

    /**
     * APP_ID and EVENT_ID are the intent extra keys that putArgs writes and onCreate reads.
     */
    public static final String APP_ID = "mAppStageId";
    public static final String EVENT_ID = "eventId";

    /**
     * Key of the cached toolbar color in appSharedPreferences; -14377763 is the fallback wherever
     * it is unset.
     */
    public static final String APP_COLOR = "app_color";

    public AppMetadataHelper mAppMetadataHelper;

    @ForApplication SharedPreferences appSharedPreferences;
    SharedPreferences preferences;

    @AppId public String appId;
    @EventId public String eventId;
    @BriefcaseEventId String briefcaseEventId;

    protected boolean loading = false;
    protected boolean hasNewNotifications = false;

    /**
     * Starts as null so combineLatest can emit at once; the null is filtered before reaching the
     * toolbar. onResume pushes the real name.
     */
    private BehaviorSubject<String> mAppTitles = BehaviorSubject.create((String) null);
    /**
     * Set by setupTitle; null means the application name is shown instead.
     */
    private BehaviorSubject<String> mFragmentTitles = BehaviorSubject.create((String) null);

    /**
     * Setting a new subscription here unsubscribes the previous one, so repeated onStart calls do
     * not stack network listeners.
     */
    private SerialSubscription noInternetSubscription = new SerialSubscription();

    BriefcaseHelper briefcaseHelper;
    HoustonProvider houstonProvider;

    private AppStageComponent mAppStageComponent;
    /**
     * Holds subscriptions that live from onResume to onPause; it is null while paused.
     */
    private CompositeSubscription mPauseSubscription;

    /**
     * Example: appId "42" with eventId "s_42" stores a null EVENT_ID, while eventId "e7" is stored
     * unchanged.
     */
    public static void putArgs(Intent in, String appId, String eventId) {
        // the application's own stage id is passed as no event at all
        String eventIdExtra = ("s_" + appId).equals(eventId) ? null : eventId;
        in.putExtra(BaseAppActivity.APP_ID, appId);
        in.putExtra(BaseAppActivity.EVENT_ID, eventIdExtra);
    }

    public BriefcaseHelper getBriefcaseHelper() {
        return briefcaseHelper;
    }

    public KeenHelper getKeenHelper() {
        return keenHelper;
    }

    public String getBriefcaseEventId() {
        return briefcaseEventId;
    }

    public HoustonProvider getHoustonProvider() {
        return houstonProvider;
    }

    public SharedPreferences getAppSharedPreferences() {
        return appSharedPreferences;
    }

    /**
     * Called in onCreate before super.onCreate. onPostCreate and onResume use mAppMetadataHelper,
     * houstonProvider and appSharedPreferences without null checks, so an implementation must
     * leave them set.
     */
    protected abstract void initStageComponent(AppStageComponent c);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras, for example through putArgs, because getString
        // on a null bundle throws.
        Bundle args = getIntent().getExtras();

        String appId = args.getString(APP_ID);
        String eventId = args.getString(EVENT_ID);

        mAppStageComponent = BrivivelApplication.getApp(this)
                .getOrCreateAppStageComponent(appId, eventId);

        // Injection happens before super.onCreate, which can restore fragments that call back into
        // this activity and need its fields.
        initStageComponent(mAppStageComponent);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // getToolbar returns null in this class, so the title and color logic here acts only when
        // a subclass supplies a toolbar.
        Toolbar toolbar = getToolbar();
        // A fragment title wins over the app name: app "Expo" with fragment null shows "Expo", and
        // fragment "Agenda" shows "Agenda". startWith shows the name at once, and
        // distinctUntilChanged skips setting the same title again.
        if (toolbar != null) {

            //choose title to show it in toolbar
            Observable.combineLatest(mAppTitles, mFragmentTitles, (name, title) -> title != null ? title : name)
                    .filter(RxUtils.notNull)
                    .startWith(mAppMetadataHelper.getApplicationName())
                    .distinctUntilChanged()
                    .subscribe(toolbar::setTitle);
        }

        Utils.nullSafe(() -> findViewById(R.id.studio_tool_container).setVisibility(View.GONE));

        // On recreation the restored fragment in content_frame supplies the title again.
        // setupTitle accepts null, but a fragment of another type would fail the cast.
        if (savedInstanceState != null) {
            setupTitle((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only layouts with a no_internet_connection view get the banner.
        final View view = findViewById(R.id.no_internet_connection);
        if (view != null) {
            // Merging in a single KEY_IS_ONLINE makes the banner update once right away, then
            // again on each change of that key.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The online state is read from NetworkChangeReceiver.isOnline, not from the preference
            // value.
            Subscription isOnlineSubscription = Observable.merge(Observable.just(NetworkChangeReceiver.KEY_IS_ONLINE), RxUtils.fromSharedPreferencesChanges(prefs)
                            .filter(key -> {
                                Timber.d("key changed %s", key);
                                return key.equals(NetworkChangeReceiver.KEY_IS_ONLINE);
                            }))
                            .map(k -> {
                                Timber.d("map key %s", k);
                                return NetworkChangeReceiver.isOnline(this);
                            })
                            .subscribe(isOnline -> {
                                Timber.d("isOnline = %b, class = %s", isOnline, this.getClass().getSimpleName());
                                // The banner is visible only while offline.
                                view.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                            });

            noInternetSubscription.set(isOnlineSubscription);
        }
    }

    /**
     * Call this if an injectable object created after base activity init
     *
     * @param injectable injectable object
     */
    public void inject(AppStageInjectable injectable) {
        // Valid only after onCreate, since the component is null until then.
        injectable.injectMembers(getAppStageComponent());
    }

    public AppStageComponent getAppStageComponent() {
        return mAppStageComponent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any leftover subscriptions before building a new set.
        if (mPauseSubscription != null) {
            mPauseSubscription.unsubscribe();
        }

        mPauseSubscription = new CompositeSubscription();

        final SharedPreferences prefs = appSharedPreferences;
        // Applies the cached color first so the screen is colored before the config arrives.
        int color = prefs.getInt(APP_COLOR, -14377763);
        applyAppColor(color);

        // Results are moved to the main thread because the handler touches the toolbar and task
        // description.
        mPauseSubscription.add(houstonProvider.getApplicationConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .map(config -> config.data)
                .subscribe(dataObj -> {
                    String applicationName;
                    // Application configs supply a color and use the local app name; event configs
                    // only supply the card name.
                    if (dataObj.getType() == ConfigDetails.AppStageType.application) {
                        //noinspection ConstantConditions we've already checked the type above
                        AppConfigDetails configDetails = (AppConfigDetails) dataObj;
                        applicationName = mAppMetadataHelper.getApplicationName();
                        int val = Utils.getColor(BaseAppActivity.this, configDetails.appearance.color);
                        // A -1 from Utils.getColor leaves the stored color unchanged.
                        if (val != -1) {
                            prefs.edit().putInt(APP_COLOR, val).apply();
                        }
                    } else {
                        //noinspection ConstantConditions we've already checked the type
                        applicationName = ((EventConfigDetails) dataObj).card.name;
                    }
                    // Reread so both branches apply whatever color is now stored; event configs
                    // reapply the cached app color.
                    int color1 = prefs.getInt(APP_COLOR, -14377763);
                    applyAppColor(color1);
                    // A null name becomes "", so with no fragment title the toolbar shows an empty
                    // title instead of keeping the old one.
                    applicationName = applicationName == null ? "" : applicationName;
                    mAppTitles.onNext(applicationName);
                }));
    }

    /**
     * When the toolbar background is a ColorDrawable, its alpha is saved and restored around
     * setColor so a translucent toolbar keeps its opacity.
     */
    protected void applyAppColor(int color) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            //don't touch toolbar if not found
            final Drawable background = toolbar.getBackground();
            if (background instanceof ColorDrawable) {
                final ColorDrawable drawable = (ColorDrawable) background;
                final int alpha = drawable.getAlpha();
                drawable.setColor(color);
                drawable.setAlpha(alpha);
            } else {
                getToolbar().setBackgroundColor(color);
            }
        }

        // Task descriptions exist only from Lollipop on; they tint this task's entry in recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String applicationName = mAppMetadataHelper.getApplicationName();
            setTaskDescription(new ActivityManager.TaskDescription(applicationName, null, color));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the field lets onResume tell that nothing is left to clear.
        if (mPauseSubscription != null) {
            mPauseSubscription.unsubscribe();
            mPauseSubscription = null;
        }
    }

    /**
     * Add please code for title update here
     *
     * @param fragment visible fragment
     */
    public void setupTitle(final BaseFragment fragment) {
        // A null fragment gives a null title, which falls back to the app name.
        String fragmentTitle = fragment != null ?
                fragment.getTitle(this) : null;

        mFragmentTitles.onNext(fragmentTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult: data = %s", data);
        // Results are also forwarded to the fragment tagged SN_MANAGER_TAG before the usual
        // handling in super.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(SocialManagerUtils.SN_MANAGER_TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public int getAppColor() {
        return appSharedPreferences.getInt(APP_COLOR, -14377763);
    }

    /**
     * Subclasses that have a toolbar override this; the null here turns off title and color
     * handling.
     */
    @Deprecated
    public Toolbar getToolbar() {
        return null;
    }

    public void switchContent(final BaseFragment fragment) {
        switchContent(fragment, false);
    }

    public void switchContent(final BaseFragment fragment, boolean clearTop) {
        switchContent(fragment, Source.FRAGMENT, clearTop);
    }

    /**
     * Every switchContent overload ends in openFragment with the given clearTop.
     */
    public void switchContent(final BaseFragment fragment, Source source, boolean clearTop) {
        openFragment(fragment, clearTop);
    }

    /**
     * With clearTop, the main screen is started again, MainActivity when social and GuideActivity
     * otherwise. Otherwise the fragment opens in a modal or details activity.
     */
    protected void openFragment(BaseFragment fragment, boolean clearTop) {
        if (clearTop) {
            final Intent intent = BaseMainActivity.intent(this, mAppMetadataHelper.isSocial() ? MainActivity.class : GuideActivity.class, appId, eventId, fragment);
            // CLEAR_TOP with SINGLE_TOP brings back an existing main activity instead of stacking
            // a new one; no-animation and the zero transition make the jump instant.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            if (fragment.startInModalMode()) {
                startActivity(ModalActivity.intent(this, fragment, true));
            } else {
                startActivity(BaseMainActivity.intent(this, mAppMetadataHelper.isSocial() ? DetailsActivity.class : DetailsGuideActivity.class, appId, eventId, fragment));
                // Leaving a GuideActivity for details also runs without a transition animation.
                if (this instanceof GuideActivity) {
                    overridePendingTransition(0, 0);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // canNavigateBack is asked only when no fragment intercepts Back.
        if (canHandleBackPress() && canNavigateBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Ask fragments if we can continue the default back-button actions
     *
     * @return true if all visible fragments allow default back action
     */
    protected boolean canHandleBackPress() {
        // Walks the top-level fragments and each one's child fragments, stopping at the first
        // BaseFragment that intercepts Back. Example: [A allows, B intercepts] gives false after
        // B, and nothing later is checked.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        BaseFragment fragment;
        boolean result = true;
        if (fragments != null) {
            for (int i = 0; i < fragments.size() && result; i++) {
                if (fragments.get(i) instanceof BaseFragment) {
                    fragment = (BaseFragment) fragments.get(i);
                    result = !fragment.isBackPressIntercepted();
                }

                // Null entries in the list are skipped; non-BaseFragment parents still have their
                // children checked.
                List<android.support.v4.app.Fragment> nestedFragments = fragments.get(i) == null ? null : fragments.get(i).getChildFragmentManager().getFragments();
                if (nestedFragments != null) {
                    for (int j = 0; j < nestedFragments.size() && result; j++) {
                        result = nestedFragments.get(j) instanceof BaseFragment ?
                                !(fragment = (BaseFragment) nestedFragments.get(j)).isBackPressIntercepted() : result;
                    }
                }
            }
        }
        return result;
    }

    // Override it, if you have not to exit from app
    protected boolean canNavigateBack() {
        return true;
    }

    public void setHasNewNotifications(boolean hasNewNotifications) {
        // The options menu is rebuilt only when the flag actually changes.
        if (this.hasNewNotifications != hasNewNotifications) {
            this.hasNewNotifications = hasNewNotifications;
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * This allows you to switch fragments within one activity level
     */
    public void switchInnerFragment(BaseFragment fragment) {
        // The fragment replaces the content_frame contents and is added to the back stack, so Back
        // returns to the previous fragment inside this activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack((String) null)
                .commit();
    }
}
