/*
 * Shows one guide item: a header pager with info and contacts pages, a description, sessions,
 * documents and map booths. onCreateView inflates the layout and both pager pages; onViewCreated
 * sets up the toolbar and scroll effects, binds getItem's item at once, then rebinds on each
 * application config emission with the item, feature id and booths from getItemData. bindItem
 * fills every section and may run several times, so it sets each section's visibility anew and
 * empties the documents and sessions containers before refilling them. Subclasses supply the item
 * and its texts through the abstract getters.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.adapters.guide.DocumentsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.MultipleListenerScrollable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.Subscription;

/**
 * updateRatingPanel, run from onResume and on each config emission, reads getItem().getId() and
 * getType(), so getItem must return an item whenever the rating panel is enabled.
 */
public abstract class BaseDetailsFragment<T extends Identifiable & AdsTarget & Parcelable> extends BaseAppFragment {
    /**
     * Feature id and type come from the latest ItemData and are null until the first config
     * emission; they are only passed on to the rating panel.
     */
    private String mFeatureId;
    private String mFeatureType;
    /**
     * The current rating panel binding, kept so the next updateRatingPanel can unsubscribe it
     * before binding again.
     */
    private Subscription mRatingPanelSubscription;

    /**
     * Filled by ButterKnife.bind in onCreateView; the three category text views also scroll the
     * page to themselves when tapped.
     */
    protected ViewPager topViewPager;
    protected View ratingLayout;
    protected TextView descriptionCategoryTextView;
    protected LinearLayout sessionsLayout;
    protected TextView sessionsCategoryTextView;
    protected CirclePageIndicator viewPagerIndicator;
    protected LinearLayout headerLayout;
    protected TextView documentsCategoryTextView;
    protected LinearLayout documentsLayout;
    protected FloatingActionMenu menuFab;
    protected Toolbar toolbar;
    protected ObservableScrollView scrollView;
    protected RichTextView richTextView;
    protected LinearLayout mapsLayout;

    @Inject
    protected RatingPanelController ratingPanelController;
    @Inject
    protected SessionReminderController sessionReminderController;
    @Inject
    protected BookmarkController bookmarkController;
    @Inject
    protected GuideActionFabController guideActionFabController;
    @Inject
    protected HoustonProvider houstonProvider;
    @Inject
    protected KeenHelper keenHelper;

    /**
     * Created in onCreateView for each new view: the contacts holder and the pager adapter wrap
     * the freshly inflated pages.
     */
    protected BaseDetailsFragment$ContactsPageViewHolder contactsPageViewHolder;
    protected BaseDetailsFragment$DetailsPagerAdapter pagerAdapter;
    protected BaseDetailsFragment$InfoPageViewHolder infoPageViewHolder;
    /**
     * Created once in onCreate and reused by setupSessionsForSpeakers to build session rows by
     * hand.
     */
    protected PersonalScheduleAdapter personalScheduleAdapter;

    /**
     * Created per fragment instance and rebound to the newly inflated info page on each
     * onCreateView, so its fields always point at the current page.
     */
    public BaseDetailsFragment() {
        infoPageViewHolder = new BaseDetailsFragment$InfoPageViewHolder();
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clicking a session row reports it to keenHelper with the shown item's id as parent, then
        // replaces the content with a fragment for that session, passing the session itself as its
        // initial data.
        personalScheduleAdapter = new PersonalScheduleAdapter(getActivity(), sessionReminderController);
        personalScheduleAdapter.setSessionClickListener((session, parentItemId) -> {
            keenHelper.reportObjectDetails(session.featureId, session.type, session.id, getItem().getId(), KeenHelper.SRC_OBJECT);
            getBaseActivity().switchContent(new SessionFragmentBuilder(session.id)
                    .initialSession(session)
                    .build());
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_base_details, container, false);
        final ViewPager topViewPager = (ViewPager) view.findViewById(R.id.pager);
        // Both pages are inflated against the pager with attachToRoot false, so they get its
        // layout params while the adapter decides when to add them.
        final View infoView = inflater.inflate(R.layout.page_speaker_info, topViewPager, false);
        final View contactsView = inflater.inflate(R.layout.layout_profile_header_page_connect, topViewPager, false);
        pagerAdapter = new BaseDetailsFragment$DetailsPagerAdapter(infoView, contactsView);
        topViewPager.setAdapter(pagerAdapter);
        ButterKnife.bind(this, view);

        // Also loads headerAvatarSize and placeholderDrawable into the holder, which bindItem uses
        // for the photo fallback.
        ButterKnife.bind(infoPageViewHolder, infoView);

        // Speakers get an oval photo on a circle background with the speaker placeholder; other
        // items get a rounded rectangle with the wide placeholder.
        if (isSpeaker()) {
            infoPageViewHolder.photoImageView.setBackgroundResource(R.drawable.bg_speaker_circle_icon);
            infoPageViewHolder.photoImageView.setImageResource(R.drawable.speaker_placeholder);
            infoPageViewHolder.photoImageView.setOval(true);
        } else {
            infoPageViewHolder.photoImageView.setBackgroundResource(R.drawable.bg_sponsor_round_rect_icon);
            infoPageViewHolder.photoImageView.setImageResource(R.drawable.wide_guide_placeholder);
            infoPageViewHolder.photoImageView.setOval(false);
        }

        int padding = Utils.dipToPixels(getActivity(), 3);
        infoPageViewHolder.photoImageView.setPadding(padding, padding, padding, padding);
        infoPageViewHolder.photoImageView.requestLayout();

        // The contacts holder hides every button on construction; bindItem later shows only those
        // with a value.
        contactsPageViewHolder = new BaseDetailsFragment$ContactsPageViewHolder(contactsView);
        // viewPagerIndicator was bound by ButterKnife.bind above, so linking it to the pager must
        // come after that call.
        viewPagerIndicator.setViewPager(topViewPager);

        return view;
    }

    /**
     * Subclasses return false to have updateRatingPanel hide ratingLayout instead of binding the
     * rating panel.
     */
    protected boolean isRatingPanelEnabled() {
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerLayout.setBackgroundColor(getBaseActivity().getAppColor());
        Utils.setupDefaultToolbar(getBaseActivity(), toolbar);

        // Both the toolbar alpha animation and the FAB hiding are attached to this same wrapper
        // around scrollView.
        final MultipleListenerScrollable setToAnimate = new MultipleListenerScrollable(scrollView);
        Utils.setupToolbarAlphaAnimation(headerLayout, setToAnimate, toolbar);
        Utils.hideFABOnScroll(menuFab, setToAnimate);

        toolbar.setTitle(getTitle(getActivity()));
        // Binding the cached item first fills the screen before any config arrives; config is null
        // here, so bindItem hides the sessions section until the config pass.
        final T cachedItem = getItem();
        if (cachedItem != null) {
            bindItem(null, cachedItem);
        }

        // Each emission stores the feature id and type before updateRatingPanel so the panel is
        // bound with them, then rebinds the whole screen with the config's copy of the item and
        // lays out its booths.
        addUntilDestroyView(houstonProvider.getApplicationConfig().subscribe(config -> {
            ItemData<T> itemData = getItemData(config);
            mFeatureId = itemData.featureId;
            mFeatureType = itemData.featureType;
            updateRatingPanel();
            bindItem(config, itemData.item);
            // A booth tap opens the fragment it is given in a ModalActivity.
            Utils.bindBoothes(itemData.item, itemData.attachedBoothes, mapsLayout,
                    boothFragment -> startActivity(ModalActivity.intent(getBaseActivity(), boothFragment)),
                    keenHelper);
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the first config arrives, mFeatureId and mFeatureType are still null here. Each
        // call replaces the previous rating panel subscription.
        updateRatingPanel();
    }

    /**
     * With the panel enabled, the previous binding is unsubscribed before a new one is made, so
     * only one panel binding is live at a time.
     */
    private void updateRatingPanel() {
        if (isRatingPanelEnabled()) {
            if (mRatingPanelSubscription != null) {
                mRatingPanelSubscription.unsubscribe();
            }
            mRatingPanelSubscription = ratingPanelController.bind(ratingLayout, getItem().getId(), getItem().getType(),
                    mFeatureId, mFeatureType, getBaseActivity());
            addUntilDestroyView(mRatingPanelSubscription);
        } else {
            ratingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the item in the given config; called on every config emission, and its item
     * replaces getItem's for that pass.
     */
    protected abstract ItemData<T> getItemData(AppStageConfig config);

    /**
     * config is null when called with the cached item; only the sessions section depends on it.
     */
    private void bindItem(AppStageConfig config, T item) {
        infoPageViewHolder.bindItem(item, getActivity(), isSpeaker());
        String email = getEmail(item);
        String phone = getPhone(item);
        String website = getWebsite(item);

        String twitter = getTwitter(item);
        String googlePlus = getGooglePlus(item);
        String facebook = getFacebook(item);

        String linkedIn = getLinkedIn(item);

        // The contacts page exists only when at least one value is non-empty; for example a
        // speaker with just an email gets the indicator, the second page and one visible button.
        final boolean visible = !TextUtils.isEmpty(email)
                || !TextUtils.isEmpty(phone)
                || !TextUtils.isEmpty(website)
                || !TextUtils.isEmpty(twitter)
                || !TextUtils.isEmpty(googlePlus)
                || !TextUtils.isEmpty(facebook)
                || !TextUtils.isEmpty(linkedIn);

        if (visible) {
            viewPagerIndicator.setVisibility(View.VISIBLE);
            setVisibilityIfNotEmpty(email, contactsPageViewHolder.emailButton);
            setVisibilityIfNotEmpty(phone, contactsPageViewHolder.phoneButton);
            setVisibilityIfNotEmpty(website, contactsPageViewHolder.websiteButton);
            setVisibilityIfNotEmpty(twitter, contactsPageViewHolder.twitterButton);
            setVisibilityIfNotEmpty(googlePlus, contactsPageViewHolder.googlePlusButton);
            setVisibilityIfNotEmpty(facebook, contactsPageViewHolder.facebookButton);
            setVisibilityIfNotEmpty(linkedIn, contactsPageViewHolder.linkedInButton);

            // Collected in allViews order, which decides which button starts the second row.
            List<View> visibleViews = new ArrayList<View>(8);
            for (View view : contactsPageViewHolder.allViews) {
                if (view.getVisibility() == View.VISIBLE) {
                    visibleViews.add(view);
                }
            }

            final int limit = 4;

            // too many buttons for one row: wrap the second half onto a new line
            if (visibleViews.size() > limit) {
                // Half the visible count plus one picks the first button of the second row: with 5
                // visible, index 5/2+1 = 3, so three buttons stay on top and two wrap; with 7,
                // index 4 leaves four on top and three below. The container's top padding is then
                // set to half the toolbar's minimum height.
                final int index = visibleViews.size() / 2 + 1;
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setNewLine(true);
                visibleViews.get(index).setLayoutParams(layoutParams);
                contactsPageViewHolder.socialPanelContainer.setPadding(
                        contactsPageViewHolder.socialPanelContainer.getPaddingLeft(),
                        ViewCompat.getMinimumHeight(toolbar) / 2,
                        contactsPageViewHolder.socialPanelContainer.getPaddingRight(),
                        contactsPageViewHolder.socialPanelContainer.getPaddingBottom()
                );
                contactsPageViewHolder.socialPanelContainer.requestLayout();
            }

            // The listeners capture this pass's values and are set again on every bindItem,
            // replacing the previous ones; hidden buttons get them too but, being GONE, receive no
            // taps.
            contactsPageViewHolder.phoneButton.setOnClickListener((v) -> {
                IntentUtils.showDialer(v.getContext(), phone);
            });

            contactsPageViewHolder.emailButton.setOnClickListener((v) -> {
                IntentUtils.sendEmail(v.getContext(), email);
            });

            contactsPageViewHolder.websiteButton.setOnClickListener((v) -> {
                IntentUtils.openBrowser(v.getContext(), website);
            });

            contactsPageViewHolder.twitterButton.setOnClickListener((v) -> {
                // Social values go through Utils.getValidSocialNetworkLink for their network
                // before being opened, while the website is opened as given.
                IntentUtils.openBrowser(v.getContext(), Utils.getValidSocialNetworkLink(SocialNetwork.twitter, twitter));
            });

            contactsPageViewHolder.googlePlusButton.setOnClickListener((v) -> {
                IntentUtils.openBrowser(v.getContext(), Utils.getValidSocialNetworkLink(SocialNetwork.google, googlePlus));
            });

            contactsPageViewHolder.facebookButton.setOnClickListener((v) -> {
                IntentUtils.openBrowser(v.getContext(), Utils.getValidSocialNetworkLink(SocialNetwork.facebook, facebook));
            });

            contactsPageViewHolder.linkedInButton.setOnClickListener((v) -> {
                IntentUtils.openBrowser(v.getContext(), Utils.getValidSocialNetworkLink(SocialNetwork.linkedin, linkedIn));
            });

            // A long press shows the raw value in a short toast, for example the handle or phone
            // number as stored on the item.
            setContactHintOnLongClick(twitter, contactsPageViewHolder.twitterButton);
            setContactHintOnLongClick(googlePlus, contactsPageViewHolder.googlePlusButton);
            setContactHintOnLongClick(facebook, contactsPageViewHolder.facebookButton);
            setContactHintOnLongClick(linkedIn, contactsPageViewHolder.linkedInButton);
            setContactHintOnLongClick(phone, contactsPageViewHolder.phoneButton);
            setContactHintOnLongClick(email, contactsPageViewHolder.emailButton);
            setContactHintOnLongClick(website, contactsPageViewHolder.websiteButton);
        } else {
            viewPagerIndicator.setVisibility(View.GONE);
        }
        // With visible false the pager shrinks to the info page alone.
        pagerAdapter.setHasSecondPage(visible);

        String description = getDescription(item);

        // The first check guards against null before trim; a description of only spaces counts as
        // empty and hides both the text and its header.
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(description.trim())) {
            richTextView.setVisibility(View.VISIBLE);
            descriptionCategoryTextView.setVisibility(View.VISIBLE);
            richTextView.setText(description);
        } else {
            richTextView.setVisibility(View.GONE);
            descriptionCategoryTextView.setVisibility(View.GONE);
        }

        // Bookmarkable items get their bookmark and notes actions bound on the FAB menu.
        if (item instanceof Bookmarkable) {
            bindBookmark((Bookmarkable) item);
        } else {
            // items that can't be bookmarked are expected to be sessions
            Session session = (Session) item;
        }

        // Sessions are listed only for Speaker items once a config is known; every other case
        // hides the section.
        if (item instanceof Speaker && config != null) {
            setupSessionsForSpeakers(config, (Speaker) item);
        } else {
            sessionsLayout.setVisibility(View.GONE);
            sessionsCategoryTextView.setVisibility(View.GONE);
        }

        bindDocuments(item);
    }


    protected void bindBookmark(Bookmarkable item) {
        addUntilDestroyView(guideActionFabController.bindBookmarkAndNotesButton(item, menuFab, getBaseActivity()));
    }

    /**
     * Empties documentsLayout first so a rebind doesn't duplicate rows; a null or empty list hides
     * the header and container.
     */
    protected void bindDocuments(T builder) {
        List<FileItem> fileItems = getDocuments(builder);

        documentsLayout.removeAllViews();

        if (fileItems == null || fileItems.isEmpty()) {
            documentsCategoryTextView.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
        } else {
            documentsCategoryTextView.setVisibility(View.VISIBLE);
            documentsLayout.setVisibility(View.VISIBLE);

            // One holder is reused: each iteration binds it to the newly inflated row before
            // filling that row, so it only ever points at the row being built.
            final com.brivivel.android.app.adapters.guide.DocumentsAdapter$DocumentViewHolder documentViewHolder = new com.brivivel.android.app.adapters.guide.DocumentsAdapter$DocumentViewHolder();
            LayoutInflater inflater = LayoutInflater.from(documentsLayout.getContext());

            for (FileItem fileItem : getDocuments(builder)) {
                View view = inflater.inflate(R.layout.adapter_item_document, documentsLayout, false);
                ButterKnife.bind(documentViewHolder, view);
                // A file view is reported for each row built, so each rebind of the item reports
                // its files again.
                keenHelper.reportFileView(fileItem.id);

                DocumentsAdapter.bindDocumentView(documentViewHolder, fileItem, documentsLayout.getContext());

                documentsLayout.addView(view);
            }
        }
    }

    protected void setupSessionsForSpeakers(AppStageConfig config, final Speaker speaker) {
        sessionsLayout.removeAllViews();
        // hasSessions checks for any match before the section is shown; the pipeline then gathers
        // every session, across all schedule features and days, whose speakers list holds the
        // speaker's id.
        if (hasSessions(config, speaker)) {
            sessionsCategoryTextView.setVisibility(View.VISIBLE);
            sessionsLayout.setVisibility(View.VISIBLE);
            Observable.from(config.data.features)
                    .ofType(ScheduleFeature.class)
                    .flatMapIterable(scheduleFeature -> Utils.emptyIfNull(scheduleFeature.days))
                    .flatMapIterable(day -> Utils.emptyIfNull(day.sessions))
                    .filter(session -> session.speakers != null && session.speakers.contains(speaker.id))
                    .toList()
                    .subscribe(sessions -> {
                        // Observable.from over a list runs synchronously here, so rows are added
                        // before setupSessionsForSpeakers returns.
                        personalScheduleAdapter.setItems(sessions);

                        // Rows are built and bound through the adapter's own methods and added to
                        // the LinearLayout directly, one per adapter item.
                        for (int i = 0; i < personalScheduleAdapter.getItemCount(); i++) {
                            BaseSessionsAdapter.SessionsAdapterViewHolder holder = personalScheduleAdapter.onCreateViewHolder(
                                    sessionsLayout, personalScheduleAdapter.getItemViewType(i)
                            );
                            // The callback rebinds the same holder at the position it reports,
                            // handing itself on so later callbacks work the same way.
                            personalScheduleAdapter.onBindViewHolder(holder, i, new rx.functions.Action1<Integer>() {
                                @Override
                                public void call(Integer pos) {
                                    personalScheduleAdapter.onBindViewHolder(holder, pos, this);
                                }
                            });
                            sessionsLayout.addView(holder.itemView);
                        }
                    }, throwable -> {
                        // An error in the pipeline hides the section that was just shown.
                        sessionsLayout.setVisibility(View.GONE);
                        sessionsCategoryTextView.setVisibility(View.GONE);
                    });
        } else {
            sessionsCategoryTextView.setVisibility(View.GONE);
            sessionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at the first session naming the speaker; false when no schedule feature has one.
     */
    private boolean hasSessions(AppStageConfig config, Speaker speaker) {
        for (ScheduleFeature scheduleFeature : config.data.getFeaturesByClass(ScheduleFeature.class)) {
            for (Day day : scheduleFeature.days) {
                for (Session session : day.sessions) {
                    if (session.speakers != null
                            && session.speakers.contains(speaker.id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected abstract T getItem();

    protected abstract boolean isSpeaker();

    protected abstract List<FileItem> getDocuments(T populatedItem);

    protected abstract String getDescription(T speaker);

    protected abstract String getEmail(T speaker);

    /**
     * Social getters default to null, which leaves the matching button hidden; subclasses override
     * those they have.
     */
    protected String getTwitter(T user) {
        return null;
    }

    protected String getGooglePlus(T user) {
        return null;
    }

    protected String getFacebook(T user) {
        return null;
    }

    protected String getLinkedIn(T user) {
        return null;
    }

    protected abstract String getPhone(T speaker);

    protected abstract String getWebsite(T speaker);

    /**
     * Null and empty strings both hide the view; any other text, even blank spaces, shows it.
     */
    protected static void setVisibilityIfNotEmpty(String text, View view) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The long press is consumed by returning true, so no further long-click handling runs.
     */
    protected static void setContactHintOnLongClick(final String text, View profileSocialButton) {
        profileSocialButton.setOnLongClickListener(v -> {
            Toast.makeText(v.getContext(), text, Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    protected void scrollToView(View view) {
        // Scrolls so the view's top sits just under the toolbar: a header at top 900 with a 168 px
        // toolbar scrolls to y = 732.
        scrollView.smoothScrollTo(0, view.getTop() - toolbar.getHeight());
    }

    /**
     * What getItemData finds for the item in the current config: the freshest copy of the item,
     * the booths of interactive maps that link to it, and the id and type of the feature holding it
     * (both null when no feature holds it).
     */
    public static class ItemData<T> {
        public final T item;
        public final List<com.brivivel.android.app.model.features.items.Booth> attachedBoothes;
        public final String featureId;
        public final String featureType;

        public ItemData(T item, List<com.brivivel.android.app.model.features.items.Booth> attachedBoothes,
                        String featureId, String featureType) {
            this.item = item;
            this.attachedBoothes = attachedBoothes;
            this.featureId = featureId;
            this.featureType = featureType;
        }
    }
}
