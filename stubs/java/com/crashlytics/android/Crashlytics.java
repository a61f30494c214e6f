// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics 2.5.x): no registry serves
// Crashlytics. The kit holds its CrashlyticsCore in the public field `core`, as the real one does;
// the core keeps what it is given in memory (see CrashlyticsCore).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    public final CrashlyticsCore core;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /**
     * The kit registered by Fabric.with(...); throws IllegalStateException before Fabric is set up.
     */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void setUserIdentifier(String identifier) {
        checkInitialized();
        getInstance().core.setUserIdentifier(identifier);
    }

    private static void checkInitialized() {
        if (!Fabric.isInitialized() || getInstance() == null) {
            throw new IllegalStateException("Crashlytics must be initialized by calling "
                    + "Fabric.with(Context) prior to calling Crashlytics.getInstance()");
        }
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.5.5.stand-in";
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            if (core == null) {
                throw new NullPointerException("CrashlyticsCore Kit must not be null.");
            }
            if (this.core != null) {
                throw new IllegalStateException("CrashlyticsCore Kit already set.");
            }
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
