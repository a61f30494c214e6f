/*
 * Sets up process-wide services when the app starts and hands out per-app, per-event dependency
 * graphs. onCreate builds the system graph first, then installs leak watching, time-zone data,
 * image loading, logging, crash reporting, the Rx error handler and KeenHelper.
 * getOrCreateAppStageComponent builds stage graphs on top of the system graph and caches them by
 * weak reference, so a graph lives only as long as some caller holds it, and resetGraphs drops the
 * cache. Picasso downloads report progress into a shared subject that getImageLoadingProgress
 * filters per image.
 */
package com.brivivel.android.app;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.util.Pair;

import com.brivivel.android.app.dagger.AppStageModule;
import com.brivivel.android.app.dagger.SystemModule;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.dagger.components.DaggerAppStageComponent;
import com.brivivel.android.app.dagger.components.DaggerSystemComponent;
import com.brivivel.android.app.dagger.components.SystemComponent;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.utils.HackyDownloader;
import com.brivivel.android.app.utils.ProgressDownloader;
import com.brivivel.conf4t1583.R;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crittercism.app.Crittercism;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class BaseBrivivelApplication extends Application {
    public static final String APP_IDENTIFIER = "com.brivivel.android.app";

    protected SystemComponent systemComponent;
    private RefWatcher mRefWatcher;
    /**
     * Keyed by appId plus "_" plus the event id; weak values let unused graphs be collected and
     * then rebuilt on the next request.
     */
    private Map<String, WeakReference<AppStageComponent>> componentCache = new HashMap<>();

    /**
     * Hot stream of (uri, percent) pairs fed by the Picasso downloader; a subscriber sees only
     * progress emitted after it subscribes.
     */
    private PublishSubject<Pair<Uri, Integer>> mImageLoadingSubject = PublishSubject.create();

    public RefWatcher getRefWatcher() {
        return mRefWatcher;
    }

    /**
     * A preset id of the form "s_" + appId means no event, so it becomes a null event id; for
     * appId "42" and "s_42" the key is "42_null". Synchronized so lookup, build and store happen
     * as one step per caller.
     */
    public synchronized AppStageComponent getOrCreateAppStageComponent(String appId, String eventOrPresetId) {
        String eventId = eventOrPresetId;
        if (("s_" + appId).equals(eventId)) {
            eventId = null;
        }
        String graphKey = appId + "_" + eventId;
        WeakReference<AppStageComponent> ref = componentCache.get(graphKey);
        AppStageComponent graph = null;
        if (ref != null) {
            graph = ref.get();
            if (graph != null) {
                Timber.d("AppStageComponent cache hit!");
                return graph;
            } else {
                Timber.d("AppStageComponent cache ref is dereferenced");
            }
        }

        // Depends on systemComponent, so this must not run before onCreate has built it.
        graph = DaggerAppStageComponent.builder()
                .systemComponent(systemComponent)
                .appStageModule(new AppStageModule(appId, eventId))
                .build();
        componentCache.put(graphKey, new WeakReference<>(graph));
        return graph;
    }

    /**
     * Throws ClassCastException if the application object is not a BaseBrivivelApplication.
     */
    public static BaseBrivivelApplication getApp(Context context) {
        return (BaseBrivivelApplication) context.getApplicationContext();
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();

        // Built first because every stage graph is built on top of it.
        systemComponent = DaggerSystemComponent.builder()
                .systemModule(new SystemModule(this))
                .build();

        mRefWatcher = LeakCanary.install(this);
        AndroidThreeTen.init(this);

        initPicasso();
        initTimber();
        initCrashlytics();
        initRxErrorHandler();

        KeenHelper.initializeKeen(this);
    }

    /**
     * Installs a global Rx error handler that logs errors which were not
     * handled by an onError operator.
     */
    protected void initRxErrorHandler() {
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                // Frame 1 of a fresh stack trace is the caller of handleError; errors reported
                // from a class whose name contains OperatorOnError are skipped and all others are
                // logged.
                if (!(new Throwable().getStackTrace()[1].getClassName().contains("OperatorOnError"))) {
                    Timber.e(e, "Unhandled Rx error on thread %s", Thread.currentThread().toString());
                }
            }
        });
    }

    protected void initCrashlytics() {
        Crittercism.initialize(getApplicationContext(), getString(R.string.crittercism_key));

        // Crashlytics core is turned off in debug builds; the same identifier is used as both app
        // and install identifier.
        final Fabric fabric =
                new Fabric.Builder(this)
                        .appIdentifier(APP_IDENTIFIER)
                        .appInstallIdentifier(APP_IDENTIFIER)
                        .kits(
                                new Crashlytics.Builder()
                                        .core(
                                                new CrashlyticsCore.Builder()
                                                        .disabled(BuildConfig.DEBUG)
                                                        .build()
                                        )
                                        .build()
                        )
                        .build();
        Fabric.with(fabric);

        // Custom keys attached to each crash report.
        Crashlytics.getInstance().core.setBool("isStudio", BuildConfig.IS_STUDIO);
        final String appId = getString(R.string.builder_app_id);
        Crashlytics.getInstance().core.setString("appId", appId);
    }

    protected void initTimber() {
        final Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                // Verbose and debug messages, such as the cache logs in
                // getOrCreateAppStageComponent, never reach the crash reporters.
                if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                    return;
                }
                Crittercism.leaveBreadcrumb(message);
                Crashlytics.getInstance().core.log(priority, tag, message);
                // A throwable is also recorded as a handled exception in both reporters.
                if (t != null) {
                    Crittercism.logHandledException(t);
                    Crashlytics.getInstance().core.logException(t);
                }
            }
        };
        Timber.plant(tree);
    }


    /**
     * Completes right after emitting 100, because takeUntil passes the matching item before
     * stopping; onBackpressureLatest keeps only the newest percent for a slow subscriber.
     */
    public Observable<Integer> getImageLoadingProgress(Uri uri) {
        return mImageLoadingSubject
                .filter(o -> uri.equals(o.first))
                .onBackpressureLatest()
                .map(o -> o.second)
                .takeUntil(o -> o == 100);
    }

    protected void initPicasso() {
        HackyDownloader httpDownloader = new HackyDownloader(this, 50 * 1024 * 1024);
        ProgressDownloader downloader = new ProgressDownloader(httpDownloader, (uri, progress) -> {
            // Skips building pairs when nobody is listening.
            if(mImageLoadingSubject.hasObservers()) {
                mImageLoadingSubject.onNext(Pair.create(uri, progress));
            }
        });
        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .downloader(downloader)
                .build());
    }

    /**
     * Later calls to getOrCreateAppStageComponent build fresh graphs; graphs already handed out
     * stay usable by whoever holds them.
     */
    public synchronized void resetGraphs() {
        componentCache.clear();

    }

}
