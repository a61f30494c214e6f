/*
 * Shows the details of one event (currentEventId) and drives its join button through login,
 * password, ticketing login, badge choice and check-in. onCreate builds a cached stream that pairs
 * this event's tuple from the facade's event list with whether a profile exists. onViewCreated
 * subscribes to that stream and, on each emission, redraws the buttons, texts, header and map.
 * Button clicks either start child screens, whose results come back through onActivityResult to
 * onEventbriteResponse or onEnterAccessCode, or go straight to openBadgeSelector. Both routes end
 * in onBadgeSelected, metaCheckin and finally openEvent. The injected fields must be set through
 * injectMembers before onCreate, because onCreate already uses reactiveDataFacade.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.fragments.settings.EventBadgeSettingsFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.ActivityUtils;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@FragmentWithArgs
public class EventCardFragment extends BaseAppFragment implements AppStageInjectable{


    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a
     * password result from a ticketing-login result.
     */
    public static final int REQUEST_CODE_EVENT_PASSWORD = 31;
    public static final int REQUEST_CODE_EVENTBRITE = 33;

    /**
     * Package-private so that the generated ViewBinder can assign them. They are null before
     * binding and after unbind.
     */
    RichTextView descriptionView;
    TextView locationView;
    TextView venueView;
    BrivivelButton checkInButton;
    BrivivelButton buyTicketsButton;
    HeaderView headerView;
    MapView mapView;
    ProgressLayout progressLayout;


    @Inject SocialProvider socialProvider;
    @Inject ReactiveDataFacade reactiveDataFacade;

    @Inject @AppId String appId;
    @Inject @EventId String eventId;

    @Inject KeenHelper keenHelper;
    @Inject@ForApplication SharedPreferences sharedPreferences;

    /**
     * The event this card shows; onCreate matches it against tuple ids. It is separate from the
     * injected eventId, which is only passed into activity intents.
     */
    @Arg String currentEventId;

    /**
     * Set only by onEventbriteResponse. Once it is non-null, onBadgeSelected sends every check-in
     * through the ticketing-attendee path instead of the plain badge check-in.
     */
    private EventbriteAttendee mEventbriteAttendee;
    /**
     * The event tuple paired with the logged-in flag, built in onCreate and subscribed to in
     * onViewCreated.
     */
    private Observable<Pair<EventCardTuple, Boolean>> mCardLoginedPair;

    public static EventCardFragment newInstance(String eventId) {
        return EventCardFragmentBuilder.newEventCardFragment(eventId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null profile counts as logged out, and a profile stream error becomes false, so that
        // error never reaches the combined stream.
        Observable<Boolean> loginedObservable = reactiveDataFacade.getProfileUpdates()
                .map(profile -> profile != null)
                .onErrorReturn(throwable -> false);
         // combineLatest emits only after both sources have emitted, and then again on every
         // update from either. If the list lacks currentEventId, the thrown IllegalStateException
         // ends the stream in the error handler in onViewCreated. cache shares one upstream
         // subscription and replays to later subscribers, so a recreated view does not restart the
         // sources.
         mCardLoginedPair = Observable.combineLatest(reactiveDataFacade
                 .getEventTuplesListUpdates()
                 .map(eventCardTuples -> {
                     for (EventCardTuple eventCardTuple : eventCardTuples) {
                         if (eventCardTuple.first.id.equals(currentEventId)) {
                             return eventCardTuple;
                         }
                     }
                     throw new IllegalStateException("No such event");
                 }),
                 loginedObservable, Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .cache(1);


    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_event_card;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView needs the saved state forwarded to its own onCreate before getMapAsync is used
        // below.
        mapView.onCreate(savedInstanceState);
        // Shows the progress state until the first pair arrives; the subscriber then switches to
        // content.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        addUntilDestroyView(mCardLoginedPair.subscribe(pair -> {
            progressLayout.switchState(ProgressLayout.State.CONTENT);
            EventCardTuple tuple = pair.first;
            final boolean isLogined = pair.second;
            Timber.d("update for event card, tule %s, isLogined = %b", tuple, isLogined);
            final Event event = tuple.first;
            final EventCard eventCard = tuple.second;
            // Resets the check-in button to the plain join look on every emission, because the
            // same button is reused and an earlier branch may have changed it. Branches below
            // override this default.
            checkInButton.setText(getString(R.string.join));
            checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
            checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
            boolean hasEventbrite = eventCard.hasEventbrite();
            // With ticketing, the buy button is visible only when settingsSellTickets is set and
            // opens the ticket page for ticketing.eventId. Without it, the button depends on
            // hasCustomTicketing and opens buttonLink in a browser.
            if (hasEventbrite) {
                checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_event_card_eventbrite));
                checkInButton.setBackgroundDrawableColor(0xffee6632);

                buyTicketsButton.setVisibility(eventCard.ticketing.settingsSellTickets ? View.VISIBLE : View.GONE);
                buyTicketsButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eventbrite_buy_tickets));
                buyTicketsButton.setOnClickListener(v ->
                        Utils.openEventbriteBuyTicketsPage(getBaseActivity(), eventCard.ticketing.eventId));

            } else {
                checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
                buyTicketsButton.setVisibility(eventCard.hasCustomTicketing() ? View.VISIBLE : View.GONE);
                buyTicketsButton.setText(eventCard.buttonTitle);
                buyTicketsButton.setImageDrawable(null);
                buyTicketsButton.setOnClickListener(
                        v -> IntentUtils.openBrowser(getBaseActivity(), eventCard.buttonLink));
            }

            Timber.d("Setup check in button");

            // The branches choose the check-in button state in this order: already checked in,
            // check-in not open yet, check-in closed, logged out, then logged in. Only the first
            // that matches applies. An earlier match wins even when a later condition also holds;
            // for example, a logged-out user still sees the closed state.
            if (isLogined && event.attendee != null && event.attendee.checkedIn) {
                Timber.d("isLogined && event.attendee != null && event.attendee.checkedIn");
                checkInButton.setText(getString(R.string.goto_event));
                checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
                checkInButton.setOnClickListener(v -> openEvent());
            } else {
                Timber.d("eventCard.startCheckins: " + eventCard.startCheckins);
                Timber.d("eventCard.startCheckinsDate : " + eventCard.startCheckinsDate);
                // Dates are compared only when the mode string is "date" and the date is set. For
                // example, a startCheckinsDate one hour ahead shows a relative "you can join in"
                // label, and a click shows the absolute date.
                if (eventCard.startCheckins != null
                        && eventCard.startCheckinsDate != null
                        && eventCard.startCheckins.equals("date")
                        && System.currentTimeMillis() < eventCard.startCheckinsDate.getTime()) {
                    Timber.d("checkin is not available yet...");
                    checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_checkin_starts_in));
                    checkInButton.setBackgroundDrawableColor(0xff9bceed);
                    checkInButton.setText(getString(R.string.you_can_join_in,
                            Utils.getRelativeTimeSpanString(eventCard.startCheckinsDate.getTime(), getActivity())));
                    checkInButton.setOnClickListener(v -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.alert);
                        builder.setMessage(getString(R.string.you_can_join_event_on_message,
                                DateUtils.formatDateTime(getActivity(),
                                        eventCard.startCheckinsDate.getTime(),
                                        524292)));
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    });
                    //event can be joined after
                } else if (eventCard.endCheckins != null
                        && eventCard.endCheckinsDate != null
                        && eventCard.endCheckins.equals("date")
                        && System.currentTimeMillis() > eventCard.endCheckinsDate.getTime()) {
                    Timber.d("checkin is already closed...");
                    checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_checkin_closed));
                    checkInButton.setBackgroundDrawableColor(0xff9bceed);
                    checkInButton.setText(getString(R.string.event_is_closed));
                    checkInButton.setOnClickListener(v -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.alert);
                        builder.setMessage(R.string.event_is_closed_message);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    });
                    //event already closed, show message
                } else if (!isLogined) {
                    Timber.d("!isLogined");
                    //not logined, show login possibility
                    checkInButton.setText(getString(R.string.join));
                    checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                    checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
                    checkInButton.setOnClickListener(v -> login());
                } else {
                    Timber.d("loginned...");
                    //loginned
                    if (event.attended) {
                        Timber.d("event.attended");
                        final String badgeId = event.attendee.badge.id;
                        checkInButton.setText(getString(R.string.join));
                        checkInButton.setOnClickListener(v -> checkInWithBadge(badgeId, false));
                    } else {
                        Timber.d("not attended");
                        // Not attended
                        if (hasEventbrite && eventCard.ticketing.settingsRequireLogin) {
                            Timber.d("eventbrite");
                            // eventbrite
                            checkInButton.setOnClickListener(v -> {
                                if (eventCard.visibility.equals("protected")) {
                                    EventPasswordFragment fragment =
                                            EventPasswordFragment.newInstance(eventCard.eventCode, true);
                                    startActivityForResult(
                                            ActivityUtils.detailsActivityIntent(eventId, getBaseActivity(), fragment),
                                            REQUEST_CODE_EVENT_PASSWORD);
                                } else {
                                    EventbriteLoginFragment fragment = EventbriteLoginFragment.newInstance(currentEventId);
                                    startActivityForResult(
                                            ActivityUtils.detailsActivityIntent(eventId, getBaseActivity(), fragment),
                                            REQUEST_CODE_EVENTBRITE);
                                }
                            });
                        } else { // not eventbrite
                            Timber.d("not eventbrite");
                            checkInButton.setOnClickListener(v -> {
                                // Utils.nullSafe yields false instead of failing when visibility
                                // is null, so such an event counts as not protected.
                                boolean isProtectedEvent = Utils.nullSafe(
                                        () -> eventCard.visibility.equals("protected"),
                                        false);
                                if (isProtectedEvent) {
                                    // hasEventbrite can still be true here when
                                    // settingsRequireLogin is false, so a correct code may still
                                    // lead to the ticketing login.
                                    EventPasswordFragment fragment =
                                            EventPasswordFragment.newInstance(eventCard.eventCode, hasEventbrite);
                                    startActivityForResult(
                                            ModalActivity.intent(getActivity(), appId, eventId, fragment),
                                            REQUEST_CODE_EVENT_PASSWORD);
                                } else {
                                    // A null attendee means the badge selector will use the plain
                                    // badge check-in, unless a ticketing attendee was stored
                                    // earlier.
                                    openBadgeSelector(null);
                                }
                            });
                        }
                    }
                }
            }

            Utils.setValueOrHide(eventCard.venue, venueView);

            Utils.setValueOrHide(eventCard.address, locationView);

            descriptionView.setText(eventCard.about);
            // Any exception from reading the color or from setEventCard falls back to the header
            // placeholder. A missing APP_COLOR preference uses the literal default color.
            try {

                headerView.setVisibility(View.VISIBLE);
                headerView.setEventCard(eventCard, sharedPreferences.getInt(BaseAppActivity.APP_COLOR,
                        0xff249cdd));
            } catch (Exception e) {
                headerView.showPlaceholder();
            }

            // The map is cleared on each emission so that repeated updates do not stack markers.
            // Scrolling is disabled, and the camera is centred on the event's lat/lng with a
            // single venue pin.
            mapView.getMapAsync(googleMap -> {
                googleMap.clear();
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                LatLng latLng = new LatLng(eventCard.lat, eventCard.lng);
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_venue)));
            });



        }, throwable -> {
            // Any stream error, including the "No such event" case, shows an alert and leaves the
            // screen through onBackPressed.
            Timber.e(throwable, "failed to show eventCard");
            Utils.showAlert(getActivity(), getString(R.string.event_can_not_be_shown));
            getBaseActivity().onBackPressed();
        }));
    }


    /**
     * Opens the signup screen with nextEventId set to this event.
     */
    private void login() {
        FlowUtils.showCreateProfileFragment(new SignupFragmentBuilder()
                .nextEventId(currentEventId).build(), getBaseActivity());
    }

    /**
     * Records the event as opened in sharedPreferences, calls onBackPressed twice, and then starts
     * MainActivity with appId and currentEventId.
     */
    private void openEvent() {
        Utils.eventOpened(currentEventId, sharedPreferences);
        getBaseActivity().onBackPressed();
        getBaseActivity().onBackPressed();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        BaseAppActivity.putArgs(intent, appId, currentEventId);
        startActivity(intent);
    }

    /**
     * showMessageIfNotInList goes to keenHelper.reportCheckin on success. The attended path passes
     * false, and onBadgeSelected passes true.
     */
    private void checkInWithBadge(String badgeId, boolean showMessageIfNotInList) {
        metaCheckin(socialProvider.checkin(currentEventId, badgeId), showMessageIfNotInList);
    }

    /**
     * Reads email, orderId and barcode from the attendee, so attendee must be non-null.
     */
    private void checkInWithEventbrite(String badgeId, EventbriteAttendee attendee) {
        metaCheckin(socialProvider.eventbriteCheckin(getActivity(), badgeId,
                attendee.email, attendee.orderId, attendee.barcode, currentEventId), true);
    }

    /**
     * The lifted operator turns the RPC error "Checkin is closed by invitations list" into the
     * localized not-in-invite-list message. On each result, doOnNext asks the facade to refresh
     * the event list before the subscriber reports the check-in and opens the event.
     */
    private void metaCheckin(Observable<String[]> checkinProvider, boolean showMessageIfNotInList){
        checkinProvider
                .lift(RxUtils.explainRpcErrors("Checkin is closed by invitations list", getString(R.string.error_not_in_invite_list)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> reactiveDataFacade.updateEventTuplesList())
                .subscribe(result -> {
                    keenHelper.reportCheckin(currentEventId, showMessageIfNotInList);
                    openEvent();
                }, error -> {
                    // This subscription is not tied to the view's lifetime, so the fragment may
                    // already be detached when an error arrives. Without an activity, no error is
                    // shown.
                    if (getActivity() == null) {
                        return;
                    }
                    Utils.userError(getActivity(),
                            error, getString(R.string.join_failed_due_to_error),
                            "error while checkin");
                });
    }




    /**
     * first() takes a single value of the current badge. An existing badge goes straight to
     * onBadgeSelected. Otherwise, the badge-creation screen opens, prefilled from the attendee
     * through Utils.nullSafe because attendee may be null.
     */
    private void openBadgeSelector(EventbriteAttendee attendee) {
        addUntilDestroyView(reactiveDataFacade
                .getMyBadgeUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myBadge -> {
                    if (myBadge != null) {
                        onBadgeSelected(myBadge.id);
                    } else {
                        ProfileDataBundle bundle = Utils.nullSafe(() -> ProfileDataBundle.fromEventbriteAttendee(attendee));
                        getBaseActivity().switchContent(EventBadgeSettingsFragment.newInstanceCreateBadgeME(bundle));
                    }
                }, e -> Utils.userError(getActivity(), e, getString(R.string.error), "badge fetch error")));
    }

    /**
     * A stored ticketing attendee selects the ticketing check-in; otherwise this is a plain badge
     * check-in that passes true for showMessageIfNotInList.
     */
    private void onBadgeSelected(String badgeId) {
        if (mEventbriteAttendee != null) {
            checkInWithEventbrite(badgeId, mEventbriteAttendee);
        } else {
            checkInWithBadge(badgeId, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and for those, data is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_EVENTBRITE) {
                EventbriteAttendee attendee = data.getParcelableExtra("eventbrite_attendee");
                onEventbriteResponse(attendee);
            } else if (requestCode == REQUEST_CODE_EVENT_PASSWORD) {
                // The string key must match the extra that the password screen sets. A missing
                // extra defaults to false, which leads to the badge selector.
                boolean isEventbrite = data.getBooleanExtra("EventPasswordFragment.PARAM_IS_EVENTBRITE", false);
                onEnterAccessCode(isEventbrite);
            }
        }
    }

    public void onEventbriteResponse(EventbriteAttendee attendee) {
        // Stored before opening the selector, so that onBadgeSelected later takes the ticketing
        // check-in path.
        mEventbriteAttendee = attendee;
        openBadgeSelector(mEventbriteAttendee);
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.about_event);
    }



    /** From EventPasswordFragment. Access code complete callback. */
    public void onEnterAccessCode(boolean isVerifiedEventbriteEvent) {
        // true starts the ticketing login in a ModalActivity, and its result comes back under
        // REQUEST_CODE_EVENTBRITE. false goes to the badge selector without an attendee.
        if (isVerifiedEventbriteEvent) {
            EventbriteLoginFragment fragment = EventbriteLoginFragment.newInstance(currentEventId);
            startActivityForResult(
                    ModalActivity.intent(getActivity(), appId, eventId, fragment),
                    REQUEST_CODE_EVENTBRITE);
        } else {
            openBadgeSelector(null);
        }
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
