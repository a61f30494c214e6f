package com.brivivel.android.app;

import com.squareup.picasso.Picasso;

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
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClassLoader(), "io.keen.client.java.KeenClient$ClientSingleton"),
                "INSTANCE"), "client", null);
        ReflectionHelpers.callInstanceMethod(RxJavaPlugins.getInstance(), "reset");
        DeviceLikeHost.set(this);
        super.onCreate();
    }
}
