/*
 * Drives a rating panel from feedback settings, the user's own stored rating and the target's
 * average rating. bind first decides whether the panel is shown at all. If it is, bind attaches a
 * RatingViewHolder, adjusts the prompt text and installs a click handler that checks login, ban or
 * profile state before opening the rating screen. It also subscribes to the briefcase and
 * average-rating streams. All of this goes into one CompositeSubscription that bind returns, and
 * the caller unsubscribes it to stop the updates. mCurrentRating links the average-rating
 * subscriber to the click handler, which passes it on as the initial rating.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.fragments.RatingFragmentBuilder;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.FeedbackSettings;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class RatingPanelController {
    private final SocialProvider mSocialProvider;
    private final ReactiveDataFacade mReactiveDataFacade;
    private final BriefcaseHelper mBriefcaseHelper;
    private final AppMetadataHelper mAppMetadataHelper;
    private final FlowUtils mFlowUtils;
    @EventId
    private final String eventId;
    private final FeedbackSettingsReactiveDataset mFeedbackSettingsReactiveDataset;

    /**
     * Holds the last average rating received. It stays null until the first emission, and whenever
     * averages are not shown, in which case the rating screen opens without an initial rating.
     */
    private volatile Rating mCurrentRating;

    public RatingPanelController(SocialProvider socialProvider,
                                 ReactiveDataFacade reactiveDataFacade,
                                 BriefcaseHelper briefcaseHelper,
                                 AppMetadataHelper appMetadataHelper,
                                 FlowUtils flowUtils,
                                 @EventId String eventId,
                                 FeedbackSettingsReactiveDataset feedbackSettingsReactiveDataset) {
        mSocialProvider = socialProvider;
        mReactiveDataFacade = reactiveDataFacade;
        mBriefcaseHelper = briefcaseHelper;
        mAppMetadataHelper = appMetadataHelper;
        mFlowUtils = flowUtils;
        this.eventId = eventId;
        mFeedbackSettingsReactiveDataset = feedbackSettingsReactiveDataset;
    }

    /**
     * Returns the subscription to cancel when the panel is no longer needed, or
     * Subscriptions.empty() when the panel is hidden. ratingPanel must contain the views
     * RatingViewHolder requires, or binding throws. activity is used both to open the rating
     * screen and to show dialogs.
     */
    public Subscription bind(View ratingPanel,
                             final String targetId,
                             final String targetType,
                             final String contextId,
                             final String contextType,
                             final BaseAppActivity activity) {

        Subscription ratingSubscription;
        {
            // The settings are read once per bind call, so later changes to them do not
            // re-evaluate what this panel shows.
            final FeedbackSettings settings = mFeedbackSettingsReactiveDataset.get();
            final boolean canComment = settings.allowReview(contextId, contextType);
            final boolean canRate = settings.allowStars(contextId, contextType);
            // we showing average only if we can rate. otherwise just hide stars
            final boolean showAverage = canRate && settings.showAverage(contextId, contextType);

            // The panel is hidden unless the app is social and at least one of rating or reviewing
            // is allowed.
            if (mAppMetadataHelper.isSocial() && (canRate || canComment)) {
                final Context context = ratingPanel.getContext();
                RatingViewHolder ratingViewHolder = new RatingViewHolder(ratingPanel);

                // override message about reviewing/rating if
                if(!canComment)  {
                    ratingViewHolder.mRatingAndReviewTextView.setText(R.string.rate);
                    ratingViewHolder.mRatingAndReviewTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_rating, 0, 0, 0);
                } else if (!canRate){
                    ratingViewHolder.mRatingAndReviewTextView.setText(R.string.review);
                }

                // Subscriptions started later by clicks are added to this same composite, so the
                // caller's single unsubscribe also cancels them.
                CompositeSubscription cs = new CompositeSubscription();
                ratingSubscription = cs;

                // Each click adds a new subscription to cs, and these stay in cs until it is
                // unsubscribed.
                ratingPanel.setOnClickListener(view -> {
                    Action0 goToRatingAction = () -> {
                        RatingFragmentBuilder ratingFragmentBuilder = new RatingFragmentBuilder(contextId,
                                contextType, targetId, targetType);
                        if(mCurrentRating != null)
                            ratingFragmentBuilder = ratingFragmentBuilder.initialRating(mCurrentRating);
                        activity.startActivity(ModalActivity.intent(activity, ratingFragmentBuilder.build()));
                    };
                    // Without an event id, the profile is checked here. With one,
                    // FlowUtils.loginedAction decides when goToRatingAction runs.
                    if (eventId == null) {
                        // first() takes only the current profile value. A null profile is swapped
                        // for the fragment from loginOrCompleteProfileFragment. The result is a
                        // pair with the profile and a null fragment, or with a null profile and
                        // the fragment.
                        cs.add(mReactiveDataFacade
                                .getProfileUpdates()
                                .first()
                                .flatMap(profileOrNull -> {
                                    if (profileOrNull != null) {
                                        return Observable.just(Pair.create(profileOrNull, (BaseAppFragment) null));
                                    } else {
                                        return mFlowUtils.loginOrCompleteProfileFragment()
                                                .map((Func1<BaseAppFragment, Pair<Profile, BaseAppFragment>>) fragment -> Pair.create((Profile) null, fragment));
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Pair<Profile, BaseAppFragment>>() {
                                    @Override
                                    public void call(Pair<Profile, BaseAppFragment> profileWithFragment) {
                                        onProfileResult(profileWithFragment);
                                    }

                                    private void onProfileResult(Pair<Profile, BaseAppFragment> profileWithFragment) {
                                        final Profile profileOrNull = profileWithFragment.first;
                                        // A non-null, unbanned profile with no fragment opens the
                                        // rating screen. A banned profile shows the banned dialog.
                                        // A null profile with a fragment shows the create-profile
                                        // fragment.
                                        final boolean isBanned = profileOrNull != null ? profileOrNull.isBanned : false;
                                        final BaseAppFragment createProfileFragment = profileWithFragment.second;
                                        final boolean isLogined = !isBanned && createProfileFragment == null && profileOrNull != null;
                                        if (isLogined) {
                                            goToRatingAction.call();
                                        } else if (isBanned) {
                                            FlowUtils.showBannedDialog(activity);
                                        } else {
                                            FlowUtils.showCreateProfileFragment(createProfileFragment, activity);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable t) {
                                        // Any error from the profile lookup or the login flow is
                                        // shown to the user through Utils.userError.
                                        showLoginError(t);
                                    }

                                    private void showLoginError(Throwable t) {
                                        Utils.userError(activity, t, "Error", "login flow error");
                                    }
                                }));
                    } else {
                        cs.add(mFlowUtils.loginedAction(goToRatingAction, activity));
                    }
                });

                // Each briefcase emission is the full item list. The first RatingBriefcase
                // matching targetId supplies the rate. first() with a predicate errors when
                // nothing matches, and onErrorReturn turns that, or any inner error, into null, so
                // the outer stream keeps running and null means "not rated".
                cs.add(mBriefcaseHelper
                        .getBriefcaseObservable()
                        .flatMap(attrs -> Observable.from(attrs)
                                .ofType(RatingBriefcase.class)
                                .first(ratingBriefcase -> ratingBriefcase.attrs.targetId.equals(targetId))
                                .map(ratingBriefcase -> ratingBriefcase.attrs.rate)
                                .onErrorReturn(throwable -> null))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rate -> {
                            // The user's own rate is shown as its intValue in the "your rating"
                            // string.
                            if (rate != null) {
                                ratingViewHolder.mYourRatingtTextView.setVisibility(View.VISIBLE);
                                ratingViewHolder.mYourRatingtTextView.setText(context.getString(R.string.your_rating_d, rate.intValue()));
                            } else {
                                // INVISIBLE keeps the text view's space, so the layout does not
                                // shift when a rating appears or disappears.
                                ratingViewHolder.mYourRatingtTextView.setVisibility(View.INVISIBLE);
                                ratingViewHolder.mYourRatingtTextView.setText("");
                            }
                        }));

                if(showAverage) {
                    // rating matrix is controlled by feedback settings
                    cs.add(mSocialProvider.rating(targetId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(rating -> {
                                // Saved so a later click can preload this rating into the rating
                                // screen.
                                mCurrentRating = rating;
                                ratingViewHolder.mRatingBar.setRating(rating.average);
                                int count = rating.ratesCount;
                                ratingViewHolder.mRatingBar.setVisibility(View.VISIBLE);
                                // Zero ratings shows the "be the first" message. Otherwise the
                                // plural resource is chosen and formatted with the count, for
                                // example 3 gives the quantity string for 3.
                                if (count == 0) {
                                    ratingViewHolder.mRatingCountTextView.setText(R.string.no_ratings_be_first);
                                } else {
                                    ratingViewHolder.mRatingCountTextView.setText(context.getResources().getQuantityString(R.plurals.d_ratings, rating.ratesCount, rating.ratesCount));
                                }
                            }, throwable -> {
                                // A fetch error is only logged. The bar keeps whatever it showed
                                // before, and mCurrentRating keeps its last value, which is null
                                // if nothing arrived.
                                Timber.e(throwable, "can not fetch rating for %s %s", targetType, targetId);
                            }));
                } else {
                    // Without averages the whole stars area is removed, while the prompt and the
                    // user's own rating stay.
                    ratingViewHolder.mStarsLayout.setVisibility(View.GONE);
                }
            } else
                {
                    ratingPanel.setVisibility(View.GONE);
                    // The hidden panel still returns a subscription, so callers can unsubscribe
                    // the same way in both cases.
                    ratingSubscription = Subscriptions.empty();
                }
        }

        return ratingSubscription;
    }

    /**
     * The fields have package access so that the view binder in this package can assign and clear
     * them. The constructor fills them from the given view through ButterKnife.
     */
    public static class RatingViewHolder {
        RatingBar mRatingBar;
        TextView mRatingCountTextView;
        TextView mYourRatingtTextView;
        TextView mRatingAndReviewTextView;
        View mStarsLayout;

        public RatingViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
