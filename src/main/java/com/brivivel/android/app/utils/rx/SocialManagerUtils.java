/*
 * Wraps callback-based requests from the androidsocialnetworks library into RxJava 1 Observables,
 * and finds or creates one SocialNetworkManager fragment per activity under a fixed tag. Each
 * request observable first adds a cancel action to its subscriber, so unsubscribing cancels the
 * pending network request, then starts the request with a listener that emits one value and
 * completes, or fails with an exception from createSocialException. startSNcheckRoutine pairs the
 * current social person with the stored profile and decides whether to connect, to reconnect after
 * a yes/no dialog, or to leave things as they are, logging a short outcome string.
 */
package com.brivivel.android.app.utils.rx;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkException;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnCheckIsFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnPostingCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestAddFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestRemoveFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Helpful methods to work with rx-style interface
 */
public class SocialManagerUtils {

    /**
     * Both the lookup and the add transaction use this tag, so the check method and the
     * initializer find the same fragment.
     */
    public static final String SN_MANAGER_TAG = "SN_MANAGER_TAG";

    /**
     * Looks up the manager in the host activity's support fragment manager; the fragment must be
     * attached, because getActivity() is dereferenced without a null check.
     */
    public static boolean isSocialNetworkManagerInitialized(Fragment fragment) {
        return ((SocialNetworkManager) fragment.getActivity().getSupportFragmentManager().findFragmentByTag(SN_MANAGER_TAG)) != null;
    }

    /**
     * Returns the existing manager for the activity if one is found by tag, otherwise builds a new
     * one and adds it, so repeated calls reuse a single manager.
     */
    public static SocialNetworkManager initializeSocialManager(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        SocialNetworkManager networkManager = (SocialNetworkManager) fragmentManager.findFragmentByTag(SN_MANAGER_TAG);

        if (networkManager == null) {
            // The Twitter and LinkedIn credentials and the LinkedIn permissions come from string
            // resources; Google+ and Facebook take no arguments here.
            networkManager = SocialNetworkManager.Builder.from(fragment.getActivity())
                    .twitter(fragment.getString(R.string.twitter_key),
                            fragment.getString(R.string.twitter_secret))
                    .googlePlus()
                    .facebook()
                    .linkedIn(fragment.getString(R.string.linkedin_consumer_key),
                            fragment.getString(R.string.linkedin_consumer_secret),
                            fragment.getString(R.string.linked_in_permissions))
                    .build();

            // commitAllowingStateLoss lets the add go ahead even after the activity saved its
            // state; the transaction is scheduled rather than run at once, so callers should keep
            // the returned instance instead of looking it up again right away.
            fragmentManager.beginTransaction()
                    .add(networkManager, SN_MANAGER_TAG)
                    .commitAllowingStateLoss();
        }
        return networkManager;
    }

    /**
     * Emits the network id once on success, then completes; a failed login ends the stream with
     * the wrapped exception.
     */
    public static Observable<Integer> loginObservable(final SocialNetwork network) {
        return Observable.create((Subscriber<? super Integer> s) -> {
            // A subscriber that is already unsubscribed gets no emission and triggers no login
            // request.
            if (s.isUnsubscribed()) {
                return;
            }

            // When network.isConnected() is true no listener is registered and network.getID() is emitted
            // straight away, followed by completion.
            if (network.isConnected()) {
                s.onNext(network.getID());
                s.onCompleted();
            } else {
                // The cancel action is added before requestLogin so that unsubscribing while the
                // login screen is pending cancels the request.
                s.add(Subscriptions.create(network::cancelLoginRequest));
                network.requestLogin(new OnLoginCompleteListener() {
                    @Override
                    public void onLoginSuccess(int networkId) {
                        s.onNext(networkId);
                        s.onCompleted();
                    }

                    @Override
                    public void onError(int networkId, String requestId, String errorMessage, Object data) {
                        s.onError(createSocialException(networkId, "login", errorMessage));
                    }
                });
            }
        });
    }

    /**
     * Unlike loginObservable, this has no connected check and always issues requestCurrentPerson,
     * emitting exactly one SocialPerson on success.
     */
    public static Observable<SocialPerson> requestPersonObservable(final SocialNetwork network) {
        return Observable.create((Subscriber<? super SocialPerson> s) -> {
            s.add(Subscriptions.create(network::cancelGetCurrentPersonRequest));
            network.requestCurrentPerson(new OnRequestSocialPersonCompleteListener() {
                @Override
                public void onRequestSocialPersonSuccess(int socialNetworkID, SocialPerson socialPerson) {
                    s.onNext(socialPerson);
                    s.onCompleted();
                }

                @Override
                public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
                    s.onError(createSocialException(socialNetworkID, "request person", errorMessage));
                }
            });
        });
    }

    /**
     * Formats the failure text, e.g. (4, "login", "timeout") gives "login failed for sn 4, reason:
     * timeout"; a null errorMessage prints as "null".
     */
    static RuntimeException createSocialException(int networkId, String action, String errorMessage) {
        return new RuntimeException(String.format(
                "%s failed for sn %d, reason: %s", action, networkId, errorMessage));
    }

    /**
     * Emits the network id after the message is posted; the subscriber's cancel action cancels the
     * post.
     */
    public static Observable<Integer> sendMessageObservable(SocialNetwork network,
                                                            final String message) {
        return Observable.create((Subscriber<? super Integer> s) -> {
            s.add(Subscriptions.create(network::cancelPostMessageRequest));
            network.requestPostMessage(message, new OnPostingCompleteListener() {
                @Override
                public void onPostSuccessfully(int socialNetworkID) {
                    // A success callback that arrives after unsubscription emits nothing.
                    if (!s.isUnsubscribed()) {
                        s.onNext(socialNetworkID);
                        s.onCompleted();
                    }
                }

                @Override
                public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
                    s.onError(createSocialException(socialNetworkID, "post message", errorMessage));
                }
            });
        });
    }

    /**
     * The library call takes the photo file first and the message second, which is the reverse of
     * this method's parameter order.
     */
    public static Observable<Integer> sendPhotoObservable(SocialNetwork network,
                                                          final String message,
                                                          final File photo) {
        return Observable.create((Subscriber<? super Integer> s) -> {
            s.add(Subscriptions.create(network::cancelPostPhotoRequest));
            network.requestPostPhoto(photo, message, new OnPostingCompleteListener() {
                @Override
                public void onPostSuccessfully(int socialNetworkID) {
                    if (!s.isUnsubscribed()) {
                        s.onNext(socialNetworkID);
                        s.onCompleted();
                    }
                }

                @Override
                public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
                    s.onError(createSocialException(socialNetworkID, "post message", errorMessage));
                }
            });
        });
    }

    /**
     * The request id passed to the completion callback is dropped; only the network id is emitted.
     */
    public static Observable<Integer> addFirendObservable(SocialNetwork network, final String userID) {
        return Observable.create((Subscriber<? super Integer> s) -> {
            s.add(Subscriptions.create(network::cancelAddFriendRequest));
            network.requestAddFriend(userID, new OnRequestAddFriendCompleteListener() {
                @Override
                public void onRequestAddFriendComplete(int socialNetworkID, String requestID) {
                    if (!s.isUnsubscribed()) {
                        s.onNext(socialNetworkID);
                        s.onCompleted();
                    }
                }

                @Override
                public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
                    s.onError(createSocialException(socialNetworkID, "post photo", errorMessage));
                }
            });
        });
    }

    /**
     * Same shape as addFirendObservable: cancel action first, then one network id on completion.
     */
    public static Observable<Integer> removeFirendObservable(SocialNetwork network, final String userID) {
        return Observable.create((Subscriber<? super Integer> s) -> {
            s.add(Subscriptions.create(network::cancelRemoveFriendRequest));
            network.requestRemoveFriend(userID, new OnRequestRemoveFriendCompleteListener() {
                @Override
                public void onRequestRemoveFriendComplete(int socialNetworkID, String requestID) {
                    if (!s.isUnsubscribed()) {
                        s.onNext(socialNetworkID);
                        s.onCompleted();
                    }
                }

                @Override
                public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
                    s.onError(createSocialException(socialNetworkID, "remove friend", errorMessage));
                }
            });
        });
    }

    /**
     * Emits whether userID is a friend on the given network, then completes.
     */
    public static Observable<Boolean> checkFriendObservable(final SocialNetwork network,
                                                            final String userID) {
        return Observable.create((Subscriber<? super Boolean> s) -> {
            s.add(Subscriptions.create(network::cancelCheckIsFriendRequest));

            OnCheckIsFriendCompleteListener listener = new OnCheckIsFriendCompleteListener() {
                @Override
                public void onCheckIsFriendComplete(int socialNetworkID, String userID, boolean isFriend) {
                    if (!s.isUnsubscribed()) {
                        s.onNext(isFriend);
                        // Checked again after onNext, since a downstream operator such as take(1)
                        // may unsubscribe while handling the value.
                        if (!s.isUnsubscribed()) {
                            s.onCompleted();
                        }
                    }
                }

                @Override
                public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
                    s.onError(createSocialException(socialNetworkID, "check is Friend", errorMessage));
                }
            };

            // One listener instance is built up front so the retry below can reuse it.
            try {
                network.requestCheckIsFriend(userID, listener);
            } catch (SocialNetworkException e) {
                // Only this exact message triggers a retry: the running check is cancelled and the
                // request is issued once more; any other SocialNetworkException is rethrown out of
                // the subscribe function.
                if ("Request is already running".equals(e.getMessage())) {
                    network.cancelCheckIsFriendRequest(); // cancel old request, and try again.
                    network.requestCheckIsFriend(userID, listener);
                } else {
                    throw e;
                }
            }
        });
    }

    /**
     * The returned Subscription should be unsubscribed by the caller; doing so cancels the person
     * request and stops any pending dialog result from being handled.
     */
    public static Subscription startSNcheckRoutine(Context context,
                                                   SocialNetwork socialNetwork,
                                                   ReactiveDataFacade dataFacade,
                                                   SocialProvider socialProvider,
                                                   ObjectMapper objectMapper) {
        // requestPersonObservable emits a single person and completes, so zip emits at most one
        // pair, and only the first profile update is ever used.
        return Observable.zip(
                requestPersonObservable(socialNetwork),
                dataFacade.getProfileUpdates(),
                Pair::create)
                .flatMap(pair -> {
                    SocialPerson socialPerson = pair.first;
                    Profile profile = pair.second;
                    // Maps the library network id to the app's social network enum; its name() is
                    // the key into profile.social.
                    com.brivivel.android.app.model.SocialNetwork socialNet = Utils.getBrivivelSocialNetworkById(socialNetwork.getID());
                    String socialServiceName = socialNet.name();
                    // An empty or missing value means this network is not linked to the profile;
                    // otherwise it holds the linked account id.
                    String profileSocialId = profile.social.get(socialServiceName);

                    // Three outcomes: not linked (link it silently), linked to a different account
                    // (maybe ask), or same account (nothing to do).
                    if (TextUtils.isEmpty(profileSocialId)) {
                        // SN is not connected to the profile, but user is already online there, so
                        // do nothing, but fill social field in profile.
                        return Utils.profileConnectAndFill(socialPerson, socialNetwork, socialProvider, objectMapper)
                                .flatMap(response -> dataFacade.updateProfile())
                                .map(updatedProfile -> "new SN connected")
                                .onErrorReturn(error -> "new SN connect failed");
                    } else if (!profileSocialId.equals(socialPerson.id)) {
                        // SN is connected to the profile, but with different accounts ids, so
                        // prompt the user if he want to switch accounts.
                        if (!isLast(socialServiceName, profile.social)) {
                            // The dialog appears only when another network in the profile still
                            // has a non-empty id; context must be an activity context for the
                            // AlertDialog.
                            return showYesNoDialog(context,
                                    context.getString(R.string.replace_social_network_question),
                                    context.getString(R.string.do_you_want_to_change_this_acoount))
                                    .flatMap(result -> {
                                        // On yes, the old account id is disconnected, the new
                                        // person is connected and filled in, and the profile is
                                        // refreshed; any error in that chain becomes a failure
                                        // string, so the outer stream does not end with an error.
                                        if (result) {
                                            // User has selected to replace social network. So we need to
                                            // disconnect our old social network, and connect new one.
                                            return socialProvider.profileDisconnect(socialNet, profileSocialId)
                                                    .flatMap(stringListList -> Utils.profileConnectAndFill(socialPerson, socialNetwork, socialProvider, objectMapper))
                                                    .flatMap(response -> dataFacade.updateProfile())
                                                    .map(result1 -> "SN reconnected")
                                                    .onErrorReturn(error -> "SN reconnection failed");
                                        } else {
                                            // Choosing no, or cancelling the dialog, leaves the
                                            // profile unchanged and only logs this message.
                                            return Observable.just(
                                                    "User dont want to reconnect SN");
                                        }
                                    });
                        } else {
                            // This is the only social network connected to the profile,
                            // so the user is not prompted.
                            return Observable.just(
                                    "SN is the same, OK");
                        }
                    } else {
                        // The ids match, so the profile already points at the account that is
                        // online.
                        return Observable.just(
                                "SN is the same, OK");
                    }
                })
                .subscribe(Timber::d, error -> Timber.e(error, "Error while SN check routine"));
    }

    // Check if social network is the last social network of profile.
    private static boolean isLast(String currentSocialName, Map<String, String> socialIds) {
        // Starts as true and turns false at the first other key with a non-empty id. Example:
        // current "FACEBOOK" with {FACEBOOK:"12", TWITTER:""} gives true; with TWITTER:"7" it
        // gives false; an empty map gives true.
        boolean isLast = true;
        for (String socialid : socialIds.keySet()) {
            if (!socialid.equals(currentSocialName) && !TextUtils.isEmpty(socialIds.get(socialid))) {
                isLast = false;
                break;
            }
        }
        return isLast;
    }


    /**
     * Pops show dialog with presented message
     *
     * @param context should be an activity context
     * @param title   of a dialog
     * @param message dialog message
     * @return Observable with boolean as a result of user choice
     */
    public static Observable<Boolean> showYesNoDialog(final Context context,
                                                      final String title,
                                                      final String message) {
        // subscribeOn below makes the dialog be built and shown on the Android main thread,
        // whatever thread subscribes.
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {

            // The positive, negative and cancel paths all go through this action, so each emits
            // one value and completes only while still subscribed.
            Action1<Boolean> resultAction = result -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    // Re-checked after onNext because a downstream flatMap or take may unsubscribe
                    // while handling the result.
                    if (!subscriber.isUnsubscribed()) { // check immediately
                        subscriber.onCompleted();
                    }
                }
            };
            // Cancelling the dialog, for example with the back button, is reported as false, the
            // same as the negative button.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(
                            context.getString(R.string.yes),
                            (dialog, which) -> resultAction.call(true))
                    .setNegativeButton(
                            android.R.string.no,
                            (dialog, which) -> resultAction.call(false))
                    .setOnCancelListener(
                            dialog -> resultAction.call(false))
                    .create().show();
        })
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
