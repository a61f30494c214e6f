/*
 * Shows one tweet, loaded by the id in the fragment arguments, and lets a user with a connected
 * Twitter account reply to it, favorite it or retweet it. When the view is created, one chain
 * checks whether Twitter is connected and builds a client from either the user's token or token
 * strings held in resources. It then stores that client, fetches the status off the main thread
 * and renders it on the main thread. The connection flag and the client are fields that the click
 * handlers read later, so star and retweet depend on that chain having run first. Each toggle
 * reads the current state from the server, flips it and recolors its icon with the new state.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidsocialnetworks.lib.AccessToken;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import butterknife.Bind;
import butterknife.OnClick;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.conf.ConfigurationBuilder;

public class TweetDetailsFragment extends BaseAppFragment {

    /**
     * Argument keys. The tweet id is stored as a string and parsed to a long each time getStatusID
     * is called.
     */
    private static final String PARAM_TWEET_ID = "TweetDetailsFragment.PARAM_TWEET_ID";
    private static final String PARAM_FEATURE_TITLE = "TweetDetailsFragment.PARAM_FEATURE_TITLE";

    @Bind(R.id.tweet_text)
    TextView mTweetText;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.retweet)
    ImageView mRetweet;
    @Bind(R.id.star)
    ImageView mStar;
    @Bind(R.id.location)
    TextView mLocation;
    @Bind(R.id.web_site)
    TextView mWebSite;
    @Bind(R.id.icon)
    ImageView mIcon;
    @Bind(R.id.username)
    TextView mUsername;
    @Bind(R.id.source)
    TextView mSource;

    /**
     * Set by storeTwitter in the load chain, right after mIsUserConnectedTwitter is set. The star
     * and retweet handlers only reach this field once that flag is true, so by then it has been
     * assigned.
     */
    private Twitter mTwitter;
    private Status mStatus;
    /**
     * Stays false until resolveTwitter runs, so taps that land before the connection check
     * finishes show the connect prompt.
     */
    private boolean mIsUserConnectedTwitter;

    /**
     * tweetId must be a decimal string that fits in a long, otherwise getStatusID throws
     * NumberFormatException when the tweet loads.
     */
    public static TweetDetailsFragment newInstance(String featureTitle, String tweetId) {
        final Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_TWEET_ID, tweetId);

        final TweetDetailsFragment fragment = new TweetDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tweet_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // storeTwitter must run before fetchStatus so the click handlers have a client. The switch
        // to the main thread is needed because showTweet and onTweetError touch views and show UI.
        addUntilDestroyView(
                isUserConnectedTwitter()
                        .map(this::resolveTwitter)
                        .map(this::storeTwitter)
                        .flatMap(this::fetchStatus)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showTweet, this::onTweetError));
    }

    /**
     * With no connected account the client uses the token pair from resources. The tweet can still
     * be read, but the action handlers refuse because the flag is false.
     */
    private Twitter resolveTwitter(Boolean isUserConnectedTwitter) {
        final Twitter instance;
        mIsUserConnectedTwitter = isUserConnectedTwitter;
        if (isUserConnectedTwitter) {
            final SocialNetworkManager netManager = SocialManagerUtils.initializeSocialManager(this);
            final AccessToken accessToken = netManager.getTwitterSocialNetwork().getAccessToken();
            instance = this.getTwitter(accessToken.token, accessToken.secret);
        } else {
            instance = this.getTwitter(getString(R.string.twitter_access_token), getString(R.string.twitter_access_secret));
        }
        return instance;
    }

    private Twitter storeTwitter(Twitter twitter) {
        mTwitter = twitter;
        return twitter;
    }

    private Observable<Status> fetchStatus(final Twitter twitter) {
        // The blocking showStatus call runs inside RxUtils.async. The checked TwitterException is
        // wrapped in a RuntimeException so it can leave the lambda and reach the subscriber's
        // error callback.
        return RxUtils.async(() -> {
            try {
                return twitter.showStatus(this.getStatusID());
            } catch (TwitterException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private void showTweet(Status status) {
        // For a retweet, the original tweet is shown, so the text, author and action state belong
        // to it. mStatus also supplies the reply recipient.
        mStatus = (status.isRetweet()) ? status.getRetweetedStatus() : status;
        mTweetText.setText(mStatus.getText());

        mTime.setText(Utils.getRelativeTimeSpanString(mStatus.getCreatedAt().getTime(), getActivity()));
        final User statusUser = mStatus.getUser();
        Utils.setValueOrHide(statusUser.getLocation(), mLocation);
        Utils.setValueOrHide(statusUser.getURL(), mWebSite);
        Picasso.with(getBaseActivity())
                .load(statusUser.getBiggerProfileImageURL())
                .fit()
                .into(mIcon);
        mUsername.setText(statusUser.getName().trim());
        mSource.setText("@" + statusUser.getScreenName());
        // The action icons are recolored only for a connected user; otherwise they keep their
        // layout appearance.
        if (mIsUserConnectedTwitter) {
            updateActionButtons(mStatus);
        }
    }

    private void onTweetError(Throwable error) {
        Utils.userError(getActivity(), error, getString(R.string.could_not_proceed_at_the_moment_error), "error while fetching tweet details");
    }

    private void handleTwitterNotConnected() {
        Toast.makeText(getBaseActivity(), R.string.please_connect_twitter, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.reply)
    public void onReplyClick() {
        // When connected but the tweet has not loaded yet (mStatus null), the tap does nothing.
        // The trailing space after the handle leaves the cursor ready for the reply text.
        if (!mIsUserConnectedTwitter) {
            handleTwitterNotConnected();
        } else if (mStatus != null) {
            final String to = "@" + mStatus.getUser().getScreenName() + " ";
            getBaseActivity().switchContent(NewTweetFragment.newInstance(to));
        }
    }

    @OnClick(R.id.star)
    public void onStarClick() {
        if (!mIsUserConnectedTwitter) {
            handleTwitterNotConnected();
        } else {
            // Registered with addUntilPause, unlike the load chain, which uses
            // addUntilDestroyView.
            addUntilPause(
                    star().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onStarResult, this::onStarError));
        }
    }

    private void onStarResult(Boolean isStar) {
        updateStar(isStar);
    }

    private void onStarError(Throwable error) {
        Toast.makeText(getBaseActivity(), R.string.error_during_adding_to_favorites, Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.retweet)
    public void onRetweetClick() {
        if (!mIsUserConnectedTwitter) {
            handleTwitterNotConnected();
        } else {
            addUntilPause(
                    retweet()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onRetweetResult, this::onRetweetError)
            );
        }
    }

    private void onRetweetResult(Boolean isRetweeted) {
        updateRetweet(isRetweeted);
    }

    private void onRetweetError(Throwable error) {
        Toast.makeText(getBaseActivity(), R.string.error_during_retweeting, Toast.LENGTH_SHORT).show();
    }

    private void updateStar(boolean isStar) {
        // 0xFFB3B3B3 is the inactive color shared with updateRetweet. Both values are full-alpha
        // ARGB ints passed to Utils.setImageViewOverrideColor.
        int starColor = (isStar) ? 0xFFF59E3D : 0xFFB3B3B3;
        Utils.setImageViewOverrideColor(mStar, starColor);
    }

    private void updateRetweet(boolean isReTweet) {
        int tweetColor = (isReTweet) ? 0xFF6E9337 : 0xFFB3B3B3;
        Utils.setImageViewOverrideColor(mRetweet, tweetColor);
    }

    private void updateActionButtons(Status status) {
        updateStar(status.isFavorited());
        updateRetweet(status.isRetweetedByMe());
    }

    private long getStatusID() {
        // Reads the id argument on every call. A missing or non-numeric value throws here, inside
        // whichever async block called it.
        return Long.valueOf(getArguments().getString(PARAM_TWEET_ID));
    }

    private Twitter getTwitter(String token, String secret) {
        final ConfigurationBuilder builder = new ConfigurationBuilder();
        // Builds a new client on every call. The consumer key and secret always come from
        // resources, and only the access token pair varies with the caller.
        final Twitter twitter = new TwitterFactory(builder
                .setOAuthConsumerKey(getString(R.string.twitter_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_secret))
                .build())
                .getInstance();
        final twitter4j.auth.AccessToken oathAccessToken = new twitter4j.auth.AccessToken(
                token,
                secret);
        twitter.setOAuthAccessToken(oathAccessToken);
        return twitter;
    }

    /**
     * @return emits whether the user has connected Twitter, waiting for the social network manager to initialize if needed
     */
    private Observable<Boolean> isUserConnectedTwitter() {
        // Emits exactly one value and never calls onCompleted. If the manager is not yet
        // initialized, the value comes from the initialization listener, so nothing is emitted
        // until that callback fires.
        return Observable.create(subscriber -> {
            if (SocialManagerUtils.isSocialNetworkManagerInitialized(TweetDetailsFragment.this)) {
                subscriber.onNext(SocialManagerUtils.initializeSocialManager(TweetDetailsFragment.this).getTwitterSocialNetwork().isConnected());
            } else {
                final SocialNetworkManager netManager = SocialManagerUtils.initializeSocialManager(TweetDetailsFragment.this);
                netManager.setOnInitializationCompleteListener(() ->
                        subscriber.onNext(netManager.getTwitterSocialNetwork().isConnected())
                );
            }
        });
    }

    private Observable<Boolean> star() {
        return RxUtils.async(() -> {
            try {
                final Boolean isStarred;
                // The toggle uses the server's current state rather than mStatus, at the cost of
                // two requests. Example: a status that is already favorited takes the
                // destroyFavorite branch and emits false, so updateStar applies the inactive
                // color.
                if (mTwitter.showStatus(getStatusID()).isFavorited()) {
                    isStarred = false;
                    mTwitter.destroyFavorite(getStatusID());
                } else {
                    isStarred = true;
                    mTwitter.createFavorite(getStatusID());
                }
                return isStarred;
            } catch (TwitterException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private Observable<Boolean> retweet() {
        return RxUtils.async(() -> {
            try {
                // Undoing a retweet deletes the user's own retweet status, found through
                // getCurrentUserRetweetId, not the original tweet. Otherwise retweetStatus is
                // called with the argument id and true is emitted.
                final Status status = mTwitter.showStatus(getStatusID());
                final Boolean isRetweeted;
                if (status.isRetweetedByMe()) {
                    isRetweeted = false;
                    mTwitter.destroyStatus(status.getCurrentUserRetweetId());
                } else {
                    isRetweeted = true;
                    mTwitter.retweetStatus(getStatusID());
                }
                return isRetweeted;
            } catch (TwitterException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private String getFeatureTitle() {
        return getArguments().getString(PARAM_FEATURE_TITLE);
    }

    @Override
    public String getTitle(Context context) {
        // Passes the tweet string as the fallback value to Utils.nullSafeResult, together with the
        // supplier that reads the feature title argument.
        return Utils.nullSafeResult(this::getFeatureTitle, context.getString(R.string.tweet));
    }

}
