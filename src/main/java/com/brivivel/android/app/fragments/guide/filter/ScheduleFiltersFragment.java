/*
 * Shows a selectable list of tracks with an extra "all" row at the top, and keeps a shared track
 * filter in step with the user's taps. Its fields are filled from arguments before setupViews
 * runs. The adapter gets the filter's own set of chosen ids, which onTrackClick edits before
 * asking the adapter to redraw and the base class to update its apply button. getResultCount
 * reports how many of allSessions the current selection lets through, and the nested
 * ScheduleFilterData does the matching and travels as a Parcelable.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.TracksAdapter;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public class ScheduleFiltersFragment extends BaseFilterFragment {

    RecyclerView recyclerView;
    /**
     * The filter being edited; its set is both shown by the adapter and changed by onTrackClick.
     */
    ScheduleFiltersFragment.ScheduleFilterData filterData;
    /**
     * Must be set before getResultCount runs, as it is iterated directly.
     */
    ArrayList<StrippedSession> allSessions;
    ArrayList<Track> allTracks;

    private TracksAdapter mTracksAdapter;

    @Override
    protected FilterData getFilterData() {
        return getScheduleFilterData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        int topDividerId = R.drawable.divider_guide_section_header;
        int bottomDividerId = R.drawable.divider_guide_list;

        RecyclerView.ItemDecoration itemDecoration = new TwoWayDividerDecoration(
                getResources().getDrawable(topDividerId),
                getResources().getDrawable(bottomDividerId),
                false,
                1);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.recyclerview;
    }

    protected ScheduleFiltersFragment.ScheduleFilterData getScheduleFilterData() {
        return filterData;
    }

    @Override
    protected void setupViews() {
        recyclerView.setVisibility(View.VISIBLE);

        mTracksAdapter = new TracksAdapter(
                getActivity(), filterData.filteredTracks);
        recyclerView.setAdapter(mTracksAdapter);

        // With no tracks only an alert is shown: no rows are swapped in and no click listener is
        // set.
        if(allTracks == null || allTracks.isEmpty()) {
            Utils.showAlert(getActivity(), getString(R.string.empty));
        } else {
            Track allElement = Track.all(getActivity());

            // Copies allTracks so the "all" row can go at index 0 of the shown list without
            // changing the argument list.
            List<Track> trackList = new LinkedList<>(allTracks);
            trackList.add(0,allElement);
            mTracksAdapter.setOnItemClickListener(new Action1() {
                @Override
                public void call(Object o) {
                    onTrackClick((Track) o);
                }
            });
            mTracksAdapter.swap(trackList);
        }
    }

    @Override
    protected int getResultCount() {
        int result = 0;
        for(StrippedSession session : allSessions) {
            if(filterData.check(session)) {
                result++;
            }
        }
        return result;
    }

    public void onTrackClick(Track track) {
        // Toggles the tapped id: added is true when the id was not chosen before.
        boolean added = ! filterData.filteredTracks.contains(track.id);
        if(added) {
            filterData.filteredTracks.add(track.id);
        } else {
            filterData.filteredTracks.remove(track.id);
        }
        List<Track> items = mTracksAdapter.getItems();
        // The "all" entry toggles every track; otherwise keep it in sync with the selection
        if(track.id.equals(Track.ID_ALL)) {
            if(added) {
                // Adds the id of every shown row, the "all" row included; ids already in the set
                // keep one copy.
                for (Track trackFromList : items) {
                    filterData.filteredTracks.add(trackFromList.id);
                }
            } else {
                filterData.clear();
            }
        } else {
            // items holds the real tracks plus the "all" row, so with 3 tracks (4 rows) choosing
            // the third gives size 3 == 4 - 1 and "all" is added; unchoosing one track afterwards
            // leaves 3 ids including "all", so the else branch drops it, leaving 2.
            if( filterData.filteredTracks.size() == items.size() - 1
                    && !filterData.filteredTracks.contains(Track.ID_ALL)) {
                filterData.filteredTracks.add(Track.ID_ALL);
            } else {
                filterData.filteredTracks.remove(Track.ID_ALL);
            }
        }
        // Redraw the rows from the changed set, then let the base class update its apply button.
        mTracksAdapter.notifyDataSetChanged();
        updateApplyButton();
    }

    /**
     * Track filter: the ids of the chosen tracks ("id_all" stands for the "all" row). A session
     * passes when one of its track ids is chosen; nothing chosen lets every session through.
     */
    public static class ScheduleFilterData implements FilterData {

        /**
         * Ids of chosen tracks; a HashSet, so repeated adds keep one copy.
         */
        public java.util.Set<String> filteredTracks = new java.util.HashSet<>();

        /**
         * Reduces a full Session to a StrippedSession and applies the same test.
         */
        public boolean check(com.brivivel.android.app.model.features.items.Session session) {
            return check(new StrippedSession(session));
        }

        public boolean check(StrippedSession session) {
            if (filteredTracks.isEmpty()) {
                return true;
            }
            for (String trackId : session.trackIds) {
                if (filteredTracks.contains(trackId)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void clear() {
            filteredTracks.clear();
        }

        @Override
        public boolean isEmpty() {
            return filteredTracks.isEmpty();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // Writing here and reading in CREATOR both go through
            // ScheduleFilterDataParcelablePlease.
            ScheduleFilterDataParcelablePlease.writeToParcel(this, dest, flags);
        }

        public static final Creator<ScheduleFilterData> CREATOR = new Creator<ScheduleFilterData>() {
            public ScheduleFilterData createFromParcel(android.os.Parcel source) {
                ScheduleFilterData target = new ScheduleFilterData();
                ScheduleFilterDataParcelablePlease.readFromParcel(target, source);
                return target;
            }

            public ScheduleFilterData[] newArray(int size) {
                return new ScheduleFilterData[size];
            }
        };
    }
}
