/*
 * Lets the user give a star rating and/or a written review of one object, with per-feature
 * feedback settings deciding which parts are shown. The injected fields and the argument fields
 * must be set before onCreate, which builds the rating stream from objectId. onViewCreated hides
 * the disabled parts, subscribes to the average rating, chooses the title, and refills the form
 * from a stored rating for the same object. onSubmit checks the input, stores a RatingBriefcase
 * locally and finishes the activity with RESULT_OK.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.model.requestademo.FeedbackSettings;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * AppStageInjectable lets the component fill socialProvider, feedbackDataset and briefcaseEventId
 * through injectMembers.
 */
public class RatingFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * AppStage Injected fields
     */
    SocialProvider socialProvider;
    FeedbackSettingsReactiveDataset feedbackDataset;
    /**
     * Copied into every RatingBriefcase that onSubmit saves.
     */
    @BriefcaseEventId String briefcaseEventId;

    /**
     * Fragment arguments
     */
    String featureId;
    String featureType;
    String objectId;
    String objectType;
    /**
     * Optional; when present, the rating stream emits it before anything from the provider.
     */
    Rating initialRating;

    /**
     * Other fields
     */
    private Observable<Rating> ratingObservable;
    /**
     * Stays null when both stars and comments are allowed, and getTitle then falls back to the
     * default title.
     */
    private String mTitle;

    LinearLayout averageRatingLayout;
    RatingBar averageRatingBar;
    TextView ratingCountTextView;
    RatingBar ratingBar;
    TextView tapStarTextView;
    SwitchCompat anonymousSwitch;
    EditText feedbackEditText;
    ScrollView scrollView;
    /**
     * Bound to tapStarTextView, ratingBar and averageRatingLayout, so hiding this list hides the
     * whole star section.
     */
    List<View> starsViews;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rating;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing subscribes here; onViewCreated subscribes only when the average is to be shown,
        // and observeOn moves emissions to the main thread so the subscriber can touch views.
        ratingObservable = socialProvider.rating(objectId)
                .observeOn(AndroidSchedulers.mainThread());
        if (initialRating != null) {
            // startWith makes the passed rating show at once, and later emissions from the
            // provider overwrite it.
            ratingObservable = ratingObservable.startWith(initialRating);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same settings object answers every question below, for this featureId and
        // featureType.
        FeedbackSettings feedbackSettings = feedbackDataset.get();

        boolean allowsStars = feedbackSettings.allowStars(featureId, featureType);
        if (allowsStars) {
            boolean showAverageRating = feedbackSettings.showAverage(featureId, featureType);
            if (showAverageRating) {
                // The subscription is handed to the base class through addSubscription rather than
                // kept here.
                addSubscription(ratingObservable.subscribe(new Action1<Rating>() {
                    @Override public void call(Rating rating) {
                        int ratesCount = rating.ratesCount;
                        // With zero ratings nothing is set, so the average layout keeps whatever
                        // visibility the layout file gives it.
                        if (ratesCount > 0) {
                            // getQuantityString picks the plural form for ratesCount and also
                            // formats the number into it; the result is wrapped in parentheses.
                            String countDescr = getResources().getQuantityString(
                                    R.plurals.d_ratings, ratesCount, ratesCount);
                            String ratingStr = "(" + countDescr + ")";

                            ratingCountTextView.setText(ratingStr);
                            averageRatingBar.setRating(rating.average);
                            averageRatingLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Failures are only logged; the average section is left as it was.
                        Timber.e(throwable, "Failed to fetch rating for %s", objectId);
                    }
                }));
            } else {
                averageRatingLayout.setVisibility(View.GONE);
            }
        } else {
            // With stars off, the tap hint, the rating bar and the average section are hidden
            // together, and the text field gets the plain feedback hint.
            butterknife.ButterKnife.apply(starsViews, Utils.visibilityAction(View.GONE));
            feedbackEditText.setHint(R.string.feedback);
        }

        boolean allowsComments = feedbackSettings.allowReview(featureId, featureType);
        if (!allowsComments) {
            feedbackEditText.setVisibility(View.GONE);
        }

        boolean allowsAnonymous = feedbackSettings.allowAnonymous(featureId, featureType);
        if (!allowsAnonymous) {
            anonymousSwitch.setVisibility(View.GONE);
        }

        // Comments off gives the rate title (even if stars are also off); stars off with comments
        // on gives the review title; both on keeps the default.
        if (!allowsComments) {
            mTitle = getString(R.string.rate);
        } else if (!allowsStars) {
            mTitle = getString(R.string.review);
        } // else remains default title (provided by getTitle())

        // Called after mTitle has been chosen, so the activity gets the final title.
        getBaseActivity().setupTitle(this);

        // restore a previously saved rating of this object, if any
        Observable.from(getBaseActivity().getBriefcaseHelper().loadFromStorage())
                .ofType(RatingBriefcase.class)
                .firstOrDefault(null, new Func1<RatingBriefcase, Boolean>() {
                    @Override
                    public Boolean call(RatingBriefcase ratingBriefcase) {
                        // Picks the first stored rating whose targetId equals objectId; when none
                        // matches, firstOrDefault emits null, and a null targetId throws here.
                        return ratingBriefcase.attrs.targetId.equals(objectId);
                    }
                })
                .onErrorReturn(new Func1<Throwable, RatingBriefcase>() {
                    @Override
                    public RatingBriefcase call(Throwable t) {
                        // Any error, including one from the match above, becomes null, which the
                        // notNull filter drops, so the form just opens empty.
                        return null;
                    }
                })
                .filter(RxUtils.notNull)
                .subscribe(new Action1<RatingBriefcase>() {
                    @Override
                    public void call(RatingBriefcase ratingBriefcase) {
                        // Observable.from emits on the calling thread, so the restored values are
                        // set before onViewCreated returns.
                        tapStarTextView.setText(R.string.tap_a_star_to_re_rate);
                        ratingBar.setRating(ratingBriefcase.attrs.rate);
                        feedbackEditText.setText(ratingBriefcase.attrs.comment);
                        // Puts the cursor after the restored comment.
                        feedbackEditText.setSelection(feedbackEditText.getText().length());
                        anonymousSwitch.setChecked(ratingBriefcase.attrs.isAnonymous);
                    }
                });
    }

    public void onSubmit() {
        float ratingNum = ratingBar.getRating();
        FeedbackSettings feedbackSettings = feedbackDataset.get();
        // A zero rating blocks submission only when stars are allowed; in that case the view
        // scrolls to the top, the star bar grows to 1.2x, then shrinks back to 1.0 in the end
        // action, and nothing is saved.
        if (ratingNum == 0 && feedbackSettings.allowStars(featureId, featureType)) {
            scrollView.smoothScrollTo(0, 0);
            ViewCompat.animate(ratingBar)
                    .scaleX(1.2F).scaleY(1.2F)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            ViewCompat.animate(ratingBar).scaleX(1.0F).scaleY(1.0F);
                        }
                    });
            return;
        }

        String feedback = feedbackEditText.getText().toString();
        // Empty text only blocks submission when stars are off and reviews are on; with stars on,
        // an empty comment is saved next to the rating.
        if (!feedbackSettings.allowStars(featureId, featureType)
                && feedbackSettings.allowReview(featureId, featureType)
                && TextUtils.isEmpty(feedback)) {
            Toast.makeText(getActivity(), R.string.feedback_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isAnonymous = anonymousSwitch.isChecked();

        // When stars are off, ratingNum is whatever the hidden bar holds: 0, or a value restored
        // from storage.
        RatingBriefcase briefcase = new RatingBriefcase(
                objectId,
                objectType,
                ratingNum,
                feedback,
                isAnonymous,
                briefcaseEventId);

        // This is the same storage onViewCreated reads, so reopening the screen for this objectId
        // shows the values saved here.
        getBaseActivity().getBriefcaseHelper().saveLocal(briefcase);

        // The result code tells the calling activity that a rating was stored before the screen
        // closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public String getTitle(Context context) {
        return mTitle != null ? mTitle : context.getString(R.string.rate_and_review);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // Fills the injected fields through RatingFragment_MembersInjector.
        appStageComponent.inject(this);
    }
}
