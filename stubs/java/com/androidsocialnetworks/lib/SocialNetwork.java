// Stand-in for com.androidsocialnetworks.lib.SocialNetwork (AndroidSocialNetworks 0.3.x): no
// registry serves AndroidSocialNetworks, and the networks' sign-in services are outside services.
// Same API and listener rules as the library (a request takes its own listener or, when given null,
// the one set with setOn...Listener; a second request of a kind while one runs throws
// SocialNetworkException("Request is already running"); cancel... drops a pending request; results
// arrive on the main thread). What the networks would answer is made locally:
// - login stores a token and secret in the "social_networks" SharedPreferences (so isConnected()
//   survives restarts, as in the library) and reports success;
// - the current person comes from Java system properties brivivel.social.<network>.<field>, with
//   <network> one of twitter, linkedin, googleplus, facebook and <field> one of id, name, nickname,
//   company, position, avatar, profile (id defaults to a number made once and kept in the
//   preferences, name to "<Network> user", the others to null);
// - token and secret may be given the same way (fields token, secret); otherwise they are random;
// - brivivel.social.<network>.error makes login fail with that message (data "canceled" when the
//   message contains "cancel", as a user's cancel does);
// - posts are kept in memory (getPostedMessages()), friends in the preferences.
package com.androidsocialnetworks.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.androidsocialnetworks.lib.listener.OnCheckIsFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnPostingCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestAddFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestRemoveFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SocialNetwork {

    public static final String REQUEST_LOGIN = "SocialNetwork.REQUEST_LOGIN";
    public static final String REQUEST_GET_CURRENT_PERSON = "SocialNetwork.REQUEST_GET_CURRENT_PERSON";
    public static final String REQUEST_GET_PERSON = "SocialNetwork.REQUEST_GET_PERSON";
    public static final String REQUEST_POST_MESSAGE = "SocialNetwork.REQUEST_POST_MESSAGE";
    public static final String REQUEST_POST_PHOTO = "SocialNetwork.REQUEST_POST_PHOTO";
    public static final String REQUEST_CHECK_IS_FRIEND = "SocialNetwork.REQUEST_CHECK_IS_FRIEND";
    public static final String REQUEST_ADD_FRIEND = "SocialNetwork.REQUEST_ADD_FRIEND";
    public static final String REQUEST_REMOVE_FRIEND = "SocialNetwork.REQUEST_REMOVE_FRIEND";

    protected static final String SHARED_PREFERENCES_NAME = "social_networks";

    static final String SETTINGS_PREFIX = "brivivel.social.";
    private static final String NOT_LOGGED_IN = "Please login first";
    private static final SecureRandom RANDOM = new SecureRandom();

    protected Fragment mSocialNetworkManager;
    protected SharedPreferences mSharedPreferences;
    protected Map<String, SocialNetworkListener> mGlobalListeners = new HashMap<>();
    protected Map<String, SocialNetworkListener> mLocalListeners = new HashMap<>();

    private final Map<String, Runnable> mRunningRequests = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mPostedMessages = new ArrayList<>();

    protected SocialNetwork(Fragment fragment) {
        mSocialNetworkManager = fragment;
        mSharedPreferences = fragment.getActivity()
                .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // ---- lifecycle, forwarded by SocialNetworkManager ----

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        cancelAll();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- identity of the network (each implementation) ----

    public abstract int getID();

    /** Lower-case name used in settings keys, e.g. "twitter" (stand-in only). */
    protected abstract String getSettingsName();

    /** Name shown to people, e.g. "Twitter" (stand-in only). */
    protected abstract String getDisplayName();

    // ---- state ----

    public boolean isConnected() {
        return mSharedPreferences.getString(prefKey("token"), null) != null;
    }

    public AccessToken getAccessToken() {
        return new AccessToken(mSharedPreferences.getString(prefKey("token"), null),
                mSharedPreferences.getString(prefKey("secret"), null));
    }

    public void logout() {
        mSharedPreferences.edit()
                .remove(prefKey("token"))
                .remove(prefKey("secret"))
                .commit();
    }

    // ---- requests ----

    public void requestLogin() {
        requestLogin(null);
    }

    public void requestLogin(OnLoginCompleteListener onLoginCompleteListener) {
        if (isConnected()) {
            throw new SocialNetworkException("Already connected, please check isConnected() method");
        }
        startRequest(REQUEST_LOGIN, onLoginCompleteListener, () -> {
            final String error = setting("error", null);
            if (error != null) {
                deliverError(REQUEST_LOGIN, error,
                        error.toLowerCase().contains("cancel") ? "canceled" : null);
                return;
            }
            mSharedPreferences.edit()
                    .putString(prefKey("token"), setting("token", randomToken()))
                    .putString(prefKey("secret"), setting("secret", randomToken()))
                    .commit();
            final SocialNetworkListener listener = takeListener(REQUEST_LOGIN);
            if (listener != null) {
                ((OnLoginCompleteListener) listener).onLoginSuccess(getID());
            }
        });
    }

    public void requestCurrentPerson() {
        requestCurrentPerson(null);
    }

    public void requestCurrentPerson(OnRequestSocialPersonCompleteListener listener) {
        startRequest(REQUEST_GET_CURRENT_PERSON, listener, () -> {
            if (!isConnected()) {
                deliverError(REQUEST_GET_CURRENT_PERSON, NOT_LOGGED_IN, null);
                return;
            }
            final SocialPerson person = currentPerson();
            final SocialNetworkListener l = takeListener(REQUEST_GET_CURRENT_PERSON);
            if (l != null) {
                ((OnRequestSocialPersonCompleteListener) l).onRequestSocialPersonSuccess(getID(), person);
            }
        });
    }

    public void requestPostMessage(String message) {
        requestPostMessage(message, null);
    }

    public void requestPostMessage(final String message, OnPostingCompleteListener listener) {
        startRequest(REQUEST_POST_MESSAGE, listener, () -> {
            if (!isConnected()) {
                deliverError(REQUEST_POST_MESSAGE, NOT_LOGGED_IN, null);
                return;
            }
            synchronized (mPostedMessages) {
                mPostedMessages.add(message);
            }
            final SocialNetworkListener l = takeListener(REQUEST_POST_MESSAGE);
            if (l != null) {
                ((OnPostingCompleteListener) l).onPostSuccessfully(getID());
            }
        });
    }

    public void requestPostPhoto(final File photo, final String message, OnPostingCompleteListener listener) {
        startRequest(REQUEST_POST_PHOTO, listener, () -> {
            if (!isConnected()) {
                deliverError(REQUEST_POST_PHOTO, NOT_LOGGED_IN, null);
                return;
            }
            if (photo == null || !photo.isFile()) {
                deliverError(REQUEST_POST_PHOTO, "Photo not found: " + photo, null);
                return;
            }
            synchronized (mPostedMessages) {
                mPostedMessages.add("[photo " + photo.getName() + "] " + message);
            }
            final SocialNetworkListener l = takeListener(REQUEST_POST_PHOTO);
            if (l != null) {
                ((OnPostingCompleteListener) l).onPostSuccessfully(getID());
            }
        });
    }

    public void requestCheckIsFriend(final String userID, OnCheckIsFriendCompleteListener listener) {
        startRequest(REQUEST_CHECK_IS_FRIEND, listener, () -> {
            if (!isConnected()) {
                deliverError(REQUEST_CHECK_IS_FRIEND, NOT_LOGGED_IN, null);
                return;
            }
            final boolean isFriend = friends().contains(userID);
            final SocialNetworkListener l = takeListener(REQUEST_CHECK_IS_FRIEND);
            if (l != null) {
                ((OnCheckIsFriendCompleteListener) l).onCheckIsFriendComplete(getID(), userID, isFriend);
            }
        });
    }

    public void requestAddFriend(final String userID, OnRequestAddFriendCompleteListener listener) {
        startRequest(REQUEST_ADD_FRIEND, listener, () -> {
            if (!isConnected()) {
                deliverError(REQUEST_ADD_FRIEND, NOT_LOGGED_IN, null);
                return;
            }
            final Set<String> friends = friends();
            friends.add(userID);
            saveFriends(friends);
            final SocialNetworkListener l = takeListener(REQUEST_ADD_FRIEND);
            if (l != null) {
                ((OnRequestAddFriendCompleteListener) l).onRequestAddFriendComplete(getID(), userID);
            }
        });
    }

    public void requestRemoveFriend(final String userID, OnRequestRemoveFriendCompleteListener listener) {
        startRequest(REQUEST_REMOVE_FRIEND, listener, () -> {
            if (!isConnected()) {
                deliverError(REQUEST_REMOVE_FRIEND, NOT_LOGGED_IN, null);
                return;
            }
            final Set<String> friends = friends();
            friends.remove(userID);
            saveFriends(friends);
            final SocialNetworkListener l = takeListener(REQUEST_REMOVE_FRIEND);
            if (l != null) {
                ((OnRequestRemoveFriendCompleteListener) l).onRequestRemoveFriendComplete(getID(), userID);
            }
        });
    }

    // ---- cancelling ----

    public void cancelLoginRequest() {
        cancelRequest(REQUEST_LOGIN);
    }

    public void cancelGetCurrentPersonRequest() {
        cancelRequest(REQUEST_GET_CURRENT_PERSON);
    }

    /**
     * This stub has no method that starts a REQUEST_GET_PERSON request, so this cancel never finds
     * one to drop. The library does offer requestSocialPerson, which fetches another user's
     * profile.
     */
    public void cancelGetSocialPersonRequest() {
        cancelRequest(REQUEST_GET_PERSON);
    }

    public void cancelPostMessageRequest() {
        cancelRequest(REQUEST_POST_MESSAGE);
    }

    public void cancelPostPhotoRequest() {
        cancelRequest(REQUEST_POST_PHOTO);
    }

    public void cancelCheckIsFriendRequest() {
        cancelRequest(REQUEST_CHECK_IS_FRIEND);
    }

    public void cancelAddFriendRequest() {
        cancelRequest(REQUEST_ADD_FRIEND);
    }

    public void cancelRemoveFriendRequest() {
        cancelRequest(REQUEST_REMOVE_FRIEND);
    }

    public void cancelAll() {
        final List<String> ids;
        synchronized (mRunningRequests) {
            ids = new ArrayList<>(mRunningRequests.keySet());
        }
        for (String id : ids) {
            cancelRequest(id);
        }
    }

    // ---- global listeners ----

    public void setOnLoginCompleteListener(OnLoginCompleteListener onLoginCompleteListener) {
        mGlobalListeners.put(REQUEST_LOGIN, onLoginCompleteListener);
    }

    public void setOnRequestCurrentPersonCompleteListener(OnRequestSocialPersonCompleteListener listener) {
        mGlobalListeners.put(REQUEST_GET_CURRENT_PERSON, listener);
    }

    /** The messages posted so far, photos as "[photo file-name] message" (stand-in only). */
    public List<String> getPostedMessages() {
        synchronized (mPostedMessages) {
            return Collections.unmodifiableList(new ArrayList<>(mPostedMessages));
        }
    }

    // ---- request bookkeeping ----

    private void startRequest(final String requestID, SocialNetworkListener listener, final Runnable work) {
        final Runnable task = () -> {
            synchronized (mRunningRequests) {
                mRunningRequests.remove(requestID);
            }
            work.run();
        };
        synchronized (mRunningRequests) {
            if (mRunningRequests.containsKey(requestID)) {
                throw new SocialNetworkException("Request is already running");
            }
            mRunningRequests.put(requestID, task);
            mLocalListeners.put(requestID, listener != null ? listener : mGlobalListeners.get(requestID));
        }
        mHandler.post(task);
    }

    private void cancelRequest(String requestID) {
        synchronized (mRunningRequests) {
            final Runnable task = mRunningRequests.remove(requestID);
            if (task != null) {
                mHandler.removeCallbacks(task);
            }
            mLocalListeners.remove(requestID);
        }
    }

    private SocialNetworkListener takeListener(String requestID) {
        synchronized (mRunningRequests) {
            return mLocalListeners.remove(requestID);
        }
    }

    private void deliverError(String requestID, String errorMessage, Object data) {
        final SocialNetworkListener listener = takeListener(requestID);
        if (listener != null) {
            listener.onError(getID(), requestID, errorMessage, data);
        }
    }

    // ---- the locally made answers ----

    private SocialPerson currentPerson() {
        final SocialPerson person = new SocialPerson();
        person.id = setting("id", localUserId());
        person.name = setting("name", getDisplayName() + " user");
        person.nickname = setting("nickname", null);
        person.company = setting("company", null);
        person.position = setting("position", null);
        person.avatarURL = setting("avatar", null);
        person.profileURL = setting("profile", null);
        return person;
    }

    private String localUserId() {
        String id = mSharedPreferences.getString(prefKey("user_id"), null);
        if (id == null) {
            id = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
            mSharedPreferences.edit().putString(prefKey("user_id"), id).commit();
        }
        return id;
    }

    private Set<String> friends() {
        return new HashSet<>(mSharedPreferences.getStringSet(prefKey("friends"), Collections.<String>emptySet()));
    }

    private void saveFriends(Set<String> friends) {
        mSharedPreferences.edit().putStringSet(prefKey("friends"), friends).commit();
    }

    private String setting(String field, String defaultValue) {
        return System.getProperty(SETTINGS_PREFIX + getSettingsName() + "." + field, defaultValue);
    }

    private String prefKey(String name) {
        return getClass().getSimpleName() + "." + name;
    }

    private static String randomToken() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }
}
