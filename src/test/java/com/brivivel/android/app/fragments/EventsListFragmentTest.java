/*
 * Drives a multi-event build under Robolectric. Each test gets a fresh AppDriver rule, opens the
 * events list, and reads the list, the toolbar search view and the intents that were started. The
 * second test counts the server's hub.snapshot.fetch calls and moves the HoustonProvider's private
 * lastUpdateTime back to cross the 30-second refresh threshold. It then edits the seed and a card
 * before a pull, to show that both changes arrive. Lambdas passed to await return null while their
 * condition is unmet, which keeps the polling going.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.brivivel.android.app.activities.AppStartTest.collectTexts;
import static com.brivivel.android.app.fragments.AppDriver.await;
import static com.brivivel.android.app.fragments.AppDriver.list;
import static com.brivivel.android.app.fragments.AppDriver.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The events list of a multi-event app: browse, search, open a card; refreshing the config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.MULTI_EVENT_BUILD)
public class EventsListFragmentTest {

    /**
     * As an instance rule, events() builds a new AppDriver for each test; the second test reads
     * the call counts through app.server.
     */
    @Rule
    public final AppDriver app = AppDriver.events();

    /** The user pulls the screen's content down. */
    public static void pull(Activity activity) {
        // Calls the listener that SwipeRefreshLayout keeps in its private mListener field, as a
        // finished swipe would; the activity must contain a view with id swipe_layout.
        // PostDetailsFragmentTest also uses this.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.findViewById(R.id.swipe_layout), "mListener").onRefresh();
    }

    @Test
    public void browseSearchAndOpenAnEvent() throws Exception {
        final MainActivity home = (MainActivity) AppDriver.eventsList();
        final ListView list = list(home);
        // position gives -1 for a title that is absent, so Private Retreat must not be listed at
        // all.
        assertTrue(position(list, "Design Days") > 0);
        assertEquals(-1, position(list, "Private Retreat"));

        // The search view is the action view of the toolbar's action_search item; with submit
        // false the list filters on the typed text alone.
        final SearchView search = (SearchView) MenuItemCompat.getActionView(home.getToolbar().getMenu().findItem(R.id.action_search));
        search.setQuery("HARBOUR", false);
        // The query HARBOUR must keep Design Days and drop Sample Tech Summit; the filter
        // completes later, hence the await.
        await(() -> position(list, "Sample Tech Summit") < 0 && position(list, "Design Days") > 0 ? true : null);
        search.setQuery("nowhere", false);
        final TextView empty = (TextView) home.findViewById(R.id.empty_text);
        // With no match, empty_text becomes visible and shows the no-results string formatted with
        // the query.
        await(() -> empty.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(home.getString(R.string.no_results_found_for_s, "nowhere"), empty.getText().toString());

        // Clearing the query restores the full list so the tap can find Design Days.
        search.setQuery("", false);
        AppDriver.tap(list, "Design Days");
        // DetailsActivity receives the fragment's class name and an arguments bundle as extras;
        // ev2 is the id of the tapped event.
        final Intent card = AppDriver.started(DetailsActivity.class);
        assertEquals(EventCardFragment.class.getName(), card.getStringExtra("PARAM.FragmentName"));
        assertEquals("ev2", card.getBundleExtra("PARAM.FragmentArgs").getString("eventId"));
    }

    @Test
    public void theConfigIsFetchedEveryThirtySecondsAndAtOnceOnAPull() throws Exception {
        final Activity first = AppDriver.eventsList();
        final HoustonProvider houston = ((MainActivity) first).getHoustonProvider();
        // the splash screen's fetch and the home screen's
        final int fetches = await(() -> app.server.calls("hub.snapshot.fetch") == 2 ? 2 : null);

        // coming back to the app within 30 s asks the server nothing, 30 s later it does
        final ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
        // A pause and resume on a second MainActivity runs the refresh check; within 30 s of the
        // last fetch it must not call the server.
        again.pause().resume();
        AppDriver.idle();
        // Gives any background fetch time to reach the server before the counts are compared.
        Thread.sleep(300);
        assertEquals(fetches, app.server.calls("hub.snapshot.fetch"));
        final long last = ReflectionHelpers.getField(houston, "lastUpdateTime");
        // lastUpdateTime is in nanoseconds, so a value T becomes T minus 30,000,000,000, and the
        // next resume sees the config as due.
        ReflectionHelpers.setField(houston, "lastUpdateTime", last - TimeUnit.SECONDS.toNanos(30));
        again.pause().resume();
        await(() -> app.server.calls("hub.snapshot.fetch") == fetches + 1 ? true : null);

        // a pull doesn't wait, and brings the new config and cards
        app.server.backend().editSeedForTests(seed -> {
            ((ObjectNode) seed.get("application").get("appearance")).put("headline", "Events of the year");
            // The snapshot counter goes up by one along with the headline change.
            seed.put("snapshot", seed.get("snapshot").asInt() + 1);
        });
        app.card("ev2").put("name", "Design Days 2");
        // Pulls on the resumed activity, not on the first one.
        pull(again.get());
        final List<String> texts = new ArrayList<>();
        await(() -> {
            // Cleared on each poll so that texts from an earlier pass cannot satisfy the check.
            texts.clear();
            collectTexts(list(again.get()), texts);
            return texts.contains("Events of the year") && texts.contains("Design Days 2") ? true : null;
        });
        // Exactly one more fetch than after the resume: the pull fetched at once instead of
        // waiting out the 30 s.
        assertEquals(fetches + 2, app.server.calls("hub.snapshot.fetch"));
        // Returns true only after the spinner stops, so the pull must end its refresh.
        await(() -> ((SwipeRefreshLayout) again.get().findViewById(R.id.swipe_layout)).isRefreshing() ? null : true);
    }
}
