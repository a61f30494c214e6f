/*
 * Ties RxJava subscriptions to three lifecycle scopes, each a CompositeSubscription. The destroy
 * scope runs from onCreate to onDestroy, the view scope from onViewCreated to onDestroyView, and
 * the pause scope from onResume to onPause. It also runs stage injection on attach, inflates and
 * binds the layout named by getLayoutResId, and hides the soft keyboard on pause. addUntilDestroy
 * works only after onCreate, addUntilDestroyView only after onViewCreated, and addUntilPause only
 * after onResume; before that the composite is null.
 */
package com.brivivel.android.app.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseAppFragment extends BaseFragment {

    public static final String PARAM_IS_LAUNCHED_FROM_GUIDE = "BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE";

    private CompositeSubscription removeOnDestroy;
    private CompositeSubscription removeOnDestroyView;
    private CompositeSubscription removeOnPause;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection happens in onAttach, which precedes onCreate, so injected fields are ready by
        // the time onCreate runs.
        if (this instanceof AppStageInjectable) {
            ((AppStageInjectable) this).injectMembers(getBaseActivity().getAppStageComponent());
        }
    }

    protected void addUntilDestroy(Subscription subscription) {
        // Once the composite has been unsubscribed in onDestroy, RxJava unsubscribes anything
        // added afterwards immediately.
        removeOnDestroy.add(subscription);
    }

    public void addUntilDestroyView(Subscription subscription) {
        // Between onDestroyView and the next onViewCreated, added subscriptions are unsubscribed
        // at once, because the composite is already unsubscribed.
        removeOnDestroyView.add(subscription);
    }

    protected void addUntilPause(Subscription subscription) {
        removeOnPause.add(subscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        removeOnDestroy = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // -1 means no layout of its own: fall back to the default view
        int layoutResId = getLayoutResId();
        if (layoutResId != -1) {
            view = inflater.inflate(layoutResId, container, false);
            // Binding happens only when the fragment supplies its own layout.
            ButterKnife.bind(this, view);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new composite is created for each view because an unsubscribed one cannot be reused.
        removeOnDestroyView = new CompositeSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any leftover pause-scoped subscriptions, then starts a fresh composite for this
        // resumed period.
        if(removeOnPause != null && !removeOnPause.isUnsubscribed()) {
            removeOnPause.unsubscribe();
        }
        removeOnPause = new CompositeSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (shouldHideKeyboardOnPause()) {
            View focus = getBaseActivity().getCurrentFocus();
            // The keyboard is hidden only when some view has focus and is attached to a window.
            if (focus != null && focus.getWindowToken() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }

        // Relies on onResume having created the composite before every onPause.
        removeOnPause.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (removeOnDestroy != null) {
            removeOnDestroy.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (removeOnDestroyView != null) {
            removeOnDestroyView.unsubscribe();
        }
        // Clears the ButterKnife-bound view fields after the view is gone.
        ButterKnife.unbind(this);
    }

    protected int getLayoutResId() {
        return -1;
    }

    @Override
    public BaseAppActivity getBaseActivity() {
        return (BaseAppActivity)super.getBaseActivity();
    }

    protected boolean isLaunchedFromGuide() {
        // A missing flag reads as false through the getBoolean default; false is also the fallback
        // given to Utils.nullSafe.
        return Utils.nullSafe(
                () -> getArguments().getBoolean(PARAM_IS_LAUNCHED_FROM_GUIDE, false),
                false
        );
    }

    //subclasses may return false to keep the soft keyboard open on pause
    protected boolean shouldHideKeyboardOnPause() {
        return true;
    }

    /**
     * Keeps the subscription until the view is destroyed, as addUntilDestroyView does; for
     * subscriptions made while the view is set up.
     */
    protected void addSubscription(Subscription subscription) {
        // Kept for callers that use this name; the subscription is scoped to the view.
        addUntilDestroyView(subscription);
    }
}
