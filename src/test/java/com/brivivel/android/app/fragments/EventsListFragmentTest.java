package com.brivivel.android.app.fragments;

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
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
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
import static com.brivivel.android.app.activities.AppStartTest.idleFor;
import static com.brivivel.android.app.fragments.EventsApp.position;
import static com.brivivel.android.app.fragments.EventsApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The events list of a multi-event app: browse, search, open a card, pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = EventsApp.MULTI_EVENT_BUILD)
public class EventsListFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = EventsApp.startServer();
    }

    @After
    public void stopServer() {
        com.brivivel.android.app.providers.StandInGraph.stopServer(server);
    }

    @Test
    public void browseSearchAndOpenAnEvent() throws Exception {
        final MainActivity home = EventsApp.home();
        final ListView list = EventsApp.list(home);
        assertTrue(position(list, "Design Days") > 0);
        assertEquals(-1, position(list, "Private Retreat"));

        final SearchView search = (SearchView) MenuItemCompat.getActionView(home.getToolbar().getMenu().findItem(R.id.action_search));
        search.setQuery("HARBOUR", false);
        await(() -> position(list, "Sample Tech Summit") < 0 ? true : null);
        assertTrue(position(list, "Design Days") > 0);
        search.setQuery("nowhere", false);
        final TextView empty = (TextView) home.findViewById(R.id.empty_text);
        await(() -> empty.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(home.getString(R.string.no_results_found_for_s, "nowhere"), empty.getText().toString());
        search.setQuery("", false);
        await(() -> position(list, "Design Days") > 0 ? true : null);

        EventsApp.tap(list, "Design Days");
        final Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(EventCardFragment.class.getName(), card.getStringExtra("PARAM.FragmentName"));
        assertEquals("ev2", card.getBundleExtra("PARAM.FragmentArgs").getString("eventId"));
    }

    @Test
    public void pullToRefreshBringsTheNewConfigAndCards() throws Exception {
        final MainActivity home = EventsApp.home();
        server.backend().editSeedForTests(seed -> {
            ((ObjectNode) seed.get("application").get("appearance")).put("headline", "Events of the year");
            seed.put("snapshot", seed.get("snapshot").asInt() + 1);
        });
        EventsApp.card(server, "ev2").put("name", "Design Days 2");

        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        final ListView list = EventsApp.list(home);
        await(() -> position(list, "Design Days 2") > 0 ? true : null);
        final List<String> texts = new ArrayList<>();
        await(() -> {
            texts.clear();
            collectTexts(list, texts);
            return texts.contains("Events of the year") ? true : null;
        });
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theConfigIsFetchedAgainOnlyAfterThirtySecondsUnlessForced() throws Exception {
        final MainActivity first = EventsApp.home();
        final HoustonProvider houston = first.getHoustonProvider();
        idleFor(500);
        final int fetches = server.calls("hub.snapshot.fetch");

        // coming back to the app within 30 s asks the server nothing
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
        controller.pause().resume();
        idleFor(500);
        assertEquals(fetches, server.calls("hub.snapshot.fetch"));

        // 30 s later it does
        final long last = ReflectionHelpers.getField(houston, "lastUpdateTime");
        ReflectionHelpers.setField(houston, "lastUpdateTime", last - TimeUnit.SECONDS.toNanos(30));
        controller.pause().resume();
        await(() -> server.calls("hub.snapshot.fetch") == fetches + 1 ? true : null);

        // a pull to refresh doesn't wait
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                controller.get().findViewById(R.id.swipe_layout), "mListener").onRefresh();
        await(() -> server.calls("hub.snapshot.fetch") == fetches + 2 ? true : null);
    }
}
