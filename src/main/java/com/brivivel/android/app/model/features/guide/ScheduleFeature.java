/*
 * Schedule feature made of days that hold sessions, plus tracks and settings, filled by Jackson
 * field by field. postParseValidate must run after parsing: it replaces null lists, turns each
 * session's track ids into Track objects when multiTrack is set (otherwise it clears them), stamps
 * each session with a time zone and the feature id, and sorts the sessions of each day. The
 * bookmarkable and taggable views flatten the sessions of all days in day order.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.ZoneId;

public class ScheduleFeature extends Feature implements BookmarkableFeature<Session>, HasItems<Day>, HasTaggableItems {
    /**
     * Puts the Track.ID_NONE track last and orders the others by title.
     */
    public static final Comparator<Track> TRACKS_SORT_COMPARATOR = (t1, t2) -> {
        if (t1.id.equals(Track.ID_NONE)) {
            return 1; // move to the end of the list
        } else if (t2.id.equals(Track.ID_NONE)) {
            return -1;
        } else {
            return t1.title.compareTo(t2.title);
        }
    };

    public List<Day> days = Collections.emptyList();

    public List<Track> tracks = Collections.emptyList();

    public Settings settings;

    @Override
    public void postParseValidate() {
        super.postParseValidate();

        // Done first so that the later steps can iterate without null checks on these two lists.
        tracks = Utils.emptyIfNull(tracks);
        days = Utils.emptyIfNull(days);
        setupSessionTracks();
        setupSessionsTimezone();
        sortSessions();
    }

    private void sortSessions() {
        for(Day d : days) {
           // Sorts each day's own session list in place using the feature's sorting priority.
           Collections.sort(d.sessions, new DataUtils.PriorityComparator(sorting));
        }
    }

    private void setupSessionsTimezone() {
        // UTC is the fallback value that Utils.nullSafe receives when reading settings.timeZone.
        ZoneId zoneId = Utils.nullSafe(() -> ZoneId.of(settings.timeZone), ZoneId.of("UTC"));

        for (Day day : days) {
            for (Session session : day.sessions) {
                // Every session of the schedule shares this single ZoneId.
                session.zoneId = zoneId;
                session.featureId = this.id;
            }
        }
    }

    @Override
    public List<Day> getItems() {
        return days;
    }

    @Override
    public List<Session> getBookmarkableItems() {
        // flatMapIterable emits the sessions of each day in turn, so the result keeps the order of
        // days and then of sessions.
        return RxUtils.traverse(days, observable -> observable.flatMapIterable(day -> day.sessions));
    }

    private void setupSessionTracks() {
        // multiTrack defaults to false when settings is missing.
        if (Utils.nullSafe(() -> settings.multiTrack, false)) {
            Map<String, Track> trackMap = new HashMap<>();
            for (Track track : tracks) {
                // If two tracks share an id, the later one wins.
                trackMap.put(track.id, track);
            }

            for (Day day : days) {
                for (Session session : day.sessions) {
                    if (session.hasTracks()) {
                        // Track ids with no matching track are dropped, e.g. ids [a, x, b] with
                        // only a and b defined give two tracks.
                        List<Track> tracks = new ArrayList<>(session.track.size());

                        for (String trackId : session.track) {
                            Track track = trackMap.get(trackId);

                            if (track != null) {
                                tracks.add(track);
                            }
                        }

                        session.setTrackList(tracks);
                    }
                }
            }
        } else {
            for (Day day : days) {
                for (Session session : day.sessions) {
                    if (session.hasTracks()) {
                        // not needed for single-track schedules
                        session.track = Collections.emptyList();
                    }
                }
            }
        }
    }

    /**
     * Orders sessions by ascending startTime.
     */
    public static final Comparator<Session> SESSION_TIME_SORT_COMPARATOR = (s1, s2) -> s1.startTime.compareTo(s2.startTime);

    @Override
    public List<Taggable> getTaggableItems() {
        List<Taggable> taggableItems = new ArrayList<>();
        for (Day day : days) {
            // A day with a null session list adds nothing, and the result is a new list each call.
            if (day.sessions != null) {
                taggableItems.addAll(day.sessions);
            }
        }
        return taggableItems;
    }
}
