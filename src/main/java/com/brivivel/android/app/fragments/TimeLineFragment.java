/*
 * Shows the event timeline in a RecyclerView below one header row and keeps it in step with the
 * aggregator. onCreate builds the adapter and hands its custom store to the aggregator.
 * onViewCreated wires the layout, the header, toolbar hiding on scroll, swipe refresh, paging of
 * older items and viewport reports. onResume subscribes to aggregated lists, a timer for newer
 * items, and reporting of visible polls and ads, all registered with addUntilPause. followUpdates,
 * set while scrolling, decides whether an arriving list replaces the content and jumps to the top,
 * or keeps the reader's position and may offer the new items through a button.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.adapters.HeaderViewAdapter;
import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.timeline.FailedAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

public class TimeLineFragment extends BaseAppFragment implements SocialAdapterContainer, AppStageInjectable {

    /**
     * Request code that onActivityResult matches to recognise the result of the PhotoActivity
     * started by sendPhoto.
     */
    private static final int REQUEST_IMAGE = 0x04D8;
    /**
     * Number of rows the HeaderViewAdapter puts before the timeline items (the single header
     * group). Layout manager positions are reduced by it to get timeline adapter indices.
     */
    private static final int HEADERS_COUNT = 1;

    @Inject TimeLineAgregator aggregator;
    @Inject HoustonProvider houstonProvider;
    @Inject ReactiveDataFacade dataFacade;
    @Inject KeenHelper keenHelper;
    @Inject FlowUtils flowUtils;
    @Inject LocalTimelineManager localTimelineManager;
    @ForApplication @Inject SharedPreferences preferences;

    /**
     * The view fields below are filled by the view binder from the layout and set back to null by
     * its unbind.
     */
    LinearLayout mFailedPostsLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mNewItemsButton;
    FloatingActionMenu mActionMenu;
    ProgressLayout mProgressLayout;

    LinearLayoutManager mLayoutManager;

    TimeLineAdapter mTimeLineAdapter;

    /**
     * True while the first completely visible row is position 0, the header row. It starts true so
     * the first list that arrives is shown from the top.
     */
    boolean followUpdates = true;
    /**
     * Receives one emission per scroll callback; visibleScrollableItems uses it to work out again
     * which polls and ads are on screen.
     */
    PublishSubject<Void> scrollUpdates = PublishSubject.create();

    /**
     * Created only when the activity has a toolbar, so every use checks it for null.
     */
    private ToolbarsStateUpdateListener mStateUpdateListener;
    /**
     * Last value applied by disableSwipeToRefresh, so repeated calls with the same value change
     * nothing.
     */
    private boolean swipeDisabled = false;

    /**
     * Pixel gap added under every row by the item decoration; set by the view binder.
     */
    int timelineMargin;
    /**
     * Loaded by the view binder, then wrapped and tinted with the app color in onViewCreated.
     */
    Drawable newItemsBackground;

    public static TimeLineFragment newInstance() {
        return new TimeLineFragment();
    }


    @Override protected int getLayoutResId() {
        return R.layout.fragment_timeline;
    }


    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    /**
     * Without a network it shows an alert and stops. Otherwise it passes loginedAction a callback
     * that opens the message composer with no image (newInstance(null)), and keeps the returned
     * subscription until destroy.
     */
    public void sendMessage() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
            return;
        }
        addUntilDestroy(
                flowUtils
                .loginedAction(new Action0() {
                    @Override public void call() {
                        getBaseActivity().switchContent(SendMessageFragment.newInstance(null));
                    }
                }, getBaseActivity())
        );
    }

    /**
     * Uses the same network check as sendMessage. The callback starts PhotoActivity for a result,
     * and onActivityResult turns that result into a message with the chosen image.
     */
    public void sendPhoto() {
         if (!Utils.isNetworkAvailable(getActivity())) {
             Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
             return;
         }
        addUntilDestroy(
                flowUtils
                .loginedAction(new Action0() {
                    @Override public void call() {
                        startActivityForResult(new Intent(getActivity(), PhotoActivity.class), REQUEST_IMAGE);
                    }
                }, getBaseActivity())
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keenHelper.reportViewTimeline();

        SocialManagerUtils.initializeSocialManager(this);

        // The adapter is created here, before any view exists, so the aggregator can be given its
        // custom store and the attendee subscription below has an adapter to update.
        mTimeLineAdapter = new TimeLineAdapter(this);
        aggregator.setCustomStore(mTimeLineAdapter.getCustomStore());

        // ambWith subscribes to both sources and mirrors only the one that emits or ends first.
        // Either the stream of attendee updates or a fresh update therefore supplies the id.
        // onErrorReturn turns a failure into a null id, because the subscriber below has no error
        // handler.
        addUntilDestroy(
                dataFacade.getMyAttendeeUpdates()
                .ambWith(dataFacade.updateMyAttendee())
                .map(new Func1<Attendee, String>() {
                    @Override
                    public String call(Attendee attendee) {
                        return attendee.id;
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String attendeeId) {
                        mTimeLineAdapter.setMyAttendeeId(attendeeId);
                    }
                })
        );

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActionMenu.setClosedOnTouchOutside(true);
        Utils.setFamColor(mActionMenu, getBaseActivity().getAppColor());

        // DrawableCompat.wrap gives a drawable that accepts a tint on older platforms. The wrapped
        // drawable replaces the field so the tinted one is what becomes the button background.
        newItemsBackground = DrawableCompat.wrap(newItemsBackground);
        DrawableCompat.setTint(newItemsBackground, getBaseActivity().getAppColor());
        Utils.setBackgroundSavePadding(mNewItemsButton, newItemsBackground);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Adds timelineMargin below every row, the header row included.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom += timelineMargin;
            }
        });

        // Each list of failed local actions rebuilds the failed-post rows, redraws the adapter and
        // reports the viewport again.
        addUntilDestroyView(
                localTimelineManager.getFakeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FailedAction>>() {
                    @Override public void call(List<FailedAction> failedActions) {
                      updateFailedPosts(failedActions);
                        mTimeLineAdapter.notifyDataSetChanged();
                        updateViewport();
                    }
                })
        );

        // The progress state stays until the first aggregated list arrives in onResume.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);

        Toolbar toolbar = getBaseActivity().getToolbar();
        // Holds the header row. When a toolbar exists, a toolbar padding view goes in first so the
        // header starts below the toolbar.
        LinearLayout viewgroup = new LinearLayout(getActivity());

        if (toolbar != null) {
            // Pushes the failed-post strip below the toolbar, using the toolbar's current measured
            // height.
            mFailedPostsLayout.setPadding(0, toolbar.getHeight(), 0, 0);
            toolbar.setTranslationY(0);

            int toolbarHeight = Utils.getActionBarSize(getActivity());
            // The refresh spinner starts at the toolbar height and ends 64 dp lower. For example,
            // a 112 px toolbar at density 2 gives an end offset of 128 + 112 = 240 px.
            float padding = 64 * getResources().getDisplayMetrics().density + toolbarHeight;
            mSwipeRefreshLayout.setProgressViewOffset(true, toolbarHeight, (int) padding);
            viewgroup.setOrientation(LinearLayout.VERTICAL);
            viewgroup.addView(Utils.createToolbarPaddingView(getActivity()));

            mStateUpdateListener = new ToolbarsStateUpdateListener(toolbar, toolbarHeight);
            mRecyclerView.addOnScrollListener(mStateUpdateListener);

            // When the view is destroyed, the toolbar is moved back into place and the scroll
            // listener removed, because the toolbar belongs to the activity and outlives this
            // view.
            addUntilDestroyView(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    toolbar.setTranslationY(0);
                    mRecyclerView.removeOnScrollListener(mStateUpdateListener);
                }
            }));
        }

        HeaderView header = new HeaderView(getActivity());

        viewgroup.addView(header);

        // Puts the single header group in front of the timeline adapter, which is why
        // HEADERS_COUNT is 1.
        HeaderViewAdapter adapter = new HeaderViewAdapter<>(Collections.singletonList(viewgroup), mTimeLineAdapter);

        mRecyclerView.setAdapter(adapter);

        // Each config shows either the single-app appearance or the event card, chosen by
        // isSingle. Any exception, for example a failed cast, leaves the header showing its
        // placeholder.
        addUntilDestroyView(
                houstonProvider.getApplicationConfig().subscribe(new Action1<AppStageConfig>() {
                    @Override
                    public void call(AppStageConfig config) {
                        try {
                            int color = getBaseActivity().getAppColor();

                            if (config.data.isSingle()) {
                                header.setApperence(((AppConfigDetails) config.data).appearance);
                            } else {
                                header.setEventCard(((EventConfigDetails) config.data).card, color);
                            }
                            Utils.setFamColor(mActionMenu, color);
                        } catch (Exception ex) {
                            header.showPlaceholder();
                        }
                    }
                })
        );


        // A pull asks for newer items and refreshes the config. loadNewer turns the spinner off
        // once its load sends its first notification.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNewer();
                houstonProvider.refresh();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );


        // One scroll listener drives three things: followUpdates, scrollUpdates and paging of
        // older items. It also emits each scroll state. The states are sampled once per second,
        // and only idle samples call updateViewport, so the viewport is reported at most once a
        // second.
        addUntilDestroyView(
                Observable
                        .create(new Observable.OnSubscribe<Integer>() {
                            @Override
                            public void call(final Subscriber<? super Integer> subscriber) {
                                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    // Prevents a second older-items load while one is running;
                                    // onOlderItemsLoaded clears it.
                                    public boolean loadingOlder;

                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                        subscriber.onNext(newState);

                                        loadOlderIfAtEnd(newState);
                                    }

                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        // Follow mode is on only while the header row, position 0,
                                        // is fully visible.
                                        followUpdates = mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                                        scrollUpdates.onNext(null);
                                    }


                                    private void loadOlderIfAtEnd(int newState) {
                                        // detect if we're at the end
                                        boolean endReached = newState == RecyclerView.SCROLL_STATE_IDLE &&
                                                mLayoutManager.findLastVisibleItemPosition() >= mTimeLineAdapter.getItemCount() - 1;

                                        if (!endReached || loadingOlder) {
                                            return;
                                        }

                                        // search id of last item
                                        String lastId = null;
                                        // Walks back from the end to the last content item,
                                        // skipping other item types. If there is none, lastId
                                        // stays null and is passed to loadOlder as it is.
                                        for (int i = mTimeLineAdapter.getItemCount() - 1; i >= 0; i--) {
                                            TimeLineItem item = mTimeLineAdapter.getItem(i);
                                            if (item instanceof AbstractTimeLineContentItem) {
                                                lastId = ((AbstractTimeLineContentItem) item).id;
                                                break;
                                            }
                                        }

                                        loadingOlder = true;
                                        // The spinner shows while older items load;
                                        // onOlderItemsLoaded hides it again.
                                        mSwipeRefreshLayout.setRefreshing(true);
                                        addUntilDestroyView(
                                                aggregator
                                                .loadOlder(lastId)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .finallyDo(new Action0() {
                                                    @Override
                                                    public void call() {
                                                        onOlderItemsLoaded();
                                                    }
                                                }).subscribe(new Action1<List<? extends TimeLineItem>>() {
                                                    @Override
                                                    public void call(List<? extends TimeLineItem> items) {
                                                        ignoreItems(items);
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        logLoadMoreError(throwable);
                                                    }
                                                })
                                        );
                                    }

                                    private void onOlderItemsLoaded() {
                                        loadingOlder = false;
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }

                                    private void ignoreItems(List<? extends TimeLineItem> items) {
                                    }

                                    private void logLoadMoreError(Throwable throwable) {
                                        // A failed load is only logged; the guard flag has already
                                        // been cleared by finallyDo, so the next idle scroll at
                                        // the end tries again.
                                        timber.log.Timber.e(throwable, "timeline load more failed");
                                    }
                                });
                            }
                        })
                        .sample(1, TimeUnit.SECONDS)
                        .filter(new Func1<Integer, Boolean>() {
                            @Override public Boolean call(Integer scrollState) {
                                return scrollState == RecyclerView.SCROLL_STATE_IDLE;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer scrollState) {
                                updateViewport();
                            }
                        })
        );

        addUntilDestroyView(
                mTimeLineAdapter.getUpdatesRequests()
                        .subscribe(new Action1<BaseSocialContentAdapter.UpdateRequest>() {
                            @Override
                            public void call(BaseSocialContentAdapter.UpdateRequest updateRequest) {
                                if (updateRequest == BaseSocialContentAdapter.UpdateRequest.VIEWPORT) {
                                    updateViewport();
                                } else if (updateRequest == BaseSocialContentAdapter.UpdateRequest.POLLS) {
                                    loadNewer();
                                }
                            }
                        })
        );


        // When the view is rebuilt from saved state, the viewport is reported at once instead of
        // waiting for an idle scroll.
        if (savedInstanceState != null) {
            updateViewport();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // debounce handles only the last list of a burst, once no new list has arrived for 200 ms.
        // Results are delivered on the main thread because they touch views.
        addUntilPause(
                aggregator
                .agregate()
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<List<TimeLineItem>>() {
                    @Override
                    public void call(final List<TimeLineItem> list) {
                        boolean showNewButton = false;

                        timber.log.Timber.d("new items arrived, size = %d", list.size());
                        mProgressLayout.switchState(ProgressLayout.State.CONTENT);

                        if (followUpdates) {
                            // In follow mode the new list replaces the content outright and the
                            // view jumps to the top.
                            mTimeLineAdapter.swap(list);
                            scrollToTop();
                            mNewItemsButton.setVisibility(View.INVISIBLE);
                        } else {
                            // keep the visible item in place, or offer the new items through the button
                            View topView = mLayoutManager.getChildAt(0);
                            // Pixel top of the first attached child, used to restore the exact
                            // scroll offset; 0 when nothing is attached.
                            int scrollOffset = topView == null ? 0 : topView.getTop();
                            int listOffset = 0;
                            int currentTopItemPos = mLayoutManager.findFirstVisibleItemPosition();

                            if (mTimeLineAdapter.getItemCount() > 0) {
                                String currentTopItemId = mTimeLineAdapter.getItem(0).getId();
                                // Maps the first visible recycler position to a timeline index and
                                // looks for that item in the new list. For example, if the top row
                                // is recycler position 5 (timeline index 4) and that item is at
                                // index 7 in the new list, listOffset is 3, and the restore
                                // scrolls to recycler position 8.
                                int pos = Math.max(currentTopItemPos - 1, 0);
                                String topItemId = mTimeLineAdapter.getItem(pos).getId();
                                for (int i = 0; i < list.size(); i++) {
                                    TimeLineItem each = list.get(i);
                                    if (each.getId() != null && each.getId().equals(topItemId)) {
                                        listOffset = i - pos;
                                        break;

                                    }
                                }

                                // If the old first item sits at index 1 or later in the new list,
                                // items were added above it. The list is then held back and
                                // offered through the button. Starting at index 1 skips the case
                                // where it is still first.
                                for (int i = 1; i < list.size(); i++) {
                                    TimeLineItem each = list.get(i);
                                    if (each.getId() != null && each.getId().equals(currentTopItemId)) {
                                        showNewButton = true;
                                        break;
                                    }
                                }
                            }
                            if (showNewButton) {
                                mNewItemsButton.setVisibility(View.VISIBLE);
                                // The listener captures this list. A later arrival that also
                                // qualifies sets a new listener, so a tap applies the most recent
                                // held list.
                                mNewItemsButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mTimeLineAdapter.swap(list);
                                        scrollToTop();
                                        mNewItemsButton.setVisibility(View.INVISIBLE);
                                    }
                                });

                            } else {
                                mTimeLineAdapter.swap(list);
                                int pos = currentTopItemPos + listOffset;
                                // Clamps the target so that an item which moved up does not
                                // produce a negative position.
                                if (pos < 0) pos = 0;
                                mLayoutManager.scrollToPositionWithOffset(pos, scrollOffset);
                                mNewItemsButton.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Stops the refresh spinner whichever branch handled the list.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
        );

        addUntilPause(
                Observable
                .interval(2, 60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override public void call(Long aLong) {
                        loadNewer();
                    }
                })
        );

        addUntilPause(
                RxUtils.visibleScrollableItems(scrollUpdates, new Func0<Observable<QuickPollTimeLineItem>>() {
                    @Override public Observable<QuickPollTimeLineItem> call() {
                        return getVisibleTimeLineItems().ofType(QuickPollTimeLineItem.class);
                    }
                })
                .subscribe(new Action1<QuickPollTimeLineItem>() {
                    @Override public void call(QuickPollTimeLineItem pollItem) {
                        keenHelper.reportViewQuickPoll(pollItem.entry);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        timber.log.Timber.e("What the heck, error while poll reporting");
                    }
                })
        );

        addUntilPause(
                RxUtils.visibleScrollableItems(scrollUpdates, new Func0<Observable<Advertisement>>() {
                    @Override public Observable<Advertisement> call() {
                        return getVisibleTimeLineItems().ofType(Advertisement.class);
                    }
                })
                .subscribe(new Action1<Advertisement>() {
                    @Override public void call(Advertisement advertisement) {
                        keenHelper.reportAdsView(advertisement, mTimeLineAdapter.getMyAttendeeId());
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        timber.log.Timber.e("What the heck, error while ads reporting");
                    }
                })
        );

        // Reports the viewport on every resume so the aggregator learns the current range at once.
        updateViewport();
    }

    @Override
    public void onStop() {
        // Closes the action menu without animation so it is not left open when the fragment comes
        // back.
        mActionMenu.close(false);
        super.onStop();
    }

    /**
     * Scrolling to the top also reveals the toolbar, the new-items button and the failed-post
     * strip if they were slid away.
     */
    protected void scrollToTop() {
        mLayoutManager.scrollToPosition(0);
        if (mStateUpdateListener != null) {
            mStateUpdateListener.showToolbars();
        }
    }

    private Observable<TimeLineItem> getVisibleTimeLineItems() {
        // Converts recycler positions to timeline indices by subtracting the header count and
        // clamping at 0. With rows 1..4 visible the range is indices 0..3 with count 4. With only
        // the header visible and items present, it is index 0 with count 1. An empty adapter gives
        // count 0 and no items.
        int firstVisibleItemPosition = Math.max(0, mLayoutManager.findFirstVisibleItemPosition() - HEADERS_COUNT);
        int lastVisibleItemPosition = Math.max(0, mLayoutManager.findLastVisibleItemPosition() - HEADERS_COUNT);
        int maxItemsCount = lastVisibleItemPosition - firstVisibleItemPosition + (mTimeLineAdapter.getItemCount() > 0 ? 1 : 0);

        return Observable
                .range(firstVisibleItemPosition, maxItemsCount)
                .map(new Func1<Integer, TimeLineItem>() {
                    @Override public TimeLineItem call(Integer integer) {
                        return mTimeLineAdapter.getItem(integer);
                    }
                });
    }

    private void loadNewer() {
        // Takes the id of the first content item in adapter order, or null if there is none, as
        // the point from which newer items are requested.
        @SuppressWarnings("unchecked")
        String picked = Observable.from(mTimeLineAdapter.getItems())
                .ofType(AbstractTimeLineContentItem.class)
                .map(new Func1<AbstractTimeLineContentItem, String>() {
                    @Override
                    public String call(AbstractTimeLineContentItem contentItem) {
                        return contentItem.id;
                    }
                })
                .toBlocking()
                .firstOrDefault(null);

        addUntilDestroyView(
                aggregator
                .loadNewer(picked)
                .materialize()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Notification>() {
                    @Override public void call(Notification notification) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
        );
    }

    /**
     * Takes the ids of the first and the last content items from the visible ones plus one more screen below
     * and passes them to the agregator.
     */
    private void updateViewport() {
        int firstVisibleItemPosition = Math.max(0, mLayoutManager.findFirstVisibleItemPosition() - HEADERS_COUNT);
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition() - HEADERS_COUNT;
        // Extends the range by one more screen of rows below the visible ones. For example,
        // visible recycler positions 1..5 give first 0 and last 4, extended to 8, then capped at
        // itemCount − 1; with 20 items the range is indices 0..8.
        int extendedLastVisibleItemPos = lastVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition);

        int last = Math.min(extendedLastVisibleItemPos, mTimeLineAdapter.getItemCount() - 1);
        int first = firstVisibleItemPosition;

        // Returns when nothing is laid out, since positions of −1 make last less than first. It
        // also returns when the range has no timeline items.
        if (first < 0 || last < first) {
            return;
        }

        BlockingObservable ob = Observable
                .from(mTimeLineAdapter.getItems())
                .skip(first)
                .take(last - first + 1)
                .ofType(AbstractTimeLineContentItem.class)
                .map(new Func1<AbstractTimeLineContentItem, String>() {
                    @Override
                    public String call(AbstractTimeLineContentItem timelineItem) {
                        return timelineItem.id;
                    }
                })
                .toBlocking();

        // A range starting at index 0 sends a null lower bound. firstOrDefault and lastOrDefault
        // each run the chain again over the adapter items. A range without content items yields
        // null bounds.
        String lowerBound = first == 0 ? null : (String) ob.firstOrDefault(null);
        String upperBound = (String) ob.lastOrDefault(null);

        aggregator.updateItems(lowerBound, upperBound);
    }



    @Override
    public void disableSwipeToRefresh(boolean shouldDisable) {
        // Acts and logs only when the requested state differs from the last one applied.
        if (swipeDisabled != shouldDisable) {
            swipeDisabled = shouldDisable;
            timber.log.Timber.d("disable swipe to refresh, %b", shouldDisable);
            mSwipeRefreshLayout.setEnabled(!shouldDisable);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.timeline);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        timber.log.Timber.d("onActivityResult, data = %s", data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_IMAGE opens the composer, using the file path
        // PhotoActivity returned under RESULT_IMAGE_PATH.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            getBaseActivity().switchContent(SendMessageFragment.newInstance(Uri.fromFile(new File(data.getStringExtra(PhotoActivity.RESULT_IMAGE_PATH)))));
        }
    }

    public void updateFailedPosts(List<FailedAction> failedActions) {
        // Old rows are removed before the activity check, so a detached fragment ends up with an
        // empty strip.
        mFailedPostsLayout.removeAllViews();
        if(getActivity() == null) return;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final FailedAction action : failedActions) {
            // Tapping a row's text retries the action and its cancel icon cancels it. A row that
            // fails to build is logged and skipped so the other rows still appear.
            try {
                View view = inflater.inflate(R.layout.adapter_item_failed_post, mFailedPostsLayout, false);
                TextView text = (TextView) view.findViewById(R.id.text);
                ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_cancel);
                text.setText(action.text);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.retry.call();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.cancel.call();
                    }
                });
                mFailedPostsLayout.addView(view);
            } catch (Exception ex) {
                timber.log.Timber.e(ex, "Can not add failed post");
            }
        }
    }

    /**
     * Slides the toolbar, the new-items button and the failed-post strip up by at most one toolbar
     * height as the list is dragged. When scrolling stops, it snaps them fully shown or fully
     * hidden.
     */
    class ToolbarsStateUpdateListener extends RecyclerView.OnScrollListener {

        private Toolbar toolbar;
        private int toolbarHeight;

        /**
         * Scroll distance at which progress is 0. Progress is (scrolledDistance − baseOffset) /
         * toolbarHeight, clamped to 0..1.
         */
        private int baseOffset = 0;
        /**
         * Running total of every vertical scroll delta this listener has seen.
         */
        private int scrolledDistance;
        private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
        private float progress = 0f;


        ToolbarsStateUpdateListener(Toolbar toolbar, int height) {
            this.toolbar = toolbar;
            this.toolbarHeight = height;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Hides only when more than half hidden and the total scroll is at least one
                // toolbar height, so close to the top the bars always snap back.
                if (progress >= 0.5 && scrolledDistance >= toolbarHeight) {
                    hideToolbars();
                } else {
                    showToolbars();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrolledDistance += dy;
            progress = Math.max(0f, Math.min(1, (float) (scrolledDistance - baseOffset) / toolbarHeight));
            // Moving the baseline at either clamp means a change of direction responds at once.
            // For example, with height 100 and a scroll to 150, progress is 1 and baseOffset
            // becomes 50; scrolling back to 120 gives progress 0.7.
            if (progress == 1) {
                baseOffset = scrolledDistance - toolbarHeight;
            } else if (progress == 0) {
                baseOffset = scrolledDistance;
            }

            // The views follow the finger only while dragging; during a fling they are left for
            // the idle snap.
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                toolbar.setTranslationY(-progress * toolbarHeight);
                mNewItemsButton.setTranslationY(-progress * toolbarHeight);
                mFailedPostsLayout.setTranslationY(-progress * toolbarHeight);
            }
        }

        public void showToolbars() {
            toolbar.animate().translationY(0);
            mNewItemsButton.animate().translationY(0);
            mFailedPostsLayout.animate().translationY(0);
            progress = 0;
            // Resets the baseline to the current distance, matching progress 0, so later scrolls
            // are measured from here.
            baseOffset = scrolledDistance;
        }

        public void hideToolbars() {
            toolbar.animate().translationY(-toolbarHeight);
            mNewItemsButton.animate().translationY(-toolbarHeight);
            mFailedPostsLayout.animate().translationY(-toolbarHeight);
            progress = 1;
            // Puts the baseline one toolbar height back, matching progress 1, so scrolling up
            // starts revealing the bars straight away.
            baseOffset = scrolledDistance - toolbarHeight;
        }
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // Fills the @Inject fields; onCreate already uses the aggregator and keenHelper, so this
        // must have run by then.
        appStageComponent.inject(this);
    }
}
