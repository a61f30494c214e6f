/*
 * Checks the guide build's home screen in its two layouts. The grid test waits until both grid
 * pages have adapters, orders them by the tile each page starts from, and taps every tile. It then
 * reads the title of each screen that opens. The list test edits the seed to show a list and turn
 * on ticket sales. It checks that the features come in their set order and that the row after them
 * opens the tickets page.
 */
package com.brivivel.android.app.fragments.guide;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.fragments.AppDriver;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.fragments.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen of a guide build: the features as pages of a grid, or as a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.GUIDE_BUILD)
public class GuideDashboardFragmentTest {

    /**
     * Thirteen features in the order both layouts must show them: the grid pages read left to
     * right, then the list.
     */
    private static final List<String> FEATURES = Arrays.asList("Schedule", "Speakers", "Organizers", "Sponsors",
            "Startups", "Expo", "Places", "Floor plan", "Expo map", "News", "Twitter", "About", "Venue guide");

    @Rule
    public final AppDriver app = AppDriver.singleEvent();

    @Test
    public void eachTileOfTheGridOpensItsFeature() throws Exception {
        final GuideActivity guide = AppDriver.home(GuideActivity.class, null);
        // Polled until the dashboard has made its pages. A missing home fragment or a null
        // fragment list gives no pages yet.
        final Map<Integer, AdapterView<?>> pages = await(() -> {
            final Map<Integer, AdapterView<?>> grids = new TreeMap<>();
            final Fragment home = guide.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            for (Fragment page : home == null || home.getChildFragmentManager().getFragments() == null
                    ? new ArrayList<Fragment>() : home.getChildFragmentManager().getFragments()) {
                // Each child fragment is taken as a grid page, and only pages whose grid already
                // has an adapter are counted.
                if (((GuideDashboardGridFragment) page).gridView.getAdapter() != null) {
                    // Keyed by the page's start index, so the TreeMap orders the pages by their
                    // first tile.
                    grids.put(page.getArguments().getInt("GuideDashboardGridFragment.PARAM_START_FROM"), ((GuideDashboardGridFragment) page).gridView);
                }
            }
            // Returns null until both pages are ready, so await keeps polling.
            return grids.size() == 2 ? grids : null;
        });
        final List<String> titles = new ArrayList<>();
        for (AdapterView<?> page : pages.values()) {
            for (int i = 0; i < page.getAdapter().getCount(); i++) {
                page.performItemClick(page.getAdapter().getView(i, null, page), i, i);
                // Each tap starts a details screen, which is opened from the intent it started.
                final DetailsGuideActivity screen = open(shadowOf(guide).getNextStartedActivity());
                // The title comes from the fragment shown in the opened screen's content frame,
                // and is polled until that fragment exists.
                titles.add(((BaseFragment) await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.content_frame))).getTitle(screen));
            }
        }
        // The titles of both pages in tile order must equal the full feature list, so no tile is
        // missing, repeated or out of place.
        assertEquals(FEATURES, titles);
    }

    @Test
    public void theListHasTheFeaturesByPriorityThenTickets() throws Exception {
        // The seed is edited before the home screen opens, so the app loads the list layout and
        // the ticket settings from the start.
        app.server.backend().editSeedForTests(seed -> {
            final ObjectNode config = (ObjectNode) seed.get("application");
            ((ObjectNode) config.get("appearance")).put("homeType", "list");
            config.putObject("ticketing").put("eventId", "tickets-ev1").put("settingsSellTickets", true);
        });
        final GuideActivity guide = AppDriver.home(GuideActivity.class, null);
        final ListView list = await(() -> {
            final Fragment home = guide.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // Null until the list fragment is in the content frame, so await keeps polling.
            return home == null ? null : ((GuideDashboardListFragment) home).listView;
        });
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Feature) list.getAdapter().getItem(i)).name);
        }
        // Only the first 13 rows are compared, because the ticket row follows them.
        assertEquals(FEATURES, names.subList(0, FEATURES.size()));

        // With 13 features, index 13 is the first row after them, the tickets row.
        final int tickets = FEATURES.size();
        list.performItemClick(list.getAdapter().getView(tickets, null, list), tickets, tickets);
        // The tickets row opens the Eventbrite page built from the configured event id.
        assertEquals(Uri.parse("https://www.eventbrite.com/e/tickets-ev1"), shadowOf(guide).getNextStartedActivity().getData());
    }
}
