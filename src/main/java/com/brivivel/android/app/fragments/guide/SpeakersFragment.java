/*
 * Shows speakers in a RecyclerView whose adapter is built once in onCreate and attached again on
 * every view creation. bindList gets the filtered list with its feature. It passes the list to the
 * adapter as it is, or regroups it into titled sections through groupSpeakers. A tap goes through
 * onItemClick to a details screen. The bookmark controller must be injected before onCreate, and
 * recyclerView is set only while the view is bound.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Searchable speaker (or staff) list with bookmarks, in sections by speaker group when the feature
 * defines groups. Tapping a speaker opens its details.
 */
public class SpeakersFragment extends SearchableFeatureFragment<Speaker, SpeakersFeature> implements AppStageInjectable {

    /**
     * Package-private so the generated view binder in this package can assign it; it holds
     * R.id.recycler_view from the layout and is null after unbind.
     */
    RecyclerView recyclerView;
    private SpeakersAdapter mSpeakersAdapter;
    /**
     * Package-private because the generated members injector assigns it directly; onCreate hands
     * it to the adapter, so it must already be set by then.
     */
    BookmarkController bookmarkController2;

    @Override
    protected int getLayoutResId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onAttach, so the controller is set here.
        mSpeakersAdapter = new SpeakersAdapter(getActivity(), bookmarkController2);
        mSpeakersAdapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, before the adapter is attached to the new RecyclerView.
        bookmarkController2.updateBookmarks();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1)
        );
        recyclerView.setBackgroundColor(Color.WHITE);
        // The same adapter instance outlives the view, so a recreated view gets the adapter with
        // the items it already holds.
        recyclerView.setAdapter(mSpeakersAdapter);
        mSpeakersAdapter.registerAdapterDataObserver(attachEmptyObserver(mSpeakersAdapter));
    }

    @Override
    public void bindList(List<Speaker> list, SpeakersFeature feature) {
        // A null or empty list still goes to the adapter as an empty list, so a search with no
        // hits replaces the previous rows instead of leaving them.
        if (list == null || list.isEmpty()) {
            mSpeakersAdapter.setItems(Collections.<Speaker>emptyList());
            return;
        }
        // Example: speakers A and B in group Keynote and C with no known group give two sections,
        // Keynote and the other section, so headers are shown; if all three were in Keynote there
        // would be one section and the flat list would be used.
        DataUtils.SortedData<Speaker> sections = groupSpeakers(list, feature);
        // With fewer than two sections a header adds nothing, so the plain list is shown.
        if (sections.groups.size() < 2) {
            mSpeakersAdapter.setItems(list);
        } else {
            mSpeakersAdapter.setItems(sections);
        }
    }

    /**
     * Sections in the order of the feature's groups (by priority), each holding its speakers in
     * list order. A speaker goes under its first known group; speakers without one go into a last
     * "other" section.
     */
    private DataUtils.SortedData<Speaker> groupSpeakers(List<Speaker> speakers, SpeakersFeature feature) {
        // Copying first keeps the sort from reordering feature.groups itself; a null groups list
        // counts as none, which sends every speaker to the other section.
        List<Group> groups = new ArrayList<>(feature.groups == null ? Collections.<Group>emptyList() : feature.groups);
        Collections.sort(groups, new DataUtils.PriorityComparator(feature.sorting));
        Map<String, Group> groupsById = new HashMap<>();
        for (Group group : groups) {
            groupsById.put(group.id, group);
        }

        Map<String, List<Speaker>> byGroupId = new LinkedHashMap<>();
        List<Speaker> ungrouped = new ArrayList<>();
        for (Speaker speaker : speakers) {
            String groupId = null;
            if (speaker.group != null) {
                // Example: group ids [null, "x", "g2"] where only g2 is a defined group skip null
                // and the unknown x and pick g2; any ids after it are ignored.
                for (String id : speaker.group) {
                    if (id != null && groupsById.containsKey(id)) {
                        groupId = id;
                        break;
                    }
                }
            }
            if (groupId == null) {
                ungrouped.add(speaker);
            } else {
                if (!byGroupId.containsKey(groupId)) {
                    byGroupId.put(groupId, new ArrayList<>());
                }
                byGroupId.get(groupId).add(speaker);
            }
        }

        DataUtils.SortedData<Speaker> sections = new DataUtils.SortedData<>();
        for (Group group : groups) {
            List<Speaker> groupSpeakers = byGroupId.get(group.id);
            if (groupSpeakers != null) {
                for (Speaker speaker : groupSpeakers) {
                    // A group without a name gets an empty title rather than null.
                    sections.add(group.name == null ? "" : group.name, speaker);
                }
            }
        }
        for (Speaker speaker : ungrouped) {
            // Added after all groups, so the other section always comes last.
            sections.add(getString(R.string.other_items), speaker);
        }
        return sections;
    }

    private void onItemClick(Speaker speaker) {
        // The detail view is reported to analytics before the details fragment replaces this one.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, speaker.type, speaker.id,
                featureId, KeenHelper.SRC_FEATURE);
        getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(speaker));
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
