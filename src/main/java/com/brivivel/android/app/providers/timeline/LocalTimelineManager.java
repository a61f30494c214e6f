/*
 * Keeps a client-side list of the user's new timeline posts and photos, and of their pending
 * edits, so they appear immediately while the server requests run. createPost, createPhoto and
 * edit record a local entry with status SENDING, signal the updates subject and subscribe the
 * network call, whose callbacks set SENT or FAILED. timeline() merges the server timeline with the
 * pending items that have not failed, and drops local entries once the loaded data contains them.
 * getFakeUpdates turns FAILED entries into retry/cancel actions. Every send subscription goes into
 * one CompositeSubscription, which destroy() releases.
 */
package com.brivivel.android.app.providers.timeline;

import amazon.AmazonS3Tool;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.UserTimelineContent;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conf4t1583.R;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

@AppStageScope
public class LocalTimelineManager {
    /**
     * Local posts and photo groups not yet matched by the server timeline; writes and the copy in
     * copyFakes hold mContentMonitor.
     */
    private List<AbstractTimeLineContentItem> mFakeContentList = new ArrayList<>();
    /**
     * Pending edits keyed by content id, so a second edit of the same item replaces the first.
     */
    private Map<String, ContentEditAction> mEditsMap = Collections.synchronizedMap(new HashMap<>());
    private Object mContentMonitor = new Object();
    /**
     * Collects every send, edit and social-network share subscription so that destroy() can
     * unsubscribe them all at once.
     */
    private CompositeSubscription mGlobalSubscription = new CompositeSubscription();

    @Inject ReactiveDataFacade reactiveDataFacade;
    @Inject SocialProvider socialProvider;
    @Inject Context context;
    @Inject OkHttpClient httpClient;

    /**
     * Seeded with null so each new subscriber of getFakeUpdates or timeline() gets one emission at
     * once instead of waiting for the first change.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);

    /**
     * Each update signal rebuilds the full list of failed actions; switchMap drops any rebuild
     * still in progress when a newer signal arrives.
     */
    public Observable<List<FailedAction>> getFakeUpdates() {
        return updates.switchMap(aVoid -> {
            // Copies the list so the iteration is not disturbed by concurrent add or remove calls.
            Observable<FailedAction> content = Observable.from(new ArrayList<>(mFakeContentList))
                    .filter(i -> i.status == SendingStatus.FAILED)
                    .map(item -> {
                        String message;
                        if (item instanceof TimeLineDisplayGroup) {
                            message = context.getString(R.string.your_smth_couldnt_be_sent,
                                    context.getString(R.string.photo).toLowerCase());
                        } else {
                            message = context.getString(R.string.your_smth_couldnt_be_sent,
                                    context.getString(R.string.message).toLowerCase());
                        }
                        // Retry and cancel are bound to this item, so the callback acts on the
                        // same object that holds the status.
                        return new FailedAction(message, () -> retry(item), () -> cancel(item));
                    });
            // Edits are snapshotted from the synchronized map's values for the same reason as the
            // content list above.
            Observable<FailedAction> edits = Observable.from(new ArrayList<>(mEditsMap.values()))
                    .filter(a -> a.status == SendingStatus.FAILED)
                    .map(action -> {
                        String message;
                        boolean isPhoto = action.isPhoto;
                        if (isPhoto) {
                            message = context.getString(R.string.your_smth_couldnt_be_edited,
                                    context.getString(R.string.photo).toLowerCase());
                        } else {
                            message = context.getString(R.string.your_smth_couldnt_be_edited,
                                    context.getString(R.string.message).toLowerCase());
                        }
                        return new FailedAction(message, () -> retry(action), () -> cancel(action));
                    });
            // Both streams come from in-memory lists and complete, so toList yields one list per
            // signal, empty when nothing has failed.
            return Observable.merge(content, edits).toList();
        });
    }

    /**
     * Returns the pending edit for this id, or null when none is recorded or it has been cleared.
     */
    public ContentEditAction getContentEdit(String id) {
        return mEditsMap.get(id);
    }

    public Subscription createPost(String text, List<Attachment> attachments, List<SocialNetwork>
            sn) {
        // Blocks the calling thread until the facade emits the current attendee, who becomes the
        // post's owner.
        Attendee me = reactiveDataFacade.getMyAttendeeUpdates()
                .toBlocking()
                .first();

        TimeLinePost timeLinePost = new TimeLinePost();
        timeLinePost.entry = new TimeLinePostContentEntry();
        timeLinePost.entry.createdAt = new Date();
        timeLinePost.entry.updatedAt = timeLinePost.entry.createdAt;
        timeLinePost.entry.attrs = new TimeLinePostContentEntry.PostAttrs();
        timeLinePost.entry.attrs.text = text;
        timeLinePost.entry.attachments = attachments;
        timeLinePost.entry.owner = me;
        timeLinePost.entry.hidden = Hidden.shown();
        // The fake flag and SENDING status mark the entry as local; addFake must run before
        // sendPost so the post is visible before any callback changes its status.
        timeLinePost.fake = true;
        timeLinePost.status = SendingStatus.SENDING;
        addFake(timeLinePost);
        Subscription subscription = sendPost(timeLinePost, sn);
        mGlobalSubscription.add(subscription);
        return subscription;
    }

    public Subscription createPhoto(String description, Uri localImageUri, List<Attachment> attachments, List<SocialNetwork> sn) {
        Attendee me = reactiveDataFacade.getMyAttendeeUpdates()
                .toBlocking()
                .first();

        TimeLinePhoto timeLinePhoto = new TimeLinePhoto();
        timeLinePhoto.entry = new TimeLinePhotoContentEntry();
        timeLinePhoto.entry.createdAt = new Date();
        timeLinePhoto.entry.updatedAt = timeLinePhoto.entry.createdAt;
        timeLinePhoto.entry.attrs = new TimeLinePhotoContentEntry.PhotoAttrs();
        timeLinePhoto.entry.attrs.title = description;
        timeLinePhoto.entry.attrs.localImageUri = localImageUri;
        timeLinePhoto.entry.attachments = attachments;
        timeLinePhoto.entry.owner = me;
        timeLinePhoto.entry.hidden = Hidden.shown();
        timeLinePhoto.fake = true;
        timeLinePhoto.status = SendingStatus.SENDING;
        // Photos are shown inside a display group holding exactly one photo; sendPhoto and the
        // reconciliation in timeline() read entry.get(0).
        TimeLineDisplayGroup group = new TimeLineDisplayGroup();
        group.status = SendingStatus.SENDING;
        group.entry = Arrays.asList(timeLinePhoto);
        addFake(group);

        Subscription subscription = sendPhoto(group, sn);
        mGlobalSubscription.add(subscription);
        return subscription;
    }

    /**
     * Social networks receive the text before the server call, regardless of its outcome; retry
     * passes null, so a retried post is not shared again.
     */
    private Subscription sendPost(TimeLinePost timeLinePost, List<SocialNetwork> sn) {
        if (sn != null) {
            for (SocialNetwork network : sn) {
                network.requestPostMessage(timeLinePost.entry.attrs.text);
            }
        }
        // The server replies with an array whose first element is the new id and second the
        // revision; success does not signal updates, while failure does so the failed-action list
        // refreshes.
        return socialProvider.timelineCreatePost(timeLinePost.entry.attrs.text, timeLinePost.entry.attachments)
                .subscribe(arr -> {
                    timeLinePost.status = SendingStatus.SENT;
                    timeLinePost.id = arr[0];
                    timeLinePost.rev = arr[1];
                }, e -> {
                    timeLinePost.status = SendingStatus.FAILED;
                    updateTimeline();
                });
    }

    /**
     * Uploads the image if needed, then creates the timeline photo from the URL, and only after
     * the server accepts it shares the photo to the given networks.
     */
    private Subscription sendPhoto(TimeLineDisplayGroup group, List<SocialNetwork> sn) {
        final TimeLinePhoto photo = group.entry.get(0);
        final Uri localImageUri = photo.entry.attrs.localImageUri;
        final Observable<String> photoUrlObs;
        final Observable<byte[]> bytesObs;
        // A URL already stored from an earlier upload means a retry can skip reading and uploading
        // the file.
        if (photo.entry.attrs.url != null) {
            photoUrlObs = Observable.just(photo.entry.attrs.url);
            bytesObs = null;
        } else {
            // cache lets the upload and the later temp-file write share one read of the content
            // URI.
            bytesObs = readBytes(localImageUri).cache();

            photoUrlObs = bytesObs.flatMap(bytes -> AmazonS3Tool.upload(bytes, httpClient))
                    .map(URL::toString)
                    .doOnNext(i -> photo.entry.attrs.url = i);
        }

        return photoUrlObs.flatMap(url -> socialProvider.timelineCreatePhoto(photo.entry.attrs.title, url, photo.entry.attachments))
                .subscribe(arr -> {
                    group.status = SendingStatus.SENT;
                    photo.status = SendingStatus.SENT;
                    photo.id = arr[0];
                    photo.rev = arr[1];

                    // On a retry sn is null, so bytesObs, which is null when the upload is
                    // skipped, is only used when sn was passed.
                    if (sn != null) {
                        // The temp file is written once and cached so all networks reuse the same
                        // file; each share's outcome is only logged.
                        Observable<File> fileObservable = bytesObs.flatMap(bytes -> RxUtils.saveTempFile
                                (bytes, context)).cache();
                        for (SocialNetwork network : sn) {
                            mGlobalSubscription.add(fileObservable.flatMap(file -> SocialManagerUtils
                                    .sendPhotoObservable(network, photo.entry.attrs.title, file))
                                    .subscribe(res -> Timber.d("Photo send to SN %s", network
                                            .toString()), e1 -> Timber.e
                                            (e1, "Photo NOT send to SN %s", network.toString())));
                        }
                    }
                }, e -> {
                    // Both the photo and its group are marked FAILED, and getFakeUpdates reports
                    // the group, not the photo.
                    photo.status = SendingStatus.FAILED;
                    group.status = SendingStatus.FAILED;
                    updateTimeline();
                });
    }

    public Subscription edit(String id, String rev, String text, List<Attachment> attachments, boolean isPhoto) {
        ContentEditAction editAction = new ContentEditAction(id, rev, SendingStatus.SENDING, text, attachments, isPhoto);
        // Replaces any earlier pending edit for this id and signals so the edited state can be
        // reflected before the request returns.
        mEditsMap.put(id, editAction);
        updateTimeline();
        Subscription subscription = editPostRequest(editAction);
        mGlobalSubscription.add(subscription);
        return subscription;
    }

    /**
     * Chooses the photo or post edit endpoint by isPhoto; the action keeps its SENDING status
     * until a callback runs.
     */
    private Subscription editPostRequest(ContentEditAction action) {
        Observable<String[]> editComplete;
        if (action.isPhoto) {
            editComplete = socialProvider.timelineEditPhoto(action.id, action.rev, action.text, action.attachments);
        } else {
            editComplete = socialProvider.timelineEditPost(action.id, action.rev, action.text, action.attachments);
        }
        return editComplete.subscribe(arr -> {
            action.status = SendingStatus.SENT;
            // After success the action holds the revision returned by the server, which timeline()
            // compares against loaded items to decide when to clear the edit.
            action.rev = arr[1];
        }, e1 -> {
            action.status = SendingStatus.FAILED;
            updateTimeline();
        });
    }

    /**
     * Reads the whole content URI into memory on the io scheduler; any failure is rethrown as a
     * RuntimeException so it reaches subscribers as onError and marks the photo FAILED.
     */
    private Observable<byte[]> readBytes(Uri uri) {
        return RxUtils.async(() -> {
            ContentResolver resolver = context.getContentResolver();
            BufferedSource source = null;
            try {
                source = Okio.buffer(Okio.source(resolver.openInputStream(uri)));
                return source.readByteArray();
            } catch (Exception e) {
                // all is lost
                throw new RuntimeException(e);
            } finally {
                // The source is closed even when reading throws, and a failed close is ignored
                // because the bytes are already read or the error is already propagating.
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, Schedulers.io());
    }

    /**
     * Resets status to SENDING and signals first, so the failed-action list drops the item before
     * the request is resent without social networks; an unknown type gets an empty subscription.
     */
    public Subscription retry(Object object) {
        Subscription res;
        if (object instanceof TimeLinePost) {
            TimeLinePost failedContentItem = (TimeLinePost) object;
            failedContentItem.status = SendingStatus.SENDING;
            updateTimeline();
            res = sendPost(failedContentItem, null);
            mGlobalSubscription.add(res);
        } else if (object instanceof TimeLineDisplayGroup) {
            TimeLineDisplayGroup timeLineDisplayGroup = (TimeLineDisplayGroup) object;
            timeLineDisplayGroup.status = SendingStatus.SENDING;
            updateTimeline();
            res = sendPhoto(timeLineDisplayGroup, null);
            mGlobalSubscription.add(res);
        } else if (object instanceof ContentEditAction) {
            ContentEditAction action = (ContentEditAction) object;
            action.status = SendingStatus.SENDING;
            updateTimeline();
            res = editPostRequest(action);
            mGlobalSubscription.add(res);
        } else {
            res = Subscriptions.empty();
        }
        return res;
    }

    /**
     * Removes a local post or photo group under the lock and signals so both observers refresh.
     */
    public void cancel(AbstractTimeLineContentItem object) {
        synchronized (mContentMonitor) {
            mFakeContentList.remove(object);
        }
        updateTimeline();
    }

    /**
     * Discards a pending edit by its id.
     */
    public void cancel(ContentEditAction object) {
        mEditsMap.remove(object.id);
        updateTimeline();
    }

    private void addFake(AbstractTimeLineContentItem item) {
        synchronized (mContentMonitor) {
            mFakeContentList.add(item);
        }
        updateTimeline();
    }

    private void updateTimeline() {
        updates.onNext((Void) null);
    }

    /**
     * Copy taken under the lock so timeline() merges a stable snapshot.
     */
    private List<AbstractTimeLineContentItem> copyFakes() {
        synchronized (mContentMonitor) {
            return new ArrayList<>(mFakeContentList);
        }
    }

    /**
     * Combines the server timeline with the update signal, so any local change re-emits the last
     * loaded list, then appends the non-failed local items. The local items are emitted first and
     * distinct keeps the first occurrence per id, or per object when id is still null, so a
     * pending item that has an id hides a loaded item with the same id until reconciliation
     * removes it.
     */
    public Observable<List<AbstractTimeLineContentItem>> timeline() {
        // The empty map lets timelines emit before attendees load; once loaded, attendees become
        // an id to badge map and switchMap restarts the timeline subscription with the new map.
        return Observable.combineLatest(Observable.merge(Observable.just(new HashMap<String, Badge>()),
                reactiveDataFacade.getAttendeeAllUpdates().doOnNext(attendees -> Timber.d("Attendee all " + "loaded, ", attendees))
                        .flatMap(attendees -> Observable.from(attendees)
                                .toMap(a -> a.id, // key
                                        a -> a.badge))) // value
                        .switchMap(map -> {
                            Timber.d("badges map loaded, map size = ", map.size());
                            // Prefers the badge from the attendee list and falls back to the one
                            // embedded in the item when that id is absent.
                            Func1<Attendee, Badge> badgeResolver = attendee -> {
                                Badge badge = map.get(attendee.id);
                                return badge == null ? attendee.badge : badge;
                            };
                            // Posts are kept only when their text is non-blank, and a null
                            // anywhere in that chain drops them through nullSafe's false default;
                            // other items are kept when non-null.
                            return reactiveDataFacade.getTimelineUpdates().flatMap(items -> Observable.from(items)
                                    .filter(item -> item instanceof TimeLinePost
                                            ? Utils.nullSafe(() -> !TextUtils.isEmpty(((TimeLinePost) item).entry.attrs.text.trim()), false)
                                            : item != null)
                                    .doOnNext(item -> {
                                        if (item instanceof UserTimelineContent) {
                                            ((UserTimelineContent) item).replaceBadge(badgeResolver);
                                        }
                                    })
                                    .doOnNext(e -> {
                                        // drop pending local items and edits that the loaded timeline already contains
                                        if (e instanceof TimeLineDisplayGroup) {
                                            final TimeLineDisplayGroup group = (TimeLineDisplayGroup) e;
                                            // Local groups are removed only once their first photo
                                            // is SENT and that photo's id appears in the loaded
                                            // group; this runs before toList emits, so copyFakes
                                            // in the final step already sees the removal.
                                            Observable<TimeLineDisplayGroup> timeLineDisplayGroupObservable = Observable.from(new ArrayList<>(mFakeContentList))
                                                    .ofType(TimeLineDisplayGroup.class)
                                                    .filter(ok -> {
                                                        boolean contentFound = false;
                                                        for (TimeLinePhoto photo : group.entry) {
                                                            if (photo.id.equals(ok.entry.get(0).id) && ok.entry.get(0).status == SendingStatus.SENT) {
                                                                contentFound = true;
                                                            }
                                                        }
                                                        return contentFound;
                                                    });
                                            timeLineDisplayGroupObservable.subscribe(ok -> {
                                                synchronized (mContentMonitor) {
                                                    mFakeContentList.remove(ok);
                                                }
                                            });
                                            // A pending photo edit is cleared when the loaded
                                            // photo's rev compares greater than the edit's stored
                                            // rev.
                                            Observable<TimeLinePhoto> check = Observable.from(group.entry)
                                                    .filter(a -> {
                                                        ContentEditAction contentEditAction = mEditsMap.get(a.id);
                                                        return contentEditAction != null &&
                                                                (a.rev.compareTo(contentEditAction.rev) > 0);
                                                    });
                                            check.subscribe(i -> {
                                                ContentEditAction contentEditAction = mEditsMap.remove(i.id);
                                            });
                                        } else if (e instanceof TimeLinePost) {
                                            final TimeLinePost post = (TimeLinePost) e;
                                            // A local post is dropped once it is SENT and the
                                            // loaded timeline holds a post with its id.
                                            Observable<TimeLinePost> check = Observable.from(new ArrayList<>(mFakeContentList))
                                                    .ofType(TimeLinePost.class)
                                                    .filter(a -> post.id.equals(a.id) && a.status == SendingStatus.SENT);
                                            check.subscribe(f -> {
                                                synchronized (mContentMonitor) {
                                                    mFakeContentList.remove(f);
                                                }
                                                Timber.d("removed pending new post for %s", f.id);
                                            });
                                            ContentEditAction contentEditAction = mEditsMap.get(post.id);
                                            // A post edit is cleared when its rev is null or the
                                            // loaded post's rev compares greater than it.
                                            if (contentEditAction != null && (contentEditAction.rev == null ||
                                                    (post.rev.compareTo(contentEditAction.rev) > 0))) {
                                                mEditsMap.remove(post.id);
                                                Timber.d("removed pending edit for %s", post.id);
                                            }
                                        }
                                    })
                                    .toList());
                        }),
                updates, (items, avoid) -> items)
                .flatMap(timeline -> Observable
                        .merge(Observable.from(copyFakes())
                                        .filter(a -> a.status != SendingStatus.FAILED),
                                Observable.from(timeline))
                        .distinct(a -> a.id != null ? (Object) a.id : a)
                        .toList());
    }

    /**
     * Unsubscribes every send and share started by this manager; the updates subject itself is not
     * completed.
     */
    public void destroy() {
        mGlobalSubscription.unsubscribe();
    }
}
