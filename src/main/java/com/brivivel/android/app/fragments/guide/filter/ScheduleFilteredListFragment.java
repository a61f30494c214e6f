/*
 * Shows the sessions of one schedule feature as a filterable, time-ordered list with day headers
 * by filling in the hooks of BaseFilteredListFragment. The feature is looked up by featureId in
 * the application config, the sessions of all its days are flattened into one stream and tested
 * against the ScheduleFilterData, and the kept list is sorted by time before it reaches
 * SessionsRecyclerAdapter. The filter is enabled only when the feature's settings mark it
 * multi-track and the sessions use more than one known track, and getUniqueTracks supplies that
 * count and the track list for the filter fragment. Tapping a session reports it through
 * KeenHelper and opens a session fragment.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.brivivel.android.app.adapters.guide.schedule.SessionsRecyclerAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

public class ScheduleFilteredListFragment extends BaseFilteredListFragment<ScheduleFiltersFragment.ScheduleFilterData, Session, ScheduleFeature>
        implements AppStageInjectable {

    @Inject
    KeenHelper keenHelper;
    @Inject
    SessionReminderController sessionReminderController;

    @Override
    protected ScheduleFiltersFragment.ScheduleFilterData getCurrentFilter() {
        // Returns the single ScheduleFilterData instance created with the fragment, so state set
        // on it carries across calls.
        return getScheduleFilterData();
    }

    @Override
    protected boolean filterItem(Session item, ScheduleFiltersFragment.ScheduleFilterData scheduleFilterData) {
        // The session is kept only when ScheduleFilterData.check accepts it.
        return scheduleFilterData.check(item);
    }

    /**
     * Id of the feature to display; getMetadataObservable looks it up in the application config,
     * so it must be set before metadata is requested.
     */
    String featureId;
    ScheduleFiltersFragment.ScheduleFilterData filterData = new ScheduleFiltersFragment.ScheduleFilterData();
    protected ScheduleFiltersFragment.ScheduleFilterData getScheduleFilterData() {
        return filterData;
    }

    private SessionsRecyclerAdapter mAdapter;

    @Override
    protected Observable<ScheduleFeature> getMetadataObservable() {
        return getBaseActivity().getHoustonProvider().getApplicationConfig()
                .map(appConfig -> {
                    // The cast assumes the feature stored under featureId is a ScheduleFeature; a
                    // feature of another type throws ClassCastException inside the map.
                    ScheduleFeature featureById = (ScheduleFeature) appConfig.data.getFeatureById(featureId);
                    if (featureById == null) {
                        // Throwing inside map turns a missing feature into an error notification
                        // on the returned Observable.
                        throw new IllegalStateException("Feature not found");
                    }
                    return featureById;
                });
    }

    @Override
    protected Observable<Session> getItemsObservable(ScheduleFeature metadata) {
        // Walks each day and emits its sessions in turn, giving one flat stream over all days; a
        // day with no sessions adds nothing.
        return Observable
                .from(metadata.days)
                .flatMap(day -> Observable.from(day.sessions));
    }

    @Override
    protected void setItemsToAdapter(List<Session> itemsList) {
        // Sorts the passed list in place, so the caller's list is reordered too, and the adapter
        // receives sessions in SESSION_TIME_SORT_COMPARATOR order whatever order the stream
        // produced.
        Collections.sort(itemsList, ScheduleFeature.SESSION_TIME_SORT_COMPARATOR);
        mAdapter.setItems(itemsList);
    }

    @Override
    protected BaseFilterFragment getFilterFragment(List<Session> sessions, ScheduleFeature metadata) {
        // Each Session is wrapped in a StrippedSession before it is handed to the filter fragment;
        // the list is presized to the session count.
        ArrayList<StrippedSession> strippedSessions = new ArrayList<>(sessions.size());
        for (Session session : sessions) {
            strippedSessions.add(new StrippedSession(session));
        }

        // Passes the wrapped sessions, a copy of the sorted distinct tracks and the filter value
        // currently held in filterSubject.
        return new ScheduleFiltersFragmentBuilder(
                strippedSessions,
                new ArrayList<>(getUniqueTracks(sessions, metadata)),
                filterSubject.getValue()
        )
                .build();
    }

    @Override
    protected boolean shouldEnableFilter(List<Session> sessions, ScheduleFeature metadata) {
        // Both conditions must hold: multiTrack true with sessions on tracks "t1" and
        // Track.ID_NONE gives two tracks and enables the filter, while multiTrack false disables
        // it and, through short-circuiting, skips getUniqueTracks.
        return shouldShowFilter(metadata) && getUniqueTracks(sessions, metadata).size() > 1;
    }

    @Override
    protected boolean shouldShowFilter(ScheduleFeature metadata) {
        // Reads metadata.settings.multiTrack through Utils.nullSafe, passing false as the fallback
        // value.
        return Utils.nullSafe(() -> metadata.settings.multiTrack, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call Android does not invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        mAdapter = new SessionsRecyclerAdapter(getActivity(), sessionReminderController);
        mAdapter.setShowDayHeaders(true);

        mAdapter.setSessionClickListener((session, position) -> {
            keenHelper.reportObjectDetails(
                    session.featureId,
                    session.type,
                    session.id,
                    session.featureId,
                    KeenHelper.SRC_FEATURE);

            // Opens the session screen by id and hands over the session already in memory as its
            // initial session.
            getBaseActivity().switchContent(new SessionFragmentBuilder(session.id)
                    .initialSession(session)
                    .build());
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The predicate passed as the third argument is false only for position 0, so the
        // decoration treats the first row differently from every other row.
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                position -> position != 0)
        );
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter_settings, menu);
        // Forces the filter item visible after inflation, regardless of the visibility set in the
        // menu resource.
        menu.findItem(R.id.menu_filter).setVisible(true);
    }

    /**
     * Returns the sorted distinct tracks used by the given sessions, counting only ids known to
     * the feature; shouldEnableFilter uses its size and getFilterFragment its contents.
     */
    private ArrayList<Track> getUniqueTracks(List<Session> sessions, ScheduleFeature metadata) {
        Map<String, Track> tracksMap = new HashMap<>(metadata.tracks.size());
        for (Track track: metadata.tracks) {
            tracksMap.put(track.id, track);
        }
        // Adds the "none" track so sessions reporting Track.ID_NONE count as known even when
        // metadata.tracks does not list it.
        tracksMap.put(Track.ID_NONE, Track.none(getBaseActivity()));

        ArrayList<Track> uniqueTracks = new ArrayList<>();
        Set<String> trackIds = new HashSet<>();
        for (Session session : sessions) {
            // A session can contribute several tracks, and each one is checked on its own.
            for (Track track : session.getTrackList(getBaseActivity())) {
                String id = track.id;
                // Keeps the first occurrence of each known id; sessions with tracks "t1", then
                // "t1" and "t2", where only "t1" is in metadata.tracks, yield one track.
                if (!trackIds.contains(id) && tracksMap.containsKey(id)) {
                    trackIds.add(id);
                    // The stored track comes from the session's own list, not from tracksMap; the
                    // map only decides which ids qualify.
                    uniqueTracks.add(track);
                }
            }
        }

        // Sorting with TRACKS_SORT_COMPARATOR makes the result order independent of the order of
        // the sessions.
        Collections.sort(uniqueTracks, ScheduleFeature.TRACKS_SORT_COMPARATOR);

        return uniqueTracks;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // keenHelper and sessionReminderController keep their null defaults until this call runs.
        appStageComponent.inject(this);
    }
}
