/*
 * Shows a sponsored advertisement in the timeline as a shared frame with the target's name, icon,
 * caption, time and action button. Inside it sits an inner layout, chosen by ad type and inflated
 * into sponsoredContainer. The constructor fixes the type and the inner layout. bindView runs for
 * each item the recycled holder shows, fills the frame and lazily binds one or two small nested
 * holders to the inner views. Gallery pages keep their selected position in the adapter's custom
 * store keyed by ad id, and session ads hand bookmark handling to a reminder controller. Clicks
 * report analytics through KeenHelper before navigating or opening a link.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;
import com.brivivel.android.app.adapters.timeline.TimelineViewHolder;
import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BannerImageView;
import com.brivivel.android.app.widget.FlatButton;
import com.brivivel.android.app.widget.TracksCirclesView;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.conf4t1583.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.threeten.bp.ZoneOffset;

import rx.functions.Action0;

public class AdsViewHolder extends TimelineViewHolder {

    // views and errorDrawable are bound by AdsViewHolder$$ViewBinder
    RoundedImageView targetImageView;
    TextView targetNameTextView;
    TextView targetSubtitleTextView;
    TextView targetSubsubtitleTextView;
    View sponsorLayout;

    TextView captionTextView;

    View moreButton;
    TextView timeTextView;

    FlatButton button;
    FrameLayout sponsoredContainer;

    /**
     * Each is created lazily in bindView and bound only once, since the inner layout never changes
     * for this holder. A session holder gets both a banner and a session holder, because the
     * session type also takes the non-gallery branch.
     */
    BannerViewHolder bannerViewHolder;
    SessionViewHolder sessionViewHolder;
    GalleryViewHolder galleryViewHolder;
    /**
     * Holds the item last bound. Click listeners read this field when they fire, not when they are
     * set.
     */
    Advertisement mAdvertisement;
    Drawable errorDrawable;
    /**
     * Created once per holder on the first gallery bind; later binds only swap its images.
     */
    AdsGalleryPagerAdapter adsGalleryPagerAdapter;
    SessionReminderController sessionReminderController;
    KeenHelper keenHelper;
    /**
     * Fixed at construction, it picks the inner layout and decides which branches of bindView run,
     * so one holder never switches between banner, gallery and session.
     */
    private final TimeLineItem.EntryType adsType;

    /**
     * The superclass receives the shared frame from createView. Only afterwards is the inner
     * layout inflated into sponsoredContainer, so that field must already be bound when the
     * inflate step runs.
     */
    public AdsViewHolder(BaseSocialContentAdapter baseSocialAdapter,
                         ViewGroup parent, TimeLineItem.EntryType adsType) {
        super(baseSocialAdapter, createView(LayoutInflater.from(parent.getContext()), parent));
        int resId;
        this.adsType = adsType;
        if (adsType == TimeLineItem.EntryType.SPONSOR_ADS_GALLERY) {
            resId = R.layout.adapter_item_sponsored_gallery;
        } else if (adsType == TimeLineItem.EntryType.SPONSOR_ADS_SESSION) {
            resId = R.layout.adapter_item_sponsored_session;
        } else {
            resId = R.layout.adapter_item_sponsored_banner;
        }
        keenHelper = baseSocialAdapter.getSocialAdapterContainer().getBaseActivity().getKeenHelper();
        LayoutInflater.from(parent.getContext()).inflate(resId, sponsoredContainer, true);
    }

    /**
     * This is static because it runs inside the super(...) argument list, before the instance
     * exists. With attachToRoot true, inflate returns the root, so the view passed up is the
     * wrapper from createItemLayout holding the ad layout.
     */
    private static View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.adapter_item_sponsored_ad, createItemLayout(parent), true);
    }

    @Override
    protected void bindView(TimeLineItem obj, final Context context) {
        mAdvertisement = (Advertisement) obj;
        timeTextView.setText(Utils.getRelativeTimeSpanString(mAdvertisement.getTimeStamp().getTime(), context));

        targetNameTextView.setText(Utils.nullSafe(() -> mAdvertisement.entities.target.getTitle()));
        Utils.setValueOrHide(Utils.nullSafe(() -> mAdvertisement.entities.target.getSubtitle()), targetSubtitleTextView);
        Utils.setValueOrHide(Utils.nullSafe(() -> mAdvertisement.entities.target.getSubsubtitle()), targetSubsubtitleTextView);

        // This is read without a null guard, so entities must be non-null. A null target fails
        // every instanceof test, so it gets the 40 dp rounded icon and a click listener that does
        // nothing.
        final AdsTarget target = mAdvertisement.entities.target;

        // Speakers get a 60 dp icon and every other target 40 dp, converted to pixels for the
        // current density.
        targetImageView.getLayoutParams().height =
                Utils.dipToPixels(context, target instanceof Speaker ? 60 : 40);
        targetImageView.invalidate();

        // The listener is replaced on each bind, so a recycled holder never runs a previous item's
        // handler. Each known target type reports a details view, with the ad id as source, before
        // switching content.
        sponsorLayout.setOnClickListener(v -> {
            BaseAppActivity baseAppActivity = getBaseSocialContentAdapter().getSocialAdapterContainer()
                    .getBaseActivity();
            if (target instanceof Speaker) {
                Speaker speaker = (Speaker) target;
                keenHelper.reportObjectDetails(speaker.featureId, speaker.type, speaker.id, mAdvertisement.id, KeenHelper.SRC_ADVERTISEMENT);
                baseAppActivity.switchContent(SpeakerDetailsFragment.newInstance(speaker));
            } else if (target instanceof Sponsor) {
                Sponsor sponsor = (Sponsor) target;
                keenHelper.reportObjectDetails(sponsor.featureId, sponsor.type, sponsor.id, mAdvertisement.id, KeenHelper.SRC_ADVERTISEMENT);
                baseAppActivity.switchContent(SponsorDetailsFragment.newInstance(sponsor));
            } else if (target instanceof Exhibitor) {
                Exhibitor exhibitor = (Exhibitor) target;
                keenHelper.reportObjectDetails(exhibitor.featureId, exhibitor.type, exhibitor.id, mAdvertisement.id, KeenHelper.SRC_ADVERTISEMENT);
                baseAppActivity.switchContent(ExhibitorDetailsFragment.newInstance(exhibitor));
            }
        });

        int fallbackIcon;
        if (target instanceof Speaker) {
            targetImageView.setBackgroundResource(R.drawable.guide_icon_circle_bg);
            targetImageView.setOval(true);
            fallbackIcon = R.drawable.speaker_placeholder;
        } else {
            targetImageView.setBackgroundResource(R.drawable.border_rounded_corners);
            targetImageView.setCornerRadiusDimen(R.dimen.extra_small_margin);
            targetImageView.setOval(false);
            fallbackIcon = R.drawable.wide_guide_placeholder;
        }

        // The same fallback icon is shown while the image loads and when loading fails.
        Picasso.with(context)
                .load(Utils.nullSafe(() -> mAdvertisement.entities.target.getIconUrl()))
                .error(fallbackIcon)
                .placeholder(fallbackIcon)
                .into(targetImageView);

        // attrs is dereferenced without a check, so every advertisement must carry attributes.
        Advertisement.AdAttrs adAttrs = mAdvertisement.attrs;

        captionTextView.setText(adAttrs.caption);
        // Both the banner and session types take this branch, so the session layout must also
        // contain the banner image view.
        if (adsType != TimeLineItem.EntryType.SPONSOR_ADS_GALLERY) {
            if (bannerViewHolder == null) {
                bannerViewHolder = new BannerViewHolder();
                ButterKnife.bind(bannerViewHolder, sponsoredContainer);
            }
            final String imgUrl = Utils.nullSafe(() -> adAttrs.image.origin.cropUrl);
            Utils.loadTimelineImageOrDefault(context, imgUrl, bannerViewHolder.mBannerImageView,
                    errorDrawable);
        } else {
            if (galleryViewHolder == null) {
                galleryViewHolder = new GalleryViewHolder();
                ButterKnife.bind(galleryViewHolder, sponsoredContainer);
            }
            if (adsGalleryPagerAdapter == null) {
                adsGalleryPagerAdapter = new AdsGalleryPagerAdapter();
                // This listener is registered once with the adapter. It reads mAdvertisement at
                // event time, so it always writes under the currently bound ad's id.
                galleryViewHolder.mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        getBaseSocialContentAdapter().getCustomStore().put(mAdvertisement.id, position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Swipe-to-refresh is disabled while the pager is dragging or settling and
                        // enabled again once the pager is idle.
                        getBaseSocialContentAdapter().getSocialAdapterContainer().disableSwipeToRefresh(state != ViewPager.SCROLL_STATE_IDLE);
                    }
                });
                // Keeps two pages alive on each side of the current one.
                galleryViewHolder.mPager.setOffscreenPageLimit(2);
                galleryViewHolder.mPager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.small_margin));
                galleryViewHolder.mPager.setAdapter(adsGalleryPagerAdapter);
            }

            // This must run before the saved position is checked, because that check compares
            // against the adapter's count for these images.
            adsGalleryPagerAdapter.setImages(mAdvertisement.attrs.images);

            // The tapped image index opens a full-screen gallery fragment starting at that image,
            // with the same fallback icon.
            adsGalleryPagerAdapter.setAdsClickListener(i -> {
                AdsGalleryFragment galleryFragment = AdsGalleryFragment.newInstance(mAdvertisement,
                        getBaseSocialContentAdapter().getMyAttendeeId(),
                        i, fallbackIcon, JsonUtils.buildObjectMapper());
                Intent intent = FullScreenActivity.intent(getBaseSocialContentAdapter().getSocialAdapterContainer()
                        .getBaseActivity(), galleryFragment);
                getBaseSocialContentAdapter().getContext().startActivity(intent);
            });

            // Restores the page this ad last showed. A stored Integer is used only if it is below
            // the page count. With 3 images a stored 2 is kept, but if the ad now has 2 images the
            // position resets to 0. A missing or non-Integer value also gives 0.
            Object position = getBaseSocialContentAdapter().getCustomStore().get(mAdvertisement.id);
            int pagerPosition = 0;
            if (position != null && position instanceof Integer &&
                    (Integer) position < galleryViewHolder.mPager.getAdapter().getCount()) {
                pagerPosition = (Integer) position;
            }
            galleryViewHolder.mPager.setCurrentItem(pagerPosition);
            // Writes back the checked position, so the store never keeps an out-of-range index for
            // this ad.
            getBaseSocialContentAdapter().getCustomStore().put(mAdvertisement.id, pagerPosition);
        }

        if (adsType != TimeLineItem.EntryType.SPONSOR_ADS_SESSION) {
            button.setVisibility(View.VISIBLE);

            // The target URL depends on the ad type. App ads use the googlePlay link even when it
            // is empty. Document ads use fileurl only when it is non-empty and otherwise keep url;
            // for example, a document ad with an empty fileurl opens url.
            String url = adAttrs.url;
            if ("ads.app".equals(mAdvertisement.type)) {
                url = adAttrs.googlePlay;
            } else if ("ads.document".equals(mAdvertisement.type)) {
                if (!TextUtils.isEmpty(adAttrs.fileurl)) {
                    url = adAttrs.fileurl;
                }
            }

            // Copied into a final local because url is reassigned above and the lambda can only
            // capture an effectively final variable.
            final String clickUrl = url;

            button.setText(adAttrs.button);
            button.setOnClickListener(v -> {
                //reporting analytic event
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().getKeenHelper()
                        .reportAdsAction(mAdvertisement, getBaseSocialContentAdapter().getMyAttendeeId());
                IntentUtils.openBrowser(context, clickUrl);
            });
        } else {
            // Session ads hide the action button; fillSession makes the whole container the click
            // target instead.
            button.setVisibility(View.GONE);
            if (sessionViewHolder == null) {
                sessionViewHolder = new SessionViewHolder();
                ButterKnife.bind(sessionViewHolder, sponsoredContainer);
            }
            fillSession(mAdvertisement);
        }

        // The popup offers one Hide item, which saves an AdsHideBriefcase for this ad id locally
        // and returns true to consume the click.
        moreButton.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
            final Menu menu = popupMenu.getMenu();
            final String hideMenuString = context.getString(R.string.hide);
            final MenuItem hideItem = menu.add(hideMenuString);
            hideItem.setOnMenuItemClickListener(item -> {
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().getBriefcaseHelper()
                        .saveLocal(new AdsHideBriefcase(mAdvertisement.id));
                return true;
            });
            popupMenu.show();
        });
    }

    /**
     * Requires attrs.session and its start and end times to be non-null, since they are read
     * directly.
     */
    private void fillSession(Advertisement adv) {
        final Context context = getBaseSocialContentAdapter().getContext();
        final Session session = adv.attrs.session;

        Utils.setValueOrHide(session.title, sessionViewHolder.titleTextView);
        Utils.setValueOrHide(session.location, sessionViewHolder.locationTextView);
        Utils.setupSessionTracksColors(context, sessionViewHolder.trackView, session);

        // Both times are converted as UTC and formatted with FORMAT_UTC, so the stored wall-clock
        // values are shown without a device time-zone shift. The range shows date and time but no
        // year.
        final String time = DateUtils.formatDateRange(context,
                session.startTime.toInstant(ZoneOffset.UTC).toEpochMilli(),
                session.endTime.toInstant(ZoneOffset.UTC).toEpochMilli(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_UTC);

        Utils.setValueOrHide(time, sessionViewHolder.timeTextView);

        // The track view is hidden when the session has no tracks, so a recycled holder does not
        // keep a previous session's circles.
        if (session.hasTracks()) {
            sessionViewHolder.trackView.setVisibility(View.VISIBLE);
        } else {
            sessionViewHolder.trackView.setVisibility(View.GONE);
        }

        final BaseAppActivity baseActivity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();

        // Only the first session bind of this holder fetches the controller and calls
        // updateSessions; later binds reuse it.
        if (sessionReminderController == null) {
            sessionReminderController = baseActivity.getAppStageComponent().getSessionReminderController();
            sessionReminderController.updateSessions();
        }

        // Tapping the container reports both an ad action and a session details view. It then
        // switches content to a session fragment built for this id and seeded with the session
        // object.
        sponsoredContainer.setOnClickListener(v -> {
            keenHelper.reportAdsAction(adv, getBaseSocialContentAdapter().getMyAttendeeId());
            keenHelper.reportObjectDetails(session.featureId, session.type, session.id, adv.id, KeenHelper.SRC_ADVERTISEMENT);
            baseActivity.switchContent(new SessionFragmentBuilder(session.id)
                    .initialSession(session)
                    .build());
        });

        // This is an anonymous class instead of a lambda so that this refers to the action itself.
        // Each time the controller invokes it, it rebinds the button with itself as the callback
        // and reports an ad action.
        Action0 bindBookmark = new Action0() {
            @Override
            public void call() {
                sessionReminderController.bindBookmarkButton(session, sessionViewHolder.reminderButton,
                        sessionViewHolder.reminderMinutesTextView, this);
                keenHelper.reportAdsAction(adv, getBaseSocialContentAdapter().getMyAttendeeId());
            }
        };

        // The initial bind passes the action without calling it, so binding reports no ad action.
        sessionReminderController.bindBookmarkButton(session, sessionViewHolder.reminderButton,
                sessionViewHolder.reminderMinutesTextView, bindBookmark);
    }

    /**
     * Its field is filled by its $$ViewBinder when ButterKnife binds it against
     * sponsoredContainer.
     */
    public static class BannerViewHolder {
        public BannerImageView mBannerImageView;
    }

    /**
     * Its pager field is filled by ButterKnife from sponsoredContainer on the first gallery bind.
     */
    public static class GalleryViewHolder {
        public ViewPager mPager;
    }

    /**
     * These fields are filled once by ButterKnife from sponsoredContainer and rewritten by
     * fillSession on every session bind.
     */
    public static class SessionViewHolder {

        public TextView titleTextView;

        public TextView timeTextView;

        public TextView locationTextView;

        public TracksCirclesView trackView;

        public ImageView reminderButton;

        public TextView reminderMinutesTextView;

    }

}
