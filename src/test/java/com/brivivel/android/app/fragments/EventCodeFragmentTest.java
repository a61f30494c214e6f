package com.brivivel.android.app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.fragments.EventsApp.await;
import static com.brivivel.android.app.fragments.EventsApp.position;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding an event by its code, from the left menu of a multi-event app that has a hidden event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = EventsApp.MULTI_EVENT_BUILD)
public class EventCodeFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = EventsApp.startServer();
    }

    @After
    public void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void theExactCodeFindsTheHiddenEvent() throws Exception {
        final MainActivity home = EventsApp.home();
        final ListView menu = (ListView) home.findViewById(R.id.menu_list_view);
        final String entry = home.getString(R.string.event_code);
        final int row = await(() -> position(menu, entry) >= 0 ? position(menu, entry) : null);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        final MainActivity screen = open(await(() -> shadowOf(home).getNextStartedActivity()));
        final EditText code = (EditText) screen.findViewById(R.id.enter_code);

        code.setText("retreat");
        screen.findViewById(R.id.find_event).performClick();
        assertEquals(screen.getString(R.string.nothing_found), await(EventsApp::alertMessage));

        shadowOf(Looper.getMainLooper()).idle();
        code.setText("RETREAT");
        screen.findViewById(R.id.find_event).performClick();
        // the card over the events list (the latest start comes first)
        final Intent card = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(DetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("ev3", card.getBundleExtra("PARAM.FragmentArgs").getString("eventId"));
        assertEquals(EventsListFragment.class.getName(), shadowOf(screen).getNextStartedActivity().getStringExtra("PARAM.FragmentName"));
    }
}
