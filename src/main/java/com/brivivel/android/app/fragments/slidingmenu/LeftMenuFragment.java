/*
 * Left sliding-menu fragment whose ListView is backed by a MergeAdapter: configured app features
 * first, then, for multi-event configs, a header and the list of checked-in events. Item clicks
 * either map a Feature to a content fragment through getFeatureFragment or reopen MainActivity for
 * a chosen event. The top section switches between sign-up, complete-profile and badge/profile
 * states via switchUIState, driven by profile and badge streams. Rx subscriptions are tied to the
 * fragment or view lifetime through addUntilDestroy and addUntilDestroyView. A shared-preferences
 * listener, registered only while resumed, re-tints the back-to-events bar when the app color
 * changes.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.FeaturesAdapter;
import com.brivivel.android.app.adapters.MenuEventAdapter;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.ConverstationsFragment;
import com.brivivel.android.app.fragments.EventCodeFragment;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.PoweredByBrivivelFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.WebViewFeatureFragment;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.guide.AboutDetailsFragment;
import com.brivivel.android.app.fragments.guide.AboutListFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorsFragment;
import com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragmentBuilder;
import com.brivivel.android.app.fragments.guide.PagerFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.guide.SponsorsFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragmentBuilder;
import com.brivivel.android.app.fragments.settings.GeneralSettingsFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.ConversationsFeature;
import com.brivivel.android.app.model.features.fake.EventCodeFeature;
import com.brivivel.android.app.model.features.fake.EventFeature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.fake.TimeLineFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.guide.page.TwitterFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.conf4t1583.R;
import com.commonsware.cwac.merge.MergeAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LeftMenuFragment extends BaseAppFragment 
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        AppStageInjectable {

    // bound in LeftMenuFragment$$ViewBinder
    ListView menuListView;
    View createAccountLayout;
    View backToEventsView;
    View poweredByBrivivelContainer;
    ImageView backToEventsArrow;
    View profileContainer;
    View searchView;

    ImageView poweredByBrivivelInfo;
    ImageView poweredByBrivivelView;
    BrivivelButton createProfileButton;

    View statusBarPaddingView;
    LinearLayout rootLayout;
    /**
     * The menu background color, set by the view binder. It is the base that the translucent app
     * color is blended over in updateBackToEventsColor.
     */
    int bgLeftMenuColor;

    /**
     * Recreated on every onViewCreated. onItemClick marks the selected row in it by merge-adapter
     * position.
     */
    private FeaturesAdapter mFeaturesAdapter;

    @Inject @AppId
    protected String appId;
    /**
     * May be null; onViewCreated treats null as "no event open" when choosing which bars to show.
     */
    @Inject @EventId
    protected String eventId;
    @Inject protected HoustonProvider houstonProvider;
    @Inject ReactiveDataFacade dataFacade;
    @Inject FeedbackSettingsReactiveDataset feedbackSettingsDataset;
    @Inject SocialProvider socialProvider;
    @Inject KeenHelper keenHelper;
    @Inject FlowUtils flowUtils;
    @Inject AppMetadataHelper appMetadataHelper;
    @Inject @ForApplication SharedPreferences sharedPreferences;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_left_menu;
    }

    /**
     * Inflates with parent so layout params resolve, but attachToRoot is false because the
     * MergeAdapter, not the list, owns the header view.
     */
    private View getHeader(String title, ViewGroup parent) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_feature_header, parent, false);
        TextView v = (TextView) header.findViewById(R.id.text);
        v.setText(title);
        return header;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These refreshes run for their side effects only; results are discarded with RxUtils.nop.
        // The refreshed data reaches the UI through the update streams subscribed in
        // onViewCreated. They are held until destroy so they outlive view recreation.
        addUntilDestroy(dataFacade.updateCommonSettings().subscribe(RxUtils.nop()));
        addUntilDestroy(dataFacade.updateSocialSettings().subscribe(RxUtils.nop()));
        addUntilDestroy(feedbackSettingsDataset.update().subscribe(RxUtils.nop()));
    }

    private void updateBackToEventsColor() {
        // Alpha 200 of 255 makes the app color about 78% opaque. compositeColors then lays it over
        // the menu background, so with an opaque background each channel is roughly (200*app +
        // 55*bg)/255. For example, pure red over black gives a red channel near 200.
        int cc = ColorUtils.setAlphaComponent(getBaseActivity().getAppColor(), 200);
        int rc = ColorUtils.compositeColors(cc, bgLeftMenuColor);
        backToEventsView.setBackgroundColor(rc);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateBackToEventsColor();

        //powered by brivivel visibility
        addUntilDestroyView(dataFacade.getCommonSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    boolean poweredByVisible;
                    // With no common settings yet, the build-time resource flag decides whether
                    // the powered-by container is shown.
                    if (settings == null) {
                        poweredByVisible = getResources().getBoolean(R.bool.builder_show_powered_by);
                    } else {
                        poweredByVisible = settings.showPoweredBy;
                    }
                    poweredByBrivivelContainer.setVisibility(poweredByVisible ? View.VISIBLE : View.GONE);
                }));

        // Filled only inside the first application-config callback below, and attached to the list
        // at its end. Until then the list has no adapter.
        MergeAdapter mergeAdapter = new MergeAdapter();

        //features
        mFeaturesAdapter = new FeaturesAdapter(getActivity());
        setupFeatures(mFeaturesAdapter);
        //update local profile
        dataFacade.updateProfile();

        // Back-to-events shows only in a multi-event app with an event open. Search shows in a
        // single-event app, or whenever an event is open. Example: multi-event with no event gives
        // both hidden; multi-event with an event gives both visible.
        boolean areEventsVisible = !appMetadataHelper.isSingle() && eventId != null;
        backToEventsView.setVisibility(areEventsVisible ? View.VISIBLE : View.GONE);
        searchView.setVisibility(appMetadataHelper.isSingle() || eventId != null ? View.VISIBLE : View.GONE);

        // NOT_LOGINED is emitted first, so the header starts in sign-up state. Each non-null
        // profile then switches to the badge stream: a non-null badge gives HAVE_BADGE, a null one
        // COMPLETE_PROFILE. switchMap drops the badge stream of any earlier profile.
        addUntilDestroyView(Observable.merge(
                        Observable.just(UIState.NOT_LOGINED),
                        dataFacade.getProfileUpdates().filter(profile -> profile != null)
                                .switchMap(profile -> dataFacade.getMyBadgeUpdates()
                                        .map(badge -> badge != null ? UIState.HAVE_BADGE : UIState.COMPLETE_PROFILE)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::switchUIState));

        // first() means the adapter layout is built from a single config emission per view.
        // Feature contents keep updating separately through setupFeatures.
        addUntilDestroyView(houstonProvider.getApplicationConfig().first()
                .subscribe(appStageConfig -> {
                    // Added first so that feature rows occupy merge positions 0..n-1. This lets
                    // onItemClick pass the merge position straight to
                    // mFeaturesAdapter.setSelectedIndex.
                    mergeAdapter.addAdapter(mFeaturesAdapter);
                    // Only configs that are not a single event get the checked-in events section.
                    if (!appStageConfig.data.isEventOrSingleEvent()) {
                        final View header = getHeader(getString(R.string.your_events_checked_in), menuListView);
                        mergeAdapter.addView(header, false);
                        // This callback receives an event tuple from the events adapter and asks
                        // the user to confirm leaving that event.
                        final MenuEventAdapter menuEventAdapter = new MenuEventAdapter(getActivity(), eventCardTuple -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.leaving_confirmation_question, eventCardTuple.second.name));
                            builder.setNegativeButton(android.R.string.cancel, null);
                            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                // Without a network connection only an alert is shown and checkout
                                // is not attempted.
                                if (!Utils.isNetworkAvailable(getActivity())) {
                                    Utils.showAlert(getActivity(),
                                            getString(R.string.alert),
                                            getString(R.string.no_internet_connection));
                                } else {
                                    // Indeterminate and cancelable. Cancelling only hides the
                                    // dialog; the checkout request keeps running.
                                    final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                                            getString(R.string.leaving),
                                            getString(R.string.this_can_take_feq_seconds),
                                            true, true);
                                    // Checks out, reports it, then refreshes the event tuple list,
                                    // which feeds back into the events section below. finallyDo
                                    // dismisses the dialog on success or error. The subscription
                                    // is kept until the fragment is destroyed, not just its view.
                                    addUntilDestroy(socialProvider.checkout(eventCardTuple.first.id)
                                            .doOnNext(data -> {
                                                keenHelper.reportCheckout(eventCardTuple.first.id);
                                            })
                                            .flatMap(rss -> dataFacade.updateEventTuplesList())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .finallyDo(progressDialog::dismiss)
                                            .subscribe(ss ->
                                                            Timber.d("%s checkout ok", eventCardTuple.first.id),
                                                    error ->
                                                            Timber.e(error, "failed to checkout event %s", eventCardTuple.first.id)));
                                }
                            });
                            builder.create().show();
                        });
                        mergeAdapter.addAdapter(menuEventAdapter);
                        // Filtering runs on the io scheduler. A null list is treated as empty, and
                        // only tuples whose attendee is non-null and checked in pass.
                        addUntilDestroyView(dataFacade.getEventTuplesListUpdates().observeOn(Schedulers.io())
                                .flatMap(rIdName -> Observable.from(Utils.emptyIfNull(rIdName))
                                        .filter(p -> p.first.attendee != null && p.first.attendee.checkedIn).toList()). // operation only for checked in events
                                        observeOn(AndroidSchedulers.mainThread())
                                .subscribe(rIdName -> {
                                    // With zero checked-in events the header is hidden and marked
                                    // inactive in the MergeAdapter, so it does not occupy a row.
                                    header.setVisibility(rIdName.size() > 0 ? View.VISIBLE : View.GONE);
                                    mergeAdapter.setActive(header, rIdName.size() > 0);
                                    // Sorts the list in place by recent use, based on data in
                                    // sharedPreferences that onItemClick updates through
                                    // Utils.eventOpened.
                                    Utils.sortEventsByLRU(rIdName, sharedPreferences);
                                    menuEventAdapter.swap(rIdName);
                                }));
                    }

                    addUntilDestroyView(dataFacade.getMyBadgeUpdates()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(badge -> {
                                // These views are looked up again on each badge emission, since
                                // profileContainer is the only bound reference.
                                TextView bageNameTextView = (TextView) profileContainer.findViewById(R.id.badge_name_text_view);
                                TextView badgeCompanyTextView = (TextView) profileContainer.findViewById(R.id.badge_company_text_view);
                                RoundedImageView avatarImageView = (RoundedImageView) profileContainer.findViewById(R.id.avatar_image_view);
                                ImageView settingsButton = (ImageView) profileContainer.findViewById(R.id.profile_settings_image_view);

                                // With a badge, the settings icon opens general settings for that
                                // badge id. Without one, it runs the login or complete-profile
                                // flow instead. Both paths first require a network connection.
                                if (badge != null) {
                                    bageNameTextView.setText(badge.attrs.name);
                                    Utils.setValueOrHide(badge.attrs.company, badgeCompanyTextView);
                                    if ("".equals(badge.attrs.icon)) {
                                        //XXX Should we supply previous icon url?
                                    }

                                    final int imageSize = getResources().getDimensionPixelSize(R.dimen.left_menu_avatar_size);
                                    AvatarUtils.loadAvatarForBadge(getActivity(), badge, avatarImageView, imageSize);
                                    settingsButton.setOnClickListener(v -> {
                                        if (!Utils.isNetworkAvailable(getActivity())) {
                                            Utils.showAlert(getActivity(),
                                                    getString(R.string.alert),
                                                    getString(R.string.no_internet_connection));
                                        } else {
                                            getBaseActivity().switchContent(GeneralSettingsFragment.newInstance(badge.id), Source.LEFT_MENU, false);
                                        }
                                    });
                                } else {
                                    settingsButton.setOnClickListener(v -> {
                                        if (!Utils.isNetworkAvailable(getActivity())) {
                                            Utils.showAlert(getActivity(),
                                                    getString(R.string.alert),
                                                    getString(R.string.no_internet_connection));
                                        } else {
                                            addUntilDestroyView(
                                                    flowUtils.loginOrCompleteProfileFragment()
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(f -> getBaseActivity().switchContent(f, Source.LEFT_MENU, false))
                                            );
                                        }
                                    });
                                }
                            }, error -> Utils.showAlert(getActivity(), error.getLocalizedMessage())));

                    // Single choice mode lets the list keep one highlighted row. The adapter is
                    // set only after every section has been added.
                    menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    menuListView.setAdapter(mergeAdapter);
                }));
    }

    /**
     * The three header states applied by switchUIState. NOT_LOGINED is also the initial state.
     */
    enum UIState {
        NOT_LOGINED,
        COMPLETE_PROFILE,
        HAVE_BADGE
    }

    /**
     * Builds the menu feature list from the app config and swaps it into the adapter
     *  @param target
     *
     */
    private void setupFeatures(final FeaturesAdapter target) {
        // Emits true when at least one event tuple has a hidden-visibility card that was not
        // attended. A failing visibility lookup counts as false. It starts with false, so
        // combineLatest can emit before any tuples arrive. Single-event apps always get false.
        Observable<Boolean> updatePassword = appMetadataHelper.isSingle() ?
                Observable.just(false) :
                Observable.merge(Observable.just(false),
                dataFacade.getEventTuplesListUpdates()
                        .flatMap(tuples -> Observable.from(Utils.emptyIfNull(tuples))
                                .filter(tuple -> Utils.nullSafe(() ->
                                        tuple.second.visibility.equals(EventCard.VISIBILITY_HIDDEN), false) && !tuple.first.attended)
                                .isEmpty()
                                .map(RxUtils.not)));

        // combineLatest rebuilds the list whenever either the config or the password flag emits,
        // and target::swap replaces the adapter's contents each time.
        addUntilDestroyView(
                Observable
                        .combineLatest
                                (houstonProvider.getApplicationConfig(),
                                        updatePassword,
                                        Pair::create)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(pair -> {
                            AppStageConfig config = pair.first;
                            boolean addUpdatePassword = pair.second;
                            List<Feature> features;
                            if (config.data.features != null) {
                                // Copied so the inserts below never alter the config's own list. A
                                // null feature list yields an empty one.
                                features = new ArrayList<>(config.data.features);
                            } else {
                                features = new ArrayList<>();
                            }

                            if (config.data.isEventOrSingleEvent()) {
                                // Timeline is inserted at 0, attendees at 1 and conversations at
                                // 2, ahead of the configured features. Config [A, B] becomes
                                // [TimeLine, Attendee, Conversations, A, B].
                                features.add(0, new TimeLineFeature(getActivity()));
                                features.add(1, new FakeAttnedeeFeature(getActivity()));
                                features.add(2, new ConversationsFeature(getActivity()));
                            } else {
                                // Each insert goes to position 0, so with the flag set, config [A,
                                // B] becomes [Event, EventCode, A, B]; without it, [Event, A, B].
                                if (addUpdatePassword)
                                    features.add(0, new EventCodeFeature(getActivity()));
                                features.add(0, new EventFeature(getActivity()));
                            }

                            return features;
                        })
                        .subscribe(target::swap));
    }

    /**
     * Routes a row click by the adapter item's type: a Feature opens its fragment, and an event
     * tuple reopens the app for that event. Any other item is ignored.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object item = adapterView.getAdapter().getItem(i);
        if(item instanceof Feature) {
            Feature feature = (Feature) adapterView.getAdapter().getItem(i);

            try {
                // Failures here, including the IllegalStateException for unknown features, end in
                // the catch below. The selected index then moves only after a successful switch.
                BaseFragment fragment = getFeatureFragment(keenHelper, feature, getBaseActivity());
                getBaseActivity().switchContent(fragment, Source.LEFT_MENU, true);
                mFeaturesAdapter.setSelectedIndex(i);
            } catch(Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
            }
        } else if(item instanceof ReactiveDataFacade.EventCardTuple) {
            Event event = ((ReactiveDataFacade.EventCardTuple) item).first;
            // Recorded before launch so that the events list sort puts this event first.
            Utils.eventOpened(event.id, sharedPreferences);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MainActivity receives the app id and the chosen event id through
            // BaseAppActivity.putArgs. FLAG_ACTIVITY_NEW_TASK starts it as a new task.
            BaseAppActivity.putArgs(intent, appId, event.id);
            startActivity(intent);
        }
    }


    /**
     * Maps a feature to its content fragment through an instanceof chain in which the first
     * matching branch wins. A subtype listed after its supertype would therefore never reach its
     * own branch. Features with a non-empty type are reported to keenHelper before mapping.
     */
    public static BaseFragment getFeatureFragment(KeenHelper keenHelper, Feature feature, BaseAppActivity activity) {
        if(!TextUtils.isEmpty(feature.type)) {
            keenHelper.reportFeature(feature);
        }

        BaseAppFragment fragment;

        if(feature instanceof ExhibitMapFeature) {
            fragment = PagerFragment.newInstance(feature, true);
        } else if(feature instanceof InteractiveMapFeature) {

            InteractiveMapFeatureFragmentBuilder builder =
                    new InteractiveMapFeatureFragmentBuilder(feature.id, feature.name);
            fragment = builder.build();

        } else if(feature instanceof MapFeature) {
            fragment = MapFeatureFragmentBuilder.newMapFeatureFragment(feature.id, feature.name);
        } else if(feature instanceof ExhibitorsFeature) {
            fragment = AbstractFeatureFragment.create(((ExhibitorsFeature) feature), ExhibitorsFragment.class, activity);
        } else if(feature instanceof NewsFeature) {
            fragment = PagerFragment.newInstance(feature);
        } else if(feature instanceof ScheduleFeature) {
            fragment = SchedulePagerFragmentBuilder.newSchedulePagerFragment(feature.id, feature.name);
        } else if(feature instanceof SpeakersFeature) {
            fragment = AbstractFeatureFragment.create((SpeakersFeature) feature, SpeakersFragment.class, activity);
        } else if(feature instanceof TwitterFeature) {
            fragment = PagerFragment.newInstance(feature);
        } else if(feature instanceof TimeLineFeature) {
            fragment = new TimeLineFragment();
        } else if(feature instanceof SponsorsFeature) {
            fragment = AbstractFeatureFragment.create((SponsorsFeature) feature, SponsorsFragment.class, activity);
        } else if(feature instanceof AboutFeature) {
            AboutFeature aboutFeature = (AboutFeature) feature;
            // Exactly one section skips the list and opens its details directly, reporting the
            // object view. Zero or several sections open the list fragment.
            if(aboutFeature.sections.size() == 1) {
                AboutSection s = aboutFeature.sections.get(0);
                keenHelper.reportObjectDetails(feature.id, s.type, s.id, feature.id, KeenHelper.SRC_FEATURE);
                fragment = AboutDetailsFragment.newInstance(aboutFeature.name, s.title, s.content);
            } else {
                fragment = AbstractFeatureFragment.create((AboutFeature) feature, AboutListFragment.class, activity);
            }
        } else if(feature instanceof EventFeature) {
            fragment = EventsListFragment.newInstance();
        } else if(feature instanceof FakeAttnedeeFeature) {
            fragment = AttendeeFragment.newInstance();
        } else if(feature instanceof ConversationsFeature) {
            fragment = ConverstationsFragment.newInstance();
        } else if(feature instanceof WebViewFeature) {
            fragment = WebViewFeatureFragment.newInstance(feature.name,
                    Utils.nullSafe(() -> ((WebViewFeature) feature).webview.url));
        } else if(feature instanceof EventCodeFeature) {
            fragment = EventCodeFragment.newInstance();
        } else {
            // Any feature class not listed above ends here. onItemClick catches this and shows the
            // message as an alert.
            throw new IllegalStateException("Can't find Fragment for this feature: " + feature);
        }
        return fragment;
    }

    /**
     * Bound to the create-profile button. flowUtils supplies the next fragment, and the
     * subscription is dropped when the view is destroyed.
     */
    protected void onProfileClicked() {
        addUntilDestroyView(
                flowUtils.loginOrCompleteProfileFragment()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(f -> getBaseActivity().switchContent(f, Source.LEFT_MENU, false))
        );
    }

    public void onPoweredByBrivivelClick() {
        getBaseActivity().switchContent(PoweredByBrivivelFragment.newInstance(), Source.LEFT_MENU, false);
    }

    public void onBackToEventsListClick() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction("clear");
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task, delivering
        // the intent with the "clear" action instead of stacking a new instance. NO_ANIMATION
        // suppresses the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    public void onSeachClick() {
        getBaseActivity().switchContent(new SearchFragment(), Source.LEFT_MENU, false);
    }

    /**
     * Takes only the first attendee emission. If that is null, nothing happens. Errors show an
     * alert.
     */
    public void onProfileClick() {
        addUntilDestroyView(
                dataFacade.getMyAttendeeUpdates().
                        first().
                        filter(attendee -> attendee != null).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(attendee -> {
                            AttendeeProfileFragment fragment =
                                    new AttendeeProfileFragmentBuilder(attendee.id).build();
                            getBaseActivity().switchContent(fragment, Source.LEFT_MENU, false);
                        }, error -> Utils.showAlert(getActivity(), error.getMessage())));

    }

    /**
     * HAVE_BADGE leaves the button text as it was, since the create-account layout is hidden in
     * that state.
     */
    final void switchUIState(UIState newState) {
        switch (newState) {
            case NOT_LOGINED:
                createAccountLayout.setVisibility(View.VISIBLE);
                createProfileButton.setText(getString(R.string.sign_up));
                profileContainer.setVisibility(View.GONE);
                break;

            case COMPLETE_PROFILE:
                createProfileButton.setText(getString(R.string.complete_profile));
                createAccountLayout.setVisibility(View.VISIBLE);
                profileContainer.setVisibility(View.GONE);
                break;

            case HAVE_BADGE:
                createAccountLayout.setVisibility(View.GONE);
                profileContainer.setVisibility(View.VISIBLE);
                break;
        }

        // status bar padding takes the background of the first visible section below it
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The loop starts at index 1, skipping the first child. If no later child is visible,
            // the padding view keeps its previous background.
            for(int i = 1; i < rootLayout.getChildCount(); i++) {
                View childAt = rootLayout.getChildAt(i);
                if(childAt.getVisibility() == View.VISIBLE) {
                    // The same Drawable instance is shared with the child rather than copied.
                    statusBarPaddingView.setBackgroundDrawable(childAt.getBackground());
                    break;
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the app-color key triggers a recolor; every other preference change is ignored.
        if (key.equals(BaseAppActivity.APP_COLOR)) {
            updateBackToEventsColor();
        }
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the listener is registered only while the fragment is resumed.
        // Color changes made while paused are therefore not delivered.
        getBaseActivity().getAppSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getBaseActivity().getAppSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}
