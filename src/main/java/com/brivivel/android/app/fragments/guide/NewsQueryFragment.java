/*
 * Shows one RSS feed as a searchable list inside a pager page, and opens a detail screen when an
 * entry is tapped. Each refresh pushes onto a subject that starts a network load. The loaded feed
 * gets image URLs pulled from each entry's HTML, then it is combined with the parent pager's
 * search query to filter entries into the adapter. The feed pipeline is built in onCreate but only
 * subscribed in onViewCreated, and refreshes must come after that subscription.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.guide.NewsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.rss.RssFeed;
import com.brivivel.android.app.rest.RssClient;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class NewsQueryFragment
        extends BaseQueryFragment
        implements SwipeRefreshLayout.OnRefreshListener, AppStageInjectable {

    // Captures the src attribute of the first <img> tag in an entry's HTML content.
    private static final Pattern FIND_IMAGE_SRC_PATTERN =
            Pattern.compile("<img.+?src=[\\\"'](.+?)[\\\"'].*?>");

    private String mFeedUrl;
    private String mIcon;

    TextView mEmptyTextView;

    /**
     * Set by the members injector and used only when a refresh fires, so the pipeline can be built
     * before any request is made.
     */
    RssClient mRssClient;

    /**
     * Each item is one load request, and a PublishSubject drops items sent before anyone
     * subscribes.
     */
    private PublishSubject<Void> updateRequests = PublishSubject.create();
    private Observable<RssFeed> mRssFeedObservable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFeedUrl = getArguments().getString(BaseQueryFragment.PARAM_ARG);
        mIcon = getArguments().getString(BaseQueryFragment.PARAM_ICON);

        // switchMap drops a load that is still in flight when a new refresh arrives, so only the
        // latest response reaches the list.
        mRssFeedObservable = updateRequests
                .switchMap(aVoid ->
                        mRssClient.getRssFeed(mFeedUrl, 50)
                                .map(rssFeedResponse -> rssFeedResponse.responseData.feed))
                .doOnNext(rssFeed -> {
                    // Only the first image in an entry is used, and an entry with no img tag keeps
                    // whatever imageURL it already had.
                    for (RssFeed.RssEntry rssEntry : rssFeed.entries) {
                        Matcher imageMatcher = FIND_IMAGE_SRC_PATTERN.matcher(rssEntry.content);
                        if (imageMatcher.find()) {
                            rssEntry.imageURL = imageMatcher.group(1);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.d("getParentFragment()" + getParentFragment());
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);

        // When offline, the error is shown and no first load is made, but the feed is still
        // subscribed to, so a later pull-to-refresh loads it.
        boolean networkAvailable = Utils.isNetworkAvailable(getActivity());
        if (!networkAvailable) {
            progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
            mEmptyTextView.setVisibility(View.GONE);

        } else {
            progressLayout.switchState(ProgressLayout.State.PROGRESS);
        }

        {

            int iconId = FeaturesUtils.getIconResource(getActivity(), mIcon);
            NewsAdapter adapter = new NewsAdapter(getActivity(), iconId);
            listView.setAdapter(adapter);

            // combineLatest emits nothing until both the feed and the parent's query stream have
            // produced a value, and after that it re-filters on every new feed or query. Each
            // result is an Observable of a list, which flatMap with the identity function
            // flattens. The parent fragment must be a PagerFragment, or the cast throws.
            addUntilDestroyView(Observable.combineLatest(
                    mRssFeedObservable
                            .doOnEach(_ignored -> {
                                progressLayout.switchState(ProgressLayout.State.CONTENT);
                                swipeRefreshLayout.setRefreshing(false);
                            })
                            .doOnError(throwable -> {
                                // After the alert, retry() resubscribes to the feed, which keeps
                                // the combined stream alive so that a later refresh can still
                                // load.
                                Timber.e(throwable, "Error while loading News from %s", mFeedUrl);
                                Utils.showAlert(getActivity(), getString(R.string.incorrect_news_feed_url));
                            }).retry(),
                    ((PagerFragment) getParentFragment()).searchObs
                            .doOnNext(query -> {
                                // A null query clears the empty text. Otherwise the text reads as
                                // no results for that query, and it is shown only if filtering
                                // leaves nothing.
                                if (query == null) {
                                    mEmptyTextView.setText("");
                                } else {
                                    mEmptyTextView.setText(getString(R.string.no_results_found_for_s, query));
                                }
                            }),
                    (rssFeed, query) -> {
                        // A missing or empty feed yields null rather than an empty list, and the
                        // subscriber then hides the empty text. Filtering ignores case on the
                        // title or snippet, so the query 'Rain' keeps an entry titled 'rain
                        // delay'; an empty or null query keeps every entry.
                        if (rssFeed != null && rssFeed.entries != null && !rssFeed.entries.isEmpty()) {
                            return Observable.from(rssFeed.entries)
                                    .filter(rssEntry -> TextUtils.isEmpty(query)
                                            || rssEntry.title.toLowerCase().contains(query.toLowerCase())
                                            || rssEntry.contentSnippet.toLowerCase().contains(query.toLowerCase()))
                                    .toList();
                        } else {
                            return Observable.just((List<RssFeed.RssEntry>) null);
                        }
                    })
                    .flatMap(UtilityFunctions.identity())
                    .subscribe(rssEntries -> {
                        adapter.swap(rssEntries);

                        if (rssEntries == null) {
                            mEmptyTextView.setVisibility(View.GONE);
                        } else {
                            mEmptyTextView.setVisibility(rssEntries.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    })
            );

            // The first load is sent only now, after subscribing, because the subject would drop
            // an earlier request.
            if (networkAvailable) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Hides the no-results text while reloading; the subscriber shows it again if the new
        // filtered list is empty.
        mEmptyTextView.setVisibility(View.GONE);
        updateRequests.onNext((Void) null);
    }

    @SuppressWarnings("deprecation")
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        RssFeed.RssEntry rssEntry = (RssFeed.RssEntry) parent.getAdapter().getItem(pos);
        // Date and time use the device's locale formats joined by a space. An entry without a date
        // passes an empty string to the details fragment.
        String publishedDate =  "";
        if (rssEntry.publishedDate != null) {
            publishedDate = String.format("%s %s",
                    DateFormat.getDateFormat(getBaseActivity()).format(rssEntry.publishedDate),
                    DateFormat.getTimeFormat(getBaseActivity()).format(rssEntry.publishedDate));
        }

        getBaseActivity().switchContent(
                NewsDetailsFragment.newInstance(getArguments().getString(BaseQueryFragment.PARAM_FEATURE_NAME),
                        rssEntry.title,
                        rssEntry.link,
                        publishedDate,
                        rssEntry.content));
    }

    @Override
    public void onQuerySelected(KeenHelper keenHelper, String title) {
        // Reports the title both as the name and as the title, with the type and id taken from
        // this fragment's arguments.
        keenHelper.reportObjectDetails(title,
                getArguments().getString(BaseQueryFragment.PARAM_TYPE),
                getArguments().getString(BaseQueryFragment.PARAM_ID),
                title,
                KeenHelper.SRC_FEATURE);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
