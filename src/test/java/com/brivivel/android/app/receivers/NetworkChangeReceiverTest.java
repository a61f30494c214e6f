/*
 * Opens MainActivity against an in-process single-event StandInServer and checks its offline
 * banner. The banner starts hidden. Once the shadow connectivity manager reports no active network
 * and a connectivity broadcast is sent, the banner has to show; after a connected Wi-Fi network is
 * reported, it has to hide again. Because the receiver's work lands on the main looper, each check
 * polls through await.
 */
package com.brivivel.android.app.receivers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline banner of the main screen, which NetworkChangeReceiver keeps up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Single-event mode, so the activity started with the app's own id gets that kind of
        // stage.
        server = StandInGraph.startSingleEventServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void showsTheOfflineBannerWhileTheDeviceIsOffline() {
        final StandInGraph graph = new StandInGraph();
        final Intent start = new Intent(graph.context, MainActivity.class);
        // Passes the app id from resources and a null second argument, as the arguments the
        // activity expects.
        BaseAppActivity.putArgs(start, graph.context.getString(R.string.builder_app_id), null);
        // setup() takes the activity through its start-up lifecycle calls, so its views exist when
        // the banner is looked up.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        final View banner = main.findViewById(R.id.no_internet_connection);
        assertEquals(View.GONE, banner.getVisibility());

        // A null active network is how the device reports being offline.
        connectivity(graph, null);
        await(() -> banner.getVisibility() == View.VISIBLE ? true : null);
        // Arguments in order: detailed state, network type, subtype, whether the network is
        // available, and overall state.
        connectivity(graph, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        await(() -> banner.getVisibility() == View.GONE ? true : null);
    }

    /**
     * The device's network changes, and the system tells the apps that listen.
     */
    private static void connectivity(StandInGraph graph, NetworkInfo network) {
        // The new network is set before the broadcast so that a receiver reading the active
        // network sees the change.
        shadowOf((ConnectivityManager) graph.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        graph.context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
