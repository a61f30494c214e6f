/*
 * Screen for writing a text or photo post and optionally sharing it to Twitter, Facebook or
 * LinkedIn. The photo URI stored by newInstance sets the title and the image preview, and it
 * chooses which LocalTimelineManager call creates the post. When the view is created, social
 * settings add the app hashtags once and hide checkboxes for sharing that is turned off. Checking
 * a box starts a social login and checks the box again only if the login succeeds. sendMessage
 * needs a network connection and either text or a photo. It then collects the mentions and the
 * checked networks, creates the post and closes the screen.
 */
package com.brivivel.android.app.fragments.create_post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Toast;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.impl.FacebookSocialNetwork;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class SendMessageFragment extends BasePostFragment {

    /**
     * These four fields are set by SendMessageFragment_MembersInjector when injectMembers calls
     * component.inject.
     */
    SocialProvider socialProvider;
    ObjectMapper objectMapper;
    FlowUtils flowUtils;
    LocalTimelineManager localTimelineManager;

    /**
     * Argument key under which newInstance stores the photo URI and onCreate reads it back.
     */
    private static final String PARAM_PHOTO_URI = "SendMessageFragment.PARAM_PHOTO_URI";

    /**
     * Set in onViewCreated and used by getSocialNetworkByIndex; onActivityResult checks it for
     * null because it is unset until then.
     */
    private SocialNetworkManager mSocialNetworkManager;

    /**
     * Runs the delayed focus-and-keyboard task; onPause removes its pending callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Becomes true after the first settings emission, so hashtags are appended once per fragment
     * instance even if settings arrive again or the view is rebuilt.
     */
    private boolean mHashTagsAdded = false;

    /**
     * True only while the login success handler re-checks a box from code, so socialButtonChanged
     * ignores that change instead of starting another login.
     */
    private boolean mRecheckingSocialBox = false;

    /**
     * A null photoUri produces a text-only post screen.
     */
    public static SendMessageFragment newInstance(Uri photoUri) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM_PHOTO_URI, photoUri);
        SendMessageFragment fragment = new SendMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Context context) {
        return photoUri != null ? context.getString(R.string.photo) : context.getString(R.string.message);
    }

    @Override
    public void injectMembers(final AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the system calls onCreateOptionsMenu and the send action appears.
        setHasOptionsMenu(true);

        //noinspection ConstantConditions
        photoUri = getArguments().getParcelable(PARAM_PHOTO_URI);

        // Runs after photoUri is read because getTitle picks the title from it.
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_send_message, menu);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Settings are observed on the main thread because the handler edits views; null emissions
        // are filtered out.
        addUntilDestroyView(reactiveDataFacade.getSocialSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(RxUtils.notNull)
                .subscribe(new Action1<SocialSettings>() {
                    @Override
                    public void call(final SocialSettings socialSettings) {
                        // add app hashtags automatically
                        if (!mHashTagsAdded) {
                            List<String> hashtags = socialSettings.hashtags;
                            StringBuilder builder = new StringBuilder();
                            // Entries already starting with '#' get a space, others get " #", and
                            // empty entries are skipped; for example ["conf", "#android", ""]
                            // gives " #conf #android".
                            for (String hashtag : hashtags) {
                                if (!TextUtils.isEmpty(hashtag)) {
                                    builder
                                            .append(hashtag.startsWith("#") ? ' ' : " #")
                                            .append(hashtag);
                                }
                            }
                            // Hashtags go after any existing text; moving the selection to 0 puts
                            // the cursor in front of them so the user types before the tags.
                            messageEditText.append(builder.toString());
                            // set cursor to start of the string
                            messageEditText.setSelection(0);
                            mHashTagsAdded = true;
                        }

                        // set visibility for social network checkboxes
                        socialCheckboxes.get(0).setVisibility(socialSettings.twitterSharing ? View.VISIBLE : View.GONE);
                        socialCheckboxes.get(1).setVisibility(socialSettings.facebookSharing ? View.VISIBLE : View.GONE);
                        socialCheckboxes.get(2).setVisibility(socialSettings.linkedinSharing ? View.VISIBLE : View.GONE);
                    }
                }));

        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        if (photoUri == null) {
            // In the text-only case, hiding is posted to the view's own queue rather than done at
            // once; these runnables are not removed by onPause.
            photoImageView.post(new Runnable() {
                @Override
                public void run() {
                    photoImageView.setVisibility(View.GONE);
                }
            });
        } else {
            photoImageView.setVisibility(View.VISIBLE);
            // fit() sizes the image to the view, and NO_CACHE skips the memory cache, so the photo
            // is decoded from the URI each time.
            Picasso.with(getActivity()).load(photoUri).fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(photoImageView);
        }

        // After 200 ms the editor takes focus and the soft keyboard is requested with
        // SHOW_IMPLICIT.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getBaseActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending callback of mHandler, so the keyboard task cannot run after the
        // fragment is paused.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case R.id.send_send_send:
                sendMessage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void sendMessage() {
        // With no network an alert is shown and nothing else happens, not even the login step.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(),
                    getString(R.string.alert),
                    getString(R.string.no_internet_connection));
            return;
        }

        // The post-building action and the activity go to flowUtils.loginedAction, and the
        // returned subscription is tied to the view.
        addUntilDestroyView(flowUtils.loginedAction(new Action0() {
            @Override
            public void call() {
                Editable editable = messageEditText.getText();
                // The text is trimmed, so a text-only post made only of whitespace counts as empty
                // and is rejected with a toast.
                final String memo = editable.toString().trim();

                if (photoUri == null && TextUtils.isEmpty(memo)) {
                    Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
                    return;
                }

                // canSubmit stops a second send once one has begun; it is cleared before the post
                // is built.
                if (!canSubmit) return;
                canSubmit = false;

                // Mentions are read from the editable text and copied into a list of Attachment
                // for the timeline call.
                List<Mention> mentionIds = MentionsHelper.findMentions(editable);
                List<Attachment> users = new ArrayList<>(mentionIds);
                List<SocialNetwork> socialNetworks = new ArrayList<>();

                // The position of each checked box chooses the network, so box order must match
                // the index mapping.
                for (int i = 0; i < socialCheckboxes.size(); i++) {
                    CheckBox checkBox = socialCheckboxes.get(i);
                    if (checkBox.isChecked()) {
                        socialNetworks.add(getSocialNetworkByIndex(i));
                    }
                }

                if (photoUri == null) {
                    localTimelineManager.createPost(memo, users, socialNetworks);
                } else {
                    localTimelineManager.createPhoto(memo, photoUri, users, socialNetworks);
                }
                // After the post is queued the fragment closes, the menu is rebuilt and the
                // keyboard is hidden using the editor's window token.
                closeFragment();
                getBaseActivity().supportInvalidateOptionsMenu();
                InputMethodManager imm = (InputMethodManager) getBaseActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            }
        }, getBaseActivity()));
    }

    /**
     * Only a user check starts work here; unchecking, or the change set inside the login success
     * handler, does nothing.
     */
    protected void socialButtonChanged(final CheckBox checkBox, boolean state) {
        if (state && !mRecheckingSocialBox) {
            final SocialNetwork socialNetwork = getSocialNetworkByIndex(socialCheckboxes.indexOf(checkBox));

            progressLayout.switchState(ProgressLayout.State.PROGRESS);

            // The box is unchecked at once and checked again only after a successful login; this
            // unchecking calls back here with false and is ignored.
            checkBox.setChecked(false);

            addUntilDestroyView(SocialManagerUtils.loginObservable(socialNetwork)
                    .finallyDo(new Action0() {
                        @Override
                        public void call() {
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            if (photoUri == null) {
                                photoImageView.setVisibility(View.GONE);
                            }
                        }
                    })
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(final Integer result) {
                            // try/finally resets the flag even if setChecked or its listener
                            // throws.
                            mRecheckingSocialBox = true;
                            try {
                                checkBox.setChecked(true);
                            } finally {
                                mRecheckingSocialBox = false;
                            }
                            if (socialNetwork instanceof FacebookSocialNetwork) {
                                ((FacebookSocialNetwork) socialNetwork).getAccessToken();
                            }

                            // This check routine goes to addUntilDestroy, unlike the other
                            // subscriptions here, which use addUntilDestroyView.
                            addUntilDestroy(SocialManagerUtils.startSNcheckRoutine(getActivity(),
                                    socialNetwork, reactiveDataFacade, socialProvider, objectMapper));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            // On failure the box stays unchecked and the error is logged.
                            Toast.makeText(getActivity(), R.string.can_not_connect_to_sn, Toast.LENGTH_SHORT).show();
                            Timber.e(throwable, "Can not connect to social network");
                        }
                    }));
        }
    }

    /**
     * Maps a checkbox position to its network: 0 is Twitter, 1 Facebook, 2 LinkedIn; any other
     * index, including -1 from indexOf, returns null.
     */
    private SocialNetwork getSocialNetworkByIndex(int index) {
        SocialNetwork socialNetwork = null;
        switch (index) {
            case 0:
                socialNetwork = mSocialNetworkManager.getTwitterSocialNetwork();
                break;
            case 1:
                socialNetwork = mSocialNetworkManager.getFacebookSocialNetwork();
                break;
            case 2:
                socialNetwork = mSocialNetworkManager.getLinkedInSocialNetwork();
                break;
        }
        return socialNetwork;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results go to the social network manager first, so logins it started get their results,
        // and then to the base class.
        if (mSocialNetworkManager != null) {
            mSocialNetworkManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
