// Stand-in for Fabric's io.fabric.sdk.android.Fabric (Fabric 1.3.x): no registry serves Fabric.
// It keeps the kits given to Fabric.with(...) so that Crashlytics.getInstance() finds its kit, as
// the real one does; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits;
    private final String appIdentifier;
    private final String appInstallIdentifier;

    Fabric(Context context, Map<Class<? extends Kit>, Kit> kits, String appIdentifier,
           String appInstallIdentifier) {
        this.context = context;
        this.kits = kits;
        this.appIdentifier = appIdentifier;
        this.appInstallIdentifier = appInstallIdentifier;
    }

    /**
     * Only the first Fabric given is kept, as in the real library; later calls return it.
     */
    public static Fabric with(Fabric fabric) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    // Only stores the instance; the real with(Fabric) also starts the kits'
                    // initialisation at this point, while this stub never initialises any kit.
                    singleton = fabric;
                }
            }
        }
        return singleton;
    }

    static Fabric singleton() {
        if (singleton == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Kit> T getKit(Class<T> cls) {
        return (T) singleton().kits.get(cls);
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getAppInstallIdentifier() {
        return appInstallIdentifier;
    }

    public static class Builder {
        private final Context context;
        private Kit[] kits;
        private String appIdentifier;
        private String appInstallIdentifier;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        public Builder kits(Kit... kits) {
            if (this.kits != null) {
                throw new IllegalStateException("Kits already set.");
            }
            this.kits = kits;
            return this;
        }

        public Builder appIdentifier(String appIdentifier) {
            if (appIdentifier == null) {
                throw new IllegalArgumentException("appIdentifier must not be null.");
            }
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Builder appInstallIdentifier(String appInstallIdentifier) {
            if (appInstallIdentifier == null) {
                throw new IllegalArgumentException("appInstallIdentifier must not be null.");
            }
            this.appInstallIdentifier = appInstallIdentifier;
            return this;
        }

        public Fabric build() {
            final Map<Class<? extends Kit>, Kit> map = new LinkedHashMap<>();
            if (kits != null) {
                for (Kit kit : Arrays.asList(kits)) {
                    // Keys each kit by its own class alone; the real builder also registers the
                    // kits that a kit group holds, so in this stub getKit with a nested kit's
                    // class gives null.
                    map.put(kit.getClass(), kit);
                }
            }
            return new Fabric(context, Collections.unmodifiableMap(map), appIdentifier,
                    appInstallIdentifier);
        }
    }
}
