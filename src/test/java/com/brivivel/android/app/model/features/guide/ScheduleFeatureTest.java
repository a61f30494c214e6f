/*
 * Builds a small schedule feature from JSON, running it through Feature's type-based
 * deserialization and then postParseValidate. The tests check session order, how tracks resolve,
 * the time zone, and what search matches. parse takes only the settings object, so every test
 * shares the same four sessions and changes only the settings.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The schedule's rules: order by priority then time, tracks, and what a search matches. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFeatureTest {

    private static ScheduleFeature parse(String settings) throws Exception {
        // Single quotes are swapped for double quotes at the end. The feature's sorting is
        // "agenda", so sessions are ranked by their "agenda" priority, with "default" used when a
        // session has none. "tx" is a track id that matches no track.
        final String json = ("{'id':'f','type':'feature-schedule','sorting':'agenda','settings':" + settings + ","
                + "'tracks':[{'id':'t1','title':'Web'}],"
                + "'days':[{'id':'d1','date':'2030-05-02','sessions':["
                + "{'id':'late','title':'Late','startTime':'2030-05-02T11:00:00','track':['t1','tx'],'priority':{'default':1}},"
                + "{'id':'b','title':'B','startTime':'2030-05-02T09:00:00','priority':{'agenda':3,'default':0}},"
                + "{'id':'a','title':'A','startTime':'2030-05-02T09:00:00','location':'Hall A',"
                + "'description':'<p>Queues &amp; <b>caches</b></p>','priority':{'agenda':2}},"
                + "{'id':'none','title':'None','startTime':'2030-05-02T08:00:00'}]}]}").replace('\'', '"');
        // The cast holds because the type "feature-schedule" selects ScheduleFeature.
        final ScheduleFeature feature = (ScheduleFeature) JsonUtils.buildObjectMapper().readValue(json, Feature.class);
        feature.postParseValidate();
        return feature;
    }

    private static List<String> ids(List<Session> sessions) {
        final List<String> ids = new ArrayList<>();
        for (Session session : sessions) {
            ids.add(session.id);
        }
        return ids;
    }

    @Test
    public void sessionsGoByPriorityOfTheFeaturesSortingThenByStartTime() throws Exception {
        // Ranks come out as late 1 (from default), a 2, b 3 (its default of 0 is ignored because
        // agenda is present), and none has no rank. Lower numbers come first.
        final List<Session> sessions = parse("{'multiTrack':true}").days.get(0).sessions;
        // "agenda" first, "default" when a session has none, no priority last
        assertEquals(Arrays.asList("late", "a", "b", "none"), ids(sessions));
        // the day's list, by time (a stable sort: equal times keep the priority order)
        Collections.sort(sessions, ScheduleFeature.SESSION_TIME_SORT_COMPARATOR);
        // none is at 08:00, a and b share 09:00 and keep their a-before-b priority order, and late
        // is at 11:00.
        assertEquals(Arrays.asList("none", "a", "b", "late"), ids(sessions));
    }

    @Test
    public void tracksResolveOnlyInMultiTrackSchedules() throws Exception {
        // Index 0 is "late" because it ranks first by priority.
        final Session multi = parse("{'multiTrack':true,'timeZone':'Asia/Tokyo'}").days.get(0).sessions.get(0);
        assertEquals("Late", multi.title);
        assertEquals(1, multi.getTrackList(null).size()); // the unknown "tx" is dropped
        assertEquals("Web", multi.getTrackList(null).get(0).title);
        assertEquals("Asia/Tokyo", multi.zoneId.getId());

        final Session single = parse("{'multiTrack':false}").days.get(0).sessions.get(0);
        // With multiTrack false, the session reports no tracks even though its JSON lists t1.
        assertFalse(single.hasTracks());
        // Without a timeZone setting, the zone is UTC.
        assertEquals("UTC", single.zoneId.getId());
    }

    @Test
    public void searchMatchesTitleTextOfTheDescriptionAndPlaceInAnyCase() throws Exception {
        // The settings are null here; index 1 is "a" in the priority order.
        final Session session = parse("null").days.get(0).sessions.get(1);
        assertEquals("a", session.id);
        assertTrue(Utils.match("CACHES", session));
        // The entity is decoded and the tags are stripped, so the search matches against the
        // description's text.
        assertTrue(Utils.match("queues & caches", session));
        assertTrue(Utils.match("hall a", session));
        // Markup and entity names are not searchable, since only the decoded text is kept.
        assertFalse(Utils.match("<b>", session));
        assertFalse(Utils.match("amp", session));
    }
}
