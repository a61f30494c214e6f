// Stand-in for com.androidsocialnetworks.lib.SocialNetworkManager (AndroidSocialNetworks 0.3.x): no
// registry serves AndroidSocialNetworks. As in the library, it is a headless support Fragment made
// by its Builder: when it is created it makes the chosen networks (stand-ins that answer locally,
// see SocialNetwork), tells the OnInitializationCompleteListener, and passes its lifecycle and
// activity results on to them.
package com.androidsocialnetworks.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.androidsocialnetworks.lib.impl.FacebookSocialNetwork;
import com.androidsocialnetworks.lib.impl.GooglePlusSocialNetwork;
import com.androidsocialnetworks.lib.impl.LinkedInSocialNetwork;
import com.androidsocialnetworks.lib.impl.TwitterSocialNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A headless support Fragment whose onCreate builds the networks named in the argument Bundle the
 * Builder filled, keys them by ID in a TreeMap, runs each network's onCreate and then tells the
 * initialization listener, so a listener set after onCreate is never called. Later lifecycle
 * calls, saved state and activity results go to every network in ascending ID order, and the
 * getters throw SocialNetworkException for a network that was never added.
 */
public class SocialNetworkManager extends Fragment {

    private static final String PARAM_TWITTER_KEY = "SocialNetworkManager.PARAM_TWITTER_KEY";
    private static final String PARAM_TWITTER_SECRET = "SocialNetworkManager.PARAM_TWITTER_SECRET";
    private static final String PARAM_LINKEDIN_KEY = "SocialNetworkManager.PARAM_LINKEDIN_KEY";
    private static final String PARAM_LINKEDIN_SECRET = "SocialNetworkManager.PARAM_LINKEDIN_SECRET";
    private static final String PARAM_LINKEDIN_PERMISSIONS = "SocialNetworkManager.PARAM_LINKEDIN_PERMISSIONS";
    private static final String PARAM_FACEBOOK = "SocialNetworkManager.PARAM_FACEBOOK";
    private static final String PARAM_GOOGLE_PLUS = "SocialNetworkManager.PARAM_GOOGLE_PLUS";

    private final Map<Integer, SocialNetwork> mSocialNetworksMap = new TreeMap<>();
    private OnInitializationCompleteListener mOnInitializationCompleteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String twitterKey = args.getString(PARAM_TWITTER_KEY);
        final String twitterSecret = args.getString(PARAM_TWITTER_SECRET);
        final String linkedInKey = args.getString(PARAM_LINKEDIN_KEY);
        final String linkedInSecret = args.getString(PARAM_LINKEDIN_SECRET);
        final String linkedInPermissions = args.getString(PARAM_LINKEDIN_PERMISSIONS);

        if (twitterKey != null || twitterSecret != null) {
            addSocialNetwork(new TwitterSocialNetwork(this, twitterKey, twitterSecret));
        }
        if (linkedInKey != null || linkedInSecret != null) {
            addSocialNetwork(new LinkedInSocialNetwork(this, linkedInKey, linkedInSecret, linkedInPermissions));
        }
        if (args.getBoolean(PARAM_FACEBOOK, false)) {
            addSocialNetwork(new FacebookSocialNetwork(this));
        }
        if (args.getBoolean(PARAM_GOOGLE_PLUS, false)) {
            addSocialNetwork(new GooglePlusSocialNetwork(this));
        }

        for (SocialNetwork network : mSocialNetworksMap.values()) {
            network.onCreate(savedInstanceState);
        }

        if (mOnInitializationCompleteListener != null) {
            mOnInitializationCompleteListener.onSocialNetworkManagerInitialized();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (SocialNetwork network : mSocialNetworksMap.values()) {
            network.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (SocialNetwork network : mSocialNetworksMap.values()) {
            network.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (SocialNetwork network : mSocialNetworksMap.values()) {
            network.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (SocialNetwork network : mSocialNetworksMap.values()) {
            network.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (SocialNetwork network : mSocialNetworksMap.values()) {
            network.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (SocialNetwork network : mSocialNetworksMap.values()) {
            network.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (SocialNetwork network : mSocialNetworksMap.values()) {
            network.onActivityResult(requestCode, resultCode, data);
        }
    }

    public TwitterSocialNetwork getTwitterSocialNetwork() throws SocialNetworkException {
        return (TwitterSocialNetwork) initialized(TwitterSocialNetwork.ID, "Twitter");
    }

    public LinkedInSocialNetwork getLinkedInSocialNetwork() throws SocialNetworkException {
        return (LinkedInSocialNetwork) initialized(LinkedInSocialNetwork.ID, "LinkedIn");
    }

    public FacebookSocialNetwork getFacebookSocialNetwork() throws SocialNetworkException {
        return (FacebookSocialNetwork) initialized(FacebookSocialNetwork.ID, "Facebook");
    }

    public GooglePlusSocialNetwork getGooglePlusSocialNetwork() throws SocialNetworkException {
        return (GooglePlusSocialNetwork) initialized(GooglePlusSocialNetwork.ID, "GooglePlus");
    }

    public SocialNetwork getSocialNetwork(int id) throws SocialNetworkException {
        if (!mSocialNetworksMap.containsKey(id)) {
            throw new SocialNetworkException("Social network with id = " + id + " not found");
        }
        return mSocialNetworksMap.get(id);
    }

    public void addSocialNetwork(SocialNetwork socialNetwork) {
        if (mSocialNetworksMap.get(socialNetwork.getID()) != null) {
            throw new SocialNetworkException("Social network with id = " + socialNetwork.getID()
                    + " already exists");
        }
        mSocialNetworksMap.put(socialNetwork.getID(), socialNetwork);
    }

    public List<SocialNetwork> getInitializedSocialNetworks() {
        return Collections.unmodifiableList(new ArrayList<>(mSocialNetworksMap.values()));
    }

    public void setOnInitializationCompleteListener(OnInitializationCompleteListener listener) {
        mOnInitializationCompleteListener = listener;
    }

    private SocialNetwork initialized(int id, String name) {
        final SocialNetwork network = mSocialNetworksMap.get(id);
        if (network == null) {
            throw new SocialNetworkException(name + " wasn't initialized...");
        }
        return network;
    }

    public interface OnInitializationCompleteListener {
        void onSocialNetworkManagerInitialized();
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        private Builder(Context context) {
        }

        public static Builder from(Context context) {
            return new Builder(context);
        }

        public Builder twitter(String consumerKey, String consumerSecret) {
            args.putString(PARAM_TWITTER_KEY, consumerKey);
            args.putString(PARAM_TWITTER_SECRET, consumerSecret);
            return this;
        }

        public Builder linkedIn(String consumerKey, String consumerSecret, String permissions) {
            args.putString(PARAM_LINKEDIN_KEY, consumerKey);
            args.putString(PARAM_LINKEDIN_SECRET, consumerSecret);
            args.putString(PARAM_LINKEDIN_PERMISSIONS, permissions);
            return this;
        }

        public Builder facebook() {
            args.putBoolean(PARAM_FACEBOOK, true);
            return this;
        }

        public Builder googlePlus() {
            args.putBoolean(PARAM_GOOGLE_PLUS, true);
            return this;
        }

        public SocialNetworkManager build() {
            final SocialNetworkManager manager = new SocialNetworkManager();
            manager.setArguments(new Bundle(args));
            return manager;
        }
    }
}
