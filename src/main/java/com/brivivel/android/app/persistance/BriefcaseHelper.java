/*
 * Keeps the user's briefcase entries (follows, schedule picks, notification clears) as a JSON
 * array under the "local_briefcases" preference key, with a cached list in inMemoryCopy that most
 * reads and writes go through while holding this object's lock. saveLocal stores an entry and
 * pushes it to the server in the background. sync pulls remote changes since the highest known
 * rev, merges them with the local list, persists the result, then uploads any entry still lacking
 * a rev. Readers either query the cache directly or subscribe to getBriefcaseObservable, which
 * re-reads storage whenever the preference key changes.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@AppStageScope
public class BriefcaseHelper {

    /**
     * Guarded by this; null until the first load, and replaced wholesale by every loadFromStorage
     * call and by sync.
     */
    private List<Briefcase> inMemoryCopy;

    @ForApplication
    @Inject
    SharedPreferences preferences;

    @Inject
    ObjectMapper mapper;

    @Inject
    SocialProvider socialProvider;

    /**
     * For each id the entry with the larger timestamp wins, and a tie keeps the remote one; remote
     * order comes first, then local-only entries. Example: remote [A ts5, B ts3] and local [B ts7,
     * C ts1] give [A remote, B local ts7, C].
     */
    private static List<Briefcase> merge(List<Briefcase> remote, List<Briefcase> local) {

        List<Briefcase> result = new ArrayList<>();

        List<Briefcase> candidates = new ArrayList<>(local);

        for (Briefcase item : remote) {
            String id = item.id;
            for (Briefcase candidate : candidates) {
                if (candidate.id.equals(id)) {
                    //find latest

                    if (item.timestamp < candidate.timestamp) {
                        item = candidate;
                    }

                    // Removing the matched candidate keeps it from being appended again by addAll
                    // below; breaking right after stops the loop before the modified list is
                    // iterated further.
                    candidates.remove(candidate);
                    break;
                }
            }
            result.add(item);
        }

        result.addAll(candidates);
        return result;
    }

    public synchronized void saveLocal(final Briefcase briefcase) {

        // Reloads first so the replace-by-id below works on the stored list rather than a possibly
        // stale cache.
        loadFromStorage();

        int existing = -1;
        for (int i = 0; i < inMemoryCopy.size(); i++) {
            if (inMemoryCopy.get(i).id.equals(briefcase.id)) {
                existing = i;
                break;
            }
        }

        if (existing != -1) {
            inMemoryCopy.remove(existing);
        }

        // A replaced entry moves to the end of the list rather than keeping its position.
        inMemoryCopy.add(briefcase);
        saveToStorage();

        // The server call gets a 10-second timeout and up to two retries; errors are ignored, so
        // the entry keeps its old rev and is uploaded by a later sync if that rev is empty.
        socialProvider.briefcaseSave(briefcase)
                .timeout(10L, TimeUnit.SECONDS)
                .retry(2L)
                .subscribe(ss -> {
                    // Element 1 of the server reply is the new rev; the second save persists it.
                    briefcase.rev = ss[1];
                    saveToStorage();
                }, e -> {
                });
    }

    public Observable<List<Briefcase>> sync() {

        List<Briefcase> local = loadFromStorage();
        // Revs are compared as plain strings, so "9" ranks above "10"; with no local entries the
        // sync starts from a null rev.
        String lastRev = local == null || local.size() == 0 ? null :
                Collections.max(local, (l, r) -> l.rev.compareTo(r.rev)).rev;

        return syncAllBriefcases(lastRev)
                .toList()
                .map(remote -> merge(remote, local))
                .flatMap(briefcases -> {

                    final List<Briefcase> forServer = new ArrayList<>();

                    synchronized (this) {
                        inMemoryCopy = briefcases;
                        // The merged list is persisted before any upload, so a failed upload below
                        // still leaves the merge on disk.
                        saveToStorage();

                        for (Briefcase briefcase : briefcases) {
                            // An empty or null rev marks an entry the server has not yet accepted.
                            if (TextUtils.isEmpty(briefcase.rev)) {
                                forServer.add(briefcase);
                            }
                        }
                    }

                    if (forServer.isEmpty()) {
                        return Observable.just(briefcases);
                    } else {
                        return socialProvider.inTransaction(Observable.from(forServer)
                                .flatMap(b -> socialProvider.briefcaseSave(b)
                                        .doOnNext(ss -> {
                                            // The server reply supplies both the id and the rev,
                                            // overwriting the local id.
                                            b.id = ss[0];
                                            b.rev = ss[1];
                                        }))
                                .last())
                                .map(ss -> briefcases)
                                .doOnNext(ss -> {
                                    synchronized (this) {
                                        inMemoryCopy = ss;
                                        saveToStorage();
                                    }
                                })
                                .onErrorReturn(e -> {
                                    Timber.e(e, "Can not save briefcase on server");
                                    return briefcases;
                                });
                    }

                });
    }

    public Observable<List<Briefcase>> getBriefcaseObservable() {

        // Defer makes each subscriber read storage at subscription time instead of when the
        // observable is built.
        Observable<List<Briefcase>> localBriefcases = Observable.defer(() -> Observable.just(loadFromStorage())).subscribeOn(Schedulers.io());

        // Every write by saveToStorage changes this key, so each save also makes this stream
        // reload and emit the full list.
        Observable<List<Briefcase>> prefChanges = RxUtils.getSharedPrefUpdateObservable(preferences, "local_briefcases")
                .observeOn(Schedulers.io())
                .map(s -> loadFromStorage());

        return Observable.merge(localBriefcases, prefChanges)
                .map(RxUtils.emptyIfNull());
    }

    public synchronized List<Briefcase> loadFromStorage() {

        try {
            // A missing key yields "[]", so a fresh install loads an empty list.
            String json = preferences.getString("local_briefcases", "[]");
            inMemoryCopy = mapper.readValue(json,
                    mapper.getTypeFactory().constructCollectionType(ArrayList.class, Briefcase.class));
            Utils.filterNotNull(inMemoryCopy);
            return inMemoryCopy;

        } catch (Exception e) {
            // Parse failures surface as unchecked exceptions to the caller.
            throw new RuntimeException(e);
        }
    }

    public synchronized List<Briefcase> getBriefcases() {
        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }

        // Returns the cached list itself, so changes a caller makes to it alter the cache.
        return inMemoryCopy;

    }

    public synchronized <T extends Briefcase> List<T> getBriefcasesByType(Class<T> tClass) {
        List<T> result = new ArrayList<>();

        for (Briefcase briefcase : getBriefcases()) {
            if (tClass.isInstance(briefcase)) {
                // The cast matches the isInstance check on the line above, so only entries of the
                // requested subclass are collected.
                result.add((T) briefcase);
            }
        }

        return result;
    }

    public synchronized <T extends Briefcase> void forEach(Class<T> tClass, Action1<T> action) {
        for (Briefcase briefcase : getBriefcases()) {
            if (tClass.isInstance(briefcase)) {
                // The action runs while this object's lock is held.
                action.call((T) briefcase);
            }
        }
    }

    private synchronized void saveToStorage() {
        try {
            String string = mapper.writeValueAsString(inMemoryCopy);
            preferences.edit()
                    .putString("local_briefcases", string)
                    .apply();
        } catch (JsonProcessingException e) {
            Timber.e(e, "problem saving local briefcases");
            throw new RuntimeException(e);
        }
    }

    public synchronized boolean isBookmarked(Bookmarkable dataItem) {

        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }
        for (Briefcase o : inMemoryCopy) {

            if (o instanceof FollowBriefcase) {
                FollowBriefcase followBriefcase = (FollowBriefcase) o;
                if (dataItem.getId().equals(followBriefcase.attrs.targetId)) {
                    // A hidden follow entry counts as not bookmarked, so hiding an entry works as
                    // un-bookmarking.
                    if (!o.hidden.status) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void clearNotification(Notification notification) {
        // A cleared notification is recorded as a briefcase entry, so it is stored and sent to the
        // server like any other.
        saveLocal(new NotificationClearBriefcase(notification.getEvent(), notification.getId()));
    }

    public synchronized boolean isInMySchedule(Session session) {
        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }

        for (Briefcase o : inMemoryCopy) {
            if (o instanceof ScheduleBriefcase) {
                ScheduleBriefcase scheduleBriefcase = (ScheduleBriefcase) o;
                if (session.getId().equals(scheduleBriefcase.attrs.session)) {
                    // As with bookmarks, a hidden schedule entry means the session is not in the
                    // schedule.
                    if (!o.hidden.status) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private Observable<Briefcase> syncAllBriefcases(String lastRev) {
        // The fetch for each rev drops null items from the server response, and b -> b.rev tells
        // RxUtils how to read the rev of each loaded entry.
        return RxUtils.loadAllfromLastRev(lastRev, rev ->
                socialProvider.briefcaseSync(rev)
                        .map(briefcaseListResponse ->
                                Utils.filterNotNull(briefcaseListResponse.items)

                        ), b -> b.rev
        );
    }
}
