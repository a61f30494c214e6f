/*
 * Shows the quick polls of one session as a list, reloads it on swipe or on request from the
 * adapter, and reports the polls the user sees. Each tick of the updates subject is switch-mapped
 * to a pollsForSession request; the response drops hidden and draft polls, is sorted newest first
 * and is handed to the adapter on the main thread, with failures shown to the user. Scroll events
 * feed the scrolls subject, and while the fragment is resumed the visible poll items are sent to
 * keenHelper. The adapter lives for the whole fragment, while view subscriptions end with the view
 * and reporting ends on pause.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindDimen;

import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class SessionPollsFragment extends BaseAppFragment implements SocialAdapterContainer,
        AppStageInjectable {

    // region Views
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.swipe_layout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progress_layout) ProgressLayout progressLayout;
    @BindDimen(R.dimen.timeline_margin) int timelineMargin;
    // endregion
    @Inject SocialProvider socialProvider;
    @Inject KeenHelper keenHelper;

    /**
     * Read from the fragment arguments under the key "sessionId", which
     * SessionPollsFragmentBuilder writes.
     */
    @Arg String sessionId;

    private LinearLayoutManager mLayoutManager;
    private TimeLineAdapter mSessionPollsAdapter;
    /**
     * Seeded with null, so any new subscriber, including the load chain built in onViewCreated,
     * gets a value at once and a load starts without user action; a recreated view resubscribes
     * and loads again.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);
    /**
     * Carries no data; each emission only signals that the visible rows may have changed.
     */
    PublishSubject<Void> scrolls = PublishSubject.create();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_session_polls;
    }

    public static SessionPollsFragment newInstance(String sessionId) {
        return new SessionPollsFragmentBuilder(sessionId).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment rather than per view, so loaded items outlive a destroyed view
        // and onViewCreated can check its count.
        mSessionPollsAdapter = new TimeLineAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue,
                                                   R.color.appearance_light_blue,
                                                   R.color.appearance_light_blue,
                                                   R.color.appearance_light_blue);
        // A recreated view whose adapter already holds items shows them at once instead of the
        // loading state.
        progressLayout.switchState(
                mSessionPollsAdapter.getItemCount() > 0 ?
                        ProgressLayout.State.CONTENT :
                        ProgressLayout.State.PROGRESS);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the margin below every row, the last one included.
                outRect.bottom += timelineMargin;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolls.onNext(null);
            }
        });
        recyclerView.setAdapter(mSessionPollsAdapter);
        swipeRefreshLayout.setOnRefreshListener(() -> updates.onNext(null));
        // Adapter requests are turned into the same null tick as a swipe; the raw Observer cast
        // lets the mapped stream feed a subject of Void.
        addUntilDestroyView(mSessionPollsAdapter
                .getUpdatesRequests()
                .map(r -> null)
                .subscribe((Observer) updates));
        // switchMap drops a request still in flight when a new tick arrives, so only the latest
        // response reaches the adapter; materialize sits inside switchMap, so a failed request
        // arrives as an error notification and does not end the outer stream, and later refreshes
        // still work.
        addUntilDestroyView(
                updates
                        .switchMap(o -> socialProvider
                        .pollsForSession(sessionId)
                        .flatMap(response -> Observable
                                .from(response.items)
                                // hidden polls and drafts are not shown
                                .filter(item -> (item.entry.hidden == null || !item.entry.hidden.status)
                                        && !QuickPollEntry.STATUS_DRAFT.equals(item.entry.status))
                                .toList()
                                // newest polls first
                                .doOnNext(list -> Collections.sort(
                                        list,
                                        Collections.<QuickPollTimeLineItem>reverseOrder(
                                                Utils.compareBy(QuickPollTimeLineItem::getTimeStamp)
                                        )
                                ))
                        )
                        .materialize())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(notification -> {
                            // Runs for values, errors and completion alike, so the spinner and
                            // loading state are cleared however the request ends.
                            swipeRefreshLayout.setRefreshing(false);
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            if (notification.isOnNext()) {
                                // The sorted list is copied into a new ArrayList before it goes to
                                // the adapter.
                                mSessionPollsAdapter.swap(new ArrayList<>(notification.getValue()));
                            } else if (notification.isOnError()) {
                                // On error the adapter keeps its previous items and only the
                                // message is shown.
                                Utils.userError(
                                        getActivity(),
                                        notification.getThrowable(),
                                        getString(
                                                R.string.unable_to_update_polls
                                        ),
                                        "session polls load failed for %s",
                                        sessionId);
                            }
                        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // startWith(null) makes the visible rows get checked once on resume, even before any
        // scroll.
        addUntilPause(RxUtils.visibleScrollableItems(scrolls.startWith((Void) null), () -> {
            // The layout manager returns -1 when nothing is laid out, so both positions are
            // clamped to 0. For example, first 2 and last 5 give count 3 and range(2, 4), which
            // yields positions 2 to 5. With an empty adapter, first and last clamp to 0, count is
            // 0 and range(0, 0) yields nothing.
            int first = Math.max(0, mLayoutManager.findFirstVisibleItemPosition());
            int count = Math.max(0, mLayoutManager.findLastVisibleItemPosition()) - first;
            // ofType keeps only poll items, so other row types in the adapter are not reported.
            return Observable.range(first, count + (mSessionPollsAdapter.getItemCount() > 0 ? 1 : 0))
                    .map(mSessionPollsAdapter::getItem)
                    .ofType(QuickPollTimeLineItem.class);
        }).subscribe(i -> keenHelper.reportViewQuickPoll(i.entry, "session", sessionId),
                throwable -> Timber.e(throwable, "What the heck, error while poll reporting")));
    }

    @Override
    public void disableSwipeToRefresh(boolean disable) {

    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.session_polls);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        // Fills the @Inject fields socialProvider and keenHelper.
        component.inject(this);
    }
}
