/*
 * Supplies the app-stage configuration as one shared Rx stream that joins the persisted copy (or a
 * bundled assets file) with network snapshots, and saves each network result after validating it.
 * getApplicationConfig builds that stream once. It and refresh both call update, which emits on
 * the requests subject at most once per 30 seconds unless the call is forced, and each emission
 * makes the stream fetch again. Failed reloads fall back to the saved config and are reported
 * through errors(). Separate calls send demo requests and fetch event cards.
 */
package com.brivivel.android.app.providers;

import android.content.Context;
import android.util.Log;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.ApiKey;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.persistance.PersistanceManager;
import com.brivivel.android.app.rest.RestClient;
import com.brivivel.android.app.rpc.RpcRequest;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@AppStageScope
public class HoustonProvider {
    /**
     * Minimum gap between unforced reloads; update compares it with whole seconds, so a gap of
     * 29.9 s counts as 29 and is skipped.
     */
    private static final long SYNC_DURATION_SECONDS = 30L;

    @Inject
    PersistanceManager persistanceManager;
    @Inject
    RestClient restClient;
    @Inject
    ObjectMapper mapper;
    @Inject @ApiKey
    String apiKey;
    @Inject @EventId
    String eventId;
    @Inject
    Context context;
    @Inject
    AppMetadataHelper metadataHelper;

    /**
     * nanoTime of the last emitted request; volatile, and written only inside the synchronized
     * update.
     */
    private volatile long lastUpdateTime;
    /**
     * Built once by getApplicationConfig under its lock and returned to every later caller.
     */
    private Observable<AppStageConfig> mConfigObservable;

    /**
     * Each value pushed here starts one more network load inside the config stream.
     */
    private final PublishSubject<Void> requests = PublishSubject.create();
    /**
     * Collects reload failures for errors(), so the config stream itself keeps running.
     */
    private final PublishSubject<Throwable> errors = PublishSubject.create();

    public synchronized Observable<AppStageConfig> getApplicationConfig() {
        if (mConfigObservable == null) {
            mConfigObservable = createAppObservable();
            // eager request of new data
            update(true);
        } else {
            // try to refresh config
            // don't wait for real data until actually subscribe for it
            update(false);
        }
        return mConfigObservable;
    }

    private Observable<AppStageConfig> createAppObservable() {
        // replay(1).refCount() shares one upstream among subscribers and hands each new one the
        // latest config. When the last one unsubscribes, the upstream is dropped, and the next
        // subscriber starts over with a disk read and a fresh load. Errors of the per-request
        // loads are caught inside flatMap, so the subscription to requests survives for later
        // refreshes.
        return Observable.merge(
                this.getSavedConfigObservable().filter((appStageConfig -> appStageConfig != null)).subscribeOn(Schedulers.io()),
                Observable.mergeDelayError(
                        this.loadLatest().onErrorResumeNext(Observable.empty()),
                        requests.flatMap(aVoid ->
                                this.loadLatest()
                                        .doOnError(throwable -> {
                                            // A failure is published on errors unless
                                            // checkNotModified reports a 304; the stream then
                                            // falls back to the saved config, which is skipped if
                                            // null.
                                            if (!this.checkNotModified(throwable)) {
                                                this.errors.onNext(throwable);
                                            }
                                        })
                                        .onErrorResumeNext(throwable ->
                                                        Observable.just(this.getSavedConfig())
                                                                .filter(config -> config != null))
                        )

                ))
                .observeOn(AndroidSchedulers.mainThread())
                .replay(1)
                .refCount()
                ;
    }

    public Observable<AppStageConfig> getSavedConfigObservable() {
        // defer moves the disk read to each subscription; the emitted value may be null.
        return Observable.defer(() -> {
            Timber.d("subscribing to saved config");
            return Observable.just(this.getSavedConfig());
        });
    }

    public Observable<AppStageConfig> pullAndCache() {
        return loadLatest();
    }

    private boolean checkNotModified(Throwable throwable) {
        if (throwable instanceof RetrofitError) {
            RetrofitError httpError = (RetrofitError) throwable;
            // A RetrofitError without a response, such as a network failure, is not counted as a
            // 304.
            return httpError.getResponse() != null && httpError.getResponse().getStatus() == 304;
        }
        return false;
    }

    private AppStageConfig getSavedConfig() {
        Log.d("app config provider", "reading saved config");
        AppStageConfig appStageConfig = persistanceManager.getAppConfig();

        // The bundled config.json is used only when nothing is persisted and either no event id is
        // set or the app is single. It is then saved, so later reads come from persistence.
        if (appStageConfig == null && (eventId == null || metadataHelper.isSingle())) {
            // read from assets
            try {
                InputStream is = context.getAssets().open("config.json");
                appStageConfig = mapper.readValue(is, AppStageConfig.class);
                appStageConfig.postParseValidate();
                persistanceManager.saveApplicationConfig(appStageConfig);
            } catch (Exception e) {
                // Any read, parse or validation failure is only logged, and appStageConfig is left
                // null.
                Timber.e(e, "can not read config from assets");
                appStageConfig = null;
            }
        }

        return appStageConfig;
    }

    private Observable<AppStageConfig> loadLatest() {
        Log.d("app config provider", "loading from network");
        // The current version is sent as a string, so 7 becomes "7". If validation throws, the
        // save step below it does not run.
        return this.appStageConfig("" + persistanceManager.getCurrentApplicationVersion())
                .doOnNext(appStageConfig -> appStageConfig.postParseValidate())
                .doOnNext(config -> Log.d("app config provider", "config loaded from network"))
                .doOnNext(appStageConfig -> persistanceManager.saveApplicationConfig(appStageConfig))
                .onErrorResumeNext(throwable -> {
                    if (!this.checkNotModified(throwable)) {
                        throw new RuntimeException(throwable);
                    }
                    // On a 304 the stored config is emitted again, and it may be null; any other
                    // error is wrapped in a RuntimeException.
                    return Observable.just(persistanceManager.getAppConfig());
                });
    }

    private synchronized void update(boolean force) {
        long current = System.nanoTime();
        // A forced call always emits; otherwise a call 45 s after the last emission emits, and one
        // 10 s after does not.
        if (force ||
                TimeUnit.NANOSECONDS.toSeconds(current - lastUpdateTime) >= SYNC_DURATION_SECONDS) {
            lastUpdateTime = current;
            requests.onNext((Void) null);
        }
    }

    public Observable<Boolean> refresh() {
        // Emits true at once, then false for each notification of the next config after the first
        // one this subscriber receives (with replay(1) that first one can be the cached value).
        // Because of materialize, an error also becomes false, so this stream never fails. cache()
        // shares one subscription among all observers.
        final Observable<Boolean> res = Observable
                .merge(
                        Observable.just(true),
                        getApplicationConfig()
                                .skip(1)
                                .first()
                                .materialize()
                                .map(anything -> false)
                )
                .cache()
                .observeOn(AndroidSchedulers.mainThread());
        update(true);
        return res;
    }

    public Observable<Boolean> requestADemo(
            String name, String email, String organization, String title) {
        // Yields true only for status 200; any error is logged and becomes false.
        return restClient.requestADemo(new RpcRequest("hub.requestDemo", name, email,
                organization, title), apiKey)
                .map(response -> response.getStatus() == 200)
                .onErrorReturn((e) -> {
                    Timber.e(e, "request a demo failed");
                    return false;
                });
    }

    public Observable<Throwable> errors() {
        // asObservable stops callers from pushing into the subject.
        return errors.asObservable();
    }

    private Observable<AppStageConfig> appStageConfig(String basedOnVersion) {
        // The event id is sent only when the app isn't single; otherwise null is passed.
        return restClient.latestSnapshot(new RpcRequest("hub.snapshot.fetch"),
                apiKey, metadataHelper.isSingle() ? null : eventId, basedOnVersion);
    }

    public Observable<Map<String, EventCardResponse>> eventCards(Map<String, Integer> params) {
        return restClient.eventCards(new RpcRequest("hub.snapshot.eventCard", params), apiKey);
    }
}
