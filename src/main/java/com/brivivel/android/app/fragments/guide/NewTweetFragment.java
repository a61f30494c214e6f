/*
 * Lets the user write a tweet and posts it through twitter4j off the main thread, then handles the
 * result on the main thread. onViewCreated fills the field from the PARAM_TEXT argument and hooks
 * a text watcher. Every edit, the menu inflation and each change of sending state run
 * updateCounter, which sets the characters-left count and its colour and enables or disables the
 * send item. Sending checks the trimmed text and the Twitter connection, then locks the field and
 * shows progress until onTweetPosted closes the screen or onTweetError reports the failure.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidsocialnetworks.lib.AccessToken;
import com.androidsocialnetworks.lib.SocialNetwork;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conf4t1583.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Composes a tweet and posts it with the user's connected Twitter account (twitter4j). The text
 * starts with the argument, e.g. the feed's query or "@name " for a reply. At most 140 characters
 * can be posted; the counter turns red past that.
 */
public class NewTweetFragment extends BaseAppFragment {

    /**
     * Bundle key under which newInstance stores the starting text and onViewCreated reads it back.
     */
    private static final String PARAM_TEXT = "NewTweetFragment.PARAM_TEXT";

    /**
     * Longest tweet that can be posted.
     */
    public static final int MAX_TWEET_LENGTH = 140;

    /**
     * These three fields are set from the layout by the view binder and cleared on unbind, so they
     * are null outside that window.
     */
    EditText tweetEditText;
    TextView charsLeftTextView;
    ProgressBar progress;

    /**
     * Null until onCreateOptionsMenu runs, so updateCounter checks it before touching the item.
     */
    private MenuItem mSendItem;
    /**
     * True while a post is in flight; it keeps the send item disabled so a second tap cannot start
     * another request.
     */
    private boolean mSending;

    /**
     * A null text is allowed; onViewCreated shows it as an empty field.
     */
    public static NewTweetFragment newInstance(String text) {
        final Bundle args = new Bundle();
        args.putString(PARAM_TEXT, text);
        final NewTweetFragment fragment = new NewTweetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called and there is no send item.
        setHasOptionsMenu(true);
        // The networks of this activity's manager are ready only once it has been created, so
        // it is added now, before the user can send.
        SocialManagerUtils.initializeSocialManager(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_tweet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tweetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
            }
        });

        // A restored view keeps what the user typed; only a fresh one starts from the argument.
        if (savedInstanceState == null) {
            // Missing arguments and a missing or null key all end in an empty field.
            final String text = getArguments() == null ? null : getArguments().getString(PARAM_TEXT);
            tweetEditText.setText(text == null ? "" : text);
        }
        // Moves the cursor to the end, so typing continues after any prefilled text.
        tweetEditText.setSelection(tweetEditText.getText().length());
        tweetEditText.requestFocus();
        // Sets the counter for the current text even when no setText ran above, as with a restored
        // view.
        updateCounter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.new_tweet, menu);
        mSendItem = menu.findItem(R.id.send_tweet);
        // The menu can appear after the view, so the send item's enabled state is computed again
        // once the item exists.
        updateCounter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send_tweet) {
            sendTweet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts untrimmed characters: 150 characters give left = -10, shown in red with send
     * disabled, and exactly 140 give 0, still allowed. Send also stays off while sending or when
     * the text is only whitespace.
     */
    private void updateCounter() {
        // The view fields are null until the views are bound, and onCreateOptionsMenu may call
        // this before then.
        if (tweetEditText == null) {
            return;
        }
        final String text = tweetEditText.getText().toString();
        final int left = MAX_TWEET_LENGTH - text.length();
        charsLeftTextView.setText(String.valueOf(left));
        charsLeftTextView.setTextColor(left < 0 ? Color.RED : Color.GRAY);
        if (mSendItem != null) {
            mSendItem.setEnabled(!mSending && left >= 0 && !TextUtils.isEmpty(text.trim()));
        }
    }

    /**
     * mSending is set before updateCounter so the send item reflects the new state at once.
     */
    private void setSending(boolean sending) {
        mSending = sending;
        progress.setVisibility(sending ? View.VISIBLE : View.GONE);
        tweetEditText.setEnabled(!sending);
        updateCounter();
    }

    private void sendTweet() {
        // Leading and trailing whitespace is dropped before the checks and before posting.
        final String text = tweetEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), R.string.message_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (text.length() > MAX_TWEET_LENGTH) {
            Toast.makeText(getActivity(), getString(R.string.tweet_too_long, MAX_TWEET_LENGTH), Toast.LENGTH_SHORT).show();
            return;
        }

        // The connection is checked at send time, so a user without a connected Twitter account
        // gets a message and no request is made.
        final SocialNetwork twitterNetwork = SocialManagerUtils.initializeSocialManager(this).getTwitterSocialNetwork();
        if (!twitterNetwork.isConnected()) {
            Toast.makeText(getActivity(), R.string.please_connect_twitter, Toast.LENGTH_SHORT).show();
            return;
        }
        // The client is built here on the main thread, before the background call, from the
        // network's stored token.
        final Twitter twitter = getTwitter(twitterNetwork.getAccessToken());

        // Locks the text field and the send item before the request starts, so the posted text
        // cannot change meanwhile.
        setSending(true);
        // The updateStatus call is handed to RxUtils.async with Schedulers.io() for the network
        // work. observeOn then brings the status or the error back to the main thread, where both
        // callbacks touch views.
        addUntilDestroyView(RxUtils.async(() -> {
            try {
                return twitter.updateStatus(text);
            } catch (TwitterException e) {
                // Checked exceptions are wrapped so they reach the subscriber's error handler.
                throw new RuntimeException(e);
            }
        }, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTweetPosted, this::onTweetError));
    }

    /**
     * Unlocks the views, confirms with a toast and leaves the screen.
     */
    private void onTweetPosted(Status status) {
        setSending(false);
        Toast.makeText(getActivity(), R.string.tweet_posted, Toast.LENGTH_SHORT).show();
        closeFragment();
    }

    /**
     * The field keeps its text, so the user can try again after the error is shown.
     */
    private void onTweetError(Throwable error) {
        setSending(false);
        Utils.userError(getActivity(), error, getString(R.string.could_not_proceed_at_the_moment_error), "error while posting a tweet");
    }

    /**
     * A client with the app's consumer key and secret and the user's own access token.
     */
    private Twitter getTwitter(AccessToken accessToken) {
        final Twitter twitter = new TwitterFactory(new ConfigurationBuilder()
                .setOAuthConsumerKey(getString(R.string.twitter_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_secret))
                .build())
                .getInstance();
        // twitter4j needs its own AccessToken type, built from the two parts of the social
        // network's token, hence the full class name.
        twitter.setOAuthAccessToken(new twitter4j.auth.AccessToken(accessToken.token, accessToken.secret));
        return twitter;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_tweet);
    }
}
