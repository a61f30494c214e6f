// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm 8.4): no registry
// serves play-services-gcm. Only the scope constant that token requests use is needed; tokens come
// from the InstanceID stand-in and messages reach a GcmListenerService through
// GcmListenerService.deliverMessage(...).
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    /** Scope of an InstanceID token that lets the sender push GCM messages to this app. */
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
