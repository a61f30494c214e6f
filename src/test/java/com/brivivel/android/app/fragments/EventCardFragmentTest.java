/*
 * Tests an event's card in the multi-event build through the AppDriver rule, which provides the
 * events server and helpers to tap, confirm, idle, read alerts and wait for started activities.
 * Each test opens a card from the events list and waits until its join button has text. The tests
 * check the venue texts and map pin, ticket links, joining with sign-up and badge creation, the
 * check-in window, a protected event's code, and a ticket-based check-in that needs a paid order.
 * Event settings are changed through app.card before the card opens, and check-in calls are
 * counted on the server.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.standin.Backend;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brivivel.android.app.activities.AppStartTest.collectTexts;
import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.fragments.AppDriver.alertMessage;
import static com.brivivel.android.app.fragments.AppDriver.await;
import static com.brivivel.android.app.fragments.AppDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event's card in a multi-event app: what it shows, its ticket button, joining the event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.MULTI_EVENT_BUILD)
public class EventCardFragmentTest {

    @Rule
    public final AppDriver app = AppDriver.events();

    /** The card of the named event, opened from the events list. */
    private static DetailsActivity card(String name) throws Exception {
        // Taps the row with the given name in the events list and opens the card activity it
        // starts.
        AppDriver.tap(AppDriver.list(AppDriver.eventsList()), name);
        final DetailsActivity card = open(started(DetailsActivity.class));
        // The join button has no text until the card has loaded, so non-empty text marks the card
        // as ready.
        await(() -> join(card).getText().length() > 0 ? true : null);
        return card;
    }

    private static BrivivelButton join(Activity card) {
        return (BrivivelButton) card.findViewById(R.id.check_in_button);
    }

    @Test
    public void theCardShowsTheEventAndPinsItsVenue() throws Exception {
        final DetailsActivity card = card("Design Days");
        final List<String> texts = new ArrayList<>();
        collectTexts(card.findViewById(R.id.content_frame), texts);
        // The message lists every collected text, so a failure shows what the card held instead.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Harbour Studio", "1 River Road, Springfield", "Design Days in Harbour Studio", card.getString(R.string.join))));
        // A one-element array lets the map callback's lambda store the map.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) card.findViewById(R.id.map_view)).getMapAsync(ready -> map[0] = ready);
        // Keeps polling until the map is ready and has at least one marker, then takes the first
        // marker.
        final Marker pin = await(() -> map[0] == null || map[0].getMarkers().isEmpty() ? null : map[0].getMarkers().get(0));
        // The tolerance of 1e-9 means the pin must sit exactly on the venue's stored coordinates.
        assertEquals(38.7071, pin.getPosition().latitude, 1e-9);
        assertEquals(-9.1355, pin.getPosition().longitude, 1e-9);
    }

    @Test
    public void buyTicketsOpensTheEventsTicketPage() throws Exception {
        final DetailsActivity own = card("Design Days");
        own.findViewById(R.id.buy_tickets).performClick();
        // The app's own event links to the tickets page under the server's base URL.
        assertEquals(Uri.parse(app.server.baseUrl() + "pages/tickets"), shadowOf(own).getNextStartedActivity().getData());

        final DetailsActivity eventbrite = card("Sample Tech Summit");
        eventbrite.findViewById(R.id.buy_tickets).performClick();
        // Sample Tech Summit links to its external ticket page instead.
        assertEquals(Uri.parse("https://www.eventbrite.com/e/tickets-ev1"), shadowOf(eventbrite).getNextStartedActivity().getData());
    }

    @Test
    public void joiningSignsUpFirstThenMakesTheBadgeAndChecksIn() throws Exception {
        // Joining while signed out asks for confirmation first and then leads to sign-up.
        join(card("Design Days")).performClick();
        AppDriver.confirm();
        final Activity signUp = open(started(ModalActivity.class));
        ((EditText) signUp.findViewById(R.id.email_edit_text)).setText("ann@example.com");
        ((EditText) signUp.findViewById(R.id.password_edit_text)).setText("secret1");
        signUp.findViewById(R.id.sign_up_button).performClick();

        // After sign-up, the badge form opens next.
        final Activity badge = open(started(ModalActivity.class));
        ((EditText) await(() -> badge.findViewById(R.id.fb_name))).setText("Ann Lee");
        // Keeps clicking submit until the form is finishing, in case the menu item is not ready on
        // the first try.
        await(() -> shadowOf(badge).clickMenuItem(R.id.submit) && badge.isFinishing() ? true : null);
        final DetailsActivity card = open(started(DetailsActivity.class));
        await(() -> join(card).getText().length() > 0 ? true : null);
        join(card).performClick();
        // Checking in opens the main screen for event ev2, the Design Days event.
        started(MainActivity.class, "ev2");
        // The join must have made exactly one check-in call.
        assertEquals(1, app.server.calls("event.checkin"));
    }

    @Test
    public void joiningKeepsToTheCheckInWindow() throws Exception {
        AppDriver.signedUp();
        // Design Days, ev2, opens check-ins three days from now, given as an ISO instant truncated
        // to whole seconds.
        app.card("ev2").put("startCheckins", "date").put("startCheckinsDate", Instant.now().plus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        // Sample Tech Summit, ev1, closed check-ins a day ago.
        app.card("ev1").put("endCheckins", "date").put("endCheckinsDate", Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());

        final DetailsActivity early = card("Design Days");
        // The button text starts with the template filled with an empty date, so only the fixed
        // prefix is compared.
        assertTrue(join(early).getText().toString().startsWith(early.getString(R.string.you_can_join_in, "")));
        join(early).performClick();
        // The alert is compared with the template filled with an empty date and its periods
        // removed, again as a prefix.
        assertTrue(alertMessage().startsWith(early.getString(R.string.you_can_join_event_on_message, "").replace(".", "")));

        final DetailsActivity late = card("Sample Tech Summit");
        assertEquals(late.getString(R.string.event_is_closed), join(late).getText().toString());
        join(late).performClick();
        assertEquals(late.getString(R.string.event_is_closed_message), alertMessage());
        // Neither closed window may reach the server.
        assertEquals(0, app.server.calls("event.checkin"));
    }

    @Test
    public void aProtectedEventTakesOnlyItsCode() throws Exception {
        AppDriver.signedUp();
        // A protected event requires an access code before check-in.
        app.card("ev2").put("visibility", "protected");
        final DetailsActivity card = card("Design Days");
        join(card).performClick();
        // Keeps the request intent so that the code screen's result can be delivered back to the
        // card.
        final Intent ask = shadowOf(card).getNextStartedActivityForResult().intent;
        final Activity code = open(ask);
        ((EditText) code.findViewById(R.id.access_code)).setText("design");
        code.findViewById(R.id.check_in).performClick();
        assertEquals(code.getString(R.string.password_is_invalid_message), alertMessage());
        // A wrong code keeps the code screen open.
        assertFalse(code.isFinishing());

        // Lets pending work finish before the second attempt.
        AppDriver.idle();
        ((EditText) code.findViewById(R.id.access_code)).setText("DESIGN");
        code.findViewById(R.id.check_in).performClick();
        // Hands the code screen's result back to the card, which then checks in.
        shadowOf(card).receiveResult(ask, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        started(MainActivity.class, "ev2");
        assertEquals(1, app.server.calls("event.checkin"));
    }

    @Test
    public void anEventbriteEventChecksInWithAPaidTicketOnly() throws Exception {
        AppDriver.signedUp();
        // Requires a ticket login for ev1 before it can be joined.
        app.card("ev1").with("ticketing").put("settingsRequireLogin", true);
        final DetailsActivity card = card("Sample Tech Summit");
        join(card).performClick();
        final Intent ask = shadowOf(card).getNextStartedActivityForResult().intent;
        final Activity login = open(ask);
        ((EditText) login.findViewById(R.id.email_edit_text)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.order_id_edit_text)).setText("1001");
        login.findViewById(R.id.login_button).performClick();
        // With no matching order yet, the login fails with a "not found" toast.
        assertEquals("not found", await(ShadowToast::getTextOfLatestToast));

        // Adds a paid order for that email and order id directly on the backend, so the same login
        // now succeeds.
        Backend.addPaidTicketForTests("ev1", "ann@example.com", "1001", "B-1001", "Ann Lee");
        login.findViewById(R.id.login_button).performClick();
        await(() -> login.isFinishing() ? true : null);
        shadowOf(card).receiveResult(ask, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        started(MainActivity.class, "ev1");
        // This check-in goes through the eventbrite.checkin call, once.
        assertEquals(1, app.server.calls("eventbrite.checkin"));
    }
}
