/*
 * Screen for editing a user's badge: it hosts a child BadgePanelFragment in R.id.badge_edit_panel
 * and, when the submit menu item is tapped, checks the panel's name field and asks the panel to
 * save the badge. The factory method used picks a scenario code, which is stored in the arguments,
 * cached in onCreate and reread by getTitle. submitBadge turns the panel's save result into a
 * badge id stream and hands it to one handler per scenario. Each handler refreshes data through
 * ReactiveDataFacade, checks in through SocialProvider where needed, and then closes the screen or
 * switches content, with progressLayout showing progress until the stream ends.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import butterknife.Bind;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The same arguments Bundle built by a factory is passed on to the child panel, so every key put
 * here also reaches BadgePanelFragment.
 */
public class EventBadgeSettingsFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Key added to the arguments handed to the child panel, holding the injected isSingle flag.
     */
    public static final String IS_SINGLE = "isSingle";

    /**
     * Scenario codes saved under PARAM_SCENARIO; submitBadge uses them to pick a handler and
     * getTitle uses them to pick a title.
     */
    private final static int SCENARIO_ME_CREATE_BADGE = 1;
    private final static int SCENARIO_SE_COMPLETE = 2;
    private final static int SCENARIO_ME_COMPLETE = 3;
    private final static int SCENARIO_EDIT_PROFILE = 4;
    /**
     * Stored only when a non-null id is given to newInstanceCompleteProfileME, and read back after
     * the badge is saved in the two ME scenarios.
     */
    private static final String NEXT_EVENT_ID = "nextEventId";

    private static final String PARAM_SCENARIO = "PARAM_SCENARIO";
    /**
     * The badge id goes under the literal key "badgeId"; this fragment never reads it, so it is
     * there only for the child panel that gets these arguments.
     */
    public static EventBadgeSettingsFragment newInstanceEditProfile(String badgeId) {
        EventBadgeSettingsFragment fragment = new EventBadgeSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_SCENARIO, SCENARIO_EDIT_PROFILE);
        bundle.putString("badgeId", badgeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static EventBadgeSettingsFragment newInstanceCreateBadgeME(ProfileDataBundle dataBundle) {
        EventBadgeSettingsFragment fragment = new EventBadgeSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_SCENARIO, SCENARIO_ME_CREATE_BADGE);
        bundle.putParcelable("data", dataBundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Key for the attendee parcelable that handleSeComplete reads first, before falling back to
     * the copy in preferences.
     */
    private static final String PARAM_EVENTBRITE_ATTENDEE = "param_eventbrite_attendee";


    public static EventBadgeSettingsFragment newInstanceCompleteProfileSE(ProfileDataBundle dataBundle, EventbriteAttendee eventbriteAttendee) {
        EventBadgeSettingsFragment fragment = new EventBadgeSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_SCENARIO, SCENARIO_SE_COMPLETE);
        bundle.putParcelable("data", dataBundle);
        bundle.putParcelable(PARAM_EVENTBRITE_ATTENDEE, eventbriteAttendee);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null nextEventId is not stored, so getString(NEXT_EVENT_ID) later returns null and no
     * event card is opened after saving.
     */
    public static EventBadgeSettingsFragment newInstanceCompleteProfileME(ProfileDataBundle dataBundle, String nextEventId) {
        EventBadgeSettingsFragment fragment = new EventBadgeSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_SCENARIO, SCENARIO_ME_COMPLETE);
        bundle.putParcelable("data", dataBundle);
        if (nextEventId != null) {
            bundle.putString(NEXT_EVENT_ID, nextEventId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    // fields

    private int scenario;

    @Inject
    ReactiveDataFacade dataFacade;
    @Inject
    @AppId
    String appId;
    @Inject @IsSingle
    boolean isSingle;
    @Inject
    ObjectMapper objectMapper;
    @Inject
    @ForApplication
    SharedPreferences prefs;
    @Inject
    @EventId
    String eventId;
    @Inject
    SocialProvider socialProvider;

    /**
     * Set to PROGRESS when submitBadge starts, and set back to CONTENT by finallyDo in each
     * handler, whether the stream succeeds or fails.
     */
    @Bind(R.id.progress_layout)
    ProgressLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called, so the submit item would not appear.
        setHasOptionsMenu(true);

        // Assumes arguments are present; every factory method sets them.
        scenario = getArguments().getInt(PARAM_SCENARIO);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_event_badge_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is added only on first creation; after a state restore the child fragment
        // manager brings the panel back, and adding it again would put a second panel in the
        // container.
        if (savedInstanceState == null) {
            final BadgePanelFragment fragment = new BadgePanelFragment();
            // This is this fragment's own arguments object, not a copy, so IS_SINGLE is also
            // written into this fragment's arguments.
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putBoolean(IS_SINGLE, isSingle);
            fragment.setArguments(arguments);
            getChildFragmentManager().beginTransaction().add(R.id.badge_edit_panel, fragment).commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.badge_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.submit) {
            final FragmentManager childFragmentManager = getChildFragmentManager();
            final BadgePanelFragment badgePanelFragment = (BadgePanelFragment) childFragmentManager.findFragmentById(R.id.badge_edit_panel);

            // A tap before the panel exists or has loaded its badge is consumed with no action,
            // because the method returns true either way.
            if (badgePanelFragment != null && badgePanelFragment.isBadgeLoaded()) {
                // An empty name stops the submit with an alert and never calls save.
                if (TextUtils.isEmpty(badgePanelFragment.nameField.getText().toString())) {
                    Utils.showAlert(getActivity(), getString(R.string.plase_enter_your_name));
                    return true;
                }
                Pair<BadgeAttributes, Badge> badgeData = badgePanelFragment.collectBadgeData();
                submitBadge(badgePanelFragment, badgeData);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The panel's save emits an array, and its first element is taken as the badge id that the
     * scenario handlers work with.
     */
    protected void submitBadge(BadgePanelFragment badgePanelFragment, Pair<BadgeAttributes, Badge> result) {
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        final Observable<String> saveBadgeObservable = badgePanelFragment.save(result)
                .map(args -> args[0]);
        switch (scenario) {
            default:
            break;
            case SCENARIO_ME_CREATE_BADGE:
            // Both ME scenarios use the same handler; they differ only in whether NEXT_EVENT_ID
            // was stored.
            case SCENARIO_ME_COMPLETE:
                handleMeCreateBadge(saveBadgeObservable);
                break;
            case SCENARIO_SE_COMPLETE:
                handleSeComplete(saveBadgeObservable);
                break;
            case SCENARIO_EDIT_PROFILE:
                handleEditProfile(saveBadgeObservable);
                break;
        }
    }

    /**
     * Once the save succeeds, it zips three refreshes; the badge and all-attendee refreshes turn
     * errors into null, and the outer onErrorReturn turns any failure of the zip into null too. So
     * a failed refresh still finishes the activity, and only a failed save reaches the error
     * callback.
     */
    private void handleEditProfile(Observable<String> saveBadgeObservable) {
        addUntilDestroy(saveBadgeObservable
                .flatMap(badgeId -> Observable.zip(
                    dataFacade.updateMyAttendee(),
                    dataFacade.updateMyBadges().onErrorReturn(throwable -> null),
                    dataFacade.updateAttendeeAll().onErrorReturn(throwable -> null),
                    (attendee, myBadges, attendees) -> attendee
                ).onErrorReturn(throwable -> null))
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> progressLayout.switchState(ProgressLayout.State.CONTENT))
                .subscribe(attendee -> getActivity().finish(),
                        throwable -> Utils.userError(getActivity(), throwable,
                                getString(R.string.couldnt_proceed_now_error_message), "save profile failed")));
    }

    /**
     * Each badge id is mapped back out after the badge list refresh, and a refresh failure becomes
     * a null list, so the id still reaches the subscriber.
     */
    private void handleMeCreateBadge(Observable<String> saveBadgeObservable) {
        addUntilDestroy(
                saveBadgeObservable.flatMap(badgeId -> dataFacade.updateMyBadges().onErrorReturn(throwable -> null)
                        .map(badges -> badgeId)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .finallyDo(() -> progressLayout.switchState(ProgressLayout.State.CONTENT))
                        .subscribe(
                                badgeId -> {
                                    // The activity is told to finish before the next event id is
                                    // read; if one was given, an EventCardFragment for it is shown
                                    // through the base activity.
                                    getActivity().finish();
                                    String nextEventId = getArguments().getString(NEXT_EVENT_ID);
                                    if (nextEventId != null) {
                                        getBaseActivity().switchContent(EventCardFragment.newInstance(nextEventId));
                                    }
                                },
                                throwable -> Utils.userError(getActivity(), throwable,
                                        getString(R.string.couldnt_proceed_now_error_message), "create badge error")
                        ));
    }

    /**
     * It saves, refreshes my attendee, and then checks in with the saved badge id. It then merges
     * three refreshes and counts them, so the subscriber gets one value only after the merge ends;
     * a refresh error ends the merge early with a null item instead of failing. On success it
     * switches to TimeLineFragment.
     */
    private void handleSeComplete(Observable<String> saveBadgeObservable) {
        addUntilDestroy(
                saveBadgeObservable
                        .flatMap(badgeId -> dataFacade.updateMyAttendee().flatMap(attendee -> {
                            // Utils.nullSafe wraps the arguments lookup, and a missing attendee
                            // falls back to the copy stored in preferences.
                            EventbriteAttendee parcelable = Utils.nullSafe(() -> (EventbriteAttendee)getArguments().getParcelable(PARAM_EVENTBRITE_ATTENDEE));
                            if (parcelable == null) {
                                // fall back to the attendee stored in preferences
                                parcelable = EventbriteAttendee.readFromPrefs(prefs, objectMapper);
                            }

                            // With attendee data, the check-in goes through Eventbrite using
                            // email, orderId, barcode and eventId; without it, a plain check-in by
                            // event and badge is used.
                            if (parcelable != null) {
                                return socialProvider.eventbriteCheckin(getActivity(), badgeId, parcelable.email, parcelable.orderId, parcelable.barcode, eventId);
                            } else {
                                return socialProvider.checkin(eventId, badgeId);
                            }
                        }))
                        .flatMap(event -> Observable.merge(
                                dataFacade.updateMyBadges(),
                                dataFacade.updateMyAttendee(),
                                dataFacade.updateAttendeeAll()).onErrorReturn(throwable -> null)
                                .count())
                        .observeOn(AndroidSchedulers.mainThread())
                        .finallyDo(() -> progressLayout.switchState(ProgressLayout.State.CONTENT))
                        .subscribe(aVoid -> getBaseActivity().switchContent(TimeLineFragment.newInstance(), true)
                                , throwable -> {
                                    // Unwraps an ExplainedException so that a JsonRpcException
                                    // inside it can be matched below.
                                    Throwable defaultThrowable = throwable;
                                    if (throwable instanceof ExplainedException) {
                                        defaultThrowable = throwable.getCause();
                                    }
                                    if (defaultThrowable instanceof JsonRpcException) {
                                        String message = ((JsonRpcException) defaultThrowable).mRpcError.message;
                                        Timber.d(message);
                                        // For an "already used" RPC message, the stored attendee
                                        // is removed from preferences so the login screen starts
                                        // fresh, and a dialog sends the user to
                                        // EventbriteLoginFragment.
                                        if (message.contains("already used")) {
                                            EventbriteAttendee.removeFromPrefs(prefs);
                                            FragmentActivity activity = getActivity();
                                            // If the fragment is detached, the dialog is skipped,
                                            // but the preferences have already been cleared.
                                            if (activity == null) {
                                                return;
                                            }
                                            new AlertDialog.Builder(activity)
                                                    .setTitle(R.string.alert)
                                                    .setMessage(R.string.ticket_is_already_used_try_again)
                                                    .setPositiveButton(android.R.string.ok, (dialogInterface, i)
                                                            -> getBaseActivity().switchContent(EventbriteLoginFragment.newInstance(eventId)))
                                                    .create()
                                                    .show();
                                            return;
                                        }
                                    }
                                    // Any other error, including a JsonRpcException without that
                                    // message, gets the generic message.
                                    Utils.userError(getActivity(), throwable, getString(R.string.couldnt_proceed_now_error_message), "checkin failed");
                                }));
    }

    // activity results

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed on to the child panel, then to the base implementation.
        Fragment badgeFragment = getChildFragmentManager().findFragmentById(R.id.badge_edit_panel);
        if (badgeFragment != null) {
            badgeFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getTitle(Context context) {
        // The scenario is read from the arguments, not from the cached field, so the title does
        // not depend on onCreate having run. For example, scenario 2 or 3 gives complete_profile,
        // while 1 or 4 gives profile_settings.
        int scenario = getArguments().getInt(PARAM_SCENARIO);
        boolean completeProfile = scenario == SCENARIO_SE_COMPLETE || scenario == SCENARIO_ME_COMPLETE;
        return context.getString(completeProfile ? R.string.complete_profile : R.string.profile_settings);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        // This must run before onViewCreated, which reads the injected isSingle when it builds the
        // panel's arguments.
        component.inject(this);
    }
}
