package com.brivivel.android.app;

import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.rest.RestApiModule;
import com.crashlytics.android.core.CrashlyticsCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app hands its logged errors, and errors that reach its Rx subscribers, to the crash reporter
 * (the Crashlytics stand-in keeps them where the run can read them).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    @Test
    public void aStartWithoutTheServerReportsTheErrorWithTheAppsKeys() {
        // The keys are read before clearRecords and before the splash starts.
        assertEquals("conf4t1583", CrashlyticsCore.recordedKeys().get("appId"));
        assertEquals("false", CrashlyticsCore.recordedKeys().get("isStudio"));
        System.setProperty(RestApiModule.SERVER_URL_PROPERTY, "http://127.0.0.1:9/");
        try {
            // Drops earlier logs and exceptions so that only what this splash start records can
            // match.
            CrashlyticsCore.clearRecords();
            Robolectric.buildActivity(SplashActivity.class).setup();
            // logged returns null until a line matches, which keeps await polling.
            await(() -> logged("E/null can not cache config on splash screen"));
            // Read once, without waiting, after the cache-config line has appeared.
            assertNotNull(logged("E/null Unhandled Rx error on thread"));
            // The connection failure may arrive wrapped, so each exception's causes are searched.
            assertTrue(CrashlyticsCore.recordedExceptions().stream().anyMatch(CrashReportingTest::fromTheNetwork));
        } finally {
            System.clearProperty(RestApiModule.SERVER_URL_PROPERTY);
        }
    }

    private static boolean fromTheNetwork(Throwable e) {
        // Walks causes until one is null; for example, an exception whose cause is a
        // ConnectException matches one level down.
        return e != null && (e instanceof ConnectException || fromTheNetwork(e.getCause()));
    }

    private static String logged(String prefix) {
        // Lines are scanned in recorded order, so the first match is returned.
        for (String line : CrashlyticsCore.recordedLogs()) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }
}
