/*
 * Shows social login buttons in one of two layouts, chosen by which logins the settings enable.
 * Each button container gets its own ButtonsViewHolder, and both holders report clicks to the
 * parent fragment, cast to SocialButtonsListener. Each settings value then leads to one of three
 * results: all four buttons, a subset, or nothing.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.conf4t1583.R;

import rx.android.schedulers.AndroidSchedulers;

public class SocialButtonsFragment extends BaseAppFragment
        implements AppStageInjectable {

    ViewGroup mAllButtonsContainer;
    ViewGroup mSomeButtonsContainer;
    ViewGroup mRootContainer;

    ReactiveDataFacade mReactiveDataFacade;

    @Override
    public void injectMembers(AppStageComponent stageComponent) {
        stageComponent.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_social_settings_buttons;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent fragment must implement SocialButtonsListener, or this cast throws
        // ClassCastException. A null parent passes the cast and fails only when a button is
        // clicked. The holder for the full container is not kept, because its buttons are not
        // hidden one by one.
        ButterKnife.bind(new ButtonsViewHolder((SocialButtonsListener)getParentFragment()), mAllButtonsContainer);

        // Kept in a final local so that the subscriber below can show or hide single buttons in
        // the partial container.
        final ButtonsViewHolder someButtonsHolder = new ButtonsViewHolder((SocialButtonsListener)getParentFragment());
        ButterKnife.bind(someButtonsHolder, mSomeButtonsContainer);

        // Subscribed until the view is destroyed, and handled on the main thread; every settings
        // value that arrives applies the visibility rules again from scratch.
        addUntilDestroyView(mReactiveDataFacade
                .getSocialSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!s.twitterLogin && !s.linkedinLogin && !s.facebookLogin && !s.googleLogin) {
                        mRootContainer.setVisibility(View.GONE);
                    } else {
                        mRootContainer.setVisibility(View.VISIBLE);
                        // The number of enabled flags picks the layout: 4 uses the full container
                        // and 1 to 3 the partial one, while 0 was handled above. For example, with
                        // linkedin and twitter enabled loginCount is 2, so the partial container
                        // shows with only those two buttons.
                        int loginCount = 0;
                        for (boolean value : new boolean[] {s.linkedinLogin, s.facebookLogin,
                                s.twitterLogin, s.googleLogin}) {
                            if (value) {
                                loginCount++;
                            }
                        }
                        if (loginCount == 4) {
                            mAllButtonsContainer.setVisibility(View.VISIBLE);
                            mSomeButtonsContainer.setVisibility(View.GONE);
                        } else {
                            mAllButtonsContainer.setVisibility(View.GONE);
                            mSomeButtonsContainer.setVisibility(View.VISIBLE);
                            someButtonsHolder.linkedInButton.setVisibility(s.linkedinLogin ? View.VISIBLE : View.GONE);
                            someButtonsHolder.facebookButton.setVisibility(s.facebookLogin ? View.VISIBLE : View.GONE);
                            someButtonsHolder.twitterButton.setVisibility(s.twitterLogin ? View.VISIBLE : View.GONE);
                            someButtonsHolder.googlePlusButton.setVisibility(s.googleLogin ? View.VISIBLE : View.GONE);
                        }
                    }

                }));
    }

    /**
     * buttonType carries the fixed code sent by ButtonsViewHolder.
     */
    public interface SocialButtonsListener {
        void onSocialButtonClicked(int buttonType);
    }

    /**
     * Holds one set of four buttons and maps each click to a fixed code for the listener it was
     * built with.
     */
    public static class ButtonsViewHolder {

        View linkedInButton;
        View facebookButton;
        View twitterButton;
        View googlePlusButton;

        private final SocialButtonsListener mListener;

        public ButtonsViewHolder(SocialButtonsListener listener) {
            mListener = listener;
        }

        // Button codes: 1 Twitter, 2 LinkedIn, 3 Google+, 4 Facebook
        public void onLinkedInClick() {
            mListener.onSocialButtonClicked(2);
        }

        public void onFacebookClick() {
            mListener.onSocialButtonClicked(4);
        }

        public void onTwitterClick() {
            mListener.onSocialButtonClicked(1);
        }

        public void onGooglePlusClick() {
            mListener.onSocialButtonClicked(3);
        }
    }
}
