package com.brivivel.android.app;

import android.app.Activity;
import android.os.Bundle;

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
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClassLoader(), "io.keen.client.java.KeenClient$ClientSingleton"),
                "INSTANCE"), "client", null);
        // ButterKnife's click debouncing: re-enabled by a post that a test ending right after a
        // click leaves unrun
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
        registerActivityLifecycleCallbacks(new SandboxResourcesLoader());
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

    /**
     * AppCompat 23 wraps each activity's resources in a TintResources, made with the system class
     * loader. On a device that loader holds the framework's classes; under Robolectric it doesn't,
     * so drawables named by framework-internal classes (a ProgressBar's spinner) can't load. The
     * activity's resources get the sandbox's loader, as on a device.
     */
    private static final class SandboxResourcesLoader implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            ReflectionHelpers.setField(activity.getResources(), "mClassLoader", activity.getClassLoader());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
