/*
 * Drives a settings screen for the profile named by profileId. Profile updates set a messaging
 * switch and an email row; a switch tap sends the setting back through socialProvider and then
 * asks dataFacade to update the profile. Logout is confirmed in a dialog, then signs out on the
 * server and in every initialized social network before starting LogoutActivity with the current
 * event ids. Policy and terms pages are read from bundled HTML assets and shown in a modal web
 * view. Other rows switch to editing screens. Injected fields are filled through injectMembers,
 * and Rx subscriptions are registered with addUntilDestroyView or addUntilDestroy.
 */
package com.brivivel.android.app.fragments.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.WebViewFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangeEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conf4t1583.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import okio.BufferedSource;
import okio.Okio;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

@FragmentWithArgs
public class GeneralSettingsFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * This key is used both to read profile.settings and as the setting name sent to
     * profileSettings; its value means disabled, so "true" turns messaging off.
     */
    public static final String DISABLE_MESSAGING = "disable_messaging";
    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";

    @Inject SocialProvider socialProvider;
    @Inject ReactiveDataFacade dataFacade;

    @Inject
    @AppId String appId;
    /**
     * Filled from the fragment arguments that GeneralSettingsFragmentBuilder writes; here it is
     * read only by editProfile.
     */
    @Arg String profileId;

    /**
     * Created in onCreate; logout walks its initialized networks.
     */
    private SocialNetworkManager mSocialNetworkManager;

    /**
     * Set by the view binder and nulled again on unbind, so these views are usable only while a
     * view is bound.
     */
    View logoutView;

    SwitchCompat privateMessagesSwitch;
    TextView changeEmailPasswdView;

    /**
     * The builder takes profileId as its required argument, so every instance made here carries it
     * in its arguments.
     */
    public static GeneralSettingsFragment newInstance(String profileId) {
        return new GeneralSettingsFragmentBuilder(profileId).build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_general_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate, before any view or click exists, so logout can rely on it being set.
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //noinspection ConstantConditions
        addUntilDestroyView(dataFacade.getProfileUpdates()
                .filter(profile -> profile != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    // The switch shows "messaging enabled", so it is the inverse of the stored
                    // flag. A missing key parses as false, which leaves the switch on. The listener
                    // is detached meanwhile, so this sends no settings request.
                    privateMessagesSwitch.setOnCheckedChangeListener(null);
                    privateMessagesSwitch.setChecked(! Boolean.parseBoolean(profile.settings.get(DISABLE_MESSAGING)));
                    // Re-attached only after setChecked, so programmatic updates never reach
                    // onPrivateMessagesChanged while user taps do.
                    privateMessagesSwitch.setOnCheckedChangeListener(this::onPrivateMessagesChanged);

                    // A missing or empty "brivivel" entry means there is no email login yet, so
                    // the row offers to add one instead of editing it.
                    if (TextUtils.isEmpty(profile.social.get("brivivel"))) {
                        // The click listener is replaced on every profile update, so the row
                        // always acts on the most recent profile's email state.
                        changeEmailPasswdView.setText(R.string.add_email);
                        changeEmailPasswdView.setOnClickListener((emailEditView) -> {
                            AddEmailFragment changeEmailPasswordFragment = new AddEmailFragment();
                            getBaseActivity().switchContent(changeEmailPasswordFragment);
                        });
                    } else {
                        changeEmailPasswdView.setText(R.string.profile_email_pswd_edit);
                        changeEmailPasswdView.setOnClickListener((emailEditView) -> onEditEmailPasswd());
                    }
                }));

        // Attached here as well so taps work before the first profile arrives; each later update
        // detaches and re-attaches it.
        privateMessagesSwitch.setOnCheckedChangeListener(this::onPrivateMessagesChanged);
    }

    /**
     * The switch means enabled, so the stored flag is its inverse: turning the switch off sends
     * DISABLE_MESSAGING true. Failures are only logged, so the switch keeps the user's position
     * after an error.
     */
    final void onPrivateMessagesChanged(CompoundButton button, boolean checked) {
        addUntilDestroyView(
            socialProvider
                .profileSettings(DISABLE_MESSAGING, ! checked)
                .flatMap(empty -> dataFacade.updateProfile())
                .subscribe(ignored -> {}, throwable -> Timber.e(throwable, "disable messages error"))
        );
    }

    /**
     * Only the positive button runs logout; the cancel button has no listener and just closes the
     * dialog.
     */
    protected void confirmLogout() {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.are_you_sure_you_want_to_log_out)
                .setPositiveButton(R.string.log_out, (dialogInterface, i) -> logout())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // dismiss the dialog together with the view
        addUntilDestroyView(Subscriptions.create(dialog::dismiss));
        // Shown only after the dismiss is registered, so the dialog does not outlive the view.
        dialog.show();
    }

    /**
     * Any error before onErrorReturn, including a failed socialProvider.logout, becomes an empty
     * id list, so the local sign-out still runs. Only errors from the later steps reach the
     * userError handler.
     */
    private void logout() {
        addUntilDestroy(socialProvider.logout()
            .flatMap(logoutStatus -> dataFacade.getEventTuplesListUpdates().first())
            .defaultIfEmpty(Collections.<ReactiveDataFacade.EventCardTuple>emptyList())
            .flatMapIterable(UtilityFunctions.identity())
            .map(tuple -> tuple.first.id)
            .toList()
            .onErrorReturn((throwable) -> Collections.<String>emptyList())
            .doOnNext((events) -> {
                // toList emits a single list, so each initialized network is logged out once.
                for (SocialNetwork network : mSocialNetworkManager.getInitializedSocialNetworks()) {
                    network.logout();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(events -> {
                    // putStringArrayListExtra needs an ArrayList; the ids are sent under the key
                    // "eventsList".
                    final ArrayList<String> eventNamesArray = new ArrayList<>(events);
                    final Intent intent = new Intent(getActivity(), LogoutActivity.class);
                    // With these flags, if LogoutActivity already runs in the task, the activities
                    // above it are finished and the existing instance receives this intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    BaseAppActivity.putArgs(intent, appId, null);
                    intent.putStringArrayListExtra("eventsList", eventNamesArray);
                    startActivity(intent);
                }, throwable -> Utils.userError(getActivity(), throwable,
                    getString(R.string.can_not_logout_now), "can not logout")
            ));
    }

    protected void openPrivacyPolicy() {
        // File names are relative to the app's assets folder.
        openAssetResource("privacy_policy.html", getString(R.string.private_policy));
    }

    protected void openTermsOfServices() {
        openAssetResource("terms.html", getString(R.string.terms_of_services));
    }

    protected void editProfile() {
        // profileId comes from the fragment arguments and is handed on to the badge editing
        // screen.
        EventBadgeSettingsFragment eventBadge = EventBadgeSettingsFragment.newInstanceEditProfile(profileId);
        getBaseActivity().switchContent(eventBadge);
    }

    private void onEditEmailPasswd() {
        new AlertDialog.Builder(getActivity())
            .setItems(new String[]{getString(R.string.change_email), getString(R.string.change_password)},
                (dialogInterface, pos) -> {
                    // The index follows the item array order: 0 is change email, 1 is change
                    // password.
                    if (pos == 0) {
                        getBaseActivity().switchContent(ChangeEmailFragment.newInstance());
                    } else if (pos == 1) {
                        getBaseActivity().switchContent(ChangePasswordFragment.newInstance());
                    }
                })
            .show();
    }

    protected void openNotificationSettings() {
        getBaseActivity().switchContent(new NotificationSettingsFragment());
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settings);
    }

    /**
     * Reads the whole asset as UTF-8 on the io scheduler, then starts the modal on the main
     * thread. Errors, including a missing file, are only logged and open nothing.
     */
    private void openAssetResource(String fileName, String title) {
        RxUtils
            .async(() -> {
                try {
                    BufferedSource source = Okio.buffer(Okio.source(getActivity().getAssets().open(fileName)));
                    try {
                        return source.readUtf8();
                    } finally {
                        // finally closes the source even when readUtf8 throws.
                        source.close();
                    }
                } catch (IOException e) {
                    // The lambda cannot throw a checked IOException, so it is wrapped and reaches
                    // the logging error handler.
                    throw new RuntimeException(e);
                }
            }, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(content -> {
                startActivity(
                    ModalActivity.intent(
                        getBaseActivity(),
                        WebViewFragment.newInstance(title, content, false)
                    )
                );
            }, throwable -> Timber.e(throwable, "Error opening %s", fileName));
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // The @Inject fields stay null until the component fills them here.
        appStageComponent.inject(this);
    }
}
