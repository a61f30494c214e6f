package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.model.briefcase.BriefcaseListResponse;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.threeten.bp.LocalDateTime;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule jobs of the guide build, on the stand-in's sample event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GuideApp.QUALIFIERS)
public class ScheduleJobsTest {

    /**
     * Captured when the class loads, before any test changes the default.
     */
    private static final TimeZone DEVICE_ZONE = TimeZone.getDefault();
    @ClassRule
    public static final GuideApp.StandIn STAND_IN = new GuideApp.StandIn();

    @After
    public void restoreZone() {
        // Without this, a zone set by one test would carry into the tests that follow.
        TimeZone.setDefault(DEVICE_ZONE);
    }

    private static Activity session(String title) throws Exception {
        // Each call launches the app anew, taps the title in the schedule and follows to the
        // activity that tap started.
        final Activity schedule = GuideApp.openFeature(GuideApp.launch(), "Schedule");
        GuideApp.tap(schedule, title);
        return GuideApp.follow(schedule);
    }

    @Test
    public void scheduleShowsDaysWithSessionsByStartTime() throws Exception {
        // A zone whose offset differs from the event's, so the toolbar shows a zone subtitle.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        final Activity schedule = GuideApp.openFeature(GuideApp.launch(), "Schedule");
        final List<String> texts = GuideApp.awaitText(schedule, "Opening keynote");
        // the event's zone is not the device's: the toolbar says in which the times are
        final ZoneOffset lisbon = ZoneId.of("Europe/Lisbon").getRules().getOffset(Instant.now());
        assertEquals("Times are in Europe/Lisbon " + (lisbon.getTotalSeconds() == 0 ? "" : lisbon.getId()),
                String.valueOf(((GuideActivity) schedule).getToolbar().getSubtitle()));
        // The order of the texts list follows the order on screen, so comparing indexes checks
        // sorting by start time.
        assertTrue(texts.indexOf("Opening keynote") < texts.indexOf("Offline-first apps"));
        assertTrue(texts.indexOf("Offline-first apps") < texts.indexOf("Lunch"));
        assertTrue(texts.contains("Scaling the backend")); // day 2's page
    }

    @Test
    public void noZoneSubtitleWhereTheDevicesOffsetIsTheEvents() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London")); // another zone, Lisbon's offsets
        final Activity schedule = GuideApp.openFeature(GuideApp.launch(), "Schedule");
        GuideApp.awaitText(schedule, "Opening keynote");
        // Matching offsets mean there is no subtitle at all, not an empty one.
        assertNull(((GuideActivity) schedule).getToolbar().getSubtitle());
    }

    @Test
    public void sessionShowsPlaceTracksSpeakersDocumentsAndPolls() throws Exception {
        final List<String> texts = GuideApp.awaitText(session("Opening keynote"), "Keynote slides");
        // The time range is written with an arrow between start and end, in the device's 12-hour
        // format.
        assertTrue(texts.containsAll(Arrays.asList("9:00 AM → 10:00 AM", "Hall A", "Mobile", "Cloud", "Maria Santos")));
        // The open-poll count is the text right after the "Polls" label.
        assertEquals("1", texts.get(texts.indexOf("Polls") + 1)); // one open poll not voted yet
    }

    @Test
    public void sessionAddedToMyScheduleWithAReminder() throws Exception {
        final Activity schedule = GuideApp.openFeature(GuideApp.launch(), "Schedule");
        GuideApp.awaitText(schedule, "Offline-first apps");
        // Taps the reminder button inside the row rather than the row itself, which opens the
        // reminder dialog.
        GuideApp.tapRowView(schedule, "Offline-first apps", R.id.reminder_button);
        // Picks the 30-minute reminder.
        ShadowDialog.getLatestDialog().findViewById(R.id.reminder_30).performClick();
        // Lets the save and the row's update run before its texts are read.
        GuideApp.idle(300);
        assertTrue(GuideApp.texts(schedule).contains("30"));
        // the stand-in has it for this phone (a client with the phone's instance id asks); the
        // reminder is set
        final StandInGraph graph = new StandInGraph();
        // Polls the server's briefcase for this phone; returning null while it is empty keeps the
        // wait going.
        final BriefcaseListResponse saved = await(() -> {
            final BriefcaseListResponse onServer = blocking(graph.socialProvider(graph.prefs("this-phone")).briefcaseSync(null));
            return onServer.items.isEmpty() ? null : onServer;
        });
        // The first item, since only one session was added.
        final ScheduleBriefcase added = (ScheduleBriefcase) saved.items.get(0);
        assertEquals("s2", added.getItemId());
        // The stored reminder matches the choice made in the dialog.
        assertEquals(30, added.attrs.reminder);
        // Setting the reminder also schedules an alarm; this waits until Robolectric's
        // AlarmManager shadow holds one.
        assertNotNull(await(shadowOf((AlarmManager) schedule.getSystemService(Context.ALARM_SERVICE))::peekNextScheduledAlarm));
    }

    @Test
    public void myScheduleShowsTheAddedSessions() throws Exception {
        final Activity schedule = GuideApp.openFeature(GuideApp.launch(), "Schedule");
        GuideApp.awaitText(schedule, "Offline-first apps");
        GuideApp.tapRowView(schedule, "Offline-first apps", R.id.reminder_button);
        // Chooses no reminder, but the session is still added to my schedule, as the check below
        // relies on.
        ShadowDialog.getLatestDialog().findViewById(R.id.reminder_no).performClick();
        // The floating button opens my schedule, which lists only added sessions.
        schedule.findViewById(R.id.fab).performClick();
        final List<String> texts = GuideApp.awaitText(GuideApp.follow(schedule), "Offline-first apps");
        // The keynote was never added, so it must be absent.
        assertFalse(texts.contains("Opening keynote"));
    }

    @Test
    public void sessionPollsShowTheSessionsOpenPoll() throws Exception {
        final Activity session = session("Opening keynote");
        GuideApp.tap(session, "Polls");
        final List<String> texts = GuideApp.awaitText(GuideApp.follow(session), "How was the keynote?");
        assertTrue(texts.containsAll(Arrays.asList("Great", "Good", "Meh")));
        // A poll that is not tied to this session must not show.
        assertFalse(texts.contains("Which track do you follow?"));
    }

    @Test
    public void aSessionNoLongerInTheScheduleOpensWithoutSpinningForever() throws Exception {
        // a note written before the organizers dropped the session still tags it
        final GuideActivity home = GuideApp.launch();
        final Session dropped = new Session();
        dropped.id = "s9";
        dropped.title = "Cancelled workshop";
        // Session times are threeten LocalDateTime values, not java.time ones.
        dropped.startTime = LocalDateTime.now();
        dropped.endTime = dropped.startTime.plusHours(1);
        // Saved only locally; the tag links the note to the session through the event id.
        home.getBriefcaseHelper().saveLocal(new NoteBriefcase("Workshop prep",
                Collections.singletonList(Utils.getItemAsTag(home.getBriefcaseEventId(), dropped))));
        final Activity notes = GuideApp.openFeature(home, "Notes");
        GuideApp.tap(notes, "Workshop prep");
        final Activity note = GuideApp.follow(notes);
        GuideApp.tap(note, "Cancelled workshop");
        final Activity session = GuideApp.follow(note);
        // Gives the session screen time to try loading; CONTENT means it left its loading state
        // even though the session is missing.
        GuideApp.idle(500);
        assertEquals(ProgressLayout.State.CONTENT, GuideApp.collectOne(session, ProgressLayout.class).getState());
    }

    /** The schedule's day pages, as its pager holds them. */
    private static List<DayFragment> days(Activity schedule) {
        // Searches the activity's fragments for the pager fragment, then its child manager for day
        // pages; only pages the pager has already created are found.
        final List<DayFragment> days = new ArrayList<>();
        for (Fragment content : ((FragmentActivity) schedule).getSupportFragmentManager().getFragments()) {
            if (content instanceof SchedulePagerFragment) {
                for (Fragment day : content.getChildFragmentManager().getFragments()) {
                    if (day instanceof DayFragment) {
                        days.add((DayFragment) day);
                    }
                }
            }
        }
        return days;
    }

    @Test
    public void aDayPageMadeAgainStillHidesTheButtonOnScroll() throws Exception {
        final Activity schedule = GuideApp.openFeature(GuideApp.launch(), "Schedule");
        GuideApp.awaitText(schedule, "Opening keynote");
        // Position 0 is the first day's page.
        final DayFragment day = days(schedule).stream().filter(shown -> shown.position == 0).findFirst().get();
        // the page's view goes and comes back, as when its pager's screen is shown again
        day.getFragmentManager().beginTransaction().detach(day).commit();
        day.getFragmentManager().executePendingTransactions();
        day.getFragmentManager().beginTransaction().attach(day).commit();
        day.getFragmentManager().executePendingTransactions();
        // The scroll callbacks are read by reflection from the scrollable's field of that name;
        // calling them with ScrollState.UP stands in for a finished scroll gesture.
        ReflectionHelpers.<ObservableScrollViewCallbacks>getField(day.getScrollable(), "mCallbacks")
                .onUpOrCancelMotionEvent(ScrollState.UP);
        // The rebuilt view must have its scroll callbacks hooked up again, or the button would
        // stay visible.
        assertTrue(((FloatingActionButton) schedule.findViewById(R.id.fab)).isHidden());
    }
}
