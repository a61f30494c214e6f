/*
 * Shows a paged list of tweets for the query in the fragment arguments, filters it by the search
 * text from the parent pager, and offers a menu action to compose a new tweet. onViewCreated joins
 * pull-to-refresh, a scroll-to-end trigger and the parent's search stream. tweetChunks pages back
 * through older tweets by id, and search fetches one page on the io scheduler. The isLoadingMore
 * flag is set by the scroll listener and cleared when a page request ends, so one scroll-triggered
 * load starts at a time. The menu action checks app login and the Twitter connection before it
 * opens the composer.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.brivivel.android.app.adapters.guide.TwitterAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterQueryFragment extends BaseQueryFragment
        implements OnLoginCompleteListener, AppStageInjectable {

    /**
     * Filled and cleared by the generated view binder, so it is only valid between binding and
     * unbinding the view.
     */
    TextView emptyTextView;

    @Inject
    ReactiveDataFacade dataFacade;
    @Inject
    FlowUtils flowUtils;
    @Inject
    AppMetadataHelper metadataHelper;

    SocialNetworkManager socialManager;

    private Twitter mTwitter;
    private String mQuery;

    /**
     * Set true only by the scroll listener's compareAndSet and reset in search's finallyDo, on
     * success or on error.
     */
    AtomicBoolean isLoadingMore = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The client uses the app's own consumer key and access token from string resources, not
        // the signed-in user's account.
        mTwitter = new TwitterFactory(new ConfigurationBuilder()
                .setOAuthConsumerKey(getString(R.string.twitter_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_secret))
                .build()).getInstance();

        AccessToken accessToken = new AccessToken(getString(R.string.twitter_access_token),
                getString(R.string.twitter_access_secret));

        mTwitter.setOAuthAccessToken(accessToken);

        // A query starting with "@" is later read as a user name for a timeline, and any other
        // value as search text.
        mQuery = getArguments().getString(BaseQueryFragment.PARAM_ARG);

        socialManager = SocialManagerUtils.initializeSocialManager(this);
        // The login listener can only be attached once the manager has finished initialising.
        socialManager.setOnInitializationCompleteListener(() -> socialManager.getTwitterSocialNetwork().setOnLoginCompleteListener(TwitterQueryFragment.this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        final TwitterAdapter twitterAdapter = new TwitterAdapter(getActivity(), new ArrayList<>());

        listView.setAdapter(twitterAdapter);

        // startWith triggers the first load without a swipe. Because switchMap drops the previous
        // chunk stream on each refresh, a refresh starts again from the newest page with an empty
        // accumulated list.
        final Observable<Void> swipeRefreshes = RxSwipeRefreshLayout.refreshes(swipeRefreshLayout)
                .startWith((Void) null)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext((aVoid) -> emptyTextView.setVisibility(View.GONE));

        final PublishSubject<Void> onTweetsIsAlmostLastSubject = PublishSubject.create();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                final int itemsCount = listView.getCount();
                final int lastVisible = listView.getLastVisiblePosition();

                // With 50 rows, loading is allowed once the list is idle and row 49 is visible,
                // since 49 >= 50 - 1.
                final boolean loadPermitted = scrollState == SCROLL_STATE_IDLE && lastVisible >= itemsCount - 1;

                // compareAndSet makes repeated idle events send only one trigger until the running
                // request clears the flag.
                if (loadPermitted && isLoadingMore.compareAndSet(false, true)) {
                    onTweetsIsAlmostLastSubject.onNext(null);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        //tweets
        addUntilDestroyView(Observable.combineLatest(
                swipeRefreshes.switchMap(empty -> tweetChunks(mQuery, onTweetsIsAlmostLastSubject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> {
                            // A failed load shows the no-connection message and keeps the outer stream alive.
                            progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
                            // The outer subscriber's success path also stops the refresh spinner,
                            // but a failed load never reaches it, so it is stopped here.
                            swipeRefreshLayout.setRefreshing(false);
                            emptyTextView.setVisibility(View.GONE);
                            Timber.e(throwable, "twitter search");
                        })
                        .onErrorResumeNext(Observable.<List<Status>>empty())),
                ((PagerFragment) getParentFragment()).searchObs.doOnNext(query ->{
                    // A null query clears the message, so an empty result then shows blank text.
                    if (query == null) {
                        emptyTextView.setText("");
                    } else {
                        emptyTextView.setText(getString(R.string.no_results_found_for_s, query));
                    }
                }),
                // filter tweets by search query
                (list, s) -> (list != null && !list.isEmpty()) ?
                        Observable.from(list)
                            .filter((status) -> (
                                TextUtils.isEmpty(s) || status.getText().toLowerCase()
                                    .contains(s.toLowerCase())
                            ))
                             .toList()
                        : Observable.just((List<Status>)null))
        .flatMap(UtilityFunctions.identity())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((list) -> {
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    swipeRefreshLayout.setRefreshing(false);
                    twitterAdapter.swap(list);

                    // combineLatest waits until both the tweet stream and the search stream have
                    // emitted. The combiner keeps tweets whose lowercased text contains the
                    // lowercased search text, and keeps all tweets when the search text is empty.
                    // A missing or empty tweet list becomes null and hides the empty message,
                    // while a filter that matches nothing shows the "no results" text.
                    if (null == list) {
                        emptyTextView.setVisibility(View.GONE);
                    } else {
                        emptyTextView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, throwable -> {
                    // Reached only by errors outside the tweet stream, for example from the
                    // parent's search stream, because tweet errors are turned into an empty stream
                    // above.
                    progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
                    emptyTextView.setVisibility(View.GONE);
                    Timber.e(throwable, "twitter search");
                }));
    }

    /**
     * zip pairs each known minimum id with one load trigger. The initial null id goes with the
     * startWith trigger and loads the newest page. Each later page needs both a new id from the
     * previous page and a scroll trigger. A page that comes back empty emits no id, so no further
     * page is requested. concatMap keeps pages in request order.
     */
    private Observable<List<Status>> tweetChunks(String query, Observable<Void> lastTweetVisible) {
        final BehaviorSubject<Long> minIdSubject = BehaviorSubject.create((Long) null);

        // accumulates every loaded page
        final ArrayList<Status> allTweets = new ArrayList<>();

        return Observable.zip(
                minIdSubject,
                lastTweetVisible.startWith((Void) null),

                (lastPageMinId, aVoid) -> search(query, lastPageMinId)
                        .doOnNext((list) -> {

                            if (null == list || list.isEmpty()) {
                                //nothing loaded
                            } else {
                                // If a page has a smallest id of 1000, search later asks for maxId
                                // 999, so it fetches only strictly older tweets.
                                Long minTweetId = Collections.min(list, Utils.compareBy(tweet -> tweet.getId())).getId();
                                minIdSubject.onNext(minTweetId);
                            }
                        })

        ).concatMap(UtilityFunctions.identity())
            .map((list) -> {
                // Each emission is the same list instance, grown by the new page.
                allTweets.addAll(list);
                return allTweets;
            });

    }

    /**
     * Blocks on the Twitter call inside RxUtils.async on the io scheduler and asks for 50 tweets
     * per page. A non-null lastTweetMinId limits results to ids below it. Any exception is wrapped
     * in a RuntimeException so that it reaches subscribers as an error.
     */
    public Observable<List<Status>> search(final String query, final Long lastTweetMinId) {
        return RxUtils.async(() -> {
            try {
                List<Status> tweets;
                if (query.startsWith("@")) {
                    // For "@name" this gives "name".
                    String us = query.substring(1);

                    final Paging paging = new Paging();
                    paging.setCount(50);
                    if (null != lastTweetMinId) paging.setMaxId(lastTweetMinId - 1);

                    tweets = mTwitter.getUserTimeline(us, paging);
                } else {
                    final Query q = new Query(query);
                    q.setCount(50);
                    if (null != lastTweetMinId) q.setMaxId(lastTweetMinId - 1);

                    QueryResult qr = mTwitter.search(q);

                    tweets = qr.getTweets();
                }

                return tweets;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, Schedulers.io())
                .finallyDo(() -> isLoadingMore.set(false));
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The clicked tweet's id is passed as a string, along with the feature name argument, to
        // open its detail screen.
        final Status item = (Status) parent.getAdapter().getItem(position);

        getBaseActivity().switchContent(TweetDetailsFragment.newInstance(getArguments().getString(BaseQueryFragment.PARAM_FEATURE_NAME), String.valueOf(item.getId())));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        // Id 1 is the value that onOptionsItemSelected matches.
        final MenuItem item = menu.add(0, 1, 0, getString(R.string.new_tweet));
        item.setIcon(R.drawable.ic_action_new_tweet);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                onNewTweenClicked();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onNewTweenClicked() {
        // When isSingle is true and isSocial is false, the profile check is skipped and the user
        // counts as logged in. Otherwise the user counts as logged in when the profile is
        // non-null, and a profile error counts as logged out.
        final boolean brivivelSocialDisabled = metadataHelper.isSingle() && !metadataHelper.isSocial();
        final Observable<Boolean> loginStatusObs = brivivelSocialDisabled
                ? Observable.just(true)
                : dataFacade.getProfileUpdates().map((profile -> profile != null)).onErrorReturn((throwable -> false));

        addUntilDestroyView(loginStatusObs.observeOn(AndroidSchedulers.mainThread())
                .subscribe((loggedIn) -> {
                    if (!loggedIn) {
                        login();
                    } else {
                        final SocialNetworkManager socialNetworkManager = socialManager;
                        if (socialNetworkManager.getTwitterSocialNetwork().isConnected()) {
                            // The composer opens with the query and a trailing space already
                            // filled in.
                            getBaseActivity().switchContent(NewTweetFragment.newInstance(mQuery + " "));
                        } else {
                            connectTwitter();
                        }
                    }
                }));

    }

    private void connectTwitter() {
        final SocialNetworkManager socialNetworkManager = socialManager;
        // Registering the listener again means a successful login calls onLoginSuccess, which
        // opens the composer.
        socialNetworkManager.getTwitterSocialNetwork().setOnLoginCompleteListener(TwitterQueryFragment.this);
        new AlertDialog.Builder(getBaseActivity())
                .setTitle(R.string.connect_twitter)
                .setMessage(R.string.please_connect_twitter_to_post_tweets)
                .setPositiveButton(R.string.connect, (dialog, which) -> socialManager.getTwitterSocialNetwork().requestLogin())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void login() {
        // After login, the callback uses a newly initialised social manager rather than the
        // socialManager field to check the Twitter connection.
        addUntilDestroy(flowUtils.loginedAction(() -> {
            final SocialNetworkManager socialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
            if (socialNetworkManager.getTwitterSocialNetwork().isConnected()) {
                getBaseActivity().switchContent(NewTweetFragment.newInstance(mQuery + " "));
            } else {
                connectTwitter();
            }
        }, getBaseActivity()));
    }

    @Override
    public void onQuerySelected(KeenHelper keenHelper, String query) {
        // The query is passed both as the first and as the fourth argument of the report.
        keenHelper.reportObjectDetails(query, getArguments().getString(BaseQueryFragment.PARAM_TYPE), getArguments().getString(BaseQueryFragment.PARAM_ID), query, KeenHelper.SRC_FEATURE);
    }

    @Override
    public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
    }

    @Override
    public void onLoginSuccess(int networkId) {
        // Skips navigation when no base activity is available at the time the login result
        // arrives.
        if (getBaseActivity() != null) {
            getBaseActivity().switchContent(NewTweetFragment.newInstance(mQuery + " "));
        }
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // Fills the @Inject fields; dataFacade, flowUtils and metadataHelper are null until this
        // runs.
        appStageComponent.inject(this);
    }

}
