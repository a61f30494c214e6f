/*
 * Shows an attendee's contact and social-network buttons on a profile page, letting the viewer
 * dial, email, open a website, save the attendee as a device contact, or open and connect with
 * them on Twitter, LinkedIn, Google and Facebook. Once the view exists, the attendee and a Boolean
 * observable come from the parent host and are combined with social settings from the data facade,
 * and every combined emission rebinds the buttons on the main thread. The Twitter and LinkedIn
 * buttons first ask the network whether the attendee is already a friend, then on click offer a
 * dialog to connect or show the profile. Connecting rebuilds that button afterwards, and the
 * isLinkedinRequestSend field carries a sent LinkedIn request across those rebuilds.
 */
package com.brivivel.android.app.fragments.profiles;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.BitmapUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProfileSocialButton;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import butterknife.Bind;

import org.apmem.tools.layouts.FlowLayout;
import org.apmem.tools.layouts.FlowLayout.LayoutParams;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func3;

import timber.log.Timber;

/**
 * Members are injected through injectMembers, and the parent fragment must be an
 * AttendeeProfileHost, because onViewCreated casts getParentFragment to that type without
 * checking.
 */
public class ProfileContactsFragment extends BaseAppFragment implements AppStageInjectable {

    @Inject FlowUtils flowUtils;

    /**
     * The order of this list matters: fillAttrsData keeps the visible buttons in this order and
     * picks the first button of the second row by its position. The add-contact button is not in
     * the list, so it never counts toward the two-row decision.
     */
    @Bind({R.id.btnContactPhone, R.id.btnContactEmail, R.id.btnContactWebsite, R.id.btnConnectTwitter,
            R.id.btnConnectLinkedin, R.id.btnConnectGoogle, R.id.btnConnectFacebook})
    protected List<View> fieldViews;

    @Bind(R.id.contactsLayout) FlowLayout contactsLayout;
    @Bind(R.id.btnContactPhone) ProfileSocialButton phoneButton;
    @Bind(R.id.btnContactEmail) ProfileSocialButton emailButton;
    @Bind(R.id.btnContactWebsite) ProfileSocialButton websiteButton;
    @Bind(R.id.btnConnectTwitter) ProfileSocialButton twitterButton;
    @Bind(R.id.btnConnectLinkedin) ProfileSocialButton linkedinButton;
    @Bind(R.id.btnConnectGoogle) ProfileSocialButton googleButton;
    @Bind(R.id.btnConnectFacebook) ProfileSocialButton facebookButton;
    @Bind(R.id.btnAddContact) ProfileSocialButton addContactButton;

    @Inject ObjectMapper objectMapper;
    @Inject ReactiveDataFacade dataFacade;
    @Inject SocialProvider socialProvider;
    SocialNetworkManager socialNetworkManager;

    /**
     * Set once a LinkedIn add-friend call emits and never cleared in this class, so the LinkedIn
     * button stays checked for the rest of this fragment instance.
     */
    private boolean isLinkedinRequestSend;

    @Override
    public void injectMembers(AppStageComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, because bindSocialNetworks reads the Twitter and
        // LinkedIn network instances from this manager.
        socialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_profile_header_page_connect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AttendeeProfileHost host = (AttendeeProfileHost) getParentFragment();
        // The host's isMe observable is passed as the alreadyMeet flag, so its value decides
        // whether the connect option appears in the dialogs.
        setupSocialNetwors(host.getAttendeeObservable(), host.isMe());
    }

    /**
     * Sets which buttons are shown and wires the plain contact actions. The social map must not be
     * null, since it is read directly. A null socialSettings hides all four social buttons,
     * whatever ids the profile holds.
     */
    private void fillAttrsData(@NonNull final BadgeAttributes attrs,
                               Map<String, String> social,
                               SocialSettings socialSettings) {
        setFieldVisibility(attrs.phone, phoneButton);
        setFieldVisibility(attrs.email, emailButton);
        setFieldVisibility(attrs.website, websiteButton);

        setFieldVisibility(social.get("twitter"), socialSettings != null && socialSettings.twitterConnections, twitterButton);
        setFieldVisibility(social.get("linkedin"), socialSettings != null && socialSettings.linkedinConnections, linkedinButton);
        setFieldVisibility(social.get("google"), socialSettings != null && socialSettings.googleConnections, googleButton);
        setFieldVisibility(social.get("facebook"), socialSettings != null && socialSettings.facebookConnections, facebookButton);

        // These listeners are attached even to hidden buttons; a hidden button simply cannot be
        // clicked.
        phoneButton.setOnClickListener(v -> IntentUtils.showDialer(v.getContext(), attrs.phone));
        emailButton.setOnClickListener(v -> IntentUtils.sendEmail(v.getContext(), attrs.email));
        websiteButton.setOnClickListener(v -> IntentUtils.openBrowser(v.getContext(), attrs.website));

        // The add-contact button appears if at least one of phone, email or website is non-empty;
        // name, company and the other fields alone do not show it.
        if (hasContactInfo(attrs)) {
            addContactButton.setVisibility(View.VISIBLE);
            addContactButton.setOnClickListener(v -> addToContacts(attrs, v));
        } else {
            addContactButton.setVisibility(View.GONE);
        }
        // reflow the layout depending on how many fields are visible
        List<View> visibleViews = new ArrayList<>(8);
        for (View fieldView : fieldViews) {
            if (fieldView.getVisibility() == View.VISIBLE) {
                visibleViews.add(fieldView);
            }
        }

        // Worked example: with 5 visible buttons rowFirstItemPos is 5/2+1 = 3, so the fourth
        // visible button starts a new line and the rows hold 3 and 2. With 7 it is 7/2+1 = 4,
        // giving rows of 4 and 3. Because size is at least 5 here, the index always lies inside
        // the list.
        if (visibleViews.size() > 4) {//if 5 and more social field fill - use 2 rows layout
            int rowFirstItemPos = visibleViews.size() / 2 + 1;

            LayoutParams layoutParams = new LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setNewLine(true);
            //noinspection ConstantConditions
            visibleViews.get(rowFirstItemPos).setLayoutParams(layoutParams);
            contactsLayout.requestLayout();
        }
    }

    /**
     * Opens the system insert-contact screen, filled from the badge attributes. A website goes in
     * as an extra data row, and a photo is added when an icon URL is present.
     */
    private void addToContacts(@NonNull final BadgeAttributes attrs, View v) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, attrs.name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, attrs.phone);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, attrs.email);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, attrs.company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, attrs.position);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, attrs.address);
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, attrs.bio);

        ArrayList<ContentValues> data = new ArrayList<>(4);
        // The list is attached to the intent before it is filled; the website and photo rows are
        // added to this same list object afterwards.
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        if (!TextUtils.isEmpty(attrs.website)) {
            ContentValues websiteField = new ContentValues();
            websiteField.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            websiteField.put(ContactsContract.CommonDataKinds.Website.URL, attrs.website);
            data.add(websiteField);
        }

        final Context context = getActivity();
        // With an icon, the contact screen opens from the Picasso callback on both success and
        // failure, so a failed image load still opens it, only without a photo. Without an icon,
        // it opens at once.
        if (!TextUtils.isEmpty(attrs.icon)) {
            targetStrongRef = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Turns white pixels transparent, scales the image down to the
                    // contact_image_max_size dimension, then encodes it as PNG bytes for the Photo
                    // data row.
                    Bitmap photo = BitmapUtils.adjustOpacityWhiteToTransparent(bitmap);
                    photo = BitmapUtils.scaleDown(photo,
                            getResources().getDimensionPixelSize(R.dimen.contact_image_max_size), true);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 90, stream);
                    byte[] photoAsBytes = stream.toByteArray();

                    final ContentValues imageField = new ContentValues();
                    imageField.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                    imageField.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photoAsBytes);
                    data.add(imageField);

                    context.startActivity(intent);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    context.startActivity(intent);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}

            };
            Picasso.with(getActivity()).load(attrs.icon).into(targetStrongRef);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Picasso holds its targets only weakly, so this field keeps the anonymous Target reachable
     * until the image callback runs. Each new add-contact click replaces it.
     */
    private Target targetStrongRef = null;

    /**
     * combineLatest emits only after all three sources have emitted once, then again whenever any
     * of them emits, and each emission rebinds the buttons. The Triple holds attendee, settings
     * and alreadyMeet in that order, which differs from the argument order. An error is logged and
     * ends the subscription, which is disposed with the view.
     */
    private void setupSocialNetwors(Observable<Attendee> attendeeObs,
                                    Observable<Boolean> alreadyMeetObs) {

        Observable<SocialSettings> socialSettingsObs = dataFacade.getSocialSettings();

        Observable<Triple> o = Observable.combineLatest(attendeeObs, alreadyMeetObs, socialSettingsObs,
                (Func3<Attendee, Boolean, SocialSettings, Triple>) (attendee, alreadyMeet, settings) ->
                        Triple.create(attendee, settings, alreadyMeet));

        addUntilDestroyView(o
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindSocialNetworks, ProfileContactsFragment::logAttendeeLoadError));

    }

    /**
     * Unpacks the Triple by position; casting the third value to boolean unboxes it, so it must
     * not be null.
     */
    private void bindSocialNetworks(Triple triple) {
        Attendee initialData = (Attendee) triple.first;
        SocialSettings socialSettings = (SocialSettings) triple.second;
        boolean alreadyMeet = (boolean) triple.third;

        BadgeAttributes attrs = initialData.badge.attrs;
        Profile profile = initialData.profile;

        fillAttrsData(attrs, profile.social, socialSettings);

        // Visibility is set first even when settings are null. The early return then also skips
        // the Facebook and Google listeners below, so those are wired only when settings exist.
        if (socialSettings == null) {
            return;
        }

        final Map<String, String> social = profile.social;
        // The Twitter and LinkedIn buttons get the dialog-based connect flow only when their
        // connection flag is on; the attendee's badge name is passed as the friend's nickname.
        if (socialSettings.twitterConnections) {
            final Action0 showTwitterProfile = () -> openTwitterProfile(initialData);
            final String nick = initialData.badge.attrs.name;
            final SocialActionBundle actionsBundle = new SocialActionBundle(
                    "Twitter",
                    getString(R.string.following),
                    getString(R.string.follow),
                    getString(R.string.follow_on_twitter),
                    getString(R.string.show_twitter_profile),
                    R.drawable.ic_friending_twitter_active,
                    R.drawable.ic_friending_twitter,
                    socialNetworkManager.getTwitterSocialNetwork()
            );

            setupSocialButton(nick, social.get("twitter"), twitterButton, alreadyMeet, actionsBundle, showTwitterProfile);
        }

        if (socialSettings.linkedinConnections) {
            final Action0 showLinkedinProfile = () -> openLinkedinProfile(initialData);
            final String nick = initialData.badge.attrs.name;
            final SocialActionBundle actionsBundle = new SocialActionBundle(
                    "LinkedIn",
                    getString(R.string.connected),
                    getString(R.string.connect),
                    getString(R.string.connect_on_linkedin),
                    getString(R.string.show_linkedin_profile),
                    R.drawable.ic_friending_linkedin_active,
                    R.drawable.ic_friending_linkedin,
                    socialNetworkManager.getLinkedInSocialNetwork()
            );
            setupSocialButton(nick, social.get("linkedin"), linkedinButton, alreadyMeet, actionsBundle, showLinkedinProfile);
        }

        // Facebook and Google get no connect flow; a click just opens the profile in a browser.
        facebookButton.setOnClickListener(v -> openFacebookProfile(initialData, v));

        googleButton.setOnClickListener(v -> openGoogleProfile(initialData, v));
    }

    /**
     * Reads a JSON string stored under "twitter_metadata" in profile.settings, not in
     * profile.social, parses it into a String map and builds the profile link from its "nickname"
     * entry. Any exception, such as missing metadata, bad JSON or a failed start, is reported to
     * the user through Utils.userError.
     */
    private void openTwitterProfile(Attendee initialData) {
        try {
            final Map<String, String> social = initialData.profile.settings;
            final Map<String, String> twitterMetadata = objectMapper.readValue(
                    social.get("twitter_metadata"),
                    objectMapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class)
            );
            String userId = twitterMetadata.get("nickname");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Utils.getValidSocialNetworkLink(SocialNetwork.twitter, userId)));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Utils.userError(getActivity(), e, getString(R.string.can_not_open_profile_error), "twitter profile open error");
        }
    }

    /**
     * Unlike Twitter, the "profileURL" value from the LinkedIn metadata is used as the URI as it
     * is, without going through Utils.
     */
    private void openLinkedinProfile(Attendee initialData) {
        try {
            final Map<String, String> social = initialData.profile.settings;
            final Map<String, String> metadata = objectMapper.readValue(
                    social.get("linkedin_metadata"),
                    objectMapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class)
            );
            String userId = metadata.get("profileURL");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(userId));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Utils.userError(getActivity(), e, getString(R.string.can_not_open_profile_error), "linkedin profile open error");
        }
    }

    /**
     * The Facebook id comes straight from profile.social and is turned into a link by
     * Utils.getValidSocialNetworkLink.
     */
    private void openFacebookProfile(Attendee attendee, View v) {
        final String facebookId = attendee.profile.social.get("facebook");
        String url = Utils.getValidSocialNetworkLink(SocialNetwork.facebook, facebookId);
        IntentUtils.openBrowser(getActivity(), url);
    }

    private void openGoogleProfile(Attendee attendee, View v) {
        final String googleId = attendee.profile.social.get("google");
        // The Google id is appended to a fixed URL prefix with no further checking.
        String url = "https://plus.google.com/u/0/" + googleId;
        IntentUtils.openBrowser(getActivity(), url);
    }

    private static void logAttendeeLoadError(Throwable throwable) {
        Timber.e(throwable, "can not load attendee");
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden buttons take no room in the flow layout and the
     * visible-count reflow matches what is on screen.
     */
    private static void setFieldVisibility(String attr, boolean featureEnabled, View view) {
        view.setVisibility(featureEnabled && !TextUtils.isEmpty(attr)
                ? View.VISIBLE
                : View.GONE);
    }

    private static void setFieldVisibility(String attr, View view) {
        setFieldVisibility(attr, true, view);
    }

    private static boolean hasContactInfo(BadgeAttributes attrs) {
        return !(TextUtils.isEmpty(attrs.phone) && TextUtils.isEmpty(attrs.email) && TextUtils.isEmpty(attrs.website));
    }

    /**
     * Static check for callers that decide whether to show this page at all. It returns true when
     * contact info exists or when some social id is non-empty and its network flag is on. Null
     * settings leave only contact info counting. These are the same rules fillAttrsData uses, so
     * true means at least one button will be visible.
     */
    public static boolean canShowFragment(Attendee attendee, SocialSettings settings) {
        Profile profile = attendee.profile;
        BadgeAttributes attrs = attendee.badge.attrs;

        boolean hasAttrsToShow = settings != null && (
                (!TextUtils.isEmpty(profile.social.get("twitter")) && settings.twitterConnections)
                        || (!TextUtils.isEmpty(profile.social.get("linkedin")) && settings.linkedinConnections)
                        || (!TextUtils.isEmpty(profile.social.get("google")) && settings.googleConnections)
                        || (!TextUtils.isEmpty(profile.social.get("facebook")) && settings.facebookConnections));

        return hasContactInfo(attrs)
                || hasAttrsToShow;
    }

    /**
     * Holds the per-network values for one social button. followMessageButtonTittle is the dialog
     * title, followButtonTittle the connect option and noMessageButtonTittle the show-profile
     * option. socialNetwork is compared by identity with the manager's LinkedIn instance.
     */
    static final class SocialActionBundle {
        public SocialActionBundle(String tittle, String followMessage, String followButtonTittle,
                                  String followMessageButtonTittle, String noMessageButtonTittle,
                                  int followedIconResId, int notFollowedIconResId,
                                  com.androidsocialnetworks.lib.SocialNetwork socialNetwork) {
            this.tittle = tittle;
            this.followMessage = followMessage;
            this.followButtonTittle = followButtonTittle;
            this.followMessageButtonTittle = followMessageButtonTittle;
            this.noMessageButtonTittle = noMessageButtonTittle;
            this.followedIconResId = followedIconResId;
            this.notFollowedIconResId = notFollowedIconResId;
            this.socialNetwork = socialNetwork;
        }

        final String tittle;
        final String followMessage;
        final String followButtonTittle;
        final String followMessageButtonTittle;
        final String noMessageButtonTittle;
        final int followedIconResId;
        final int notFollowedIconResId;
        final com.androidsocialnetworks.lib.SocialNetwork socialNetwork;
    }

    /**
     * Friendship is checked only if the network reports a connection: it logs in, then queries
     * friendship with firendId. Otherwise it emits false with no network call. Errors also turn
     * into false, so the button is always enabled in the end. Each call adds a new subscription
     * and replaces the click listener.
     */
    private void setupSocialButton(final String firendNickName,
                                   final String firendId,
                                   final ProfileSocialButton socialButton,
                                   final boolean alreadyMeet,
                                   final SocialActionBundle actionsBundle,
                                   final Action0 showProfile) {
        Observable<Boolean> initSNObs = actionsBundle.socialNetwork.isConnected() ?
                SocialManagerUtils.loginObservable(actionsBundle.socialNetwork)
                        .flatMap(res -> SocialManagerUtils.checkFriendObservable(actionsBundle.socialNetwork, firendId))
                : Observable.just(false);

        addUntilDestroyView(
                initSNObs
                        .doOnNext(ProfileContactsFragment::logAlreadyConnected)
                        .cache()
                        .doOnError(throwable -> Timber.e(throwable, "isFriend request failed for sn %s", actionsBundle.socialNetwork.getClass()))
                        .onErrorResumeNext(Observable.just(false))//even if no internet or not auth - show sn button for connection handling
                        .subscribe((Boolean alreadyConnected) -> {
                            // Re-enables the button that connectAction disabled. Checked means an
                            // existing friendship, or for LinkedIn only, a request already sent
                            // from this fragment.
                            socialButton.setEnabled(true);
                            //fix for [no frienship query on linkedin] - keep connect button locked after 'connect' click
                            socialButton.setChecked(alreadyConnected
                                    || (isLinkedinRequestSend && actionsBundle.socialNetwork == socialNetworkManager.getLinkedInSocialNetwork()));

                            // Worked example: if the attendee is not yet connected and alreadyMeet
                            // is false, the options are [connect, show profile]; otherwise the
                            // list is only [show profile]. onContactDialogItemClicked relies on
                            // these positions.
                            boolean canConnectViaSn = !alreadyConnected && !alreadyMeet;
                            List<String> contactsVariants = new ArrayList<>(2);
                            if (canConnectViaSn) {
                                contactsVariants.add(actionsBundle.followButtonTittle);
                            }
                            contactsVariants.add(actionsBundle.noMessageButtonTittle);
                            socialButton.setOnClickListener((v) ->
                                    onContactClicked(actionsBundle, contactsVariants, canConnectViaSn, showProfile, firendNickName, socialButton, firendId, alreadyMeet, v)
                            );
                        })
        );


    }

    /**
     * The showTwitterProfile parameter holds whichever network's show-profile action was passed
     * in, not only Twitter's. Showing the dialog is handed to flowUtils.loginedAction with the
     * base activity.
     */
    private void onContactClicked(SocialActionBundle actionsBundle, List<String> contactsVariants, boolean canConnectViaSn, Action0 showTwitterProfile, String firendNickName, ProfileSocialButton socialButton, String firendId, boolean alreadyMeet, View v) {
        flowUtils.loginedAction(() -> showContactDialog(v, actionsBundle, contactsVariants, canConnectViaSn, showTwitterProfile, firendNickName, socialButton, firendId, alreadyMeet), getBaseActivity());
    }

    private static void logAlreadyConnected(Boolean b) {
        Timber.d("already connected = %b", b);
    }

    /**
     * Builds a simple list dialog whose items are the option strings; the index of the tapped item
     * is passed on to onContactDialogItemClicked.
     */
    private void showContactDialog(View v, final SocialActionBundle actionsBundle, List<String> contactsVariants, boolean connectActionPossible, Action0 showTwitterProfile, String firendNickName, ProfileSocialButton socialButton, String firendId, boolean alreadyMeet) {
        //noinspection ConstantConditions
        new AlertDialog.Builder(v.getContext())
                .setTitle(actionsBundle.followMessageButtonTittle)
                .setAdapter(
                        new ArrayAdapter<>(
                                v.getContext(),
                                android.R.layout.select_dialog_item,
                                contactsVariants
                        ),
                        (dialog, which) -> onContactDialogItemClicked(connectActionPossible, showTwitterProfile, firendNickName, socialButton, actionsBundle, firendId, alreadyMeet, dialog, which)
                )
                .create()
                .show();
    }

    private void onContactDialogItemClicked(boolean connectActionPossible, Action0 showTwitterProfile, String firendNickname, ProfileSocialButton socialButton, final SocialActionBundle actionsBundle, String firendId, boolean alreadyMeet, DialogInterface dialog, int which) {
        // With two options, index 0 connects and index 1 shows the profile. When connecting is not
        // possible, the single option at index 0 is show profile, and the false flag sends it to
        // the else branch.
        if (connectActionPossible && (which != 1/*text "SHOW ..."*/)) {
            connectAction(firendNickname, socialButton, actionsBundle, showTwitterProfile, firendId, alreadyMeet);
        } else {
            showTwitterProfile.call();
        }
    }

    /**
     * Disables the button, logs in, then sends the add-friend request. finallyDo runs
     * setupSocialButton on both success and error, which re-enables the button and refreshes its
     * checked state. On success, a network check routine starts, tied to the fragment's lifetime
     * rather than the view's, but only while an activity is attached.
     */
    private void connectAction(String firendNickName,
                               ProfileSocialButton socialButton, final SocialActionBundle actionsBundle,
                               Action0 showProfile,
                               String firendId, boolean alreadyMeet) {
        socialButton.setEnabled(false);

        addUntilDestroyView(SocialManagerUtils.loginObservable(actionsBundle.socialNetwork)
                .flatMap(res -> SocialManagerUtils.addFirendObservable(actionsBundle.socialNetwork, firendId))
                .doOnNext(res -> {
                    //linkedin has no query for friendship - remember that the friend request was sent
                    if (actionsBundle.socialNetwork == socialNetworkManager.getLinkedInSocialNetwork()) {
                        // Set in doOnNext, before the result reaches the subscriber, so the
                        // setupSocialButton call in finallyDo already sees it.
                        isLinkedinRequestSend = true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> setupSocialButton(firendNickName, firendId, socialButton, alreadyMeet, actionsBundle, showProfile))
                .subscribe(
                        result -> {
                            final FragmentActivity activity = getActivity();
                            if (activity != null) {
                                //start the SN check routine
                                addUntilDestroy(SocialManagerUtils.startSNcheckRoutine(activity, actionsBundle.socialNetwork, dataFacade, socialProvider, objectMapper));
                            }
                        },
                        throwable -> logConnectionError(firendId, actionsBundle, throwable)
                )
        );
    }

    /**
     * Shows the failure alert and logs only while the fragment is attached to an activity; once
     * detached, the error is dropped without a trace.
     */
    private void logConnectionError(String firendId, SocialActionBundle actionsBundle, Throwable throwable) {
        final Activity activity = getActivity();
        if (activity != null) {
            Utils.showAlert(activity, activity.getString(R.string.connection_failed));
            Timber.e(throwable, "can not add firent %s to SN %s", firendId, actionsBundle.socialNetwork);
        }
    }
}
