/*
 * Shows one advertisement's images in a swipeable pager above a panel that describes the ad's
 * target and has a button leading to the ad's URL. newInstance writes the ad into the fragment
 * arguments as a JSON string, and onCreate parses it back with the injected mObjectMapper, so
 * injection must already be done when onCreate runs. onCreate builds the pager adapter from the
 * ad's image list, and onViewCreated fills the target panel, wires the clicks and attaches that
 * adapter. Each page loads its image through Rx subscriptions kept on the page view's tag, and
 * destroyItem or onDestroyView ends them.
 */
package com.brivivel.android.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressWheel;
import com.brivivel.conf4t1583.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import butterknife.Bind;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class AdsGalleryFragment extends BaseAppFragment implements AppStageInjectable {

    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.image_controls_layout)
    ViewGroup mControlsViewGroup;
    @Bind(R.id.photo_image_view)
    RoundedImageView mTargetImageView;
    @Bind(R.id.text1)
    TextView mTargetName;
    @Bind(R.id.text2)
    TextView mTargetSubtitleTextView;
    @Bind(R.id.text3)
    TextView mTargetSubsubtitleTextView;
    @Bind(R.id.ads_button)
    TextView mAdsButton;
    @Bind(R.id.target_layout)
    View mTargetView;

    @Inject
    ObjectMapper mObjectMapper;
    @Inject
    KeenHelper mKeenHelper;

    private static final String PARAM_ADVERTISEMENT = "ad_serialized";
    /**
     * Used as a key both in the creation arguments and in the saved instance state.
     */
    private static final String SELECTED_ITEM = "selected_item";
    private static final String PARAM_MY_ATTENDEE_ID = "param_my_attendee_id";
    private static final String PARAM_PLACEHOLDER = "param_placeholder";

    private Advertisement mAdvertisement;
    private PagerAdapter mAdapter;
    private int mSelected;
    private int mPlaceholderRes;
    private String mMyAttendeeId;


    /**
     * Serialization failures are passed to Utils.throwUnchecked instead of being declared, so
     * callers handle no checked exception.
     */
    public static AdsGalleryFragment newInstance(Advertisement ad, String myAttendeeId, int selected, int placeholderRes, ObjectMapper objectMapper) {
        try {
            Bundle args = new Bundle();
            args.putInt(SELECTED_ITEM, selected);
            args.putString(PARAM_ADVERTISEMENT, objectMapper.writeValueAsString(ad));
            args.putString(PARAM_MY_ATTENDEE_ID, myAttendeeId);
            args.putInt(PARAM_PLACEHOLDER, placeholderRes);

            AdsGalleryFragment fragment = new AdsGalleryFragment();
            fragment.setArguments(args);
            return fragment;
        } catch (JsonProcessingException e) {
            Utils.throwUnchecked(e);
            return null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ads_gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMyAttendeeId = getArguments().getString(PARAM_MY_ATTENDEE_ID);
        // Parses the JSON that newInstance wrote; the next line reads attrs.images from the result
        // directly, so the parsed ad must have attrs set.
        mAdvertisement = Utils.swallowExceptions(() ->
                mObjectMapper.readValue(
                        getArguments().getString(PARAM_ADVERTISEMENT),
                        Advertisement.class));
        List<Image> images = mAdvertisement.attrs.images;


        // Saved state wins over the arguments: if the user was on page 3 when the activity was
        // recreated, the pager reopens on page 3 even if the fragment was created with 0.
        mSelected = (savedInstanceState != null) ? savedInstanceState.getInt(SELECTED_ITEM) : getArguments().getInt(SELECTED_ITEM);
        mPlaceholderRes = getArguments().getInt(PARAM_PLACEHOLDER);
        mAdapter = new AdsGalleryPagerAdapter(images);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's current item rather than mSelected, so pages swiped to since creation
        // survive recreation.
        outState.putInt(SELECTED_ITEM, mViewPager.getCurrentItem());
    }

    @Override
    public void onDestroyView() {
        // Pages still alive never reach destroyItem, so their subscriptions end here.
        RxUtils.unsubscribeChildTags(mViewPager);
        super.onDestroyView();
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    final void toggleControls() {
        // Only an alpha of exactly 1 counts as shown. A tap during a fade-out, at alpha 0.5 for
        // example, sets hideOnEnd to false and fades the controls back in.
        final boolean hideOnEnd = mControlsViewGroup.getAlpha() == 1f;
        // Made visible before animating, so a fade-in that starts from GONE can be seen.
        mControlsViewGroup.setVisibility(View.VISIBLE);
        final float alpha = hideOnEnd ? 0f : 1f;
        mControlsViewGroup
                .animate()
                .alpha(alpha)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the alpha and visibility to the chosen end state: GONE after fading
                        // to 0, VISIBLE after fading to 1.
                        mControlsViewGroup.setAlpha(alpha);
                        mControlsViewGroup.setVisibility(hideOnEnd ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedViewState) {
        super.onViewCreated(view, savedViewState);

        AdsTarget target = mAdvertisement.entities.target;

        // Speaker icons get a height of 60 dp and every other target 40 dp, converted to pixels
        // for the layout params.
        mTargetImageView.getLayoutParams().height = Utils.dipToPixels(getActivity(), target instanceof Speaker ? 60 : 40);
        mTargetImageView.invalidate();
        mTargetName.setTextColor(0xFFFFFFFF);
        mTargetSubtitleTextView.setTextColor(0xFFFFFFFF);
        mTargetSubsubtitleTextView.setTextColor(0xFFFFFFFF);

        mTargetName.setText(target.getTitle());
        Utils.setValueOrHide(target.getSubtitle(), mTargetSubtitleTextView);
        Utils.setValueOrHide(target.getSubsubtitle(), mTargetSubsubtitleTextView);

        if (target instanceof Speaker) {
            mTargetImageView.setBackgroundResource(R.drawable.guide_icon_circle_bg);
            mTargetImageView.setOval(true);
        } else {
            mTargetImageView.setBackgroundResource(R.drawable.border_rounded_corners);
            mTargetImageView.setCornerRadiusDimen(R.dimen.extra_small_margin);
            mTargetImageView.setOval(false);
        }
        // The same placeholder resource is shown while the icon loads and if the load fails.
        Picasso.with(getActivity())
                .load(target.getIconUrl())
                .error(mPlaceholderRes)
                .placeholder(mPlaceholderRes)
                .into(mTargetImageView);

        // Keeps two pages on each side of the current one alive, so up to five pages can hold
        // running subscriptions. The adapter is set before the current item so that the index
        // refers to its pages.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mSelected);

        Advertisement.AdAttrs attrs = mAdvertisement.attrs;
        // Captured in a final local for the click lambda below.
        final String url = attrs.url;
        mAdsButton.setText(attrs.button);
        // The tap is reported before the browser opens for the ad's URL.
        mAdsButton.setOnClickListener(v -> {
            mKeenHelper.reportAdsAction(mAdvertisement, mMyAttendeeId);
            IntentUtils.openBrowser(getActivity(), url);
        });

        // Speaker, Sponsor and Exhibitor targets each report a details view, tagged with the ad id
        // and SRC_ADVERTISEMENT, then switch to that type's details fragment. A tap on any other
        // target type does nothing.
        mTargetView.setOnClickListener(v -> {
            if (target instanceof Speaker) {
                Speaker speaker = (Speaker) target;
                mKeenHelper.reportObjectDetails(speaker.featureId, speaker.type, speaker.id, mAdvertisement.id, KeenHelper.SRC_ADVERTISEMENT);
                getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(speaker));
            } else if (target instanceof Sponsor) {
                Sponsor sponsor = (Sponsor) target;
                mKeenHelper.reportObjectDetails(sponsor.featureId, sponsor.type, sponsor.id, mAdvertisement.id, KeenHelper.SRC_ADVERTISEMENT);
                getBaseActivity().switchContent(SponsorDetailsFragment.newInstance(sponsor));
            } else if (target instanceof Exhibitor) {
                Exhibitor exhibitor = (Exhibitor) target;
                mKeenHelper.reportObjectDetails(exhibitor.featureId, exhibitor.type, exhibitor.id, mAdvertisement.id, KeenHelper.SRC_ADVERTISEMENT);
                getBaseActivity().switchContent(ExhibitorDetailsFragment.newInstance(exhibitor));
            }
        });
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    /**
     * An inner class, because it calls getActivity and toggleControls on the enclosing fragment.
     */
    public class AdsGalleryPagerAdapter extends PagerAdapter {
        private List<Image> images;
        // page layouts released by destroyItem are reused here
        private Pools.Pool<RelativeLayout> pool = new Pools.SimplePool<>(10);

        AdsGalleryPagerAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout view;
            // Reuses a pooled layout when one is available and inflates a new one otherwise. It is
            // inflated without attaching because it is added to the container explicitly below.
            if ((view = pool.acquire()) == null) {
                view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.details_photo_item, container, false);
            }

            final View retryContainer = view.findViewById(R.id.retry_container);
            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.image_view);
            final ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progress);
            View retry = view.findViewById(R.id.retry_holder);

            // The footer is hidden on every call, whether the view was just inflated or taken from
            // the pool.
            view.findViewById(R.id.details_photo_footer).setVisibility(View.GONE);

            imageView.setMinimumDpi(80);
            // Tapping the image shows or hides the target panel and button.
            imageView.setOnClickListener(v -> toggleControls());

            // Position indexes the image list directly; getCount returns its size, so the
            // ViewPager only asks for valid positions.
            final Uri uri = Uri.parse(images.get(position).getURL());
            // One composite per page holds the progress stream and every load attempt, including
            // retries, so a single unsubscribe ends them all.
            CompositeSubscription subscriptions = new CompositeSubscription();
            // The progress stream is subscribed once per page and keeps driving the wheel across
            // retries.
            subscriptions
                    .add(BaseBrivivelApplication.getApp(getActivity()).getImageLoadingProgress(uri)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(progressWheel::setProgress));

            // loads the image; on failure shows the retry view, whose container starts the load again
            new Action0() {
                @Override
                public void call() {
                    // Tapping the retry container does nothing while a load is running, so
                    // repeated taps cannot start parallel loads.
                    retryContainer.setClickable(false);
                    retry.setVisibility(View.GONE);

                    // The wheel starts again from zero on every attempt, not only the first.
                    progressWheel.resetProgress();
                    progressWheel.setVisibility(View.VISIBLE);

                    subscriptions.add(RxUtils.loadImageBitmapObservable(getActivity(), uri)
                            .subscribe(o -> {
                                // On success the bitmap is shown and the wheel hidden; the retry
                                // view stays gone from the start of the attempt.
                                imageView.setImage(ImageSource.cachedBitmap(o));
                                progressWheel.setVisibility(View.GONE);
                            }, o -> onLoadError(progressWheel, retry, retryContainer, o)));
                }

                void onLoadError(ProgressWheel progressWheel, View retry, View retryContainer, Throwable error) {
                    progressWheel.setVisibility(View.GONE);

                    retry.setVisibility(View.VISIBLE);
                    // Setting a listener makes the container clickable again, so the next tap
                    // reruns call() and starts a fresh attempt.
                    retryContainer.setOnClickListener(v -> onRetryClick(v));
                }

                void onRetryClick(View view) {
                    call();
                }
            }.call();

            // The tag carries the composite so that destroyItem can read it back and end this
            // page's loads.
            view.setTag(subscriptions);
            container.addView(view, 0);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            RelativeLayout view = (RelativeLayout) object;
            final Subscription subscriptions = (Subscription) view.getTag();
            // Unsubscribing before the view goes back to the pool stops a late result from an old
            // load from reaching the view once it is reused for another image.
            subscriptions.unsubscribe();
            container.removeView(view);
            // The pool keeps at most 10 views; once it is full, a released view is not kept.
            pool.release(view);
        }

        @Override
        public int getCount() {
            // An empty image list gives a pager with no pages.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are identified by their view, because instantiateItem returns the view itself
            // as the key object.
            return view.equals(o);
        }
    }
}
