/*
 * Decides, before a user action runs, whether the current user is ready or must first sign up, add
 * an email or complete an event badge, and shows the matching dialog. loginedAction combines the
 * first attendee, the first profile and a routing fragment from loginOrCompleteProfileFragment,
 * then, on the main thread, runs the action, shows the restriction dialog or offers the fragment.
 * loginOrCompleteProfileFragment picks that fragment from the profile, then from either the
 * application config or the user's badge, depending on the single-event flag. isBanned gives a
 * one-shot banned check that reports false on error.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.fragments.settings.EventBadgeSettingsFragment;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

public class FlowUtils {
    /**
     * Source of the attendee, profile and badge streams read by every flow here.
     */
    private final ReactiveDataFacade mReactiveDataFacade;
    /**
     * Supplies the application config, which is read only on the single-event route.
     */
    private final HoustonProvider mHoustonProvider;
    /**
     * Fixed at construction; true routes a completed profile through the application config, false
     * through the user's badge.
     */
    private final boolean isSingle;
    /**
     * Passed only to the Eventbrite login fragment on the single-event route.
     */
    private final String eventId;
    /**
     * Used together with mMapper only to read a stored Eventbrite attendee on the single-event
     * route.
     */
    private final SharedPreferences mSharedPreferences;
    private final ObjectMapper mMapper;

    public FlowUtils(ReactiveDataFacade reactiveDataFacade,
                     HoustonProvider houstonProvider,
                     @IsSingle boolean isSingle,
                     @EventId String eventId,
                     @ForApplication SharedPreferences sharedPreferences,
                     ObjectMapper mapper) {
        mReactiveDataFacade = reactiveDataFacade;
        mHoustonProvider = houstonProvider;
        this.isSingle = isSingle;
        this.eventId = eventId;
        mSharedPreferences = sharedPreferences;
        mMapper = mapper;
    }


    /**
     * Adapter for callers that don't need the attendee: the other overload's attendee is dropped,
     * and every check and dialog stays the same.
     */
    public Subscription loginedAction(final Action0 action0,
                                      final BaseAppActivity activity) {
        return loginedAction(new Action1<Attendee>() {
            @Override
            public void call(Attendee attendee) {
                action0.call();
            }
        }, activity);
    }

    /**
     * Runs action1 only if there is an attendee and the profile has a non-empty "brivivel" social
     * entry. A banned attendee gets the restriction dialog instead. Anyone else is offered the
     * fragment from loginOrCompleteProfileFragment(). Errors go to Utils.userError.
     */
    public Subscription loginedAction(final Action1<Attendee> action1,
                                      final BaseAppActivity activity) {
        // zip emits once, after each of the three sources gives its first item. If a source
        // completes without an item, first() errors, and that error reaches Utils.userError. The
        // routing fragment is fetched alongside even when the user turns out to be ready.
        return Observable.zip(mReactiveDataFacade.getMyAttendeeUpdates().first(),
                mReactiveDataFacade.getProfileUpdates().first(),
                loginOrCompleteProfileFragment(), new Func3<Attendee, Profile, BaseAppFragment, Pair<Attendee, BaseAppFragment>>() {
                    @Override
                    public Pair<Attendee, BaseAppFragment> call(Attendee attendee,
                                                                Profile profile,
                                                                BaseAppFragment baseAppFragment) {

                        // Exactly one side of the pair is set. The attendee means ready and the
                        // fragment means more steps are needed, which is how the subscriber tells
                        // the two outcomes apart. A missing or empty "brivivel" entry counts as
                        // not logged in, even when an attendee exists.
                        return attendee != null && !TextUtils.isEmpty(profile.social.get("brivivel")) ?
                                Pair.create(attendee, (BaseAppFragment) null) : Pair.create((Attendee) null, baseAppFragment);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Attendee, BaseAppFragment>>() {
                    @Override
                    public void call(Pair<Attendee, BaseAppFragment> pair) {
                        final Attendee attendee = pair.first;
                        // A null attendee counts as not banned. The attendee is set only on the
                        // ready side, so a banned user who is otherwise ready gets the dialog
                        // instead of the action.
                        final boolean isBanned = attendee != null ? attendee.isBanned() : false;
                        final BaseAppFragment fragment = pair.second;

                        // All three conditions are needed, because delivery was moved to the main
                        // thread above and the action must not run for a user who is not ready.
                        if (!isBanned && fragment == null && attendee != null) {
                            action1.call(attendee);
                        } else if (isBanned) {
                            showBannedDialog(activity);
                        } else {
                            // Reached when the pair carries the fragment; for example, a profile
                            // with no "brivivel" entry brings the add-email fragment here.
                            showCreateProfileFragment(fragment, activity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the three sources or from the pairing function ends here,
                        // and the action does not run.
                        Utils.userError(activity, throwable,
                                "Error", "login flow error");
                    }
                });
    }

    /**
     * Asks before navigating: OK replaces the activity's content with the given fragment, and
     * Cancel only closes the dialog. It is static, so it can be used without an instance.
     */
    public static void showCreateProfileFragment(final BaseAppFragment fragment,
                                                 final BaseAppActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.create_profile_or_login)
                .setMessage(R.string.create_profile_info_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.switchContent(fragment);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * An information-only dialog whose single OK button closes it; it offers no way forward.
     */
    public static void showBannedDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.profile_restricted)
                .setMessage(R.string.profile_restricted_info_message)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Same routing with no bundle, so the complete-profile branches receive null data.
     */
    public Observable<? extends BaseAppFragment> loginOrCompleteProfileFragment() {
        return loginOrCompleteProfileFragment(null);
    }

    /**
     * Order of checks: no profile leads to signup; no "brivivel" entry leads to add email. After
     * that, a single-event app is routed by the application config, and otherwise by whether a
     * badge already exists.
     */
    public Observable<? extends BaseAppFragment> loginOrCompleteProfileFragment(
            final ProfileDataBundle profileDataBundle) {
        // Only the first profile emitted is routed; later profile updates do not change the
        // result.
        return mReactiveDataFacade.getProfileUpdates()
                .first()
                .flatMap(new Func1<Profile, Observable<? extends BaseAppFragment>>() {
                    @Override
                    public Observable<? extends BaseAppFragment> call(final Profile profile) {
                        if (profile == null) {
                            return Observable.just(new SignupFragmentBuilder().build());
                        } else if (TextUtils.isEmpty(profile.social.get("brivivel"))) {
                            return Observable.just(
                                    new AddEmailFragment()
                            );
                        } else {
                            if (isSingle) {
                                return mHoustonProvider.getApplicationConfig()
                                        .first()
                                        .map(new Func1<AppStageConfig, BaseAppFragment>() {
                                            @Override
                                            public BaseAppFragment call(AppStageConfig appStageConfig) {
                                                final BaseAppFragment emsFragment;
                                                // For an Eventbrite-backed config, the route depends
                                                // on whether a stored attendee holds an order id or
                                                // a barcode.
                                                if (appStageConfig.data.hasEventbrite()) {
                                                    final EventbriteAttendee attendee = EventbriteAttendee.readFromPrefs(
                                                            mSharedPreferences, mMapper);

                                                    // Example: an attendee with a null orderId and
                                                    // barcode "X" counts as linked and goes to the badge
                                                    // form. With both null, it goes to login, the same
                                                    // as when no attendee is stored.
                                                    if (attendee == null ||
                                                            (attendee.orderId == null &&
                                                                    attendee.barcode == null)) {
                                                        emsFragment = EventbriteLoginFragment.newInstance(eventId);
                                                    } else {
                                                        // The badge form is prefilled from the stored
                                                        // attendee; the profileDataBundle argument is not
                                                        // used on this path.
                                                        emsFragment = EventBadgeSettingsFragment
                                                                .newInstanceCompleteProfileSE(
                                                                        ProfileDataBundle.fromEventbriteAttendee(attendee),
                                                                        attendee);
                                                    }

                                                } else {
                                                    final ProfileDataBundle emsData;
                                                    // Passes the caller's bundle through unchanged; it
                                                    // is null when the no-argument overload was used.
                                                    if (profileDataBundle != null) {
                                                        emsData = profileDataBundle;
                                                    } else {
                                                        emsData = null;
                                                    }

                                                    emsFragment = EventBadgeSettingsFragment
                                                            .newInstanceCompleteProfileSE(emsData, null);
                                                }

                                                return emsFragment;
                                            }
                                        });
                            } else {
                                // Multi-event route: an existing badge is edited by its id, and
                                // with no badge a new one is completed from the caller's bundle.
                                return mReactiveDataFacade.getMyBadgeUpdates()
                                        .first()
                                        .map(new Func1<Badge, BaseAppFragment>() {
                                            @Override
                                            public BaseAppFragment call(Badge badge) {
                                                if (badge != null) {
                                                    return EventBadgeSettingsFragment.newInstanceEditProfile(badge.id);
                                                } else {

                                                    final BaseAppFragment badgeFragment = EventBadgeSettingsFragment.
                                                            newInstanceCompleteProfileME(profileDataBundle, null);
                                                    return badgeFragment;
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Checks the profile's ban flag first and asks the attendee only when the profile is not
     * banned.
     */
    public Observable<Boolean> isBanned() {
        return mReactiveDataFacade.getProfileUpdates()
                .flatMap(new Func1<Profile, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Profile profile) {
                        if (profile.isBanned) {
                            return Observable.just(true);
                        } else {
                            // This inner stream is not limited; the outer first() takes its first
                            // value and then unsubscribes.
                            return mReactiveDataFacade.getMyAttendeeUpdates().map(new Func1<Attendee, Boolean>() {
                                @Override
                                public Boolean call(Attendee attendee) {
                                    return attendee.isBanned;
                                }
                            });
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .first();
    }
}
