package com.brivivel.android.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivivel.conf4t1583.R;

import timber.log.Timber;

/**
 * Hands a web page, a phone number or an email address to the app that handles it. Empty values
 * are ignored; when no app can handle one, the user is told.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens url in a browser; an address without a scheme is taken as http.
     */
    public static void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String address = url.trim();
        if (!address.contains("://") && !address.startsWith("mailto:") && !address.startsWith("tel:")) {
            address = "http://" + address;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    /**
     * Opens the dialer with the number filled in; nothing is called without the user.
     */
    public static void showDialer(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone.trim()))));
    }

    /**
     * Opens a new email to the address in an email app.
     */
    public static void sendEmail(Context context, String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.trim()});
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "no app for %s", intent);
            Toast.makeText(context, R.string.no_app_to_open_this, Toast.LENGTH_SHORT).show();
        }
    }
}
