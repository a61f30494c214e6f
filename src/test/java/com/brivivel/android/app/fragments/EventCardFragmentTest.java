package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.standin.Backend;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static com.brivivel.android.app.activities.AppStartTest.collectTexts;
import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.fragments.EventsApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event's card in a multi-event app: what it shows, its ticket button, and joining the event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = EventsApp.MULTI_EVENT_BUILD)
public class EventCardFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = EventsApp.startServer();
    }

    @After
    public void stopServer() {
        Backend.clearPaidTicketsForTests();
        StandInGraph.stopServer(server);
    }

    /** Opens the card of the named event from the events list, as the user taps it. */
    private static DetailsActivity card(String name) throws Exception {
        final MainActivity home = EventsApp.home();
        EventsApp.tap(EventsApp.list(home), name);
        final DetailsActivity card = open(shadowOf(home).getNextStartedActivity());
        await(() -> joinButton(card).getText().length() > 0 ? true : null);
        return card;
    }

    private static BrivivelButton joinButton(Activity card) {
        return (BrivivelButton) card.findViewById(R.id.check_in_button);
    }

    /**
     * The next started activity of the class (for an event, when one is given), skipping others
     * (the app records every start in one list).
     */
    private static Intent started(Activity activity, Class<?> target, String... eventId) {
        return await(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())
                        && (eventId.length == 0 || eventId[0].equals(next.getStringExtra(BaseAppActivity.EVENT_ID)))) {
                    return next;
                }
            }
            return null;
        });
    }

    @Test
    public void theCardShowsTheEventAndPinsItsVenueOnTheMap() throws Exception {
        final DetailsActivity card = card("Design Days");
        final List<String> texts = new ArrayList<>();
        collectTexts(card.findViewById(R.id.content_frame), texts);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Harbour Studio", "1 River Road, Springfield", "Design Days in Harbour Studio", card.getString(R.string.join))));
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) card.findViewById(R.id.map_view)).getMapAsync(ready -> map[0] = ready);
        final Marker pin = await(() -> map[0] == null || map[0].getMarkers().isEmpty() ? null : map[0].getMarkers().get(0));
        assertEquals(38.7071, pin.getPosition().latitude, 1e-9);
        assertEquals(-9.1355, pin.getPosition().longitude, 1e-9);
    }

    @Test
    public void buyTicketsOpensTheTicketPage() throws Exception {
        final DetailsActivity custom = card("Design Days");
        custom.findViewById(R.id.buy_tickets).performClick();
        final Intent page = shadowOf(custom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(server.baseUrl() + "pages/tickets"), page.getData());

        final DetailsActivity eventbrite = card("Sample Tech Summit");
        eventbrite.findViewById(R.id.buy_tickets).performClick();
        assertEquals(Uri.parse("https://www.eventbrite.com/e/tickets-ev1"), shadowOf(eventbrite).getNextStartedActivity().getData());
    }

    @Test
    public void joiningSignsUpFirstThenMakesTheBadgeAndChecksIn() throws Exception {
        final DetailsActivity card = card("Design Days");
        joinButton(card).performClick();
        assertEquals(card.getString(R.string.create_profile_info_message), EventsApp.alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Activity signUp = open(started(card, com.brivivel.android.app.activities.ModalActivity.class));
        ((EditText) signUp.findViewById(R.id.email_edit_text)).setText("ann@example.com");
        ((EditText) signUp.findViewById(R.id.password_edit_text)).setText("secret1");
        signUp.findViewById(R.id.sign_up_button).performClick();

        final Activity badge = open(started(signUp, com.brivivel.android.app.activities.ModalActivity.class));
        await(() -> badge.findViewById(R.id.fb_name) != null ? true : null);
        ((EditText) badge.findViewById(R.id.fb_name)).setText("Ann Lee");
        await(() -> shadowOf(badge).clickMenuItem(R.id.submit) && badge.isFinishing() ? true : null);

        final DetailsActivity again = open(started(badge, DetailsActivity.class));
        await(() -> joinButton(again).getText().length() > 0 ? true : null);
        joinButton(again).performClick();
        started(again, MainActivity.class, "ev2");
        assertEquals(1, server.calls("event.checkin"));
    }

    @Test
    public void joiningKeepsToTheCheckInWindow() throws Exception {
        EventsApp.signedUpWithBadge("ann@example.com");
        EventsApp.card(server, "ev2").put("startCheckins", "date")
                .put("startCheckinsDate", Instant.now().plus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        EventsApp.card(server, "ev1").put("endCheckins", "date")
                .put("endCheckinsDate", Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());

        final DetailsActivity early = card("Design Days");
        assertTrue(joinButton(early).getText().toString().startsWith(early.getString(R.string.you_can_join_in, "")));
        joinButton(early).performClick();
        assertTrue(EventsApp.alertMessage().startsWith(early.getString(R.string.you_can_join_event_on_message, "").replace(".", "")));

        final DetailsActivity late = card("Sample Tech Summit");
        assertEquals(late.getString(R.string.event_is_closed), joinButton(late).getText().toString());
        joinButton(late).performClick();
        assertEquals(late.getString(R.string.event_is_closed_message), EventsApp.alertMessage());
        assertEquals(0, server.calls("event.checkin"));
    }

    @Test
    public void aProtectedEventAsksForItsCodeAndAWrongCodeKeepsTheUserOut() throws Exception {
        EventsApp.signedUpWithBadge("ann@example.com");
        EventsApp.card(server, "ev2").put("visibility", "protected");
        final DetailsActivity card = card("Design Days");
        joinButton(card).performClick();
        final Intent ask = shadowOf(card).getNextStartedActivityForResult().intent;
        final Activity code = open(ask);

        ((EditText) code.findViewById(R.id.access_code)).setText("design");
        code.findViewById(R.id.check_in).performClick();
        assertEquals(code.getString(R.string.password_is_invalid_message), EventsApp.alertMessage());
        assertEquals(false, code.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) code.findViewById(R.id.access_code)).setText("DESIGN");
        code.findViewById(R.id.check_in).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        shadowOf(card).receiveResult(ask, Activity.RESULT_OK, shadowOf(code).getResultIntent());
        started(card, MainActivity.class, "ev2");
        assertEquals(1, server.calls("event.checkin"));
    }

    @Test
    public void anEventOnlyForItsInviteesSaysSo() throws Exception {
        EventsApp.signedUpWithBadge("ann@example.com");
        server.backend().editSeedForTests(seed -> ((com.fasterxml.jackson.databind.node.ArrayNode)
                seed.get("events").get(1).get("invitations")).add("bob@example.com"));
        final DetailsActivity card = card("Design Days");
        joinButton(card).performClick();
        assertEquals(card.getString(R.string.error_not_in_invite_list), await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void anEventbriteEventChecksInWithAPaidTicketOnly() throws Exception {
        EventsApp.signedUpWithBadge("ann@example.com");
        EventsApp.card(server, "ev1").with("ticketing").put("settingsRequireLogin", true);
        final DetailsActivity card = card("Sample Tech Summit");
        joinButton(card).performClick();
        final Intent ask = shadowOf(card).getNextStartedActivityForResult().intent;
        final Activity login = open(ask);
        ((EditText) login.findViewById(R.id.email_edit_text)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.order_id_edit_text)).setText("1001");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("not found", await(ShadowToast::getTextOfLatestToast));

        Backend.addPaidTicketForTests("ev1", "ann@example.com", "1001", "B-1001", "Ann Lee");
        login.findViewById(R.id.login_button).performClick();
        await(() -> login.isFinishing() ? true : null);
        shadowOf(card).receiveResult(ask, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        started(card, MainActivity.class, "ev1");
        assertEquals(1, server.calls("eventbrite.checkin"));
    }
}
