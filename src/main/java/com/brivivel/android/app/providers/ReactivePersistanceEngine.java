/*
 * Keeps keyed values as JSON strings in one of two SharedPreferences stores and exposes them as Rx
 * streams. Each key must first be registered with addItem, which sets its JSON type, its store and
 * its update function, and every other method looks the key up in that registry. update runs the
 * function on the stored value and writes only the newest result back on the write handler's
 * thread. getCached reads and parses the stored string, and reuses the parsed object when the
 * string matches the one last seen. getUpdatesFor merges a first read, or a first update, with a
 * fresh read after each preference change.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.HandlerScheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ReactivePersistanceEngine {
    protected SharedPreferences sharedPreferences;
    @ForApplication
    protected SharedPreferences applicationSharedPreferences;
    protected ObjectMapper mapper;
    protected Handler writeHandler;

    //small memory cache, just for sucking less during deserialization
    private final Map<String, Object> mMemoryCache = new HashMap<>();
    /**
     * Registry filled by addItem. getPrefs, getCached and update read an entry from it without a
     * check, so using a key before it is registered throws NullPointerException.
     */
    private Map<String, PersistableItem> mPersistableItemMap = new HashMap<>();
    /**
     * Time in milliseconds of the newest update call for each key, used to drop the results of
     * older calls.
     */
    private Map<String, Long> mRequestTimes = new ConcurrentHashMap<>();
    /**
     * The JSON string that each mMemoryCache entry was parsed from or written as. getCached
     * compares against it to skip parsing.
     */
    private Map<String, String> mLastSharedPrefValues = new HashMap<>();

    /**
     * Builds a new value from the current stored one and the caller's parameters. The stored value
     * is null when nothing usable is stored.
     */
    public interface Updatable<T, A> {
        Observable<T> update(T original, A parameters);
    }

    static class PersistableItem {
        final ReactivePersistanceEngine engine;
        final Updatable updatable;
        final JavaType type;
        /**
         * When true, getPrefs returns applicationSharedPreferences instead of sharedPreferences
         * for this key.
         */
        final boolean useAppPrefs;

        public PersistableItem(ReactivePersistanceEngine engine,
                               Updatable updatable,
                               JavaType type) {
            this(engine, updatable, type, false);
        }

        public PersistableItem(ReactivePersistanceEngine engine,
                               Updatable updatable,
                               JavaType type,
                               boolean useAppPrefs) {
            this.engine = engine;
            this.updatable = updatable;
            this.type = type;
            this.useAppPrefs = useAppPrefs;
        }
    }

    public <T, A> void addItem(String key, Updatable<T, A> updatable, JavaType type) {
        mPersistableItemMap.put(key, new PersistableItem(this, updatable, type));
    }

    public <T, A> void addItem(String key, Updatable<T, A> updatable, JavaType type, boolean useAppPrefs) {
        mPersistableItemMap.put(key, new PersistableItem(this, updatable, type, useAppPrefs));
    }

    /**
     * Wraps a one-argument function, so any parameters passed to update are ignored.
     */
    public <T> void addItem(String key, final Func1<T, Observable<T>> func, JavaType type) {
        mPersistableItemMap.put(key, new PersistableItem(this, new Updatable<T, Object>() {
            @Override
            public Observable<T> update(T original, Object parameters) {
                return func.call(original);
            }
        }, type));
    }
    public <T> void addItem(String key, final Func1<T, Observable<T>> func, JavaType type, boolean useAppPrefs) {
        mPersistableItemMap.put(key, new PersistableItem(this, new Updatable<T, Object>() {
            @Override
            public Observable<T> update(T original, Object parameters) {
                return func.call(original);
            }
        }, type, useAppPrefs));
    }

    /**
     * The function receives neither the stored value nor the parameters.
     */
    public void addItem(String key, final Func0<Observable<? extends Object>> func, JavaType type) {
        mPersistableItemMap.put(key, new PersistableItem(this, new Updatable() {
            @Override
            public Observable update(Object original, Object parameters) {
                return func.call();
            }
        }, type));
    }

    public Observable getUpdatesFor(final String key) {
        // Emits the stored value. If nothing is stored or the value can't be parsed, it runs
        // update instead, and a failing update ends this branch quietly rather than failing the
        // merged stream.
        final Observable readyOnCreate = getCached(key)
                .onErrorResumeNext(ignored -> update(key))
                .onErrorResumeNext(Observable.empty());

        return Observable.merge(
                readyOnCreate,
                RxUtils.getSharedPrefUpdateObservable(getPrefs(key), key)
                .observeOn(Schedulers.computation())
                .concatMap(ignored -> {
                    return getCached(key).onErrorResumeNext(Observable.empty());
                }));
    }

    public Observable update(final String key, Object o) {
        // Marks this call as the newest for the key, and any later call overwrites the mark.
        final long currentTime = System.currentTimeMillis();
        mRequestTimes.put(key, currentTime);
        PersistableItem persistableItem = mPersistableItemMap.get(key);
        Updatable updatable = persistableItem.updatable;
        final Observable observable = getCached(key)
            .onErrorReturn(new Func1() {
                @Override
                public Object call(Object value) {
                    return null;
                }
            })
            .flatMap(value -> updatable.update(value, o))
            .observeOn(HandlerScheduler.from(writeHandler))
            .doOnNext(value -> {
                // Only the newest call is persisted. If calls marked 1000 and 1005 are both
                // running, the result of the 1000 call finds 1005 here and is discarded.
                if (mRequestTimes.get(key).equals(currentTime)) {
                    try {
                        String json = mapper.writeValueAsString(value);
                        // Both maps are set before the commit, so a getCached that then sees the
                        // new string returns this object instead of parsing it.
                        synchronized (ReactivePersistanceEngine.this) {
                            mMemoryCache.put(key, value);
                            mLastSharedPrefValues.put(key, json);
                        }
                        // commit returns false when the write fails, and this loop retries on the
                        // write handler thread until it succeeds.
                        while (!getPrefs(key).edit()
                                .putString(key, json)
                                .commit()) {
                            Timber.d("changes did'n commited for %s, retrying", key);
                        }
                    } catch (JsonProcessingException e) {
                        Timber.e(e, "can not save updated result %s for key %s", value, key);
                    }
                } else {
                    Timber.d("result received, but request is outdated. key=%s", key);
                }
            })
            .observeOn(Schedulers.computation())
            .cache();

        //cause update should be done, we are just
        // subscribe on it in case to errors
        final Subscription subscribe = observable.subscribe(
                ignored -> {
                },
                new Action1() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    public void logError(Throwable throwable) {
                        Timber.e(throwable, "error happened while updating '%s'", key);
                    }
                });

        // The internal subscription above has already started the update, and cache lets the
        // caller replay its result. Unsubscribing the caller also cancels that internal run.
        return observable.doOnUnsubscribe(() -> subscribe.unsubscribe());

    }

    public Observable update(final String key) {
        return update(key, null);
    }

    /**
     * Synchronized with the same lock that the write path uses for both maps, so the read and the
     * comparison see a consistent pair.
     */
    private synchronized Observable<Object> getCached(final String key) {
        final String sharedPrefsString;
        if (getPrefs(key).contains(key)) {
            sharedPrefsString = getPrefs(key).getString(key, null);
            // The mapper writes a null value as the literal string null, so that string maps back
            // to a null emission without parsing.
            if ("null".equals(sharedPrefsString)) {
                return Observable.just((Object) null);
            }
        } else
            sharedPrefsString = null;

        if (sharedPrefsString == null) {
            // When nothing is stored, this errors, and callers fall back to update or to a null
            // original.
            return Observable.error(new RuntimeException("nothing was saved yet"));
        } else if (sharedPrefsString.equals(mLastSharedPrefValues.get(key))) {
            // The stored string is unchanged since the last parse or write, so the object in
            // memory is reused.
            return Observable.just(mMemoryCache.get(key));
        } else {
            return RxUtils.async(() -> {
                try {
                    // Parsing runs on the io scheduler. On success both maps record the object and
                    // the string it came from.
                    Object stored = mapper.readValue(sharedPrefsString, mPersistableItemMap.get(key).type);
                    synchronized (ReactivePersistanceEngine.this) {
                        mMemoryCache.put(key, stored);
                        mLastSharedPrefValues.put(key, sharedPrefsString);
                    }
                    return stored;
                } catch (Exception e) {
                    Log.e("Persistance", "error happend", e);
                    // The unparsable entry is removed, so later reads treat the key as empty.
                    getPrefs(key).edit().remove(key).apply();
                    throw new RuntimeException(e);
                }
            }, Schedulers.io());
        }
    }

    /**
     * Returns the store chosen when the key was registered.
     */
    public SharedPreferences getPrefs(String key) {
        PersistableItem persistableItem = mPersistableItemMap.get(key);
        return persistableItem.useAppPrefs ? applicationSharedPreferences : sharedPreferences;
    }
}
