/*
 * Pages through a cursor-based source: loadFrom requests one chunk, forwards it and follows its
 * cursor to the next until the cursor is "0", and unwrapStreamables flattens chunks into items.
 * applyAction loads a range of items chosen by a LoadAction and merges it with a stored list.
 * getStream emits a first batch, then one merged list for each action queued through updateFromTo,
 * each built on the previous list.
 */
package com.brivivel.android.app.providers;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.ReplaySubject;

/**
 * Using CursorObservableFunc generates observable lists of items from a source that follows the "cursor&limit" pattern
 *
 * @param <I> type of items data
 * @param <T> type of streamable that contains cursor and items
 */
public final class ItemStreamer<I extends Identifiable, T extends Streamable<I>> {

    private final ItemStreamer$CursorObservableFunc<I, T> mCursorFunc;
    /**
     * Replays every LoadAction to each new subscriber of getStream, so a late subscriber rebuilds
     * the same list by reapplying them all in order.
     */
    private final ReplaySubject<LoadAction> actionsQueue = ReplaySubject.create();

    protected ItemStreamer(ItemStreamer$CursorObservableFunc<I, T> cursorObservableFunc) {
        this.mCursorFunc = cursorObservableFunc;
    }

    public Observable<List<I>> getStream(int batchSize) {
        // Cached so the first batch is loaded once and shared between its own emission and the
        // seed of the scan below.
        Observable<List<I>> mainObservable = loadAll()
                .take(batchSize)
                .toList()
                .cache();

        // Each action is applied to the list from the previous step via switchMap and cached for
        // the next step; skip(1) drops scan's seed, which concatWith already emitted. E.g.
        // batchSize 20 then updateFromTo("x", null, 10): emits the first 20 items, then those
        // merged with up to 10 items loaded from cursor "x".
        return mainObservable.concatWith(Observable.concat(actionsQueue.scan(
                mainObservable,
                (current, action) -> current
                        .switchMap(list -> applyAction(
                                list,
                                action))
                        .cache()
        ).skip(1)));
    }

    public void updateFromTo(String fromId, String toId, int batchSize) {
        actionsQueue.onNext(new LoadAction(fromId, toId, batchSize));
    }

    public Observable<I> loadAll() {
        return unwrapStreamables(loadFrom(null));
    }

    private Observable<T> loadFrom(String from) {
        return Observable.create(subscriber -> {
            subscribeToNestedChunks(from, subscriber);
        });
    }

    /**
     * Each chunk is forwarded, then the next chunk is requested with that chunk's cursor until the
     * cursor is "0"; adding the inner subscription to the outer subscriber lets unsubscribing
     * cancel the pending chunk.
     */
    private void subscribeToNestedChunks(String from, Subscriber<? super T> subscriber) {
        Observable<T> listAnswerObservable = loadChunk(from);
        subscriber.add(listAnswerObservable
                .subscribe(streamable -> {
                    subscriber.onNext(streamable);
                    // providing next listener call if next cursor is available
                    String cursor = streamable.getCursor();
                    if ("0".equals(cursor)) {
                        subscriber.onCompleted();
                    } else if (!subscriber.isUnsubscribed()) {
                        // passing request further if subscriber is not unsubscribed
                        subscribeToNestedChunks(cursor, subscriber);
                    }
                }, error -> subscriber.onError(error)));
    }

    public Observable<I> loadFromTo(String fromId, String toId) {
        return unwrapStreamables(loadFrom(fromId))
                .takeWhile(item -> (toId == null) || (item.getId().compareTo(toId) >= 0));
    }

    private Observable<I> unwrapStreamables(Observable<T> tObservable) {
        return tObservable.concatMap(elements -> Observable.from(elements.getItems()));
    }

    protected Observable<T> loadChunk(String cursor) {
        return mCursorFunc.call(cursor);
    }

    public ReactivePersistanceEngine.Updatable<List<I>, LoadAction> getUpdatable() {
        // Exposes applyAction in the two-argument form ReactivePersistanceEngine expects.
        return (items, loadAction) -> applyAction(items, loadAction);
    }

    public Observable<List<I>> applyAction(List<I> stored, LoadAction action) {
        Observable<I> loaded;

        if (action == null) {
            loaded = loadFromTo(null, null)
                    .take(20);
        } else {
            Observable<I> loadedUnfiltered = loadFromTo(action.fromId, action.toId);
            // With only toId set, takeLast keeps the limit items nearest toId and waits for the
            // whole range to finish; e.g. limit 5 over 14 items from the newest down to "m" keeps
            // the last 5.
            if ((action.fromId == null) && (action.toId != null) && action.limit > 0) {
                loaded = loadedUnfiltered.takeLast(action.limit);
            } else if ((action.toId == null) && action.limit > 0) {
                loaded = loadedUnfiltered.take(action.limit);
            } else {
                loaded = loadedUnfiltered.take(20);
            }
        }

        // merges loaded items with the stored ones, drops duplicate ids and sorts by id descending
        return loaded
            .toList()
            .flatMap(loadedList -> {
                // A null stored list counts as empty, so the result is just the loaded items
                // sorted.
                Observable<I> storedObservable = stored == null ?
                        Observable.empty() :
                        Observable.from(stored)
                                .filter(RxUtils.notNull);

                return Observable.merge(
                        Observable.from(loadedList),
                        storedObservable)
                        .distinct(I::getId)
                        .toSortedList((a, b) -> b.getId().compareTo(a.getId()));
            });
    }

    /**
     * What to load: items from fromId (null: the newest) down to toId (null: no bound), at most
     * limit of them (0 or less: one default batch).
     */
    public static class LoadAction {
        public String fromId;
        public String toId;
        public int limit;

        public LoadAction(String fromId, String toId, int limit) {
            this.fromId = fromId;
            this.toId = toId;
            this.limit = limit;
        }
    }

    /**
     * Public factory, as the constructor is protected.
     */
    public static <I extends Identifiable, T extends Streamable<I>> ItemStreamer<I, T> createStreamer(
            ItemStreamer$CursorObservableFunc<I, T> iTCursorObservableFunc) {
        return new ItemStreamer<>(iTCursorObservableFunc);
    }
}
