package com.brivivel.android.app;

import android.os.HandlerThread;

import com.brivivel.android.app.keen.KeenHelper;
import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaPlugins;

/**
 * The app as a new process starts it. Robolectric keeps one class loader from test to test, so the
 * process-wide singletons that BrivivelApplication sets once per process are cleared first.
 */
public class TestBrivivelApplication extends BrivivelApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        // Keen's report thread: a report left from an earlier test, run while Keen's client is
        // cleared below, would end it and lose every later report
        final HandlerThread keenReports = ReflectionHelpers.getStaticField(KeenHelper.class, "sReportThread");
        if (keenReports != null) {
            keenReports.quit();
        }
        ReflectionHelpers.setStaticField(KeenHelper.class, "sReportThread", null);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClassLoader(), "io.keen.client.java.KeenClient$ClientSingleton"),
                "INSTANCE"), "client", null);
        // ButterKnife's click debouncing: re-enabled by a post that a test ending right after a
        // click leaves unrun
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        DeviceLikeHost.set(this);
        super.onCreate();
    }

    /**
     * Rx's plugins are reset just before the app registers its error handler: a thread left from an
     * earlier test may have taken the default handler in the meantime, and then it is reset again.
     */
    @Override
    protected void initRxErrorHandler() {
        for (int attempt = 0; ; attempt++) {
            ReflectionHelpers.callInstanceMethod(RxJavaPlugins.getInstance(), "reset");
            try {
                super.initRxErrorHandler();
                return;
            } catch (IllegalStateException e) {
                if (attempt == 5) {
                    throw e;
                }
            }
        }
    }
}
