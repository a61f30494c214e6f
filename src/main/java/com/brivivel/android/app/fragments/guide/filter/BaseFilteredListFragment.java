/*
 * Base fragment for a searchable list that the user can also narrow with a filter. Subclasses
 * supply metadata, the items for that metadata, the current filter and a per-item filter test.
 * onViewCreated feeds the search text and metadata into a shared result stream, then combines
 * those results with filterSubject to fill the adapter. The filter menu opens a filter screen in
 * ModalActivity, and its result comes back through onActivityResult into filterSubject. onResume
 * uses metadataObservable, which onViewCreated sets, so the view must be created before resume.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.FilterPanelController;
import com.brivivel.conf4t1583.R;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class BaseFilteredListFragment<Filter extends FilterData, Item extends SearchableItem, FeatureMetadata> extends BaseAppFragment {

    /**
     * Shared-preferences key; once it is true, the filter tooltip is not shown again.
     */
    public static final String FILTER_TOOLTIP_SHOWED = "filter_tooltip_showed";

    /**
     * Holds the latest filter for every subscriber; the clear action and onActivityResult push new
     * values into it.
     */
    protected BehaviorSubject<Filter> filterSubject;
    /**
     * Each emission is the item stream for one search; replay(1).refCount() shares the latest one
     * between the two combineLatest pipelines.
     */
    protected Observable<Observable<Item>> searchResults;
    private Observable<FeatureMetadata> metadataObservable;
    private MenuItem mFilterMenu;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.search_view)
    SearchView mSearchView;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.filter_results_layout)
    View mFilterResultsView;
    @Bind(R.id.empty_text)
    TextView mEmptyText;

    FilterPanelController filterPanelController;

    /** {@inheritDoc} */
    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    protected abstract Observable<Item> getItemsObservable(FeatureMetadata metadata);
    protected abstract Observable<FeatureMetadata> getMetadataObservable();
    protected abstract Filter getCurrentFilter();
    protected abstract boolean filterItem(Item item, Filter filter);
    protected abstract BaseFilterFragment getFilterFragment(List<Item> items, FeatureMetadata metadata);
    protected abstract void setItemsToAdapter(List<Item> items);

    protected boolean shouldEnableFilter(List<Item> items, FeatureMetadata metadata) {
        return true;
    }

    protected boolean shouldShowFilter(FeatureMetadata metadata) {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_filter_attendee_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeding the subject with the current filter gives combineLatest and the panel-visibility
        // subscription a value at once, without waiting for user input.
        filterSubject = BehaviorSubject.create(getCurrentFilter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // take(1) reacts only to the first metadata, and filter skips the tooltip when
        // shouldShowFilter rejects that metadata.
        addUntilPause(metadataObservable
                .take(1)
                .filter(BaseFilteredListFragment.this::shouldShowFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(metadata -> {
                    final int marginTop = getResources().getDimensionPixelSize(R.dimen.normal_margin);
                    final int marginLeft = getResources().getDimensionPixelSize(R.dimen.extra_small_margin);
                    SharedPreferences sp = getBaseActivity().getAppSharedPreferences();
                    if (!sp.getBoolean(FILTER_TOOLTIP_SHOWED, false)) {

                        Subscription sub = Utils.showTooltip(getActivity(), getString(R.string.filter_search_results),
                                new Point(marginLeft, Utils.getActionBarSize(getActivity()) - marginTop));
                        addUntilPause(sub);

                        // The flag is written right after the tooltip is shown, so later resumes
                        // skip the tooltip branch.
                        sp.edit().putBoolean(FILTER_TOOLTIP_SHOWED, true).apply();
                    }
                }));
    }

    /** {@inheritDoc} */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setupDefaultToolbar(getBaseActivity(), mToolbar);

        mToolbar.inflateMenu(R.menu.filter);
        mFilterMenu = mToolbar.getMenu().findItem(R.id.menu_filter);
        // The clear action empties the current filter in place, re-emits it to refilter the list,
        // and hides the panel.
        filterPanelController = new FilterPanelController(getBaseActivity(), mFilterResultsView, () -> {
            getCurrentFilter().clear();
            filterSubject.onNext(getCurrentFilter());
            changeFilterPanelVisibility(false);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setBackgroundColor(Color.WHITE);

        // Seeded with the text already in the search view, so results appear before the user types
        // anything.
        final BehaviorSubject<String> subject = BehaviorSubject.create(mSearchView.getQuery().toString());

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; only text changes
                // drive the search.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                subject.onNext(newText);
                return true;
            }
        });

        // Shared and replayed, so onResume and the two pipelines below use one upstream
        // subscription, and late subscribers still get the last metadata.
        metadataObservable = getMetadataObservable()
                .replay(1)
                .refCount();

        // The query subject and the per-metadata item stream are combined by RxUtils.search into a
        // stream of result streams.
        searchResults =
                RxUtils.search(subject, metadataObservable.map(metadata -> getItemsObservable(metadata)))
                        .replay(1)
                        .refCount();

        addUntilDestroyView(
                Observable.combineLatest(
                        metadataObservable,
                        searchResults.flatMap(Observable::toList),
                        (metadata, res) -> Pair.create(metadata, res))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> {
                            FeatureMetadata metadata = res.first;
                            List<Item> feedResults = res.second;

                            if (shouldShowFilter(metadata)) {
                                // The button is enabled only with more than one result. For
                                // example, 1 result gives alpha 155 (dimmed) and a disabled item,
                                // while 5 results give alpha 255, provided shouldEnableFilter also
                                // agrees.
                                boolean enableFilterButton = feedResults.size() > 1 && shouldEnableFilter(feedResults, metadata);
                                mFilterMenu.getIcon().setAlpha(enableFilterButton ? 255 : 155);
                                mFilterMenu.setEnabled(enableFilterButton);

                                // The listener is replaced on each emission, so the filter screen
                                // always receives the latest results and metadata.
                                mToolbar.setOnMenuItemClickListener(item -> {
                                    if (item.getItemId() == R.id.menu_filter) {
                                        final BaseFilterFragment filterFragment = getFilterFragment(feedResults, metadata);
                                        // Request code 0; onActivityResult checks only the result
                                        // code.
                                        startActivityForResult(ModalActivity.intent(getBaseActivity(), filterFragment), 0);
                                        return true;
                                    }
                                    return false;
                                });
                            } else {
                                mFilterMenu.setVisible(false);
                            }
                        }, throwable -> Timber.e(throwable, "metadata error")));

        addUntilDestroyView(
                Observable.combineLatest(searchResults, filterSubject, (items, filterData) -> {
                    Timber.d("something changed");
                    return items.filter(item -> filterItem(item, filterData));
                })
                        .flatMap(Observable::toList)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(filteredItems -> {
                                    // The panel count, the adapter and the empty placeholder are
                                    // all updated from the same filtered list.
                                    filterPanelController.setFilteredResultCount(filteredItems.size());
                                    setItemsToAdapter(filteredItems);
                                    Utils.setEmptyPlaceholderForSearch(filteredItems, mSearchView, mEmptyText);
                                },
                                throwable -> {
                                    Timber.e(throwable, "filtering error");
                                }));


        // The panel is shown only while the filter is non-empty; the seeded subject makes this run
        // as soon as the view is created.
        addUntilDestroyView(filterSubject
                .subscribe(filterData -> changeFilterPanelVisibility(!filterData.isEmpty())));
    }

    private void changeFilterPanelVisibility(boolean isShown) {
        mFilterResultsView.setVisibility(isShown ? View.VISIBLE : View.GONE);
        // The filled icon signals that a filter is active.
        mFilterMenu.setIcon(isShown ? R.drawable.ic_filter_filled : R.drawable.ic_filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled filter screen, leaves the current
        // filter untouched.
        if (resultCode == Activity.RESULT_OK) {
            final Filter filter = (Filter) data.getParcelableExtra(BaseFilterFragment.RESULT_FILTER);
            filterSubject.onNext(filter);
            // Focus leaves the search field after a new filter is applied.
            mSearchView.clearFocus();
        }
    }
}
