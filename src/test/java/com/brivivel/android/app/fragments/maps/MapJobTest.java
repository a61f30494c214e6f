/*
 * Checks a map feature: its places show as markers on the map and, after switching mode from the
 * menu, as a list grouped under headings. The GoogleMap comes through getMapAsync's callback and
 * is captured in a one-element array, because a lambda can only write through an effectively final
 * variable.
 */
package com.brivivel.android.app.fragments.maps;

import android.app.Activity;

import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The places of a map feature on the (stand-in) map and in a list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GuideApp.QUALIFIERS)
public class MapJobTest {

    @ClassRule
    public static final GuideApp.StandIn STAND_IN = new GuideApp.StandIn();

    @Test
    public void placesShowAsMarkersAndAsAList() throws Exception {
        final Activity places = GuideApp.openFeature(GuideApp.launch(), "Places");
        final GoogleMap[] map = new GoogleMap[1];
        GuideApp.collectOne(places, MapView.class).getMapAsync(googleMap -> map[0] = googleMap);
        // Idles 200 ms so the map callback has run and map[0] is set before its markers are read.
        GuideApp.idle(200);
        final List<Marker> markers = map[0].getMarkers();
        assertEquals(2, markers.size());
        // Clicking the second marker opens that place's details, checked for its description.
        map[0].performMarkerClick(markers.get(1));
        assertTrue(GuideApp.awaitText(GuideApp.follow(places), "Harbour Hotel").contains("Partner hotel, 5 minutes on foot."));

        // Switching mode shows the places as a list, where the group heading must come before its
        // place.
        shadowOf(places).clickMenuItem(R.id.menu_map_mode);
        final List<String> texts = GuideApp.awaitText(places, "Riverside Hall");
        assertTrue(texts.indexOf("Venues") < texts.indexOf("Riverside Hall"));
    }
}
