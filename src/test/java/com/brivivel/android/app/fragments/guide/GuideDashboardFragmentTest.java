package com.brivivel.android.app.fragments.guide;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.EventsApp;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.fragments.EventsApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen of a guide build (resource qualifier mcc901-mnc82): the features as a grid of
 * pages or as a list, each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc901-mnc82")
public class GuideDashboardFragmentTest {

    private static final List<String> FEATURES = Arrays.asList("Schedule", "Speakers", "Organizers", "Sponsors",
            "Startups", "Expo", "Places", "Floor plan", "Expo map", "News", "Twitter", "About", "Venue guide");

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("standin.capacity", "single");
        server = StandInGraph.startServer();
        System.clearProperty("standin.capacity");
    }

    @After
    public void stopServer() {
        StandInGraph.stopServer(server);
    }

    private static GuideActivity guide() throws Exception {
        EventsApp.splash();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class);
        BaseAppActivity.putArgs(intent, EventsApp.appId(), null);
        return open(intent);
    }

    /** Taps each item of the view and opens the screen it starts; returns the screens' titles. */
    private static List<String> openEach(GuideActivity guide, AdapterView<?> items) throws Exception {
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            final DetailsGuideActivity screen = open(shadowOf(guide).getNextStartedActivity());
            await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.content_frame));
            titles.add(((BaseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getTitle(screen));
        }
        return titles;
    }

    @Test
    public void theGridOpensEveryFeature() throws Exception {
        final GuideActivity guide = guide();
        final java.util.Map<Integer, GridView> pages = await(() -> {
            final java.util.Map<Integer, GridView> grids = new java.util.TreeMap<>();
            final Fragment home = guide.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            for (Fragment page : home == null || home.getChildFragmentManager().getFragments() == null
                    ? new ArrayList<Fragment>() : home.getChildFragmentManager().getFragments()) {
                if (page instanceof GuideDashboardGridFragment && ((GuideDashboardGridFragment) page).gridView.getAdapter() != null) {
                    grids.put(page.getArguments().getInt("GuideDashboardGridFragment.PARAM_START_FROM"),
                            ((GuideDashboardGridFragment) page).gridView);
                }
            }
            return grids.size() == 2 ? grids : null;
        });
        final List<String> titles = new ArrayList<>();
        for (GridView page : pages.values()) {
            titles.addAll(openEach(guide, page));
        }
        assertEquals(FEATURES, titles);
    }

    @Test
    public void theListOpensTheFeaturesInPriorityOrderAndSellsTickets() throws Exception {
        server.backend().editSeedForTests(seed -> {
            final ObjectNode app = (ObjectNode) seed.get("application");
            ((ObjectNode) app.get("appearance")).put("homeType", "list");
            app.putObject("ticketing").put("eventId", "tickets-ev1").put("settingsSellTickets", true);
        });

        final GuideActivity guide = guide();
        final ListView list = await(() -> {
            final Fragment home = guide.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return home instanceof GuideDashboardListFragment && ((GuideDashboardListFragment) home).listView.getAdapter() != null
                    ? ((GuideDashboardListFragment) home).listView : null;
        });
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Feature) list.getAdapter().getItem(i)).name);
        }
        assertEquals(FEATURES, names.subList(0, FEATURES.size()));
        assertEquals(FEATURES.size() + 1, names.size());

        final int tickets = FEATURES.size();
        list.performItemClick(list.getAdapter().getView(tickets, null, list), tickets, tickets);
        assertEquals(Uri.parse("https://www.eventbrite.com/e/tickets-ev1"), shadowOf(guide).getNextStartedActivity().getData());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(SpeakersFragment.class.getName(), shadowOf(guide).getNextStartedActivity().getStringExtra("PARAM.FragmentName"));
    }
}
