/*
 * Shows sponsors in a RecyclerView in the same way as the speaker list: the adapter is created
 * once in onCreate, attached again on each view creation and refilled by bindList. bindList either
 * shows the given list as it is or regroups it through groupByLevel, which keys sponsors by their
 * resolved level name. A tap reports the view and opens the sponsor details.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searchable sponsor (or company) list with bookmarks, in sections by sponsor level when the
 * feature defines levels. Tapping a sponsor opens its details.
 */
public class SponsorsFragment extends SearchableFeatureFragment<Sponsor, SponsorsFeature> implements AppStageInjectable {

    RecyclerView recyclerView;
    private SponsorsAdapter mSponsorsAdapter;
    BookmarkController bookmarkController2;

    @Override
    protected int getLayoutResId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onAttach, so the controller is set here.
        mSponsorsAdapter = new SponsorsAdapter(getBaseActivity(), bookmarkController2, new ArrayList<>());
        mSponsorsAdapter.setOnItemClickListener(this::onItemClick);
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
        recyclerView.setAdapter(mSponsorsAdapter);
        mSponsorsAdapter.registerAdapterDataObserver(attachEmptyObserver(mSponsorsAdapter));
    }

    @Override
    public void bindList(List<Sponsor> list, SponsorsFeature feature) {
        // A null or empty list still goes to the adapter as an empty list, so earlier rows are
        // replaced rather than left on screen.
        if (list == null || list.isEmpty()) {
            mSponsorsAdapter.setItems(Collections.<Sponsor>emptyList());
            return;
        }
        // Example: sponsors at Gold and Silver plus one without a level give three sections, so
        // headers are shown; a search that leaves only Gold sponsors gives one section and the
        // flat list.
        DataUtils.SortedData<Sponsor> sections = groupByLevel(list, feature);
        // With fewer than two sections a header adds nothing, so the plain list is shown.
        if (sections.groups.size() < 2) {
            mSponsorsAdapter.setItems(list);
        } else {
            mSponsorsAdapter.setItems(sections);
        }
    }

    /**
     * Sections in the order of the feature's levels (by priority), each holding its sponsors in
     * list order. Sponsors whose level was not resolved go into a last "other" section.
     */
    private DataUtils.SortedData<Sponsor> groupByLevel(List<Sponsor> sponsors, SponsorsFeature feature) {
        // Copied so that sorting leaves feature.levels in its original order.
        List<SponsorsFeature.Level> levels = new ArrayList<>(feature.levels);
        Collections.sort(levels, new DataUtils.PriorityComparator(feature.sorting));

        Map<String, List<Sponsor>> byLevel = new HashMap<>();
        List<Sponsor> withoutLevel = new ArrayList<>();
        for (Sponsor sponsor : sponsors) {
            // processedLevel is the level name matched against Level.name below; null and empty
            // both count as no level.
            if (TextUtils.isEmpty(sponsor.processedLevel)) {
                withoutLevel.add(sponsor);
            } else {
                if (!byLevel.containsKey(sponsor.processedLevel)) {
                    byLevel.put(sponsor.processedLevel, new ArrayList<>());
                }
                byLevel.get(sponsor.processedLevel).add(sponsor);
            }
        }
        // Levels no listed sponsor has (for example after a search) get no header.
        DataUtils.SortedData<Sponsor> sections = new DataUtils.SortedData<>();
        for (SponsorsFeature.Level level : levels) {
            // remove takes the list out of the map, so if two levels share a name their sponsors
            // are added only under the first one; a level with no name is skipped.
            List<Sponsor> levelSponsors = level.name == null ? null : byLevel.remove(level.name);
            if (levelSponsors != null) {
                for (Sponsor sponsor : levelSponsors) {
                    sections.add(level.name, sponsor);
                }
            }
        }
        for (Sponsor sponsor : withoutLevel) {
            // Added after all levels, so sponsors without a level always come last.
            sections.add(getString(R.string.other_items), sponsor);
        }
        return sections;
    }

    private void onItemClick(Sponsor sponsor) {
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, sponsor.type, sponsor.id,
                featureId, KeenHelper.SRC_FEATURE);
        // The detail view is reported to analytics before the details fragment replaces this one.
        getBaseActivity().switchContent(SponsorDetailsFragment.newInstance(sponsor));
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
