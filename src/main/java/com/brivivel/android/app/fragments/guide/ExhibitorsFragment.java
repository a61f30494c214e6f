/*
 * Lists the exhibitors of one feature, with search inherited from SearchableFeatureFragment.
 * onCreate creates the adapter and onViewCreated attaches it to the RecyclerView. bindList refills
 * it with either a flat or a grouped list. A tap reports the view through KeenHelper and opens
 * ExhibitorDetailsFragment.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.Collections;
import java.util.List;

public class ExhibitorsFragment extends SearchableFeatureFragment<Exhibitor, ExhibitorsFeature> implements AppStageInjectable {

    RecyclerView recyclerView;
    private ExhibitorsAdapter mExhibitorsAdapter;
    BookmarkController bookmarkController2;

    @Override
    protected int getLayoutResId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bookmarkController2 must already be injected when onCreate runs, because the adapter
        // receives it here.
        mExhibitorsAdapter = new ExhibitorsAdapter(getActivity(), bookmarkController2);
        mExhibitorsAdapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bookmarks are refreshed each time the view is recreated, before the list is attached.
        bookmarkController2.updateBookmarks();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1)
        );
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(mExhibitorsAdapter);
        mExhibitorsAdapter.registerAdapterDataObserver(attachEmptyObserver(mExhibitorsAdapter));
    }

    @Override
    public void bindList(List<Exhibitor> list, ExhibitorsFeature feature) {
        // A null list is treated like an empty one, so the adapter always gets a list.
        if (list == null || list.isEmpty()) {
            mExhibitorsAdapter.setItems(Collections.emptyList());
        } else {
            DataUtils.SortedData items = DataUtils.sortExhibitors(getActivity(), list, feature);
            // A single group named MANUAL is passed as a plain list. Any other grouping, including
            // a single group with a different name, goes to the grouped setItems.
            if (items.groups.size() == 1 && items.groups.get(0).equals("MANUAL")) {
                mExhibitorsAdapter.setItems((List<Exhibitor>) items.data.get(items.groups.get(0)));
            } else {
                mExhibitorsAdapter.setItems(items);
            }
        }
    }

    private void onItemClick(Exhibitor exhibitor) {
        // featureId is passed as both the first and fourth arguments, and type and id come from
        // the tapped exhibitor.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, exhibitor.type, exhibitor.id,
                featureId, KeenHelper.SRC_FEATURE);
        getBaseActivity().switchContent(ExhibitorDetailsFragment.newInstance(exhibitor));
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
