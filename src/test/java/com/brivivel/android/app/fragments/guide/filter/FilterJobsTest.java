/*
 * Checks filtering in two list features by walking the whole path: feature screen, filtered list,
 * filter screen, and back with the chosen result. The filter screen is built directly with
 * Robolectric from the intent the list started for a result, and its result is handed back to the
 * list by hand, since started activities here are only recorded, not launched.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.conf4t1583.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sessions filtered by track, places filtered by group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GuideApp.QUALIFIERS)
public class FilterJobsTest {

    /**
     * One server for the class, set up before the first test and torn down after the last.
     */
    @ClassRule
    public static final GuideApp.StandIn STAND_IN = new GuideApp.StandIn();

    /** Opens the feature's filtered list from its menu, picks the choice in the filter screen. */
    private static List<String> filter(String feature, String shown, String choice) throws Exception {
        final Activity screen = GuideApp.openFeature(GuideApp.launch(), feature);
        // The feature's menu_filter opens a separate list activity; that list's own toolbar has a
        // menu_filter that starts the filter screen.
        shadowOf(screen).clickMenuItem(R.id.menu_filter);
        final Activity list = GuideApp.follow(screen);
        // Waiting for a known entry makes sure the list has loaded, so entries missing later are
        // dropped by the filter and not just slow to load.
        GuideApp.awaitText(list, shown);
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_filter, 0);
        // The recorded intent is used both to build the filter screen and to route its result back
        // to the list.
        final Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        final Activity filters = Robolectric.buildActivity(ModalActivity.class, request).setup().get();
        GuideApp.tap(filters, choice);
        filters.findViewById(R.id.apply_button).performClick();
        // receiveResult matches on the same request intent, so the list's onActivityResult gets
        // the filter screen's result code and data as if the system delivered them.
        shadowOf(list).receiveResult(request, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        // Idles 300 ms for the list to reload with the filter applied before its texts are
        // collected.
        GuideApp.idle(300);
        return GuideApp.texts(list);
    }

    @Test
    public void sessionsFilteredByTrack() throws Exception {
        final List<String> texts = filter("Schedule", "Lunch", "Cloud");
        assertTrue(texts.contains("Scaling the backend"));
        assertFalse(texts.contains("Offline-first apps"));
        // The entry seen before filtering must be gone too, so everything outside the chosen track
        // is removed.
        assertFalse(texts.contains("Lunch"));
    }

    @Test
    public void placesFilteredByGroup() throws Exception {
        final List<String> texts = filter("Places", "Riverside Hall", "Hotels");
        assertTrue(texts.contains("Harbour Hotel"));
        assertFalse(texts.contains("Riverside Hall"));
    }
}
