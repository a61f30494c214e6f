/*
 * Opens the event-code screen from the left menu of the multi-event build and looks up a hidden
 * event by its code. The lower-case code brings up a nothing-found alert, while the upper-case
 * code opens the event's card with the events list screen started behind it, so the lookup matches
 * the code only as typed.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.conf4t1583.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.fragments.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding an event by its code, from the left menu of a multi-event app that has a hidden event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.MULTI_EVENT_BUILD)
public class EventCodeFragmentTest {

    @Rule
    public final AppDriver app = AppDriver.events();

    @Test
    public void theExactCodeFindsTheHiddenEvent() throws Exception {
        final Activity home = AppDriver.eventsList();
        // Taps the menu row whose title is the localized event-code label.
        AppDriver.tap((ListView) home.findViewById(R.id.menu_list_view), home.getString(R.string.event_code));
        final MainActivity screen = open(AppDriver.started(MainActivity.class));
        final EditText code = (EditText) screen.findViewById(R.id.enter_code);
        code.setText("retreat");
        screen.findViewById(R.id.find_event).performClick();
        // Waits for the alert and checks that it reports nothing found.
        assertEquals(screen.getString(R.string.nothing_found), await(AppDriver::alertMessage));

        // Lets pending work finish before the second lookup.
        AppDriver.idle();
        code.setText("RETREAT");
        screen.findViewById(R.id.find_event).performClick();
        // the card, over the events list
        final Intent card = AppDriver.started(DetailsActivity.class);
        // The card is opened for event ev3, passed in the fragment's arguments.
        assertEquals("ev3", card.getBundleExtra("PARAM.FragmentArgs").getString("eventId"));
        // The next activity started after the card is the events list screen.
        assertEquals(EventsListFragment.class.getName(), shadowOf(screen).getNextStartedActivity().getStringExtra("PARAM.FragmentName"));
    }
}
