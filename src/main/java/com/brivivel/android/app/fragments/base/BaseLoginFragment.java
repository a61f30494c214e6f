/*
 * Runs social-network sign-in and the navigation that follows it. onCreate registers this fragment
 * as the login and current-person listener on each initialized social network. loginWithNetwork
 * starts a login, onLoginSuccess asks for the current person, and onRequestSocialPersonSuccess
 * sends that person's id to the server, saves the social metadata, then calls loginedAction.
 * loginOrRegister reaches loginedAction through a caller-supplied registration observable instead.
 * Listeners are cleared in onPause and set again in onResume, so network callbacks only arrive
 * while the fragment is resumed.
 */
package com.brivivel.android.app.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettingsFragment;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Subclasses provide showProgress and hideProgress. hideProgress is called on every error path and
 * before any navigation, so a progress indicator shown for an attempt is always taken down.
 */
public abstract class BaseLoginFragment
        extends BaseAppFragment
        implements OnLoginCompleteListener,
        OnRequestSocialPersonCompleteListener, AppStageInjectable {

    /**
     * Created in onCreate; onResume, onPause, onLoginSuccess and loginWithNetwork all dereference
     * it, so they depend on onCreate having run first.
     */
    private SocialNetworkManager mSocialNetworkManager;

    protected SocialProvider socialProvider;

    /**
     * Supplies the refresh observables that loginedAction runs in sequence and the profile stream
     * it reads afterwards.
     */
    ReactiveDataFacade dataFacade;

    ObjectMapper objectMapper;

    AppMetadataHelper metadataHelper;

    FlowUtils flowUtils;

    @AppId
    String appId;

    /**
     * When non-null, an existing user is routed to this event, or into MainActivity for it if
     * already checked in. It is also passed to the new-user badge settings screen. When null,
     * existing users land on the events list.
     */
    public String nextEventId;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        // init listeners
        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener((OnLoginCompleteListener)  this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener((OnRequestSocialPersonCompleteListener) this);
        }
	}

    /**
     * The registration observable emits whether the user is new, but that value is not forwarded:
     * loginedAction receives it with an empty SocialPerson. The email is only used to prefill the
     * login screen offered when the server rejects it as taken.
     */
    protected void loginOrRegister(Observable<Boolean> registration, final String email) {
        addUntilDestroy(registration
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    loginedAction(aBoolean, new SocialPerson());
                }, throwable -> {
                    hideProgress();
                    // Only an RPC error whose message equals this exact server text gets the
                    // dedicated dialog. Any other failure falls through to the generic error
                    // alert.
                    if (throwable instanceof JsonRpcException
                            && "Email is already used".equals(((JsonRpcException) throwable).mRpcError.message)) {

                        final AlertDialog emailInUseDialog = new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.this_email_is_already_used_error)
                                .setPositiveButton(R.string.log_in, (dialog, which) -> {
                                    getBaseActivity().switchContent(LoginFragment.newInstance(email));
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .create();

                        // Registers the dialog's dismiss as a subscription in the view-lifetime
                        // group, so a dialog still open when that group is released is dismissed
                        // with it.
                        addUntilDestroyView(Subscriptions.create(emailInUseDialog::dismiss));

                        emailInUseDialog.show();
                    } else {
                        Utils.userError(getBaseActivity(), throwable,
                                getString(R.string.unknown_error),
                                "Problem while signin/signup");
                    }
        }));
    }
    
    protected void loginedAction(Boolean isNewUser, SocialPerson socialPerson) {
        Timber.d("loginedAction");
        // concat runs the four refreshes one after another, and last waits for the final emission.
        // A failure in any refresh is logged and turned into null, so navigation still proceeds
        // using whatever profile the facade emits first.
        addUntilDestroyView(Observable.concat(
                dataFacade.updateProfile(),
                dataFacade.updateMyAttendee(),
                dataFacade.updateMyBadges(),
                dataFacade.updateEventTuplesList())
                .last()
                .doOnError(throwable -> Timber.e(throwable, "data update failed"))
                .onErrorReturn(o -> null)
                .flatMap(success -> dataFacade.getProfileUpdates().first())
                .flatMap(profile -> {

                    boolean isSingle = metadataHelper.isSingle();

                    // A null or empty "brivivel" entry sends the user to add an email first. This
                    // check takes priority over single-event mode and new-user status.
                    if (TextUtils.isEmpty(profile.social.get("brivivel"))) {

                        return Observable.just(new AddEmailFragment());

                    } else if (isSingle) {
                       // In single-event mode, a refreshed attendee that exists goes straight to
                       // the timeline. A null attendee is handed to flowUtils together with the
                       // social person's data.
                       return dataFacade.updateMyAttendee()
                               .flatMap(attendee -> attendee != null
                                       ? Observable.just(TimeLineFragment.newInstance())
                                       : flowUtils.loginOrCompleteProfileFragment(
                                                ProfileDataBundle.fromSocialPerson(socialPerson)
                                        ));
                    } else if (isNewUser) {
                        // Only reached in multi-event mode for an account the server reported as
                        // newly registered.
                        return Observable.just(EventBadgeSettingsFragment
                                .newInstanceCompleteProfileME(
                                        ProfileDataBundle.fromSocialPerson(socialPerson), nextEventId));
                    } else if (nextEventId == null){
                        return Observable.just(EventsListFragment.newInstance());
                    } else {
                        // exists emits true as soon as any tuple matches on id, attended and
                        // checked-in, and false when the list has none. For example, with tuples
                        // for events A and B, nextEventId B, and B attended but not checked in,
                        // the result is false and the event card for B is shown.
                        return dataFacade.updateEventTuplesList().first()
                                .flatMapIterable(UtilityFunctions.identity())
                                    .exists(eventCardTuple ->
                                            eventCardTuple.first.id.equals(nextEventId)
                                                    && eventCardTuple.first.attended
                                                    && eventCardTuple.first.attendee.checkedIn)
                                .map(checkedIn -> {
                                    if (checkedIn) {
                                        // A checked-in user is sent into MainActivity for that
                                        // event. The events list is still returned so this
                                        // activity is left on it.
                                        final Intent intent = new Intent(getActivity(), MainActivity.class);
                                        BaseAppActivity.putArgs(intent, appId, nextEventId);
                                        startActivity(intent);
                                        return EventsListFragment.newInstance();
                                    } else {
                                        return EventCardFragment.newInstance(nextEventId);
                                    }
                                });
                    }
                })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(it -> hideProgress())
            .subscribe(fragment -> {

            // For the add-email and badge-settings screens, the root screen (events list, or
            // timeline in single-event mode) is switched in with the true flag first, and the
            // chosen fragment is switched in after it.
            if (fragment instanceof EventBadgeSettingsFragment
                    || fragment instanceof AddEmailFragment) {
                if (!metadataHelper.isSingle()) {
                    getBaseActivity().switchContent(EventsListFragment.newInstance(), true);
                } else {
                    getBaseActivity().switchContent(TimeLineFragment.newInstance(), true);
                }
                getBaseActivity().switchContent(fragment);
            } else {
                // In multi-event mode an event card gets the same treatment: the events list is
                // set first with the flag, then the card.
                if (!metadataHelper.isSingle() && fragment instanceof EventCardFragment) {
                    getBaseActivity().switchContent(EventsListFragment.newInstance(), true);
                    getBaseActivity().switchContent(fragment);
                } else {
                    getBaseActivity().switchContent(fragment, true);
                }
            }

            // Reports success to the hosting activity before this login fragment closes itself.
            getBaseActivity().setResult(Activity.RESULT_OK);
            closeFragment();
        }, throwable -> {
            hideProgress();
            Utils.userError(getBaseActivity(), throwable,
                    getString(R.string.unknown_error),
                    "Problem while signin/signup");
        }));
    }
    
	@Override
	public void onLoginSuccess(int id) {
        Timber.d("onLoginSuccess: " + id);
		// Any pending person request on that network is cancelled before a new one starts, so only
		// the latest request's callback drives the flow.
		mSocialNetworkManager.getSocialNetwork(id).cancelGetCurrentPersonRequest();
        mSocialNetworkManager.getSocialNetwork(id).requestCurrentPerson();
	}
	
	@Override
	public void onError(int id, String requestId, String errorMessage, Object data) {
        hideProgress();
        handleError(id, errorMessage, data);
	}


    @Override
	public void onRequestSocialPersonSuccess(final int socialNetworkId, final SocialPerson socialPerson) {
        Timber.d("onRequestSocialPersonSuccess: " + socialPerson.name);
        // sending token to the server, then saving the social metadata

        addUntilDestroy(Observable
                .defer(() -> socialProvider.login(
                        Utils.getBrivivelSocialNetworkById(socialNetworkId), socialPerson.id)

                        .flatMap(loginResponse ->
                                RxUtils.saveSocialMetadata(socialPerson, socialNetworkId, socialProvider, objectMapper)
                                        .map(o -> loginResponse))
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Timber.e(throwable, "ERROR");
                })
                .retry(3L)
                .first()
                .subscribe(
                loginResponse -> loginedAction(loginResponse.action == LoginResponse.Action.register, socialPerson),
                throwable -> {
                    hideProgress();
                    Utils.userError(getActivity(), throwable,
                        getString(R.string.can_not_request_social_data),
                        "request social person error");
                }));

	}

    protected void handleError(int id, String errorMessage, Object data) {
        Timber.d("handleError: " + id + " with message: " + errorMessage);
        // The fragment may already be detached when a network callback arrives; no alert is shown
        // then.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A "canceled" data value suppresses the alert, so a login the user backed out of only
            // hides the progress.
            if ((data == null) || !(data.equals("canceled"))) {
                Utils.showAlert(activity, "" + errorMessage);
            }
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();

        // onPause cleared these listeners, so they are set again each time the fragment resumes.
        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener((OnLoginCompleteListener) this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener((OnRequestSocialPersonCompleteListener) this);
        }
    }
	
	@Override
	public void onPause() {
		super.onPause();

        // The initialization listener is cleared here too but is not set again in onResume.
        mSocialNetworkManager.setOnInitializationCompleteListener(null);

        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener((OnLoginCompleteListener) null);
            socialNetwork.setOnRequestCurrentPersonCompleteListener((OnRequestSocialPersonCompleteListener) null);
        }
	}

	protected abstract void showProgress();

	protected abstract void hideProgress();

	@Override
	public boolean startInModalMode() {
		return true;
	}

    protected void loginWithNetwork(int networkId) {
        // Without connectivity only an alert is shown and progress is never started. A network
        // that is already connected skips the login request and goes straight to fetching the
        // current person.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
        } else {
            showProgress();
            if (!mSocialNetworkManager.getSocialNetwork(networkId).isConnected()) {
                // Any outstanding login request is cancelled before a new one is issued on the
                // same network.
                mSocialNetworkManager.getSocialNetwork(networkId).cancelLoginRequest();
                mSocialNetworkManager.getSocialNetwork(networkId).requestLogin();
            } else {
                onLoginSuccess(networkId);
            }
        }
    }
}
