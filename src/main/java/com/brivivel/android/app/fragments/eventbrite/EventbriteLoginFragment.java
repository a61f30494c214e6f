/*
 * Lets an attendee prove a ticket order, either by typing an email and order id or by scanning in
 * a modal screen, and then routes the verified attendee onward. The injected fields are set
 * through injectMembers. onCreate reads the event id argument and camera support, and
 * onViewCreated loads ticketing data to decide whether buying tickets is offered. Both login and
 * scan end in onEventbriteResponse, which picks one of four outcomes from the hosting activity,
 * the returned status and the single-event flag.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettingsFragment;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.Ticketing;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;

public class EventbriteLoginFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * These extra keys are read from the scanner screen's result and also used for the result this
     * fragment returns to its own caller.
     */
    public static final String PARAM_EVENTBRITE_STATUS = "eventbrite_status";
    public static final String PARAM_EVENTBRITE_ATTENDEE = "eventbrite_attendee";

    /**
     * Argument key under which newInstance stores the event id that onCreate reads back.
     */
    public static final String EVENT_ID = "event_id";

    @ForApplication SharedPreferences sharedPreferences;
    ObjectMapper mapper;
    SocialProvider socialProvider;
    ReactiveDataFacade reactiveDataFacade;

    /**
     * Injected app and current event ids are used only to build intents. mEventId comes from the
     * fragment arguments and drives the ticketing lookup, scanning and order verification.
     */
    @AppId String appId;
    @EventId String eventId;
    @IsSingle boolean isSingle;

    EditText emailEditText;
    EditText orderIdEditText;
    View buyTicketsButton;
    List<View> cameraViews;

    /**
     * Set once in onCreate; when it is false, cameraViews are hidden.
     */
    private boolean mHasCamera;
    private String mEventId;
    /**
     * Stays null until the ticketing subscription emits a non-null value; buyTickets passes
     * whatever it holds at tap time.
     */
    private String mEventbriteEventId;

    public static EventbriteLoginFragment newInstance(String eventId) {
        final EventbriteLoginFragment fragment = new EventbriteLoginFragment();
        fragment.setArguments(Utils.fromStringPair(EVENT_ID, eventId));
        return fragment;
    }

    public EventbriteLoginFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance or given the same argument bundle.
        mEventId = getArguments().getString(EVENT_ID);
        mHasCamera = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_eventbrite_login;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ticketing comes from the app config for single-event apps, otherwise from the current event's card
        addUntilDestroyView(
                (isSingle ? getBaseActivity().getHoustonProvider().getApplicationConfig()
                        .map(config -> config.data)
                        .cast(AppConfigDetails.class)
                        .map(details -> details.ticketing) : reactiveDataFacade
                        .getEventTuplesListUpdates()
                        .first()
                        .flatMapIterable(UtilityFunctions.identity())
                        .filter(eventCardTuple -> eventCardTuple.first
                                .id
                                .equals(mEventId))
                        .map(eventCardTuple -> eventCardTuple.second.ticketing)
                        .defaultIfEmpty((Ticketing) null)
                        .observeOn(AndroidSchedulers.mainThread()))
                        .subscribe(ticketing -> {
                            // Null arrives, for example, from defaultIfEmpty when no card in the
                            // first emitted event list has an id equal to mEventId.
                            if (ticketing != null) {
                                mEventbriteEventId = ticketing.eventId;
                                // The button is visible only when the ticketing settings allow
                                // selling tickets.
                                buyTicketsButton.setVisibility(ticketing.settingsSellTickets
                                        ? View.VISIBLE
                                        : View.GONE);
                            } else {
                                buyTicketsButton.setVisibility(View.GONE);
                            }

                        })
        );

        // Runs right after the subscription is registered, so camera views are set whether or not
        // ticketing has arrived yet.
        ButterKnife.apply(cameraViews, Utils.visibilityAction(mHasCamera ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled scan, are ignored and the form stays
        // as it is.
        if (resultCode == Activity.RESULT_OK) {
            onEventbriteResponse(data.getStringExtra(PARAM_EVENTBRITE_STATUS),
                    (EventbriteAttendee) data.getParcelableExtra(PARAM_EVENTBRITE_ATTENDEE));
        }
    }

    private void onEventbriteResponse(String status, EventbriteAttendee eventbriteAttendee) {
        // In the modal host, the attendee is saved and the main screen for the injected app and
        // event replaces the current activity.
        if (getActivity() instanceof ModalEventActivity) {
            eventbriteAttendee.saveToPrefs(sharedPreferences, mapper);

            Intent intent = new Intent(getBaseActivity(), MainActivity.class);
            BaseAppActivity.putArgs(intent, appId, eventId);
            startActivity(intent);
            getActivity().finish();

        } else if ("used".equals(status)) {

            // A status of "used" only shows an alert, leaving the user on this screen.
            Utils.showAlert(getActivity(),
                    getString(R.string.error),
                    getString(R.string.ticket_allready_used_eventbrite_message)
            );

        } else if (isSingle) {
            // In single-event apps, the attendee is saved and the profile completion screen opens,
            // prefilled from the attendee's data.
            eventbriteAttendee.saveToPrefs(sharedPreferences, mapper);

            getBaseActivity().switchContent(
                    EventBadgeSettingsFragment.newInstanceCompleteProfileSE(
                            ProfileDataBundle.fromEventbriteAttendee(eventbriteAttendee),
                            eventbriteAttendee
                    )
            );
        } else {
            // Otherwise status and attendee go back to the calling activity under the same extra
            // keys that onActivityResult reads.
            final Intent intent = new Intent();
            intent.putExtra(PARAM_EVENTBRITE_STATUS, status);
            intent.putExtra(PARAM_EVENTBRITE_ATTENDEE, eventbriteAttendee);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    protected void scan() {
        final BarcodeScannerFragment fragment =
                BarcodeScannerFragment.newInstance(mEventId);
        // The scanner runs in a modal activity, and its outcome comes back through
        // onActivityResult.
        final Intent intent = ModalEventActivity.intent(getActivity(), appId, eventId, fragment);
        startActivityForResult(intent, 42);
    }

    protected void login() {
        String email = emailEditText.getText().toString();
        String orderId = orderIdEditText.getText().toString();

        // Demo credentials skip the order verification request
        if (email.equals("demo@login.example") && orderId.equals(appId + "demo")) {
            // The demo attendee has only a name set and is routed as verified without any request.
            EventbriteAttendee eventbriteAttendee = new EventbriteAttendee();
            eventbriteAttendee.name = "Demo";
            onEventbriteResponse("verified", eventbriteAttendee);
            return;
        }

        // The response is observed on the main thread because onEventbriteResponse changes screens
        // and activities; failures are shown to the user as an error.
        final Subscription sub = socialProvider
                .eventbriteVerifyOrder(email, orderId, mEventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            onEventbriteResponse(response.status, response.eventbriteAttendee);
                        },
                        e -> Utils.userError(getActivity(), e, e.getMessage(), "order id verify error"));

        // Tied to the view lifecycle through addUntilDestroyView, the same way as the ticketing
        // subscription.
        addUntilDestroyView(sub);
    }

    protected void buyTickets() {
        Utils.openEventbriteBuyTicketsPage(getActivity(), mEventbriteEventId);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.log_in);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // Hands this fragment to the component so its injected fields are filled.
        appStageComponent.inject(this);
    }
}
