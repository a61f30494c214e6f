package com.brivivel.android.app.fragments.eventbrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.standin.Backend;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static com.brivivel.android.app.activities.AppStartTest.idleFor;
import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.activities.AppStartTest.waitForStartedActivity;
import static com.brivivel.android.app.activities.SplashActivityTest.launch;
import static com.brivivel.android.app.providers.StandInGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ticket gate of a single-event app whose config requires an Eventbrite login: an order id or
 * a scanned barcode is checked by the server, which answers unpaid unless a test adds a paid ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class EventbriteLoginFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("standin.capacity", "single");
        server = StandInGraph.startServer();
        System.clearProperty("standin.capacity");
        server.backend().editSeedForTests(seed -> ((ObjectNode) seed.get("application")).putObject("ticketing")
                .put("eventId", "tickets-ev1").put("settingsSellTickets", true).put("settingsRequireLogin", true));
    }

    @After
    public void stopServer() {
        Backend.clearPaidTicketsForTests();
        StandInGraph.stopServer(server);
    }

    private static ModalEventActivity gate() throws Exception {
        final Intent intent = waitForStartedActivity(launch());
        assertEquals(ModalEventActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static void login(ModalEventActivity gate, String email, String orderId) {
        ((EditText) gate.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) gate.findViewById(R.id.order_id_edit_text)).setText(orderId);
        gate.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void anUnpaidOrderIsToldAndGoesNoFurther() throws Exception {
        final ModalEventActivity gate = gate();
        login(gate, "ann@example.com", "1001");
        assertEquals("not found", await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void aPaidOrderOpensTheEventAndTheGateStaysPassed() throws Exception {
        Backend.addPaidTicketForTests("ev1", "ann@example.com", "1001", "B-1001", "Ann Lee");
        login(gate(), "Ann@example.com", "1001");
        final Context app = RuntimeEnvironment.getApplication();
        final EventbriteAttendee saved = await(() -> EventbriteAttendee.readFromPrefs(
                app.getSharedPreferences("storate_" + app.getString(R.string.builder_app_id), Context.MODE_PRIVATE), JsonUtils.buildObjectMapper()));
        assertEquals("Ann Lee", saved.name);
        assertEquals(MainActivity.class.getName(), waitForStartedActivity(launch()).getComponent().getClassName());
    }

    @Test
    public void aScannedBarcodeIsCheckedLikeAnOrder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        final ModalEventActivity gate = gate();
        gate.findViewById(R.id.scan_button).performClick();
        final Intent scan = shadowOf(gate).getNextStartedActivityForResult().intent;
        final ModalEventActivity scanner = open(scan);
        // the camera hands what it decoded to the handler set on the scanner view
        final ZXingScannerView.ResultHandler handler = ReflectionHelpers.getField(scanner.findViewById(R.id.scanner_view), "mResultHandler");
        handler.handleResult(new Result("B-1001", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.ticket_not_found), await(ShadowToast::getTextOfLatestToast));
        assertFalse(scanner.isFinishing());

        Backend.addPaidTicketForTests("ev1", "ann@example.com", "1001", "B-1001", "Ann Lee");
        handler.handleResult(new Result("B-1001", null, null, BarcodeFormat.QR_CODE));
        await(() -> scanner.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(gate).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }
}
