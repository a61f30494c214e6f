package com.brivivel.android.app.fragments.base;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.EventsApp;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.fragments.EventsApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A feature screen pulled to refresh after its feature left the config goes to the timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractFeatureFragmentTest {

    private StandInServer server;

    @After
    public void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void aFeatureGoneFromTheRefreshedConfigGivesWayToTheTimeline() throws Exception {
        System.setProperty("standin.capacity", "single");
        server = StandInGraph.startServer();
        System.clearProperty("standin.capacity");
        EventsApp.splash();
        final SpeakersFeature feature = new SpeakersFeature(new java.util.ArrayList<>(), "speakers", "default");
        feature.name = "Speakers";
        final MainActivity screen = open(BaseMainActivity.intent(RuntimeEnvironment.getApplication(), MainActivity.class,
                EventsApp.appId(), null, AbstractFeatureFragment.create(feature, SpeakersFragment.class, RuntimeEnvironment.getApplication())));
        final SwipeRefreshLayout swipe = await(() -> (SwipeRefreshLayout) screen.findViewById(R.id.swipe_layout));

        server.backend().editSeedForTests(seed -> {
            ((ArrayNode) seed.get("events").get(0).get("features")).remove(1);
            seed.put("snapshot", seed.get("snapshot").asInt() + 1);
        });
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        final Intent timeline = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(TimeLineFragment.class.getName(), timeline.getStringExtra("PARAM.FragmentName"));
        await(() -> swipe.isRefreshing() ? null : true);
    }
}
