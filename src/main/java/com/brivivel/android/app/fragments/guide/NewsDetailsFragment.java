/*
 * Shows one news item. newInstance stores five strings in the arguments bundle, and onViewCreated
 * reads them back to fill three things: the date line, a title that becomes a whole-text link when
 * a link is given, and a web view loaded from an asset template with the content inserted.
 * getTitle takes the screen title from the same bundle.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class NewsDetailsFragment extends BaseAppFragment {

    /**
     * These key strings only need to match between newInstance and the reads in this class.
     */
    private static final String PARAM_CONTENT = "AboutDetailsFragment.PARAM_CONTENT";
    private static final String PARAM_TITLE = "AboutDetailsFragment.PARAM_TITLE";
    private static final String PARAM_LINK = "AboutDetailsFragment.PARAM_LINK";
    private static final String PARAM_TIME = "AboutDetailsFragment.PARAM_TIME";
    private static final String PARAM_FEATURE_TITLE = "AboutDetailsFragment.PARAM_FEATURE_TITLE";

    WebView webView;
    TextView timeView;
    TextView titleView;

    public NewsDetailsFragment() {
        // Required empty public constructor
    }

    public static NewsDetailsFragment newInstance(String featureTitle,
                                                  String title,
                                                  String link,
                                                  String date,
                                                  String content) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_LINK, link);
        args.putString(PARAM_TIME, date);
        args.putString(PARAM_CONTENT, content);
        NewsDetailsFragment fragment = new NewsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is expected to hold the bundle from newInstance; the no-argument
        // constructor alone does not set it.
        String content = getArguments().getString(PARAM_CONTENT);
        // The title argument is shown as the heading and rendered from HTML.
        String authorName = getArguments().getString(PARAM_TITLE);
        String date = getArguments().getString(PARAM_TIME);
        String authorLink = getArguments().getString(PARAM_LINK);

        // A null or empty date hides the time line instead of showing blank text.
        if (TextUtils.isEmpty(date)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setText(date);
        }

        if (TextUtils.isEmpty(authorLink)) {
            titleView.setText(Html.fromHtml(authorName));
        } else {
            Spanned html = Html.fromHtml(authorName);
            SpannableStringBuilder linkText = new SpannableStringBuilder(html);
            // The span covers the whole rendered title, for example 0 to 5 for "Hello".
            // LinkMovementMethod is what makes the span respond to taps.
            linkText.setSpan(new URLSpan(authorLink), 0, html.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setText(linkText);
        }

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The content replaces the ###CONTENT### marker in base.html. It must be non-null, because
        // String.replace throws NullPointerException on a null replacement.
        String data = Utils.loadAssetTextAsString(getBaseActivity(), "base.html")
                .replace("###CONTENT###", content);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public String getTitle(Context context) {
        // The feature title lookup is passed as a lambda, and the news string is the second
        // argument to Utils.nullSafeResult, used as the fallback.
        return Utils.nullSafeResult(
                () -> getArguments().getString(PARAM_FEATURE_TITLE),
                context.getString(R.string.news));
    }
}
