/*
 * Shows a tappable list of map place groups, headed by an "all" row, and edits the
 * PlacesFilterData that decides which places pass. The groups, places and filter object come from
 * the fragment arguments. setupViews hands the filter's id set to the adapter. onGroupClick
 * toggles ids in that same set and keeps the "all" id in step with the rest. getResultCount
 * reports how many places pass the current filter.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.MapGroupsAdapter;
import com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment;
import com.brivivel.android.app.fragments.guide.filter.FilterData;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MapFiltersFragment extends BaseFilterFragment {

    /**
     * Set by MapFiltersFragmentBuilder.injectArguments from the "allGroups", "filterData" and
     * "allPlaces" arguments; setupViews and getResultCount read them, so they must be in place
     * before either runs.
     */
    ArrayList<Group> groups;
    MapFiltersFragment.PlacesFilterData filterData;
    ArrayList<Place> places;

    //views

    RecyclerView recyclerView;

    private MapGroupsAdapter mGroupsAdapter;

    protected MapFiltersFragment.PlacesFilterData getPlacesFilterData() {
        return filterData;
    }

    @Override
    protected FilterData getFilterData() {
        return getPlacesFilterData();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list), false, 1));
    }

    @Override
    protected void setupViews() {
        // The adapter receives the filter's own filteredGroups set object, the same one that
        // onGroupClick mutates before calling notifyDataSetChanged.
        mGroupsAdapter = new MapGroupsAdapter(getActivity(), filterData.filteredGroups);
        recyclerView.setAdapter(mGroupsAdapter);
        Group allGroup = Group.all(getActivity());
        // The LinkedList copy leaves the argument list untouched while the "all" row goes in at
        // index 0; for example, groups [A, B, C] become [all, A, B, C].
        List<Group> withAll = new LinkedList<>(groups);
        withAll.add(0, allGroup);
        mGroupsAdapter.setOnItemClickListener(o -> onGroupClick(o));
        mGroupsAdapter.swap(withAll);
    }

    @Override
    protected int getResultCount() {
        int result = 0;
        // With nothing chosen every place passes, so the count equals places.size(); an empty
        // place list gives 0.
        for (Place place : places) {
            if (filterData.check(place)) {
                result++;
            }
        }
        return result;
    }

    public void onGroupClick(final Group group) {
        boolean select = !filterData.filteredGroups.contains(group.id);
        if (select) {
            filterData.filteredGroups.add(group.id);
        } else {
            filterData.filteredGroups.remove(group.id);
        }
        // These items include the "all" row, so groups.size() - 1 is the number of real groups;
        // with [all, A, B, C], choosing C while A and B are already set makes the set size 3,
        // which equals 4 - 1, so ID_ALL is added.
        List<Group> groups = mGroupsAdapter.getItems();
        if (group.id.equals(Group.ID_ALL)) {
            // "all" selection
            if (select) {
                // select all groups
                for (Group group1 : groups) {
                    filterData.filteredGroups.add(group1.id);
                }
            } else {
                // reset selection
                filterData.filteredGroups.clear();
            }
        } else {
            // regular group selection
            if (filterData.filteredGroups.size() == groups.size() - 1 && !filterData.filteredGroups.contains(Group.ID_ALL)) {
                // every group is selected, so select the "all" item too
                filterData.filteredGroups.add(Group.ID_ALL);
            } else {
                // When everything was chosen, deselecting A leaves {B, C, all}: its size 3
                // matches, but it contains ID_ALL, so this branch drops ID_ALL and leaves {B, C}.
                filterData.filteredGroups.remove(Group.ID_ALL);
            }
        }
        mGroupsAdapter.notifyDataSetChanged();
        updateApplyButton();
    }

    /**
     * Map group filter: the ids of the chosen groups ("id_all" stands for the "all" row). A place
     * passes when its group is chosen; nothing chosen lets every place through.
     */
    public static class PlacesFilterData implements FilterData {

        /**
         * A HashSet of group id strings, so contains and remove compare ids with equals and each
         * id is held only once; selecting "all" therefore can add ids that are already present
         * without effect.
         */
        public java.util.Set<String> filteredGroups = new java.util.HashSet<>();

        public boolean check(Place place) {
            return filteredGroups.isEmpty() || filteredGroups.contains(place.getGroupId());
        }

        @Override
        public void clear() {
            filteredGroups.clear();
        }

        @Override
        public boolean isEmpty() {
            return filteredGroups.isEmpty();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // Writing and reading, in CREATOR, both go through PlacesFilterDataParcelablePlease;
            // createFromParcel fills a fresh instance whose set starts empty.
            PlacesFilterDataParcelablePlease.writeToParcel(this, dest, flags);
        }

        public static final Creator<PlacesFilterData> CREATOR = new Creator<PlacesFilterData>() {
            public PlacesFilterData createFromParcel(android.os.Parcel source) {
                PlacesFilterData target = new PlacesFilterData();
                PlacesFilterDataParcelablePlease.readFromParcel(target, source);
                return target;
            }

            public PlacesFilterData[] newArray(int size) {
                return new PlacesFilterData[size];
            }
        };
    }
}
