/*
 * Shows the conference attendee list as a sorted list with a fast scroller, or an empty state with
 * a sign-up prompt when no attendee can be shown. onCreate builds the adapter, requests a data
 * refresh and keeps the attendee update stream. onViewCreated then wires up the list, the scroller
 * and a subscription that drops attendees with blank badge names or banned status, sorts the rest
 * and switches the visible views. List scrolling and touches on the scroller push booleans into
 * one shared subject, which slides the scroller off-screen after a second of quiet unless the user
 * is dragging it.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragmentBuilder;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.SingleLetterSectionTitleIndicator;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subjects.PublishSubject;

import timber.log.Timber;

import xyz.danoz.recyclerviewfastscroller.AbsRecyclerViewFastScroller;
import xyz.danoz.recyclerviewfastscroller.sectionindicator.SectionIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class AttendeeFragment extends BaseAppFragment implements AppStageInjectable {

    @Bind(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.empty_container)
    View mEmtpyContainer;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_profiles_text_view)
    TextView mNoProfilesTextView;
    @Bind(R.id.be_the_first_attendee_textview)
    TextView mBeTheFirstAttendeeTextview;
    @Bind(R.id.sign_up_container)
    LinearLayout mSignUpContainer;
    @Bind(R.id.divider)
    View mDivider;

    @Bind(R.id.fast_scroller)
    VerticalRecyclerViewFastScroller mFastScroller;

    @Bind(R.id.fast_scroller_section_title_indicator)
    SingleLetterSectionTitleIndicator mSectionIndicator;

    @Inject
    ReactiveDataFacade dataFacade;

    @Inject
    BookmarkController bookmarkController;

    @Inject
    FlowUtils flowUtils;

    /**
     * Set by the scroller touch listener to true while a finger is on the scroller, and false on
     * release or cancel. The hide pipeline reads it to skip hiding during a drag.
     */
    boolean isScrollerActive = false;
    /**
     * A true value asks for the scroller to hide, and false marks it as shown. The debounce in
     * onViewCreated only passes the last value after one second of quiet, so a false that arrives
     * within that second cancels a pending hide.
     */
    private final PublishSubject<Boolean> hideScrollbarActions = PublishSubject.create();

    @Override
    public void injectMembers(AppStageComponent injector) {
        injector.inject(this);
    }

    public static AttendeeFragment newInstance() {
        return new AttendeeFragment();
    }

    private AttendeeAdapter mAttendeeAdapter;

    private Observable<List<Attendee>> mAttendeeAllUpdates;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_attendee_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than in onViewCreated, so the same instance is
        // reattached each time the view is rebuilt.
        mAttendeeAdapter = new AttendeeAdapter(getActivity(), bookmarkController);
        // Starts a refresh when the fragment is created. Its result is not subscribed to here; new
        // data reaches the screen through the update stream fetched below.
        dataFacade.updateAttendeeAll();
        mAttendeeAdapter.setOnItemClickListener(attendee ->
                getBaseActivity().switchContent(
                        AttendeeProfileFragmentBuilder.newAttendeeProfileFragment(attendee.id)));

        // The stream is kept once per fragment, and each onViewCreated subscribes to it again for
        // the lifetime of that view.
        mAttendeeAllUpdates = dataFacade.getAttendeeAllUpdates();

        getBaseActivity().setupTitle(this);
        setHasOptionsMenu(true);
    }

    /**
     * Emitting false first replaces any pending hide in the debounce window before the scroller
     * slides back to its resting position.
     */
    final void showScroller() {
        hideScrollbarActions.onNext(false);
        mFastScroller.animate().translationX(0f);
    }

    final void hideScroller() {
        hideScrollbarActions.onNext(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress state stays until the first notification reaches the doOnEach in the
        // attendee pipeline.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);

        int appColor = getBaseActivity().getAppColor();

        // The built-in scrollbar is turned off because the fast scroller takes its place.
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                LinearLayout.VERTICAL
        ));
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setAdapter(mAttendeeAdapter);

        mFastScroller.setRecyclerView(mRecyclerView);
        mFastScroller.setOnTouchListener(new FastScrollerTouchListener(mFastScroller, getBaseActivity()));
        mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both dragging and settling count as non-idle and show the scroller. Only the
                // idle state schedules a hide.
                if (newState != RecyclerView.SCROLL_STATE_IDLE){
                    showScroller();
                } else {
                    hideScroller();
                }
            }
        });
        mFastScroller.setSectionIndicator(mSectionIndicator);

        // debounce emits on a background scheduler, so the result is moved to the main thread
        // before the view is animated. The identity filter keeps only hide requests. For example,
        // if scrolling stops at t=0 (true) and resumes at t=0.5s (false), only false comes out at
        // 1.5s and is dropped, so the scroller stays visible.
        addUntilDestroyView(hideScrollbarActions
                .debounce(1, TimeUnit.SECONDS)
                .filter(UtilityFunctions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aBoolean -> !isScrollerActive)
                .subscribe(aBoolean -> mFastScroller.animate().translationX(mFastScroller.getWidth())));
        // Sends an initial hide request, so the scroller slides out one second after the view is
        // created unless a scroll happens first.
        hideScroller();

        mFastScroller.setBarColor(appColor);
        mFastScroller.setHandleColor(appColor);
        mSectionIndicator.setIndicatorBackgroundColor(appColor);

        // Each emitted list becomes an inner observable of only the attendees with a non-empty
        // badge name who are not banned.
        Observable<Observable<Attendee>> attendees = mAttendeeAllUpdates
                .map(list -> Observable.from(list).filter(attendee -> !TextUtils.isEmpty(attendee.badge.attrs.name) && !attendee.isBanned()));

        // switchMap drops the work for an older list once a newer one arrives. The blocking
        // isEmpty check runs over an observable built from an in-memory list, so it completes at
        // once. A list with no visible attendees maps to a null item, which the subscriber treats
        // as the no-profiles state. doOnEach also runs on error and completion, so the progress
        // view is cleared in every case.
        addUntilDestroyView(attendees
                .publish(data -> data.switchMap(list -> {
                    if (list.isEmpty().toBlocking().last()) {
                        return Observable.just(null);
                    }
                    // The sort ignores case, so "bob" lands between "Alice" and "Carl".
                    return list.toSortedList((a, b) -> a.badge.attrs.name.compareToIgnoreCase(b.badge.attrs.name));
                })).observeOn(AndroidSchedulers.mainThread())
                .doOnEach(aVoid -> mProgressLayout.switchState(ProgressLayout.State.CONTENT))
                .subscribe(attendees2 -> {
                    Timber.d("attendees = %s", attendees2);

                    // A null item means nothing is left after filtering. The list is hidden, and
                    // the no-profiles message, divider, sign-up area and be-the-first prompt are
                    // shown.
                    if (attendees2 == null) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        mEmtpyContainer.setVisibility(View.VISIBLE);
                        mDivider.setVisibility(View.VISIBLE);
                        mSignUpContainer.setVisibility(View.VISIBLE);

                        mNoProfilesTextView.setText(R.string.no_profiles);
                        mBeTheFirstAttendeeTextview.setVisibility(View.VISIBLE);
                        return;
                    } else if (attendees2.isEmpty()) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        mEmtpyContainer.setVisibility(View.VISIBLE);
                        mSignUpContainer.setVisibility(View.INVISIBLE);
                        mDivider.setVisibility(View.INVISIBLE);

                        mNoProfilesTextView.setText(R.string.no_search_result);
                        mBeTheFirstAttendeeTextview.setVisibility(View.GONE);
                        return;
                    }

                    // The adapter receives the whole sorted list each time, replacing the previous
                    // items.
                    mAttendeeAdapter.setItems(attendees2);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mEmtpyContainer.setVisibility(View.GONE);
                }));


        // materialize turns the refresh's next, error and completion events into plain items.
        // first then stops the spinner on whichever comes first, so a failed refresh still ends
        // the refreshing state without reaching an error handler.
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> addUntilDestroy(dataFacade.updateAttendeeAll()
                        .observeOn(AndroidSchedulers.mainThread()).materialize().first()
                        .subscribe(aVoid -> mSwipeRefreshLayout.setRefreshing(false))));

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );
    }


    @Override
    public void onResume() {
        super.onResume();
        // Bookmarks are reloaded and every row is rebound, so rows reflect bookmark changes made
        // while the fragment was not in front.
        bookmarkController.updateBookmarks();
        mAttendeeAdapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.people);
    }

    /**
     * Replaces the scroller's own touch handling and consumes every event. It keeps the shared
     * drag flag, the drawer lock and the hide requests in step with the user's finger.
     */
    private class FastScrollerTouchListener implements View.OnTouchListener {

        private final AbsRecyclerViewFastScroller mScroller;
        private final BaseActivity mActivity;

        public FastScrollerTouchListener(AbsRecyclerViewFastScroller mScroller, BaseActivity activity) {
            this.mScroller = mScroller;
            this.mActivity = activity;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Any action other than up or cancel, such as down or move, counts as an active drag.
            boolean isScrollerActivated = event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL;
            isScrollerActive = isScrollerActivated;

            // The right drawer stays locked during a drag and is unlocked on release, but only
            // when the host activity has a navigation drawer.
            if (mActivity instanceof BaseNavigationDrawerActivity) {
                ((BaseNavigationDrawerActivity)mActivity).setRightDrawerLocked(isScrollerActivated);
            }

            animateIndicator(mScroller.getSectionIndicator(), event);

            // The touch position is turned into a scroll fraction, and that fraction both scrolls
            // the list and places the handle, so the two stay aligned.
            float handlePosition = mScroller.getScrollProgress(event);

            mScroller.scrollTo(handlePosition, true);

            mScroller.moveHandleToPosition(handlePosition);

            // On release the hide countdown starts. Because isScrollerActive is already false, the
            // hide is not blocked.
            if (!isScrollerActivated) {
                hideScroller();
            }
            return true;
        }

        /**
         * The section indicator fades in on down and fades out on up or cancel. Move events leave
         * its alpha as it is, and a missing indicator is ignored.
         */
        private void animateIndicator(final SectionIndicator sectionIndicator, final MotionEvent event) {
            if (sectionIndicator != null) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        sectionIndicator.animateAlpha(1f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sectionIndicator.animateAlpha(0f);
                        break;
                }
            }
        }
    }

    @OnClick(R.id.sign_up_button)
    public void onSignUpClick() {
        // The flow helper emits the next fragment, either login or profile completion, and it
        // replaces the current content.
        addUntilDestroyView(
                flowUtils.loginOrCompleteProfileFragment()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(f -> getBaseActivity().switchContent(f, Source.LEFT_MENU, false)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the filter item is handled here. It opens the filtered attendee list, and every
        // other item is passed to the superclass.
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.menu_filter:
                    getBaseActivity().switchContent(
                            new AttendeeFilteredListFragmentBuilder().build());
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }
}
