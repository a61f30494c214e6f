/*
 * Shows a web page inside the app under a coloured navigation bar whose back, forward, share and
 * refresh buttons drive the inherited web view. The factory always marks the content as a URL, so
 * the base class loads it with its page-loading client, which calls updateNavigationButtons here
 * after each page finishes to sync the arrows with the history. The preference store must be
 * injected before onViewCreated reads the bar colour from it.
 */
package com.brivivel.android.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import timber.log.Timber;

public class WebViewFeatureFragment extends WebViewFragment implements AppStageInjectable {

    /**
     * Filled by the injector and read once in onViewCreated for the bar colour.
     */
    @ForApplication
    SharedPreferences sharedPreferences;

    View navigationBarContainer;
    ImageButton goBackButton;
    ImageButton goForwardButton;

    public static WebViewFeatureFragment newInstance(String title, String urlContent) {
        Bundle args = new Bundle();

        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_URL_CONTENT, urlContent);
        args.putBoolean(PARAM_IS_URL, true);

        WebViewFeatureFragment featureFragment = new WebViewFeatureFragment();
        featureFragment.setArguments(args);
        return featureFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure in the cookie setup is only logged, so the fragment still opens.
        try {
            // createInstance has to come before getInstance, which throws when no instance exists
            // yet.
            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance();
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            Timber.e(e, "cookies");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to the fixed default colour when no app colour has been stored.
        int color = sharedPreferences.getInt(BaseAppActivity.APP_COLOR,-14377763);
        navigationBarContainer.setBackgroundColor(color);
        navigationBarContainer.setVisibility(View.VISIBLE);

        // Runs after the base setup, so these settings win over it: zoom controls that the base
        // turned off are turned back on here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_TITLE);
    }

    @Override
    protected void updateNavigationButtons(String url) {
        // Each arrow gets its active or disabled icon and is disabled when the history has no page
        // in that direction; on the first page, for example, back is greyed and ignores taps.
        if (mWebView.canGoBack()) {
            goBackButton.setImageResource(R.drawable.ic_web_view_back);
        } else {
            goBackButton.setImageResource(R.drawable.ic_web_view_back_disabled);
        }
        goBackButton.setEnabled(mWebView.canGoBack());

        if (mWebView.canGoForward()) {
            goForwardButton.setImageResource(R.drawable.ic_web_view_forward);
        } else {
            goForwardButton.setImageResource(R.drawable.ic_web_view_forward_disabled);
        }
        goForwardButton.setEnabled(mWebView.canGoForward());
    }

    public void onBackClick() {
        mWebView.goBack();
    }

    public void onForwardClick() {
        mWebView.goForward();
    }

    /**
     * Opens the current page in an outside app through a view intent; it does nothing before any
     * URL has loaded and shows an alert when no app can take the link.
     */
    public void onShareClick() {
        if (mWebView.getUrl() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mWebView.getUrl()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), getActivity().getString(R.string.cant_find_app_to_open_link));
            }
        }
    }

    public void onRefreshClick() {
        mWebView.reload();
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
