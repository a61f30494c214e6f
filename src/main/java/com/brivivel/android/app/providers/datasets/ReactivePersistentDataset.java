/*
 * Keeps one value for each SharedPreferences key, stored as JSON, together with an in-memory copy
 * of the last parsed value and the string it came from. getCached reads the stored string and
 * reuses the memory copy when the string matches; otherwise it parses the string on the io
 * scheduler. getUpdates emits the cached value and reads it again on each change signal for the
 * key. update asks the subclass's fetchData for a new value, then serializes and commits it on the
 * write handler's thread, saving only the result of the latest request.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.HandlerScheduler;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class ReactivePersistentDataset<Data, Action> {

    private final String key;
    private final SharedPreferences mSharedPreferences;
    private final JavaType javaType;
    private final ObjectMapper mMapper;
    private final Scheduler writeScheduler;
    /**
     * mMemoryCache is valid only while mLastSharedPrefValue equals the stored string. Writers set
     * both fields together under mCacheLock.
     */
    private volatile Data mMemoryCache;
    private volatile String mLastSharedPrefValue;
    private final Object mCacheLock = new Object();

    /**
     * Holds the time of the most recent update call. A result is saved only if its own request
     * time still equals this value, so two calls made in the same millisecond would both pass the
     * check.
     */
    private volatile long lastRequestTime;

    public ReactivePersistentDataset(String key,
                                     SharedPreferences prefs,
                                     JavaType javaType,
                                     ObjectMapper mapper,
                                     Handler writeHandler) {
        this.key = key;
        this.mSharedPreferences = prefs;
        this.javaType = javaType;
        this.mMapper = mapper;

        // Saves are posted to the handler's thread, so they run one at a time, in the order their
        // results arrive.
        this.writeScheduler = HandlerScheduler.from(writeHandler);
    }

    public Observable<Data> getUpdates() {

        // If nothing valid is stored, getCached fails. update() then starts a fetch and its result
        // is used instead. If that also fails, this branch completes empty rather than ending the
        // merged stream with an error.
        Observable<Data> cashedOrInitial = getCached().onErrorResumeNext(throwable -> update())
                .onErrorResumeNext(Observable.empty());

        // Each emission of the shared-preferences observable for this key triggers a new cache
        // read on the computation scheduler. concatMap keeps the reads in emission order, and a
        // read that fails emits nothing.
        Observable<Data> freshUpdates = RxUtils.getSharedPrefUpdateObservable(mSharedPreferences, key)
                .observeOn(Schedulers.computation())
                .concatMap(s -> getCached().onErrorResumeNext(Observable.empty()));

        return Observable.merge(cashedOrInitial, freshUpdates);
    }

    public Observable<Data> update(Action action) {
        // Marks this request as the latest one. Any later call overwrites lastRequestTime, which
        // makes this request's result outdated.
        final long requestTime = lastRequestTime = System.currentTimeMillis();

        final Observable<Data> source =
                getCached()
                        .onErrorReturn(throwable -> {
                            // A missing or unreadable cached value becomes null, so fetchData
                            // receives null as the old data instead of the whole chain failing.
                            return null;
                        })
                        .flatMap(data -> fetchData(data, action))
                        .observeOn(writeScheduler)
                        .doOnNext(data -> {
                            // only the result of the latest request is saved
                            if (lastRequestTime == requestTime) {
                                try {
                                    // Serializing before taking the lock means a
                                    // JsonProcessingException leaves both the memory copy and the
                                    // preferences unchanged. Storing the saved string lets the
                                    // next getCached return data without parsing it again.
                                    String saveData = mMapper.writeValueAsString(data);
                                    synchronized (mCacheLock) {
                                        mMemoryCache = data;
                                        mLastSharedPrefValue = saveData;
                                    }
                                    // commit() returns false on failure. The value is then not
                                    // saved, and the thread goes on to later saves.
                                    if (!mSharedPreferences.edit().putString(key, saveData).commit()) {
                                        Timber.d("changes did'n commited for %s", key);
                                    }
                                } catch (JsonProcessingException e) {
                                    Timber.e(e, "can not save updated result %s for key %s", data, key);
                                }
                            } else {
                                Timber.d("result received, but request is outdated. key=%s", key);
                            }
                        })
                        .observeOn(Schedulers.computation())

                        .cache();

        // The chain is subscribed here, so the fetch and save run even if the caller never
        // subscribes. cache() lets the caller's subscription reuse this same run instead of
        // fetching again.
        Subscription subscription = source
                .subscribe(result -> {

                }, error -> {
                    Timber.e(error, "error happened while updating '%s'", key);
                });

        // When the caller unsubscribes from the returned observable, the internal subscription
        // above is unsubscribed too.
        return source.doOnUnsubscribe(() -> subscription.unsubscribe());
    }

    public Observable<Data> update() {
        // Passes a null action to fetchData.
        return update(null);
    }

    public Data get() {
        // Blocks the calling thread until a value is read, parsing on the io scheduler when
        // needed. It returns null when nothing is stored, when the stored value is "null", or when
        // parsing fails.
        return getCached().onErrorReturn(throwable -> null).toBlocking().first();
    }

    private Observable<Data> getCached() {
        final String data;
        if (mSharedPreferences.contains(key)) {
            data = mSharedPreferences.getString(key, null);
            if ("null".equals(data)) {
                // a null result is saved as "null"
                return Observable.just((Data) null);
            }
        } else {
            data = null;
        }

        //if no data in shared preferences - emit an error
        if (data == null) {
            return Observable.error(new RuntimeException("nothing was saved yet"));
        }

        //if we have values in shared preferences, but nothing in memory cache
        // parse shared preferences and save it in memory
        //or if data in preferences differs from our memory cache
        Observable<Data> dataObservable =
                data.equals(mLastSharedPrefValue) ?
                        Observable.just(mMemoryCache) :
                        RxUtils.async(() -> {
                            // The parsed value and its source string are cached together, so a
                            // later call that finds the same string skips parsing.
                            try {
                                Data parsedData = mMapper.readValue(data, javaType);
                                synchronized (mCacheLock) {
                                    mMemoryCache = parsedData;
                                    mLastSharedPrefValue = data;
                                }
                                return parsedData;
                            } catch (final Exception e) {
                                Timber.e(e, "error happend");
                                //if there was exception while reading data - remove broken data from Shared Prefs
                                mSharedPreferences.edit().remove(key).apply();
                                // Rethrowing makes the returned observable fail. Callers in this
                                // class turn that failure into null, into an empty stream, or into
                                // a new fetch.
                                throw new RuntimeException(e);
                            }
                        }, Schedulers.io());
        return dataObservable;
    }

    /**
     * Returns the new value to store. data is the currently cached value, or null if none is
     * stored or it cannot be read; action is whatever was passed to update, which is null when
     * called through update().
     */
    protected abstract Observable<Data> fetchData(Data data, Action action);
}
