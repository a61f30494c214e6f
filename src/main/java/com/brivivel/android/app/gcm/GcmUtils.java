/*
 * Checks whether Google Play Services can be used and, if it can, registers the device for push
 * messages in the background. attemptToRegisterGCM first calls checkPlayServices and stops when it
 * gets a GcmError. Otherwise it gets an InstanceID token on the IO scheduler and passes it to
 * deviceSubscribe. The value that deviceSubscribe emits is saved in default shared preferences
 * together with the app's version code. The returned Subscription is the caller's handle to the
 * background work.
 */
package com.brivivel.android.app.gcm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class GcmUtils {
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Returns null when Play Services is available, otherwise a GcmError. A recoverable error
     * starts with a generic message and an OK button. Three specific result codes replace these
     * with their own text, and any other recoverable code keeps the generic pair.
     */
    public static GcmUtils.GcmError checkPlayServices(Activity activity) {
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {

                String errorMessage = activity.getString(R.string.problems_with_play_services);
                String buttonText = activity.getString(android.R.string.ok);
                if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    errorMessage = activity.getString(R.string.play_services_needs_to_be_updated);
                    buttonText = activity.getString(R.string.update);
                } else if (resultCode == ConnectionResult.SERVICE_MISSING) {
                    errorMessage = activity.getString(R.string.google_play_services_missing);
                    buttonText = activity.getString(R.string.install);
                } else if (resultCode == ConnectionResult.SERVICE_DISABLED) {
                    errorMessage = activity.getString(R.string.play_services_disabled);
                    buttonText = activity.getString(R.string.enable);
                }

                return new GcmError(
                        errorMessage,
                        buttonText,
                        GooglePlayServicesUtil.getErrorPendingIntent(resultCode, activity.getApplicationContext(), PLAY_SERVICES_RESOLUTION_REQUEST)
                );
            } else {
                // For a non-recoverable error the message is the only content, so callers get null
                // action text and a null intent.
                Timber.d("This device is not supported.");
                return new GcmError(
                        activity.getString(R.string.play_services_error_message),
                        null,
                        null
                );
            }
        }

        return null;
    }

    public static Subscription attemptToRegisterGCM(Activity context, SocialProvider socialProviderService) {

        // Any GcmError, recoverable or not, ends registration here. The error is only logged, and
        // no dialog or intent is shown to the user.
        if (checkPlayServices(context) != null) {
            Timber.w("No valid Google Play Services APK found.");
            return Subscriptions.empty(); // just stop process
        }

        final Context app = context.getApplicationContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // retry(3) resubscribes to the whole chain, so a failure in either the token fetch or
        // deviceSubscribe fetches a new token, giving up to four attempts. timeout makes the chain
        // fail if nothing is emitted within ten minutes.
        return registerGCMObservable(app)
                .flatMap(gcmRegistrationKey -> socialProviderService.deviceSubscribe(gcmRegistrationKey))
                .retry(3L)
                .timeout(10L, TimeUnit.MINUTES)
                .subscribe(gcmKey -> prefs.edit()
                                .putInt(PROPERTY_APP_VERSION, getAppVersion(context))
                                .putString(PROPERTY_REG_ID, gcmKey)
                                .commit()
                        , error -> {
                    Timber.e(error, "Can not register GCM");
                });
    }

    /**
     * Wraps the blocking getToken call so that it runs on Schedulers.io() instead of the calling
     * thread.
     */
    private static Observable<String> registerGCMObservable(final Context context) {
        return RxUtils.async(() -> {
            try {
                InstanceID instanceID = InstanceID.getInstance(context);
                String token = instanceID.getToken(SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                return token;
            } catch (IOException e) {
                // IOException is checked and cannot escape the lambda, so it is rethrown unchecked
                // to let the failure leave the callable.
                throw new RuntimeException(e);
            }
        }, Schedulers.io());
    }

    /**
     * Reads the versionCode of this app's own installed package.
     */
    private static int getAppVersion(final Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Why Play Services can't be used: the message, and where the user can fix it, the button text
     * and the intent that does it (both null when nothing can be done).
     */
    public static class GcmError {
        public final String errorMessage;
        public final String recoverActionString;
        public final PendingIntent recoverPendingIntent;

        public GcmError(String errorMessage, String recoverActionString, PendingIntent recoverPendingIntent) {
            this.errorMessage = errorMessage;
            this.recoverActionString = recoverActionString;
            this.recoverPendingIntent = recoverPendingIntent;
        }
    }
}
