/*
 * Shows a splash image, loads the app configuration in the background, then routes after a fixed
 * delay to a password dialog, an Eventbrite login screen or the main or guide screen. onCreate
 * binds views, injects dependencies and then starts the image load and the config subscription,
 * which use both. The config subscription may set eventbriteRequired, which openNextActivity reads
 * later. Each onResume creates resumeSubscribtion, which holds the routing timer and dismiss hooks
 * for any dialog; onPause unsubscribes it, so the flow is torn down when the screen leaves the
 * foreground and restarts on return.
 */
package com.brivivel.android.app.activities;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.gcm.GcmUtils;
import com.brivivel.android.app.gcm.GcmUtils.GcmError;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.AppInfo;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class SplashActivity extends ActionBarActivity {

    /**
     * Preference key holding the hash of an accepted password; postSplashTimeout compares it with
     * the configured password to decide whether to ask again.
     */
    private static final String PREF_PASS = "password_for_app";
    /**
     * Milliseconds to wait before routing, counted from onResume or from cancelling the Play
     * Services dialog.
     */
    private static final int SPLASH_SCREEN_TIMEOUT = 2000;
    /**
     * The %s is filled with the application name for the help email body.
     */
    private static final String MESSAGE_BODY = "I'm having trouble logging in, please help me get access to the %s app";

    /**
     * Set by ButterKnife.bind in onCreate.
     */
    ImageView splashImageView;
    TextView loadingTextView;

    @Inject AppMetadataHelper appMetadataHelper;
    @Inject KeenHelper keenHelper;
    @Inject SocialProvider socialProvider;
    @Inject HoustonProvider houstonProvider;
    @Inject @ForApplication SharedPreferences applicationPreferences;
    @Inject ObjectMapper objectMapper;

    /**
     * Read from resources; selects the injection component and is passed to the next activity and,
     * as "s_" plus the id, to the login fragment.
     */
    private String mAppId;
    /**
     * Set only by the config subscription and never reset; if no matching config has been
     * delivered when openNextActivity runs, the Eventbrite login is skipped.
     */
    private boolean eventbriteRequired;
    /**
     * Lives from onCreate to onDestroy.
     */
    private Subscription splashSubscription;
    /**
     * Recreated on every onResume and unsubscribed in onPause.
     */
    private CompositeSubscription resumeSubscribtion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views must be bound before loadSplash, which loads into splashImageView.
        ButterKnife.bind(this);

        mAppId = getString(R.string.builder_app_id);

        // Injection has to happen before loadSplash and the config load, which both use injected
        // helpers.
        BrivivelApplication.getApp(this)
                .getOrCreateAppStageComponent(mAppId, null)
                .inject(this);

        loadSplash();

        // Merges the saved config with a fresh pull, so each emission passes through the same
        // check and either can set eventbriteRequired; if 20 seconds pass without a new emission
        // the stream ends with an error, which is only logged.
        splashSubscription = Observable.merge(
                    houstonProvider.getSavedConfigObservable(),
                    houstonProvider.pullAndCache()
                )
                .timeout(20, TimeUnit.SECONDS)
                .subscribe(config -> {
                    // Requires a single-app config in social mode whose ticketing settings require
                    // login; the cast depends on isSingle meaning the data is AppConfigDetails.
                    if (config.data.isSingle() && appMetadataHelper.isSocial() &&
                            ((AppConfigDetails) config.data).ticketing != null &&
                            ((AppConfigDetails) config.data).ticketing.settingsRequireLogin) {
                        eventbriteRequired = true;
                    }
                        Timber.d("config loaded");
                    },
                    t -> {
                        Timber.e(t, "can not cache config on splash screen");
                    });

        // Both calls run on every onCreate; attemptReportInstall limits the report itself to the
        // first launch.
        GcmUtils.attemptToRegisterGCM(this, socialProvider);
        attemptReportInstall();
    }

    private void loadSplash() {
        // A remote splash URL wins; otherwise a drawable named "splash" is used, and getIdentifier
        // gives 0 when there is none, so no request is made.
        final String url = appMetadataHelper.getSplashUrl();
        final int localSplash = getResources().getIdentifier("splash", "drawable", getPackageName());
        RequestCreator request = null;
        if (!TextUtils.isEmpty(url)) {
            request = Picasso.with(this).load(url);
        } else if (localSplash != 0) {
            request = Picasso.with(this).load(localSplash);
        }
        if (request != null) {
            // bg_splash fills in while loading and on failure; the loading text is hidden on
            // success and shown on error. An OutOfMemoryError from the request is caught and only
            // logged, so startup continues.
            try {
                request
                        .fit()
                        .centerInside()
                        .placeholder(R.drawable.bg_splash)
                        .error(R.drawable.bg_splash)
                        .into(splashImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                loadingTextView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                loadingTextView.setVisibility(View.VISIBLE);
                            }
                        });
            } catch (OutOfMemoryError e) {
                Timber.e(e, "OOM while showing splash screen");
            }
        }
    }

    private void attemptReportInstall() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses the default preferences; the flag defaults to true, so the install is reported once
        // and the flag is then stored as false.
        if (preferences.getBoolean("firstRun", true)) {
            keenHelper.reportInstall();
            preferences.edit().putBoolean("firstRun", false).apply();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears anything left from an earlier resume so its timer cannot fire a second time.
        if (resumeSubscribtion != null) {
            resumeSubscribtion.unsubscribe();
        }
        resumeSubscribtion = new CompositeSubscription();
        final GcmError gcmError = GcmUtils.checkPlayServices(this);

        // With a recoverable Play Services problem, the timer starts only when the dialog is
        // cancelled; choosing the recovery action sends its intent without starting the timer.
        // Otherwise the timer starts at once.
        if (gcmError != null && gcmError.recoverPendingIntent != null) {
            if (gcmError.recoverPendingIntent != null) {

                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(gcmError.errorMessage)
                        .setMessage(R.string.some_feature_may_not_work_message)
                        .setNegativeButton(android.R.string.cancel,
                                (dialogInterface, i) -> postSplashTimeout())
                        .setPositiveButton(gcmError.recoverActionString,
                                (dialogInterface, i) -> {
                                    try {
                                        gcmError.recoverPendingIntent.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        Timber.e(e,
                                                "can not launch play services pending intent");
                                    }
                                })
                        .setOnCancelListener(dialogInterface -> postSplashTimeout())
                        .create();

                dialog.show();
                // Ties the dialog to resumeSubscribtion so onPause dismisses it.
                resumeSubscribtion.add(Subscriptions.create(() -> dialog.dismiss()));
            }
        } else {
            postSplashTimeout();
        }
    }

    private void postSplashTimeout() {
        // Delivered on the main thread because it shows dialogs and starts activities. Example:
        // resume at 0 ms routes at about 2000 ms unless onPause unsubscribes first.
        resumeSubscribtion.add(Observable.timer(SPLASH_SCREEN_TIMEOUT, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Asks for the password when protection is on and the stored value differs
                    // from the configured one; after a successful login the stored hash matches
                    // and routing goes straight on.
                    final AppInfo.Settings password = appMetadataHelper.getAppSettings();
                    if (password != null && password.passwordProtection && !TextUtils.equals(
                            password.password,
                            applicationPreferences.getString(PREF_PASS, ""))) {
                        showAccessCodeDialog(password);
                    } else {
                        openNextActivity();
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending timer and dismisses dialogs; the next onResume starts over.
        resumeSubscribtion.unsubscribe();
    }

    private void showAccessCodeDialog(final AppInfo.Settings settings) {
        final EditText passwordEditText = new EditText(this);
        passwordEditText.setMaxLines(1);
        passwordEditText.setSingleLine(true);
        passwordEditText.setHint(R.string.password);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        LinearLayout layout = new LinearLayout(SplashActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText usernameEditText;
        // A username field is added only when the settings name one.
        if (!TextUtils.isEmpty(settings.username)) {
            usernameEditText = new EditText(this);
            usernameEditText.setMaxLines(1);
            usernameEditText.setSingleLine(true);
            usernameEditText.setHint(getString(R.string.username));
            layout.addView(usernameEditText);
        } else {
            usernameEditText = null;
        }
        layout.addView(passwordEditText);
        // The positive button gets no listener here because the real one is set once shown, so a
        // wrong entry leaves the dialog open; cancel or back closes the activity, and help opens
        // an email chooser addressed to settings.email.
        AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                .setTitle(getString(R.string.login))
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> finish())
                .setNeutralButton(R.string.help, (dialog1, which) -> {
                    String who = appMetadataHelper.getApplicationName();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{settings.email});
                    intent.putExtra(Intent.EXTRA_SUBJECT, who + " app login");
                    //noinspection deprecation
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(MESSAGE_BODY, who)));
                    startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
                })
                .setOnCancelListener(dialogInterface -> finish())
                .create();

        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        // Focuses the first field; the positive button can only be fetched after the dialog is
        // shown, so its listener is attached here.
        dialog.setOnShowListener(dialogInterface -> {


            (usernameEditText != null ? usernameEditText : passwordEditText).requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(view -> {
                // The username is compared only when its field exists.
                final boolean withUserName = usernameEditText != null;
                final String username = Utils.nullSafe(() -> usernameEditText.getText().toString());
                final String password = passwordEditText.getText().toString();

                // The entered password is hashed and compared with settings.password; on success
                // the hash is saved under PREF_PASS so later launches skip the dialog while the
                // configured password stays the same.
                final String hash = Utils.hashPassword(password);
                if ((!withUserName || TextUtils.equals(settings.username, username))
                        && TextUtils.equals(settings.password, hash)) {
                    applicationPreferences.edit()
                            .putString(PREF_PASS, hash)
                            .apply();
                    dialog.dismiss();
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    dialog.dismiss();
                    openNextActivity();
                } else {
                    // The message depends on whether a username was asked for; the dialog stays
                    // open for another try.
                    Toast.makeText(this, withUserName ? R.string.toast_login_failed_psw_usn : R.string.toast_login_failed_psw, Toast.LENGTH_LONG).show();
                }
            });
        });
        // Exceptions from showing are printed, not rethrown; the dismiss hook ties the dialog to
        // onPause.
        try {
            dialog.show();
            resumeSubscribtion.add(Subscriptions.create(() -> dialog.dismiss()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void openNextActivity() {
        final Intent intent;
        // Eventbrite login is shown when it is required and no attendee is stored; otherwise
        // social apps go to MainActivity and others to GuideActivity.
        if (eventbriteRequired &&
                EventbriteAttendee.readFromPrefs(applicationPreferences, objectMapper) == null) {
            intent = ModalEventActivity.intent(
                    this,
                    mAppId,
                    null,
                    EventbriteLoginFragment.newInstance("s_" + mAppId),
                    false
            );
        } else {
            if (appMetadataHelper.isSocial()) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, GuideActivity.class);
            }
            BaseAppActivity.putArgs(intent, mAppId, null);
        }

        startActivity(intent);
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assigned in onCreate, so it is set by the time the activity is destroyed.
        splashSubscription.unsubscribe();
    }

}
