/*
 * Base fragment for one feature screen. It is created with a feature id and title in its arguments
 * and wraps the subclass's content layout inside a swipe-refresh container. Once the view exists,
 * it subscribes to the application config, looks the feature up by id and passes it to
 * bindFeature, or replaces itself with a TimeLineFragment when the id is no longer present. A
 * pull-to-refresh gesture drives houstonProvider.refresh() and copies each emitted boolean into
 * the spinner. attachEmptyObserver switches between the search placeholder and the no-content
 * message.
 */
package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.conf4t1583.R;

public abstract class AbstractFeatureFragment<T extends Feature> extends SearchableFragment implements AppStageInjectable {

    private final static String PARAM_FEATURE_ID = "featureId";
    private final static String PARAM_TITLE = "AbstractFeatureFragment.PARAM_TITLE";

    protected HoustonProvider houstonProvider;

    protected TextView emptyTextView;
    protected TextView noContentTextView;

    BookmarkController bookmarkController;

    @BriefcaseEventId protected String briefcaseEventId;

    protected View contentView;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected String featureId;

    /**
     * Puts feature.id and feature.name into the argument bundle read later by onCreate and
     * getTitle. instantiate builds F by class name, so F needs a public no-argument constructor;
     * the cast to F is unchecked.
     */
    public static <T extends Feature, F extends AbstractFeatureFragment<T>> F create(T feature, Class<F> clazz, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_FEATURE_ID, feature.id);
        bundle.putString(PARAM_TITLE, feature.name);
        return (F) instantiate(context, clazz.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is assumed non-null, which holds for fragments built through create.
        featureId = getArguments().getString(PARAM_FEATURE_ID);

        // Runs after super.onCreate, which creates the destroy-scoped composite; errors are only
        // logged, and the subscription lasts until onDestroy.
        addUntilDestroy(
            houstonProvider.errors().subscribe(throwable -> {
                Log.e("feature fragment", "checking error handling", throwable);
            })
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.fragment_abstract_feature, container, false);
        // getLayoutResId defaults to R.layout.list here; subclasses may override it to supply
        // other content.
        contentView = inflater.inflate(getLayoutResId(), null);
        swipeRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.addView(contentView);
        // Binding against the wrapper rather than contentView lets ButterKnife find ids from both
        // the wrapper and the content. This override does not call super, so the binding in
        // BaseAppFragment.onCreateView is skipped.
        ButterKnife.bind(this, parent);

        return parent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list;
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_TITLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each pull adds one more refresh subscription that lasts until the view is destroyed. The
        // spinner stops only when refresh() emits false.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            Log.d("feature_fragment", "refreshing app");
            addUntilDestroyView(
                houstonProvider.refresh().subscribe(refreshing -> swipeRefreshLayout.setRefreshing(refreshing))
            );
        });
        swipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);

        // Subscribed after super.onViewCreated so the view-scoped composite exists. Each config
        // emission looks the feature up again; for example, once featureId disappears from the
        // config, getFeatureById returns null and the timeline replaces this screen.
        addUntilDestroyView(
            houstonProvider.getApplicationConfig().subscribe(config -> {
                Feature feature = config.data.getFeatureById(featureId);
                if (feature == null) {
                    getBaseActivity().switchContent(new TimeLineFragment(), Source.FRAGMENT, true);
                } else {
                    // Unchecked cast; a feature of a type other than T shows up as a
                    // ClassCastException once the subclass's bindFeature receives it.
                    bindFeature((T) feature, config);
                }
            })
        );

    }

    /**
     * May be called once for every config emission, so implementations should cope with binding
     * more than once.
     */
    protected abstract void bindFeature(T t, AppStageConfig config);

    // Shows the no-content or search placeholder depending on the adapter's item count and the current query
    protected RecyclerView.AdapterDataObserver attachEmptyObserver(final RecyclerView.Adapter adapter) {

        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getItemCount();

                // Both placeholders are hidden first so that at most one is visible afterwards.
                emptyTextView.setVisibility(View.GONE);
                noContentTextView.setVisibility(View.GONE);

                // Example: count 0 with query "abc" shows the search placeholder and keeps search
                // visible. Count 0 with an empty or null query shows no-content, hides search and
                // returns early. Any count above 0 leaves both placeholders hidden and search
                // visible.
                if (count == 0) {
                    String query = searchQuerySubject.getValue();
                    if (!TextUtils.isEmpty(query)) {
                        Utils.setEmptyPlaceholderForSearch(count, query, emptyTextView);
                    } else {
                        noContentTextView.setVisibility(View.VISIBLE);
                        setSearchVisible(false);
                        return;
                    }
                }
                setSearchVisible(true);
            }
        };
        // Called once straight away so the placeholders match the adapter's current state. The
        // observer is not registered here; the caller must register the returned observer on the
        // adapter.
        observer.onChanged();

        return observer;
    }
}
