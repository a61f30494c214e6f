package com.brivivel.android.app;

import android.app.Activity;
import android.app.Application;
import android.compat.Compatibility;
import android.content.res.Resources;
import android.os.Bundle;

import org.robolectric.util.ReflectionHelpers;

/**
 * Test code: two places where the Robolectric host does not do what a device does for this app,
 * made to do it (kept out of TestBrivivelApplication, whose name the test scanner reads, because
 * these classes name framework types that only the Robolectric sandbox holds).
 */
final class DeviceLikeHost {

    private DeviceLikeHost() {
    }

    static void set(Application app) {
        // The app targets SDK 23, where clearing preferences tells their listeners nothing (change
        // 119147584 applies from target SDK 30 on); Robolectric does not gate it by the target.
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != 119147584L;
            }
        });
        app.registerActivityLifecycleCallbacks(new TintResourcesClassLoader());
    }

    /**
     * AppCompat 23.2's activities wrap their resources in TintResources, made without a class
     * loader, so that drawables named by class (the framework's progress spinners) load through
     * the system class loader: a device's holds the framework, the test JVM's does not. They get
     * the framework's class loader before the activity inflates anything.
     */
    private static class TintResourcesClassLoader implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            ReflectionHelpers.setField(activity.getResources(), "mClassLoader", Resources.class.getClassLoader());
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
