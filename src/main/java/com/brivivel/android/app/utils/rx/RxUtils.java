/*
 * Static RxJava 1 helpers for an Android app: small predicates, wrappers that turn callback APIs
 * (OkHttp calls, Picasso targets, local broadcasts, shared-preference listeners) into Observables
 * that release their resource on unsubscribe, error-rewriting operators and a revision-paged
 * loader. Blocking work such as image fetching and temp-file writing goes through async, which
 * defers the call to subscription time and runs it on a given scheduler. explainErrors and
 * explainRpcErrors are both built on mapError. The helpers are independent of each other; apart
 * from the static function fields notNull and not, no state is shared.
 */
package com.brivivel.android.app.utils.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.impl.LinkedInSocialNetwork;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.CompositeException;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.Subscriptions;

public class RxUtils {

    /**
     * helpers
     */

    public static Func1<Object, Boolean> notNull = new Func1<Object, Boolean>() {
        @Override
        public Boolean call(Object o) {
            // Predicate for filter that passes every non-null value, whatever its type.
            return o!=null;
        }
    };

    /**
     * Negation for map or filter; the Boolean is unboxed, so a null input throws
     * NullPointerException instead of counting as false.
     */
    public static final Func1<Boolean, Boolean> not = new Func1<Boolean, Boolean>() {
        @Override
        public Boolean call(Boolean aBoolean) {
            return !aBoolean;
        }
    };


    /**
     * Builds a flat string map from the social profile, serializes it with Jackson and hands it to
     * profileSettings under the label "<network enum name>_metadata". The returned Observable is
     * whatever profileSettings returns, so the request runs only when it is subscribed.
     */
    public static Observable<String> saveSocialMetadata(SocialPerson scp, int networkId, final SocialProvider socialProvider,
                                                   ObjectMapper objectMapper) {
        final Map<String, String> metaData = new HashMap<>();
        String metaDataLabel = Utils.getBrivivelSocialNetworkById(networkId).name() + "_metadata";
        metaData.put("accountID", scp.id);
        metaData.put("name", scp.name);
        // TextUtils.isEmpty is true for both null and "", so a missing nickname falls back to the
        // display name.
        metaData.put("nickname", !TextUtils.isEmpty(scp.nickname) ? scp.nickname : scp.name);
        // The profile URL is stored only for LinkedIn.
        if (networkId == LinkedInSocialNetwork.ID) {
            metaData.put("profileURL", scp.profileURL);
        }

        Observable<String> profileSettingsResult;
        // A serialization failure is returned as Observable.error rather than thrown, so callers
        // see it in onError like any server error.
        try {
            if(metaDataLabel != null) {
                profileSettingsResult = socialProvider.profileSettings(metaDataLabel,
                        objectMapper.writeValueAsString(metaData));
            } else {
                profileSettingsResult = Observable.just("Not ok");
            }
        } catch (JsonProcessingException e) {
            profileSettingsResult = Observable.error(e);
        }
        return profileSettingsResult;
    }

    /**
     * converters
     */

    @Deprecated
    @SuppressWarnings("unchecked")
    public static <T,R> List<R> traverse(List<T> source, Func1<Observable<T>,Observable<R>> traverseFunc) {
        // A null source counts as empty. The call blocks the current thread until the transformed
        // Observable completes; toList always emits exactly one list, so an empty result gives an
        // empty list rather than an exception.
        List<T> list = source == null ? Collections.emptyList() : source;
        Observable<T> traversabe = Observable.from(list);
        return traverseFunc.call(traversabe).toList().toBlocking().last();
    }


    /**
     * Narrows the stream of every changed key to the one key prefName; the subscription keeps the
     * underlying listener registered.
     */
    public static Observable<String> getSharedPrefUpdateObservable(SharedPreferences sharedPreferences, final String prefName) {
        return fromSharedPreferencesChanges(sharedPreferences).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String changedPrefName) {
                return changedPrefName.equals(prefName);
            }
        });
    }

    /**
     * Picasso's get() blocks the calling thread, so it runs through async on the io scheduler;
     * checked exceptions are wrapped because Func0 cannot throw them, and defer delivers them to
     * onError.
     */
    public static Observable<Bitmap> loadImage(final Context context, final String url) {
        return RxUtils.async(new Func0<Bitmap>() {
            @Override
            public Bitmap call() {
                try {
                    return Picasso.with(context).load(url).get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Schedulers.io());
    }

    /**
     * Uses Picasso's asynchronous into(target) instead of a blocking get. The cancel action is
     * attached before the load starts, so unsubscribing at any point cancels the pending request;
     * that action also keeps the target referenced while the subscription lives.
     */
    public static Observable<Bitmap> loadImageBitmapObservable(final Context context, final Uri source) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                final SubscriberTarget target = new SubscriberTarget(subscriber);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        Picasso.with(context).cancelRequest(target);
                    }
                }));
                Picasso.with(context).load(source).into(target);
            }
        });
    }

    /**
     * Adapts Picasso's Target callbacks to one subscriber: a loaded bitmap becomes onNext followed
     * by onCompleted, and a failure becomes onError. Both first check isUnsubscribed, so callbacks
     * that arrive after cancellation are dropped.
     */
    public static class SubscriberTarget implements Target {

        /**
         * The single subscriber this target reports to; one target serves one subscription.
         */
        private final Subscriber<? super Bitmap> subscriber;

        SubscriberTarget(Subscriber<? super Bitmap> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(new RuntimeException("Image loading error"));
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {}
    }

    /**
     * {@link Func1} always returns empty list if given receives null
     */
    public static <T> Func1<List<T>, List<T>>  emptyIfNull() {
        return new Func1<List<T>, List<T>>() {
            @Override
            public List<T> call(List<T> ts) {
                // A non-null list is returned as the same instance; the empty replacement is
                // immutable, so downstream code must not add to it.
                return ts==null ? Collections.<T>emptyList() : ts;
            }
        };
    }

    /**
     * Load all items from server chunk by chunk.
     * Each next chunk is loaded from the revision of the latest item of the previous chunk,
     * loading stops on an empty chunk.
     * @param lastRev revision that new items grow from
     * @param loadChunk  {@link Func1} that passes a revision to server and returns list
     *                                      of items from that revision
     * @param revisionOf {@link Func1} that returns the revision of an item
     * @param <T> type of entry
     * @return observable of items
     */
    public static <T> Observable<T> loadAllfromLastRev(final String lastRev, final Func1<String, Observable<List<T>>> loadChunk, final Func1<T, String> revisionOf) {
        // latest - comparator of items by their revision
        final Comparator<T> latest = Utils.compareBy(new Func1<T, String>() {
            @Override
            public String call(T v) {
                return revisionOf.call(v);
            }
        });

        // nest observable - emit new chunk, and start loading new batch
        final Observable<Observable<T>> loader = Observable.create(new Observable.OnSubscribe<Observable<T>>() {
            @Override
            public void call(Subscriber<? super Observable<T>> subscriber) {
                // The create body runs once per subscriber, so each subscription restarts the
                // chain from lastRev.
                subscribeToNestedChunks(lastRev, loadChunk, revisionOf, latest, subscriber);
            }
        });

        // concat subscribes to the chunk Observables one after another, so items come out chunk by
        // chunk in the order the server returned them.
        return Observable.concat(loader);
    }

    /**
     * Requests one chunk from rev, emits it as an inner Observable, then recurses with the
     * revision of the chunk's maximum item under the latest comparator. Example: a chunk [r3, r5,
     * r4] is emitted and the next request starts from r5. Each chunk request is added to outer, so
     * unsubscribing outer also drops the request in flight.
     */
    private static <T> void subscribeToNestedChunks(final String lastRev, final Func1<String, Observable<List<T>>> loadChunk,
                                                    final Func1<T, String> revisionOf, final Comparator<T> latest,
                                                    final Subscriber<? super Observable<T>> outer) {
        outer.add(loadChunk.call(lastRev).subscribe(new Action1<List<T>>() {
            @Override
            public void call(final List<T> ts) {
                // An empty chunk is the only signal that ends loading.
                if (ts.size() == 0) {
                    // break loading.
                    outer.onCompleted();
                } else {
                    outer.onNext(Observable.from(ts));
                    // if subscriber was unsubscribed - stop loading
                    if (!outer.isUnsubscribed()) {
                        // call new loading, but from latest element
                        subscribeToNestedChunks(revisionOf.call(Collections.max(ts, latest)), loadChunk, revisionOf,
                                latest, outer);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure of any chunk ends the whole stream with that error; items already
                // emitted stay delivered.
                outer.onError(throwable);
            }
        }));
    }

    /**
     * async
     */

    public static Observable<Response> fromOkCall(final Call call) {
        // Wraps an OkHttp Call: enqueue runs it on OkHttp's threads and the response arrives
        // through the callback. OkHttp allows a Call to be enqueued once, so the Observable
        // supports a single subscription. unsubscribeOn(io) moves call.cancel() off the thread
        // that unsubscribes.
        return Observable.create(new Observable.OnSubscribe<Response>() {

            @Override
            public void call(final Subscriber<? super Response> child) {
                // Registered before enqueue, so unsubscribing even before any response arrives
                // cancels the request.
                child.add(BooleanSubscription.create(new Action0() {
                    @Override
                    public void call() {
                        call.cancel();
                    }
                }));
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(final Request request, IOException e) {
                        // Late failures after unsubscription are dropped; a cancelled call
                        // typically fails this way.
                        if (!child.isUnsubscribed()) {
                            child.onError(e);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        // The Response is passed on unread; consuming and closing its body is left
                        // to the subscriber.
                        try {
                            if (!child.isUnsubscribed()) {
                                child.onNext(response);
                                // Checked again because the onNext handler may itself have
                                // unsubscribed.
                                if (!child.isUnsubscribed()) {
                                    child.onCompleted();
                                }
                            }
                        } catch (Exception e) {
                            if (!child.isUnsubscribed()) {
                                child.onError(e);
                            }
                        }
                    }
                });
            }
        }).unsubscribeOn(Schedulers.io());
    }

    /**
     * Attaches f to the downstream subscriber so it runs when that subscriber unsubscribes; the
     * subscriber is passed through unchanged, so emissions are not touched.
     */
    public static <T> Observable.Operator<T, T> doOnUnsubscribe(final Action0 f) {
        return new Observable.Operator<T, T>() {
            @Override
            public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
                subscriber.add(Subscriptions.create(f));
                return subscriber;
            }
        };
    }

    /**
     * Maps errors of observable to user friendly.
     */
    public static <T> Observable<T> explainErrors(Observable<T> source) {
        // A JsonRpcException becomes an ExplainedException carrying the server's error message;
        // every other error is wrapped in a plain RuntimeException, so downstream always sees a
        // RuntimeException with the original as cause.
        Func1<Throwable, Throwable> errorWrapper = new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                RuntimeException wrapped;
                if (throwable instanceof JsonRpcException) {
                    String msg = ((JsonRpcException)throwable).mRpcError.message;
                    wrapped = new ExplainedException(msg, throwable);
                } else {
                    wrapped = new RuntimeException(throwable);
                }
                return wrapped;
            }
        };
        return source.lift(RxUtils.<T>mapError(errorWrapper));
    }

    /**
     * Discards every event, errors included, so a failure of a stream subscribed with it goes
     * unseen.
     */
    public static Observer<Object> nop() {
        return new Observer<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onNext(Object ignore) {

            }
        };
    }

    /**
     * defer postpones callable until subscription and subscribeOn runs it on scheduler, so each
     * subscription calls callable again. An exception thrown by callable arrives as onError, and a
     * null result is emitted as null.
     */
    public static <T> Observable<T> async(final rx.functions.Func0<T> callable, Scheduler scheduler) {
        return Observable.defer(new rx.functions.Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(callable.call());
            }
        }).subscribeOn(scheduler);
    }

    public static <T> Observable<T> async(rx.functions.Func0<T> callable) {
        // Defaults to the computation scheduler; blocking I/O callers in this class pass
        // Schedulers.io instead.
        return async(callable, Schedulers.computation());
    }

    /**
     * Operator that passes onNext and onCompleted through and rewrites only the error with mapper.
     * Subscriber(child) shares child's subscription list, so unsubscription propagates upstream.
     * If mapper throws, both throwables reach the child as one CompositeException, the mapper's
     * error first.
     */
    public static <T> Observable.Operator<T, T> mapError(final Func1<Throwable, Throwable> mapper) {
        return new Observable.Operator<T, T>() {
            @Override
            public Subscriber<? super T> call(final Subscriber<? super T> child) {
                return new Subscriber<T>(child) {
                    @Override
                    public void onCompleted() {
                        child.onCompleted();
                    }

                    @Override
                    public void onError(Throwable err) {
                        try {
                            child.onError(mapper.call(err));
                        } catch (Throwable mapperError) {
                            child.onError(new CompositeException("can not map exception", Arrays.asList(mapperError, err)));
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        child.onNext(t);
                    }
                };
            }
        };
    }

    public static <T extends SearchableItem> Observable<Observable<T>> search(Observable<String> queryObs, Observable<Observable<T>> list) {
        // combineLatest re-filters whenever the query changes or a new list Observable arrives,
        // and emits nothing until both sources have emitted once. distinctUntilChanged stops a
        // repeated identical query from producing a duplicate result.
        return Observable.combineLatest(queryObs.distinctUntilChanged(), list,
                new Func2<String, Observable<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(final String query, Observable<T> list) {
                        // A null query means no filtering; the inner Observables are lazy filters,
                        // so each subscription to one re-subscribes the underlying list.
                        return query != null ?
                                list.filter(new Func1<T, Boolean>() {
                                    @Override
                                    public Boolean call(T profile) {
                                        return Utils.match(query, profile);
                                    }
                                }) :
                                list;
                    }
                });
    }

    /**
     * Writes body to a new temp file on the io scheduler and emits the file. The stream is closed
     * in finally, so it is released on a failed write too; any failure, including file creation,
     * reaches onError as a RuntimeException.
     */
    public static Observable<File> saveTempFile(final byte[] body, final Context c) {
        return RxUtils.async(new rx.functions.Func0<File>() {
            @Override
            public File call() {
                try {
                    File f = Utils.cretateTmpFile(c);
                    BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(f));
                    try {
                        ByteString.of(body).write(fileOutputStream);
                    } finally {
                        fileOutputStream.close();
                    }
                    return f;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Schedulers.io());
    }

    public static <T> Observable<T> safeFrom(Iterable<T> iterable) {
        // A null iterable yields an Observable that completes at once without items.
        return iterable == null ? Observable.<T>empty() : Observable.from(iterable);
    }

    /**
     * messages are read as pairs of substring to look for in the RPC error and friendly text; the
     * first matching pair wins. An odd trailing element is the default for unmatched RPC errors;
     * without it the original error passes through, as do all non-RPC errors. Example: ("timeout",
     * "Try later", "Failed"): "Connection timeout" gives "Try later", "denied" gives "Failed".
     */
    public static <T> Observable.Operator<T, T> explainRpcErrors(final String... messages){
        return mapError(new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                if(throwable instanceof JsonRpcException) {
                    String rpcError = ((JsonRpcException) throwable).mRpcError.message;
                    // Stopping at length - 1 keeps i + 1 in range: with 3 messages only i = 0 is
                    // tried.
                    for (int i = 0; i < messages.length - 1; i += 2) {
                        String cause = messages[i];
                        if (rpcError.contains(cause)) {
                            return new ExplainedException(messages[i + 1], throwable);
                        }
                    }
                    if(messages.length%2==1) {
                        return new ExplainedException(messages[messages.length-1], throwable);
                    }
                    return throwable;
                } else {
                    return throwable;
                }
            }
        });
    }

    /**
     * Each subscriber gets its own receiver, registered on subscribe and unregistered on
     * unsubscribe. The stream never completes on its own, so the receiver stays registered until
     * the caller unsubscribes.
     */
    public static Observable<Intent> fromLocalBroadcast(final Context context, final IntentFilter filter) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);

                final BroadcastReceiver br = new BroadcastReceiver() {

                    public final Subscriber<? super Intent> sub = subscriber;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        this.sub.onNext(intent);
                    }
                };
                // The unregister hook is attached before registration, so unsubscription always
                // has a way to remove the receiver.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        lbm.unregisterReceiver(br);
                    }
                }));
                lbm.registerReceiver(br, filter);
            }
        });
    }

    /**
     * Same pattern as fromLocalBroadcast, emitting the key of each changed preference. The
     * unregister action keeps the listener strongly reachable for the subscription's lifetime,
     * which matters because SharedPreferences does not hold listeners strongly itself.
     */
    public static Observable<String> fromSharedPreferencesChanges(final SharedPreferences sharedPref) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    public final Subscriber<? super String> sub = subscriber;
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                        sub.onNext(s);
                    }
                };
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        sharedPref.unregisterOnSharedPreferenceChangeListener(listener);
                    }
                }));

                sharedPref.registerOnSharedPreferenceChangeListener(listener);
            }
        });
    }

    /**
     * On each update, all() is collected into a snapshot list; distinctUntilChanged drops
     * identical snapshots and publish shares them. Consecutive snapshots are compared, each newly
     * present item is held 3 seconds, and it is dropped if any later snapshot lacks it. Example:
     * [A,B] then [B,C] within 3 s emits B and C; A is cancelled by the second snapshot.
     */
    public static <T> Observable<T> visibleScrollableItems(Observable<?> updates, final rx.functions.Func0<Observable<T>> all) {
        return updates.flatMap(new Func1<Object, Observable<List<T>>>() {
            @Override
            public Observable<List<T>> call(Object ignore) {
                return all.call().toList();
            }
        }).distinctUntilChanged()
                .publish(new Func1<Observable<List<T>>, Observable<T>>() {
                    @Override
                    public Observable<T> call(final Observable<List<T>> o) {
                        // The first list is paired with an empty one, so what is in view from the start is new too.
                        return o
                                .startWith(Collections.<T>emptyList()).buffer(2,1)
                                .flatMapIterable(new Func1<List<List<T>>, List<T>>() {
                                    @Override
                                    public List<T> call(List<List<T>> lists) {
                                        List<T> prev = lists.get(0);
                                        List<T> latest = lists.get(1);
                                        List<T> diff = new ArrayList<>(latest);
                                        // removeAll compares by equals, so whether an item counts
                                        // as new depends on T's equals.
                                        diff.removeAll(prev);
                                        return diff;
                                    }
                                })
                                .flatMap(new Func1<T, Observable<T>>() {
                                    @Override
                                    public Observable<T> call(final T visibleItem) {
                                        // delay runs on the computation scheduler, matching the
                                        // subscribeOn below.
                                        return Observable.just(visibleItem)
                                                .delay(3, TimeUnit.SECONDS)
                                                .takeUntil(o.filter(new Func1<List<T>, Boolean>() {
                                                    @Override
                                                    public Boolean call(List<T> ts) {
                                                        return !ts.contains(visibleItem);
                                                    }
                                                }));
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.computation());
    }

    /**
     * Ends the subscriptions that the parent's children hold as their tags, as the pages of a pager
     * still alive when its view goes never reach destroyItem.
     */
    public static void unsubscribeChildTags(ViewGroup parent) {
        // Only direct children are checked, and tags that are not Subscriptions are left alone.
        for (int i = 0; i < parent.getChildCount(); i++) {
            Object tag = parent.getChildAt(i).getTag();
            if (tag instanceof Subscription) {
                ((Subscription) tag).unsubscribe();
            }
        }
    }
}
