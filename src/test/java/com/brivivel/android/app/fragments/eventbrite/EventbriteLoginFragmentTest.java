/*
 * Checks the ticket gate a single-event app shows when its config requires login. Before each
 * test, requireTickets edits the server's seed so the app sells tickets and asks for a login.
 * gate() launches the app from the splash, expects the gate screen to start instead of home, and
 * opens it. One test types an unpaid order and sees the gate stay open. The other feeds a scanned
 * barcode to the scanner's result handler, first with no ticket and then with a paid ticket added,
 * after which home opens on this launch and on the next one.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.fragments.AppDriver;
import com.brivivel.android.standin.Backend;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.activities.AppStartTest.waitForStartedActivity;
import static com.brivivel.android.app.activities.SplashActivityTest.launch;
import static com.brivivel.android.app.fragments.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ticket gate of a single-event app whose config requires an Eventbrite login: the server
 * checks an order or a scanned barcode, and answers unpaid unless a test adds a paid ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class EventbriteLoginFragmentTest {

    @Rule
    public final AppDriver app = AppDriver.singleEvent();

    @Before
    public void requireTickets() {
        // Adds a ticketing block with the ticket event id, ticket sales turned on and login
        // required, which makes the app open the gate.
        app.server.backend().editSeedForTests(seed -> ((ObjectNode) seed.get("application")).putObject("ticketing")
                .put("eventId", "tickets-ev1").put("settingsSellTickets", true).put("settingsRequireLogin", true));
    }

    private static ModalEventActivity gate() throws Exception {
        final Intent intent = waitForStartedActivity(launch());
        // The first screen started after launch must be the gate, not the home screen.
        assertEquals(ModalEventActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    @Test
    public void anUnpaidOrderIsToldAndGoesNoFurther() throws Exception {
        final ModalEventActivity gate = gate();
        ((EditText) gate.findViewById(R.id.email_edit_text)).setText("ann@example.com");
        ((EditText) gate.findViewById(R.id.order_id_edit_text)).setText("1001");
        gate.findViewById(R.id.login_button).performClick();
        // The toast comes some time after the tap, so it is polled until one is shown.
        assertEquals("not found", await(ShadowToast::getTextOfLatestToast));
        // A failed check starts no screen and leaves the gate open.
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void aScannedBarcodeIsCheckedLikeAnOrder() throws Exception {
        // The device is declared to have a camera before the gate opens, so the scan flow can
        // start a scanner.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        final ModalEventActivity gate = gate();
        gate.findViewById(R.id.scan_button).performClick();
        // The scanner is started for a result, so its answer must later be handed back to the
        // gate.
        final Intent scan = shadowOf(gate).getNextStartedActivityForResult().intent;
        final ModalEventActivity scanner = open(scan);
        // the camera hands what it decoded to the handler set on the scanner view
        final ZXingScannerView.ResultHandler handler = ReflectionHelpers.getField(scanner.findViewById(R.id.scanner_view), "mResultHandler");
        handler.handleResult(new Result("B-1001", null, null, BarcodeFormat.QR_CODE));
        // With no paid ticket on the server, the scan is refused and the scanner stays open.
        assertEquals(scanner.getString(R.string.ticket_not_found), await(ShadowToast::getTextOfLatestToast));
        assertFalse(scanner.isFinishing());

        // The paid ticket matches both the order and the barcode "B-1001" that is scanned again
        // next.
        Backend.addPaidTicketForTests("ev1", "ann@example.com", "1001", "B-1001", "Ann Lee");
        handler.handleResult(new Result("B-1001", null, null, BarcodeFormat.QR_CODE));
        // Returns null until the scanner finishes, so await keeps polling.
        await(() -> scanner.isFinishing() ? true : null);
        // The scanner's result code and intent are passed to the gate as the system would, and the
        // gate then starts the home screen.
        shadowOf(gate).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppDriver.started(MainActivity.class);
        // the ticket is kept: the next start passes the gate
        launch();
        AppDriver.started(MainActivity.class);
    }
}
