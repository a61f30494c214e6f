/*
 * A settings panel of switches for linking or unlinking the user's social accounts. Once both the
 * profile and the social settings have emitted, it shows a switch for each enabled network, marks
 * it connected when the profile has an account ID for it, and labels it from stored metadata.
 * Tapping an unlinked switch starts the SDK login, or a current-person request if the SDK is
 * already connected. That request's success callback links the account on the server and refreshes
 * the profile. Tapping a linked switch asks to confirm and then disconnects on the server. The
 * fragment registers itself as the SDK listener, so results come back through its callback
 * methods.
 */
package com.brivivel.android.app.fragments.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.SocialConnectSwitch;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The SDK manager is created in onCreate; the injected providers are filled in onAttach, so both
 * exist before any view work or click handling runs.
 */
public class SocialPanelFragment extends BaseAppFragment implements SocialNetworkManager.OnInitializationCompleteListener,
        OnLoginCompleteListener, OnRequestSocialPersonCompleteListener {

    private SocialNetworkManager mSocialNetworkManager;
    ViewGroup buttonsLayout;
    List<SocialConnectSwitch> socialSwitches;
    @Inject ReactiveDataFacade dataFacade;
    @Inject ObjectMapper objectMapper;
    @Inject SocialProvider socialProvider;

    public static SocialPanelFragment newInstance() {
        final SocialPanelFragment fragment = new SocialPanelFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((BaseAppActivity) getActivity()).getAppStageComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callbacks are wired right away in case the manager is already initialized. If calling
        // too early throws, the exception is ignored, and the listener set below repeats the
        // wiring once initialization completes.
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        try {
            onSocialNetworkManagerInitialized();
        } catch (Exception e) {
            // Manager may not be initialized yet
        }

        mSocialNetworkManager.setOnInitializationCompleteListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_social_panel, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the buttons with INVISIBLE, which keeps their layout space, until the first
        // profile and settings pair arrives.
        setProgress(true);

        // combineLatest emits only after both sources have emitted once, then again on each later
        // update of either. Pairs with a null profile are dropped, so the panel stays in progress
        // until a profile exists. The subscription is disposed with the view.
        addUntilDestroyView(
                Observable.combineLatest(dataFacade.getProfileUpdates(),
                        dataFacade.getSocialSettings(), Pair::create)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(profileSocialSettingsPair -> profileSocialSettingsPair.first != null)
                        .subscribe(profileSocialSettingsPair -> {
                            setProgress(false);
                            final Profile profile = profileSocialSettingsPair.first;
                            final SocialSettings socialSettings = profileSocialSettingsPair.second;
                            // Flag order must match the switch order from the binder, because both
                            // are read with the same index.
                            final boolean[] isSns = new boolean[]{
                                    socialSettings.twitterLogin,
                                    socialSettings.facebookLogin,
                                    socialSettings.googleLogin,
                                    socialSettings.linkedinLogin
                            };
                            final Map<String, String> userSocial = profile.social;
                            boolean isSomethingVisible = false;

                            for (int i = 0; i < socialSwitches.size(); i++) {
                                if (isSns[i]) {
                                    socialSwitches.get(i).setVisibility(View.VISIBLE);
                                    // The switch at index i maps to the SocialNetwork constant at
                                    // ordinal i + 1. For example, the first switch (i = 0) uses
                                    // ordinal 1. Reordering the enum, the layout bindings, or
                                    // these flags shifts every mapping.
                                    final SocialNetwork sn = SocialNetwork.values()[i + 1];
                                    final SocialConnectSwitch socialConnect = socialSwitches.get(i);
                                    final String socialSn = sn.name();
                                    // Profile social IDs are keyed by the enum constant's name; a
                                    // missing or empty ID means the network is not linked.
                                    final String socialUserId = userSocial.get(socialSn);

                                    // An brivivel entry only makes the panel visible. It gets no
                                    // click listener and keeps its activated state.
                                    if (socialSn.equals(SocialNetwork.brivivel.name())) {
                                        isSomethingVisible = true;
                                        continue;
                                    } else {
                                        // Every other entry is reset to not activated before its
                                        // connected state is set.
                                        socialConnect.setActivated(false);
                                    }

                                    String socialName = null;

                                    if (!TextUtils.isEmpty(socialUserId)) {
                                        socialConnect.setConnected(true);

                                        try {
                                            // Metadata is stored in profile settings as a JSON
                                            // string under the key "<name>_metadata" and is parsed
                                            // into a String-to-String map. The label prefers
                                            // "nickname" and falls back to "name". Any parsing
                                            // failure is only logged, and the generic label below
                                            // is used instead.
                                            final Map<String, String> metadata = objectMapper.readValue(
                                                    profile.settings.get(socialSn + "_metadata"),
                                                    objectMapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class)
                                            );
                                            socialName = metadata.get("nickname");

                                            if (TextUtils.isEmpty(socialName)) {
                                                socialName = metadata.get("name");
                                            }
                                        } catch (Exception e) {
                                            Timber.e(e, "Error while parsing social values");
                                        }
                                    } else {
                                        socialConnect.setConnected(false);
                                    }

                                    // Used for unlinked networks, and for linked ones whose
                                    // metadata gave no name.
                                    if (TextUtils.isEmpty(socialName)) {
                                        socialName = Utils.getSocialNetworkName(socialSn);
                                    }

                                    final String name = socialName;

                                    // The listener captures this emission's ID and name. Each new
                                    // profile emission replaces it, so the click always acts on
                                    // the latest state.
                                    socialConnect.setOnClickListener(buttonView -> socialButtonAction(sn, socialUserId, name));
                                    isSomethingVisible = true;
                                } else {
                                    socialSwitches.get(i).setVisibility(View.GONE);
                                }
                            }

                            final ViewGroup parent;
                            parent = (ViewGroup) getView().getParent();
                            // Hides the container that holds the fragment when no switch is shown,
                            // so an empty panel takes no space.
                            parent.setVisibility(isSomethingVisible ? View.VISIBLE : View.GONE);
                        })
        );
    }

    private void setProgress(boolean progress) {
        buttonsLayout.setVisibility(progress ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Chooses what to do from the profile's user ID. With no ID, it starts linking: a fresh login
     * when the SDK session is disconnected, otherwise a direct current-person request. Each is
     * preceded by cancelling a pending request of the same kind. With an ID, it confirms and then
     * unlinks. The brivivel entry does nothing in either case.
     */
    private void socialButtonAction(final SocialNetwork sn, final String userId, final String displayName) {
        final com.androidsocialnetworks.lib.SocialNetwork socialNetwork =
                Utils.getSocialNetworkByBrivivelSn(mSocialNetworkManager, sn);

        if (TextUtils.isEmpty(userId)) {
            if (sn != SocialNetwork.brivivel) {
                if (!socialNetwork.isConnected()) {
                    socialNetwork.cancelLoginRequest();
                    socialNetwork.requestLogin();
                } else {
                    socialNetwork.cancelGetCurrentPersonRequest();
                    socialNetwork.requestCurrentPerson();
                }
            }
        } else {
            if (sn != SocialNetwork.brivivel) {
                // The dialog message is the network's display name; only the positive button
                // starts the server call.
                new AlertDialog.Builder(getActivity())
                        .setMessage(displayName)
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton(getString(R.string.disconnect), (dialog, which) -> {
                            addUntilDestroyView(
                                    socialProvider.profileDisconnect(sn, userId)
                                            .lift(RxUtils.mapError(throwable -> {
                                                if (throwable instanceof JsonRpcException) {
                                                    final JsonRpcException rpcException = (JsonRpcException) throwable;

                                                    if (rpcException.mRpcError.message.contains("Permission")) {
                                                        return new ExplainedException("Can not disconnect last Social Network.", throwable);
                                                    }
                                                }

                                                return throwable;
                                            }))
                                            .doOnNext(bool -> {
                                                // After the server unlinks the account, the SDK
                                                // session is ended too, so a later tap starts a
                                                // fresh login.
                                                if (socialNetwork != null) {
                                                    socialNetwork.logout();
                                                }
                                            })
                                            .flatMap(bool -> dataFacade.updateProfile())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .finallyDo(() -> setProgress(false))
                                            .subscribe(profile -> Toast.makeText(getActivity(), getString(R.string.profile_updated), Toast.LENGTH_SHORT).show(),
                                                    throwable -> {
                                                        Utils.userError(getActivity(),
                                                                throwable,
                                                                getString(R.string.can_not_login),
                                                                "SN connect/disconnect error");
                                                    }));
                        })
                        .show();
            }
        }
    }

    @Override
    public void onSocialNetworkManagerInitialized() {
        // Only networks the manager reports as initialized get this fragment as their login and
        // current-person listener; networks initialized later are covered when this method runs
        // again.
        for (com.androidsocialnetworks.lib.SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener((OnLoginCompleteListener) this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener((OnRequestSocialPersonCompleteListener) this);
        }
    }

    @Override
    public void onLoginSuccess(int networkId) {
        // After a successful login, the person request supplies the account details that
        // onRequestSocialPersonSuccess sends to the server.
        mSocialNetworkManager.getSocialNetwork(networkId).cancelGetCurrentPersonRequest();
        mSocialNetworkManager.getSocialNetwork(networkId).requestCurrentPerson();
    }

    @Override
    public void onError(int networkId, String requestID, String errorMessage, Object data) {
        if (mSocialNetworkManager != null) {
            // Any error ends the SDK session and clears the progress state, so the next tap starts
            // from a clean login.
            mSocialNetworkManager.getSocialNetwork(networkId).logout();
            setProgress(false);
            // A cancelled login is recognized only by its error message text
            if (!TextUtils.isEmpty(errorMessage) && !errorMessage.toLowerCase().contains("cancel")) {
                Utils.showAlert(getActivity(), getString(R.string.can_not_login), "SN connect/disconnect error");
            }
        }
    }

    @Override
    public void onRequestSocialPersonSuccess(final int networkId, final SocialPerson socialPerson) {
        // The SDK session is ended right away because the person data is already in hand; linking
        // continues with the server using that data.
        mSocialNetworkManager.getSocialNetwork(networkId).logout();
        addUntilDestroyView(Observable.just(socialPerson)
                .flatMap(socialPerson1 -> Utils.profileConnectAndFill(socialPerson1,
                        mSocialNetworkManager.getSocialNetwork(networkId), socialProvider, objectMapper))
                .lift(RxUtils.explainRpcErrors("Social network is linked to another account",
                        "This Social Network is linked to another account"))
                .doOnError(throwable -> mSocialNetworkManager.getSocialNetwork(networkId).logout())
                .flatMap(bool -> dataFacade.updateProfile())
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> setProgress(false))
                .subscribe(profile -> Toast.makeText(getActivity(), R.string.profile_updated, Toast.LENGTH_SHORT).show(),
                        throwable -> {
                            Utils.userError(getActivity(),
                                    throwable,
                                    getString(R.string.can_not_login),
                                    "SN connect/disconnect error");
                        }));
    }
}
