/*
 * Drives SocialProvider through device registration, sign-up, logout, login and a refused login,
 * all against an in-process StandInServer. The profile is read through ReactiveDataFacade as well
 * as directly. Both tests depend on the order of calls: register before logout, and logout before
 * login. The first test also builds a second provider over the same preferences to check that the
 * device id and login survive a restart.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * SocialProvider registers the device, signs up and logs in; the profile is read as the app reads
 * it, through ReactiveDataFacade.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialProviderTest {

    /**
     * Started once for the class and shared by both tests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void registersSignsUpLogsInAndReadsTheProfile() {
        final StandInGraph graph = new StandInGraph();
        final SharedPreferences appPrefs = graph.prefs("storate_demo");
        final SocialProvider social = graph.socialProvider(appPrefs);
        // The facade gets its own stage preferences file, next to the app preferences it shares
        // with the provider.
        final ReactiveDataFacade facade = graph.dataFacade(social, appPrefs, graph.prefs("storate_demo_ev1"));

        // nobody logged in: the server refuses profile.me and the app holds no profile
        assertNull(blocking(facade.updateProfile()));
        final String deviceId = appPrefs.getString(SocialProvider.DEVICE_ID, null);
        assertNotNull(deviceId);

        final LoginResponse signup = blocking(social.register("ann@test.example", "secret1"));
        assertEquals(LoginResponse.Action.register, signup.action);
        // Logging out before logging in is what makes the second response report the login action
        // rather than register.
        blocking(social.logout());
        final LoginResponse login = blocking(social.login("ann@test.example", "secret1"));
        assertEquals(LoginResponse.Action.login, login.action);

        final Profile me = blocking(facade.updateProfile());
        assertEquals("ann@test.example", me.social.get("brivivel"));
        // A successful profile read also stores the profile id in the app preferences under
        // "profileId".
        assertEquals(me.id, appPrefs.getString("profileId", null));

        // the next start of the app keeps the registered device, still logged in
        final SocialProvider restarted = graph.socialProvider(appPrefs);
        assertEquals(me.id, blocking(restarted.myProfile()).id);
        assertEquals(deviceId, appPrefs.getString(SocialProvider.DEVICE_ID, null));
    }

    @Test
    public void wrongPasswordIsAnRpcErrorAndLeavesTheDeviceLoggedOut() {
        final StandInGraph graph = new StandInGraph();
        // Uses a preferences name of its own, so the other test's login does not carry over.
        final SocialProvider social = graph.socialProvider(graph.prefs("storate_demo_2"));
        blocking(social.register("bea@test.example", "secret1"));
        blocking(social.logout());
        try {
            blocking(social.login("bea@test.example", "wrong"));
            fail("expected a refused login");
        } catch (JsonRpcException e) {
            assertEquals("wrong_email_pass", e.mRpcError.message);
        }
        // The refused login must not leave a session behind: asking for the profile then fails
        // with "Not logged in".
        try {
            blocking(social.myProfile());
            fail("expected 'Not logged in'");
        } catch (JsonRpcException e) {
            assertEquals("Not logged in", e.mRpcError.message);
        }
    }
}
