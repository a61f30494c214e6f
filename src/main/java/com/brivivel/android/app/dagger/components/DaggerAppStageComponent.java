/*
 * Builds and holds the dependency graph for one app stage, then fills the fields of activities,
 * fragments, adapters and a GCM service on request. A Builder collects an AppStageModule, an
 * optional RestApiModule and a SystemComponent, and the constructor wires every Provider and
 * MembersInjector field once, in dependency order, across initialize and initializeRemaining.
 * ObjectMapper, Context, OkHttpClient and the commit Handler are fetched from the SystemComponent
 * on each request. Module values and app services are either cached for the component's life
 * through ScopedProvider or left uncached. Each inject method hands its argument to a prepared
 * MembersInjector, often a chain through superclass injectors, while the get methods return
 * instances straight from providers.
 */
package com.brivivel.android.app.dagger.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.BaseMainActivity_MembersInjector;
import com.brivivel.android.app.activities.BaseMainWtfActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.GuideActivity_MembersInjector;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.LogoutActivity_MembersInjector;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.activities.SplashActivity_MembersInjector;
import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.activities.base.BaseActivity_MembersInjector;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity_MembersInjector;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity_MembersInjector;
import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;
import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter_MembersInjector;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.dagger.AppStageModule;
import com.brivivel.android.app.dagger.AppStageModule_ProvideApiKeyFactory;
import com.brivivel.android.app.dagger.AppStageModule_ProvideAppIdFactory;
import com.brivivel.android.app.dagger.AppStageModule_ProvideAppSharedPrefsFactory;
import com.brivivel.android.app.dagger.AppStageModule_ProvideAppStageIdFactory;
import com.brivivel.android.app.dagger.AppStageModule_ProvideBriefcaseEventIdFactory;
import com.brivivel.android.app.dagger.AppStageModule_ProvideEventIdFactory;
import com.brivivel.android.app.dagger.AppStageModule_ProvideIsSingleFactory;
import com.brivivel.android.app.dagger.AppStageModule_ProvidePreferencesFactory;
import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.fragments.AdsGalleryFragment_MembersInjector;
import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.AttendeeFragment_MembersInjector;
import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.ChatFragment_MembersInjector;
import com.brivivel.android.app.fragments.ConverstationsFragment;
import com.brivivel.android.app.fragments.ConverstationsFragment_MembersInjector;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.EventCardFragment_MembersInjector;
import com.brivivel.android.app.fragments.EventCodeFragment;
import com.brivivel.android.app.fragments.EventCodeFragment_MembersInjector;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.EventsListFragment_MembersInjector;
import com.brivivel.android.app.fragments.LikesListFragment;
import com.brivivel.android.app.fragments.LikesListFragment_MembersInjector;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.MentionsFragment_MembersInjector;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PhotoDetailsFragment_MembersInjector;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment_MembersInjector;
import com.brivivel.android.app.fragments.RatingFragment;
import com.brivivel.android.app.fragments.RatingFragment_MembersInjector;
import com.brivivel.android.app.fragments.RequestADemoFragment;
import com.brivivel.android.app.fragments.RequestADemoFragment_MembersInjector;
import com.brivivel.android.app.fragments.SocialButtonsFragment;
import com.brivivel.android.app.fragments.SocialButtonsFragment_MembersInjector;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.TimeLineFragment_MembersInjector;
import com.brivivel.android.app.fragments.WebViewFeatureFragment;
import com.brivivel.android.app.fragments.WebViewFeatureFragment_MembersInjector;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment_MembersInjector;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.fragments.base.BaseLoginFragment_MembersInjector;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment_MembersInjector;
import com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment;
import com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment_MembersInjector;
import com.brivivel.android.app.fragments.create_post.BasePostFragment;
import com.brivivel.android.app.fragments.create_post.BasePostFragment_MembersInjector;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment_MembersInjector;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment_MembersInjector;
import com.brivivel.android.app.fragments.eventbrite.BarcodeScannerFragment;
import com.brivivel.android.app.fragments.eventbrite.BarcodeScannerFragment_MembersInjector;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.AboutListFragment;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.ExhibitMapQueryFragment;
import com.brivivel.android.app.fragments.guide.ExhibitMapQueryFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorsFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorsFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;
import com.brivivel.android.app.fragments.guide.InteractiveMapFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.MapListFragment;
import com.brivivel.android.app.fragments.guide.MapListFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.NewsQueryFragment;
import com.brivivel.android.app.fragments.guide.NewsQueryFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.PlaceFragment;
import com.brivivel.android.app.fragments.guide.PlaceFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorsFragment;
import com.brivivel.android.app.fragments.guide.SponsorsFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.TwitterQueryFragment;
import com.brivivel.android.app.fragments.guide.TwitterQueryFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment_MembersInjector;
import com.brivivel.android.app.fragments.note.AddTagFragment;
import com.brivivel.android.app.fragments.note.AddTagFragment_MembersInjector;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment_MembersInjector;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment_MembersInjector;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment_MembersInjector;
import com.brivivel.android.app.fragments.profile.ChangeEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangeEmailFragment_MembersInjector;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment_MembersInjector;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment_MembersInjector;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment_MembersInjector;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment_MembersInjector;
import com.brivivel.android.app.fragments.profiles.ProfileContactsFragment;
import com.brivivel.android.app.fragments.profiles.ProfileContactsFragment_MembersInjector;
import com.brivivel.android.app.fragments.profiles.ProfileInformationFragment;
import com.brivivel.android.app.fragments.profiles.ProfileInformationFragment_MembersInjector;
import com.brivivel.android.app.fragments.profiles.ProfileTagsFragment;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.DayFragment_MembersInjector;
import com.brivivel.android.app.fragments.schedule.MyScheduleFragment;
import com.brivivel.android.app.fragments.schedule.MyScheduleFragment_MembersInjector;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment_MembersInjector;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragment_MembersInjector;
import com.brivivel.android.app.fragments.schedule.SessionPollsFragment;
import com.brivivel.android.app.fragments.schedule.SessionPollsFragment_MembersInjector;
import com.brivivel.android.app.fragments.settings.BadgePanelFragment;
import com.brivivel.android.app.fragments.settings.BadgePanelFragment_MembersInjector;
import com.brivivel.android.app.fragments.settings.EventBadgeSettingsFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettingsFragment_MembersInjector;
import com.brivivel.android.app.fragments.settings.GeneralSettingsFragment;
import com.brivivel.android.app.fragments.settings.GeneralSettingsFragment_MembersInjector;
import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;
import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment_MembersInjector;
import com.brivivel.android.app.fragments.settings.SocialPanelFragment;
import com.brivivel.android.app.fragments.settings.SocialPanelFragment_MembersInjector;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment_MembersInjector;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment_MembersInjector;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment_MembersInjector;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.gcm.GcmIntentService_MembersInjector;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.keen.KeenHelper_Factory;
import com.brivivel.android.app.keen.KeenHelper_MembersInjector;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.persistance.BriefcaseHelper_Factory;
import com.brivivel.android.app.persistance.BriefcaseHelper_MembersInjector;
import com.brivivel.android.app.persistance.PersistanceManager;
import com.brivivel.android.app.persistance.PersistanceManager_Factory;
import com.brivivel.android.app.persistance.PersistanceManager_MembersInjector;
import com.brivivel.android.app.providers.ChatController;
import com.brivivel.android.app.providers.ChatController_Factory;
import com.brivivel.android.app.providers.ChatController_MembersInjector;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.HoustonProvider_Factory;
import com.brivivel.android.app.providers.HoustonProvider_MembersInjector;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReactiveDataFacade_Factory;
import com.brivivel.android.app.providers.ReactiveDataFacade_MembersInjector;
import com.brivivel.android.app.providers.ReactivePersistanceEngine;
import com.brivivel.android.app.providers.ReactivePersistanceEngine_Factory;
import com.brivivel.android.app.providers.ReactivePersistanceEngine_MembersInjector;
import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.providers.ReminderHelper_Factory;
import com.brivivel.android.app.providers.ReminderHelper_MembersInjector;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.SocialProvider_Factory;
import com.brivivel.android.app.providers.SocialProvider_MembersInjector;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset_Factory;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset_Factory;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset_MembersInjector;
import com.brivivel.android.app.providers.datasets.MyAttendeeDataset;
import com.brivivel.android.app.providers.datasets.MyAttendeeDataset_Factory;
import com.brivivel.android.app.providers.datasets.MyAttendeeDataset_MembersInjector;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset_Factory;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager_Factory;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager_MembersInjector;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator_Factory;
import com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider;
import com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider_Factory;
import com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider_MembersInjector;
import com.brivivel.android.app.rest.BuilderClient;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.rest.RestApiModule_ProvideBuilderClientFactory;
import com.brivivel.android.app.rest.RestApiModule_ProvideClientFactory;
import com.brivivel.android.app.rest.RestApiModule_ProvideRssClientFactory;
import com.brivivel.android.app.rest.RestClient;
import com.brivivel.android.app.rest.RssClient;
import com.brivivel.android.app.rpc.AsyncHttpClient;
import com.brivivel.android.app.rpc.AsyncHttpClient_Factory;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcApiClient_Factory;
import com.brivivel.android.app.rpc.RpcApiClient_MembersInjector;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppMetadataHelper_Factory;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.FlowUtils_Factory;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.BookmarkController_Factory;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.GuideActionFabController_Factory;
import com.brivivel.android.app.widget.controller.GuideActionFabController_MembersInjector;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.RatingPanelController_Factory;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.controller.SessionReminderController_Factory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Every field below is assigned only while the constructor runs and is not changed afterwards, so
 * each Provider and MembersInjector is fixed for the component's life. A field holding a
 * ScopedProvider keeps the first instance it obtains for this component object only; two
 * components built by two build() calls therefore hold two separate sets of cached instances, even
 * when they share the same modules and SystemComponent.
 */
public final class DaggerAppStageComponent implements AppStageComponent {
      /**
       * Unscoped app id taken from the AppStageModule object captured at construction. It is the
       * most widely passed input in this class, feeding both SharedPreferences bindings, the stage
       * id, both event id bindings and many injectors.
       */
      private Provider<String> provideAppIdProvider;
      /**
       * Backed by an anonymous Factory that calls getAppContext() on the Builder's SystemComponent
       * at every get(), not once at build time; a null Context is turned into a
       * NullPointerException instead of being injected.
       */
      private Provider<Context> getAppContextProvider;
      /**
       * Cached stage id that the AppStageModule derives from the app id; it feeds the RestClient,
       * the briefcase event id and the FeedbackSettingsReactiveDataset injector, and is otherwise
       * not injected directly.
       */
      private Provider<String> provideAppStageIdProvider;
      /**
       * ObjectMapper fetched from the SystemComponent on each get(). It is the first provider
       * assigned in initialize because the PersistanceManager injector built right after it, and
       * most later factories, take it.
       */
      private Provider<ObjectMapper> getObjectMapperProvider;
      /**
       * Holds the ObjectMapper provider for PersistanceManager's injected fields; it is passed to
       * PersistanceManager_Factory together with the preference store.
       */
      private MembersInjector<PersistanceManager> persistanceManagerMembersInjector;
      /**
       * Not wrapped in ScopedProvider, so this component caches no PersistanceManager;
       * HoustonProvider's injector is its only consumer wired here.
       */
      private Provider<PersistanceManager> persistanceManagerProvider;
      /**
       * Cached RestClient from the RestApiModule, built from the ObjectMapper and the stage id;
       * HoustonProvider's injector is its only consumer, so the stage id reaches REST calls
       * through this path.
       */
      private Provider<RestClient> provideClientProvider;
      /**
       * Unscoped API key from the AppStageModule; only HoustonProvider's injector and the
       * SocialProvider factory receive it.
       */
      private Provider<String> provideApiKeyProvider;
      /**
       * Unscoped Boolean the AppStageModule computes with the help of AppMetadataHelper. Both
       * event id bindings depend on it, and injectors such as those of chat, bookmarks by event,
       * event badge settings, Eventbrite login and attendee profile read it directly.
       */
      private Provider<Boolean> provideIsSingleProvider;
      /**
       * No ScopedProvider wraps it, so this component keeps no cached AppMetadataHelper; the
       * factory receives Context, app id and ObjectMapper for each instance it builds.
       */
      private Provider<AppMetadataHelper> appMetadataHelperProvider;
      /**
       * Cached event id computed by the AppStageModule from the single-event flag and the app id.
       * Once the ScopedProvider holds a value it returns that value for the rest of the
       * component's life, whatever the flag's inputs do later.
       */
      private Provider<String> provideEventIdProvider;
      /**
       * Fills HoustonProvider's fields from the persistence manager, RestClient, ObjectMapper, API
       * key, event id, Context and AppMetadataHelper; every provider passed here must already be
       * assigned, which is why they all precede it in initialize.
       */
      private MembersInjector<HoustonProvider> houstonProviderMembersInjector;
      /**
       * Cached HoustonProvider: every injector wired with this field and getHoustonProvider()
       * obtain the same object from one component.
       */
      private Provider<HoustonProvider> houstonProvider;
      /**
       * Cached SharedPreferences from provideAppSharedPrefs. It takes the same inputs as
       * providePreferencesProvider but comes from a different module method, so the two are
       * separate bindings; passing one where a constructor or injector expects the other would
       * silently change which store a class reads.
       */
      private Provider<SharedPreferences> provideAppSharedPrefsProvider;
      /**
       * Gives SocialProvider's injected fields the ObjectMapper and Context; the remaining inputs
       * go through SocialProvider_Factory.
       */
      private MembersInjector<SocialProvider> socialProviderMembersInjector;
      /**
       * OkHttpClient from the SystemComponent, read on each get() and checked for null; besides
       * AsyncHttpClient it is injected into the badge panel, local timeline, exhibit map and
       * interactive map code.
       */
      private Provider<OkHttpClient> getOkHttpClientProvider;
      /**
       * Unscoped AsyncHttpClient built from the ObjectMapper and the SystemComponent's
       * OkHttpClient; RpcApiClient's injector is its only consumer.
       */
      private Provider<AsyncHttpClient> asyncHttpClientProvider;
      private MembersInjector<RpcApiClient> rpcApiClientMembersInjector;
      /**
       * Unscoped RpcApiClient whose only consumer is the SocialProvider factory, so RPC traffic
       * from the rest of the app goes through SocialProvider.
       */
      private Provider<RpcApiClient> rpcApiClientProvider;
      /**
       * Cached SocialProvider. Its factory takes the injector plus app id, API key, event id,
       * RpcApiClient, single-event flag and app shared preferences, so all of those must be
       * assigned before this point in initialize.
       */
      private Provider<SocialProvider> socialProvider;
      /**
       * Fills BriefcaseHelper from the app shared preferences, ObjectMapper and the cached
       * SocialProvider, which is why socialProvider is assigned just before it.
       */
      private MembersInjector<BriefcaseHelper> briefcaseHelperMembersInjector;
      /**
       * Cached BriefcaseHelper shared by bookmark, reminder, chat, timeline, notification, rating
       * and GCM wiring.
       */
      private Provider<BriefcaseHelper> briefcaseHelperProvider;
      /**
       * Cached id from a different module method than provideEventIdProvider, built from stage id,
       * app id and the single-event flag. Bookmark, reminder, feature-list and note wiring take
       * this id; some consumers, such as BaseAppActivity and NewNoteFragment, receive both ids, so
       * the two must not be confused.
       */
      private Provider<String> provideBriefcaseEventIdProvider;
      /**
       * The About-list injectors form a chain: AboutListFragment's injector delegates to the
       * searchable-feature injector, which delegates to this one. Only AbstractFeatureFragment's
       * fields are filled, with HoustonProvider, BookmarkController and the briefcase event id;
       * the noOp supertype injector means nothing above AbstractFeatureFragment is injected.
       */
      private MembersInjector<AbstractFeatureFragment<AboutFeature>> abstractFeatureAboutFragmentMembersInjector;
      private MembersInjector<SearchableFeatureFragment<AboutSection, AboutFeature>> searchableFeatureAboutFragmentMembersInjector;
      private MembersInjector<AboutListFragment> aboutListFragmentMembersInjector;
      /**
       * Fills MyAttendeeDataset's own fields with SocialProvider; the noOp supertype injector
       * means its superclass receives nothing here.
       */
      private MembersInjector<MyAttendeeDataset> myAttendeeDatasetMembersInjector;
      /**
       * Commit Handler from the SystemComponent, read on each get() and checked for null; the
       * reactive datasets and ReactivePersistanceEngine are built with it.
       */
      private Provider<Handler> getCommitHandlerProvider;
      /**
       * Cached MyAttendeeDataset built from the preference store, ObjectMapper and commit Handler;
       * it reaches the rest of the app only through ReactiveDataFacade's injector.
       */
      private Provider<MyAttendeeDataset> myAttendeeDatasetProvider;
      /**
       * Gives ReactiveDataFacade both SharedPreferences bindings and the cached MyAttendeeDataset,
       * so myAttendeeDatasetProvider must be assigned before it.
       */
      private MembersInjector<ReactiveDataFacade> reactiveDataFacadeMembersInjector;
      private MembersInjector<ReactivePersistanceEngine> reactivePersistanceEngineMembersInjector;
      /**
       * Unscoped ReactivePersistanceEngine whose only consumer is the cached ReactiveDataFacade.
       */
      private Provider<ReactivePersistanceEngine> reactivePersistanceEngineProvider;
      /**
       * Unscoped BuilderClient from the RestApiModule and ObjectMapper, consumed by
       * ReactiveDataFacade and by the FeedbackSettingsReactiveDataset injector.
       */
      private Provider<BuilderClient> provideBuilderClientProvider;
      /**
       * Cached ChatReactiveDataset built from app shared preferences, ObjectMapper, commit
       * Handler, SocialProvider and BriefcaseHelper. Being cached, one dataset is shared by
       * ReactiveDataFacade, every ChatController, the conversations list and the GCM service.
       */
      private Provider<ChatReactiveDataset> chatReactiveDatasetProvider;
      /**
       * Cached ReactiveDataFacade, the same object getReactiveDataFacade() returns. Its factory
       * needs the chat dataset, persistence engine and builder client, so all three are assigned
       * before it.
       */
      private Provider<ReactiveDataFacade> reactiveDataFacadeProvider;
      private MembersInjector<FeedbackSettingsReactiveDataset> feedbackSettingsReactiveDatasetMembersInjector;
      /**
       * Unscoped FeedbackSettingsReactiveDataset: the factory takes preference store, ObjectMapper
       * and Handler, while the injector supplies BuilderClient and stage id. Left menu, guide
       * activity, rating panel and rating fragment each obtain it through this uncached provider.
       */
      private Provider<FeedbackSettingsReactiveDataset> feedbackSettingsReactiveDatasetProvider;
      private MembersInjector<KeenHelper> keenHelperMembersInjector;
      /**
       * Cached KeenHelper filled with app id, event id and both SharedPreferences bindings;
       * BaseActivity's injector takes it, so every activity chain built on that injector receives
       * the shared instance.
       */
      private Provider<KeenHelper> keenHelperProvider;
      /**
       * Unscoped FlowUtils built from the facade, HoustonProvider, single-event flag, event id,
       * app shared preferences and ObjectMapper; no single instance is kept by this component.
       */
      private Provider<FlowUtils> flowUtilsProvider;
      /**
       * LeftMenuFragment has a noOp supertype injector, so only its own fields are filled, with
       * app id, event id, HoustonProvider, facade, feedback settings, SocialProvider, KeenHelper,
       * FlowUtils, AppMetadataHelper and app shared preferences.
       */
      private MembersInjector<LeftMenuFragment> leftMenuFragmentMembersInjector;
      /**
       * Declared here but assigned near the start of initialize, before PersistanceManager_Factory
       * needs it. This cached store serves persistence, MyAttendeeDataset, the persistence engine,
       * feedback settings, KeenHelper, the timeline and the schedule pager.
       */
      private Provider<SharedPreferences> providePreferencesProvider;
      /**
       * Root of the activity chains: the noOp supertype means BaseActivity's own KeenHelper field
       * is the first thing any activity chain here fills.
       */
      private MembersInjector<BaseActivity> baseActivityMembersInjector;
      /**
       * Extends BaseActivity's injector with app and event ids, BriefcaseHelper, HoustonProvider,
       * briefcase event id, both SharedPreferences bindings and AppMetadataHelper;
       * ModalEventActivity, ModalActivity, FullScreenActivity and LogoutActivity reuse it
       * directly.
       */
      private MembersInjector<BaseAppActivity> baseAppActivityMembersInjector;
      /**
       * Pure delegation: BaseMainWtfActivity adds no fields of its own, so its injector casts and
       * forwards to BaseAppActivity's injector.
       */
      private MembersInjector<BaseMainWtfActivity> baseMainWtfActivityMembersInjector;
      /**
       * Adds AppMetadataHelper on top of the delegating BaseMainWtfActivity injector; both the
       * navigation-drawer chain and GuideActivity build on this.
       */
      private MembersInjector<BaseMainActivity> baseMainActivityMembersInjector;
      /**
       * Adds AppMetadataHelper, event id and app id to BaseMainActivity's chain; MainActivity and
       * DetailsActivity both delegate here.
       */
      private MembersInjector<BaseNavigationDrawerActivity> baseNavigationDrawerActivityMembersInjector;
      /**
       * Trace for inject(MainActivity): this delegating injector forwards to the navigation-drawer
       * injector, then BaseMainActivity's, then the delegating BaseMainWtfActivity one, then
       * BaseAppActivity's, then BaseActivity's, ending at noOp; fields declared at each of those
       * levels are filled.
       */
      private MembersInjector<MainActivity> mainActivityMembersInjector;
      private MembersInjector<DetailsActivity> detailsActivityMembersInjector;
      private MembersInjector<ReminderHelper> reminderHelperMembersInjector;
      /**
       * Unscoped ReminderHelper filled with HoustonProvider, BriefcaseHelper, Context, briefcase
       * event id and app id; GuideActivity, the notification center and SessionReminderController
       * each obtain it through this provider.
       */
      private Provider<ReminderHelper> reminderHelperProvider;
      /**
       * Built on BaseMainActivity's injector rather than the navigation-drawer one, so
       * GuideActivity and DetailsGuideActivity do not receive the navigation-drawer fields; it
       * adds ReminderHelper and feedback settings.
       */
      private MembersInjector<GuideActivity> guideActivityMembersInjector;
      private MembersInjector<DetailsGuideActivity> detailsGuideActivityMembersInjector;
      /**
       * SplashActivity's supertype injector is noOp, so only its own fields are filled here,
       * unlike the activities routed through BaseActivity's injector.
       */
      private MembersInjector<SplashActivity> splashActivityMembersInjector;
      /**
       * Speakers get their own three-step chain, created with the same providers as the About
       * chain; separate objects exist because each generic AbstractFeatureFragment and
       * SearchableFeatureFragment parameterisation has its own field. SpeakersFragment's injector
       * adds BookmarkController again for its own field.
       */
      private MembersInjector<SearchableFeatureFragment<Speaker, SpeakersFeature>> searchableFeatureSpeakersFragmentMembersInjector;
      private MembersInjector<AbstractFeatureFragment<SpeakersFeature>> abstractFeatureSpeakersFragmentMembersInjector;
      private MembersInjector<SpeakersFragment> speakersFragmentMembersInjector;
      /**
       * Same three-step pattern as the speakers chain, for sponsors: delegation to the
       * AbstractFeatureFragment injector, then SponsorsFragment's own BookmarkController field.
       */
      private MembersInjector<SearchableFeatureFragment<Sponsor, SponsorsFeature>> searchableFeatureSponsorsFragmentMembersInjector;
      private MembersInjector<AbstractFeatureFragment<SponsorsFeature>> abstractFeatureSponsorsFragmentMembersInjector;
      private MembersInjector<SponsorsFragment> sponsorsFragmentMembersInjector;
      private MembersInjector<EventsListFragment> eventsListFragmentMembersInjector;
      private MembersInjector<BadgePanelFragment> badgePanelFragmentMembersInjector;
      private MembersInjector<EventCardFragment> eventCardFragmentMembersInjector;
      private MembersInjector<AttendeeFragment> attendeeFragmentMembersInjector;
      private MembersInjector<ChatController> chatControllerMembersInjector;
      /**
       * Unscoped ChatController built with SocialProvider and the cached chat dataset; only
       * ChatFragment's injector consumes it.
       */
      private Provider<ChatController> chatControllerProvider;
      private MembersInjector<ChatFragment> chatFragmentMembersInjector;
      private MembersInjector<ConverstationsFragment> converstationsFragmentMembersInjector;
      /**
       * Shared base for post screens: SendMessageFragment and EditMessageFragment both pass this
       * injector as their supertype, so both receive the facade through it.
       */
      private MembersInjector<BasePostFragment> basePostFragmentMembersInjector;
      /**
       * Adds SocialProvider, ObjectMapper, FlowUtils and the local timeline manager;
       * localTimelineManagerProvider is assigned just before this injector in initialize so a
       * non-null provider is passed.
       */
      private MembersInjector<SendMessageFragment> sendMessageFragmentMembersInjector;
      private MembersInjector<BaseLoginFragment> baseLoginFragmentMembersInjector;
      /**
       * SignupFragment and LoginFragment declare no fields of their own: both forward to
       * BaseLoginFragment's injector.
       */
      private MembersInjector<SignupFragment> signupFragmentMembersInjector;
      private MembersInjector<LoginFragment> loginFragmentMembersInjector;
      private MembersInjector<TimeLineCustomItemsProvider> timeLineCustomItemsProviderMembersInjector;
      /**
       * Unscoped provider built from the facade, preference store and ObjectMapper; the timeline
       * aggregator is its only consumer.
       */
      private Provider<TimeLineCustomItemsProvider> timeLineCustomItemsProvider;
      private MembersInjector<LocalTimelineManager> localTimelineManagerMembersInjector;
      /**
       * Cached LocalTimelineManager built from SocialProvider, facade, OkHttpClient and Context;
       * the same instance reaches the aggregator, timeline, post, photo and adapter code.
       */
      private Provider<LocalTimelineManager> localTimelineManagerProvider;
      /**
       * Unscoped polls dataset built from preference store, ObjectMapper, Handler and
       * SocialProvider, with a noOp supertype injector; only the aggregator consumes it.
       */
      private Provider<TimelinePollsReactiveDataset> timelinePollsReactiveDatasetProvider;
      /**
       * Cached TimeLineAgregator; its factory draws on HoustonProvider, facade, SocialProvider,
       * custom items, preference store, ObjectMapper, BriefcaseHelper, local timeline manager and
       * polls dataset, all of which initialize assigns first.
       */
      private Provider<TimeLineAgregator> timeLineAgregatorProvider;
      private MembersInjector<TimeLineFragment> timeLineFragmentMembersInjector;
      private MembersInjector<PostDetailsFragment> postDetailsFragmentMembersInjector;
      private MembersInjector<PhotoDetailsFragment> photoDetailsFragmentMembersInjector;
      /**
       * Unscoped RssClient from the RestApiModule, assigned in initializeRemaining just before
       * NewsQueryFragment's injector, its only consumer.
       */
      private Provider<RssClient> provideRssClientProvider;
      private MembersInjector<NewsQueryFragment> newsQueryFragmentMembersInjector;
      private MembersInjector<NotificationCenterFragment> notificationCenterFragmentMembersInjector;
      private MembersInjector<SearchableFeatureFragment<Exhibitor, ExhibitorsFeature>> searchableFeatureExhibitorsFragmentMembersInjector;
      private MembersInjector<AbstractFeatureFragment<ExhibitorsFeature>> abstractFeatureExhibitorsFragmentMembersInjector;
      private MembersInjector<ExhibitorsFragment> exhibitorsFragmentMembersInjector;
      /**
       * Delegates straight to BaseAppActivity's injector, so ModalEventActivity receives the
       * BaseActivity and BaseAppActivity fields only.
       */
      private MembersInjector<ModalEventActivity> modalEventActivityMembersInjector;
      private MembersInjector<RequestADemoFragment> requestADemoFragmentMembersInjector;
      private MembersInjector<GeneralSettingsFragment> generalSettingsFragmentMembersInjector;
      private MembersInjector<NotificationSettingsFragment> notificationSettingsFragmentMembersInjector;
      private MembersInjector<SocialPanelFragment> socialPanelFragmentMembersInjector;
      private MembersInjector<BookmarkByEventFragment> bookmarkByEventFragmentMembersInjector;
      /**
       * Unscoped BookmarkController built from BriefcaseHelper and briefcase event id. It is
       * assigned early in initialize because the About, speakers and sponsors injectors take it;
       * each consumer obtains it through this uncached provider.
       */
      private Provider<BookmarkController> bookmarkControllerProvider;
      /**
       * Unscoped SessionReminderController from BriefcaseHelper, briefcase event id, KeenHelper
       * and ReminderHelper; assigned in initializeRemaining ahead of feature bookmarks, its first
       * consumer, and also returned by getSessionReminderController().
       */
      private Provider<SessionReminderController> sessionReminderControllerProvider;
      /**
       * Takes both BookmarkController and SessionReminderController in addition to the briefcase
       * id, KeenHelper, HoustonProvider, facade, AppMetadataHelper and BriefcaseHelper, so it must
       * come after sessionReminderControllerProvider.
       */
      private MembersInjector<FeatureBookmarksFragment> featureBookmarksFragmentMembersInjector;
      private MembersInjector<MapListFragment> mapListFragmentMembersInjector;
      /**
       * Gives the GCM service the shared chat dataset, facade, BriefcaseHelper, AppMetadataHelper
       * and app shared preferences; its supertype injector is noOp.
       */
      private MembersInjector<GcmIntentService> gcmIntentServiceMembersInjector;
      private MembersInjector<EventBadgeSettingsFragment> eventBadgeSettingsFragmentMembersInjector;
      private MembersInjector<GuideDashboardFragment> guideDashboardFragmentMembersInjector;
      private MembersInjector<GuideDashboardGridFragment> guideDashboardGridFragmentMembersInjector;
      private MembersInjector<WebViewFeatureFragment> webViewFeatureFragmentMembersInjector;
      private MembersInjector<BarcodeScannerFragment> barcodeScannerFragmentMembersInjector;
      private MembersInjector<EventCodeFragment> eventCodeFragmentMembersInjector;
      private MembersInjector<GuideDashboardListFragment> guideDashboardListFragmentMembersInjector;
      private MembersInjector<ResetPasswordStep1Fragment> resetPasswordStep1FragmentMembersInjector;
      private MembersInjector<ResetPasswordStep2Fragment> resetPasswordStep2FragmentMembersInjector;
      private MembersInjector<EventbriteLoginFragment> eventbriteLoginFragmentMembersInjector;
      private MembersInjector<SearchFragment> searchFragmentMembersInjector;
      private MembersInjector<ScheduleFilteredListFragment> scheduleFilteredListFragmentMembersInjector;
      /**
       * Unscoped RatingPanelController built from SocialProvider, facade, BriefcaseHelper,
       * AppMetadataHelper, FlowUtils, event id and feedback settings; the three details chains and
       * SessionFragment take it.
       */
      private Provider<RatingPanelController> ratingPanelControllerProvider;
      private MembersInjector<GuideActionFabController> guideActionFabControllerMembersInjector;
      /**
       * Unscoped GuideActionFabController built with BookmarkController,
       * SessionReminderController, BriefcaseHelper and Context, so it follows
       * sessionReminderControllerProvider in initializeRemaining.
       */
      private Provider<GuideActionFabController> guideActionFabControllerProvider;
      /**
       * Exhibitor, speaker and sponsor detail screens each get their own BaseDetailsFragment
       * injector with the same providers; ExhibitorDetailsFragment only delegates to this one.
       */
      private MembersInjector<BaseDetailsFragment<Exhibitor>> baseDetailsExhibitorFragmentMembersInjector;
      private MembersInjector<ExhibitorDetailsFragment> exhibitorDetailsFragmentMembersInjector;
      private MembersInjector<ExhibitMapQueryFragment> exhibitMapQueryFragmentMembersInjector;
      /**
       * Shares the base post injector with SendMessageFragment and adds SocialProvider, facade and
       * the cached local timeline manager.
       */
      private MembersInjector<EditMessageFragment> editMessageFragmentMembersInjector;
      private MembersInjector<SocialButtonsFragment> socialButtonsFragmentMembersInjector;
      private MembersInjector<LikesListFragment> likesListFragmentMembersInjector;
      private MembersInjector<SessionPollsFragment> sessionPollsFragmentMembersInjector;
      private MembersInjector<BaseSocialContentAdapter> baseSocialContentAdapterMembersInjector;
      /**
       * TimeLineAdapter adds no fields, so injecting it fills only BaseSocialContentAdapter's
       * SocialProvider, facade, FlowUtils and local timeline manager.
       */
      private MembersInjector<TimeLineAdapter> timeLineAdapterMembersInjector;
      private MembersInjector<MentionsFragment> mentionsFragmentMembersInjector;
      private MembersInjector<TwitterQueryFragment> twitterQueryFragmentMembersInjector;
      private MembersInjector<AdsGalleryFragment> adsGalleryFragmentMembersInjector;
      private MembersInjector<ChangePasswordFragment> changePasswordFragmentMembersInjector;
      /**
       * Besides social, facade, ObjectMapper, KeenHelper, FlowUtils and the single-event flag,
       * this takes GuideActionFabController, so it follows that provider in initializeRemaining.
       */
      private MembersInjector<AttendeeProfileFragment> attendeeProfileFragmentMembersInjector;
      private MembersInjector<AddTagFragment> addTagFragmentMembersInjector;
      private MembersInjector<NewNoteFragment> newNoteFragmentMembersInjector;
      private MembersInjector<ProfileContactsFragment> profileContactsFragmentMembersInjector;
      private MembersInjector<ProfileInformationFragment> profileInformationFragmentMembersInjector;
      private MembersInjector<ViewNoteFragment> viewNoteFragmentMembersInjector;
      /**
       * LogoutActivity's own injector builds on BaseAppActivity's chain and adds the app shared
       * preferences, skipping the BaseMainActivity and navigation-drawer levels.
       */
      private MembersInjector<LogoutActivity> logoutActivityMembersInjector;
      private MembersInjector<AddEmailFragment> addEmailFragmentMembersInjector;
      private MembersInjector<RatingFragment> ratingFragmentMembersInjector;
      private MembersInjector<SessionFragment> sessionFragmentMembersInjector;
      private MembersInjector<DayFragment> dayFragmentMembersInjector;
      private MembersInjector<BaseDetailsFragment<Speaker>> baseDetailsSpeakerFragmentMembersInjector;
      private MembersInjector<SpeakerDetailsFragment> speakerDetailsFragmentMembersInjector;
      private MembersInjector<BaseDetailsFragment<Sponsor>> baseDetailsSponsorFragmentMembersInjector;
      private MembersInjector<SponsorDetailsFragment> sponsorDetailsFragmentMembersInjector;
      private MembersInjector<MyScheduleFragment> myScheduleFragmentMembersInjector;
      private MembersInjector<AttendeeFilteredListFragment> attendeeFilteredListFragmentMembersInjector;
      private MembersInjector<ModalActivity> modalActivityMembersInjector;
      private MembersInjector<MapsFilteredListFragment> mapsFilteredListFragmentMembersInjector;
      /**
       * SchedulePagerFragment's only field comes from the preference store binding, not the app
       * shared preferences one.
       */
      private MembersInjector<SchedulePagerFragment> schedulePagerFragmentMembersInjector;
      private MembersInjector<PlaceFragment> placeFragmentMembersInjector;
      private MembersInjector<ChangeEmailFragment> changeEmailFragmentMembersInjector;
      private MembersInjector<FullScreenActivity> fullScreenActivityMembersInjector;
      private MembersInjector<InteractiveMapFragment> interactiveMapFragmentMembersInjector;

  /**
   * initialize must run before initializeRemaining, because the second reads providers the first
   * assigned, such as socialProvider and reactiveDataFacadeProvider. The assert only runs when
   * assertions are enabled; without them a null builder fails with NullPointerException inside
   * initialize when builder.appStageModule is read.
   */
  DaggerAppStageComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    initializeRemaining(builder);
  }

  /**
   * The Builder constructor is private, so builder() followed by build() is how callers outside
   * this class obtain a component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order: each create() call receives the current value of the
   * fields passed to it, so a field used before its own assignment would be passed as null. For
   * example providePreferencesProvider is set before persistanceManagerProvider, and
   * bookmarkControllerProvider before the About injectors.
   */
  private void initialize(final Builder builder) {    this.getObjectMapperProvider = new Factory<ObjectMapper>() {
      @Override
      public ObjectMapper get() {
        // builder.systemComponent is read here when get() runs, not when the component is built;
        // the SystemComponent held by the Builder at that moment is consulted, and if none was
        // ever set this dereference throws NullPointerException.
        ObjectMapper provided = builder.systemComponent.getObjectMapper();
        // A null ObjectMapper from the SystemComponent would otherwise reach every consumer;
        // throwing here stops the request at the binding that produced it.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
      }
    };
    // The next Factory does for Context what the ObjectMapper one does: it asks the
    // SystemComponent each time and rejects null.
    this.persistanceManagerMembersInjector = PersistanceManager_MembersInjector.create(getObjectMapperProvider);    this.getAppContextProvider = new Factory<Context>() {
      @Override
      public Context get() {
        // Same lazy read of builder.systemComponent as the ObjectMapper factory; the Context is
        // never stored by this class.
        Context provided = builder.systemComponent.getAppContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
      }
    };
    // Module-backed factories take the AppStageModule object itself at this point, so replacing
    // the module on the Builder after build() does not affect this component, unlike the
    // SystemComponent reads above.
    this.provideAppIdProvider =
            AppStageModule_ProvideAppIdFactory.create(builder.appStageModule);
    // ScopedProvider makes the module create this SharedPreferences once per component; every
    // later consumer of the preference store shares that object.
    this.providePreferencesProvider =
        ScopedProvider.create(
            AppStageModule_ProvidePreferencesFactory.create(
                builder.appStageModule, getAppContextProvider, provideAppIdProvider));
    // Builds the HoustonProvider graph bottom-up. Trace of the first houstonProvider.get(): the
    // ScopedProvider asks HoustonProvider_Factory, whose injector pulls a PersistanceManager
    // (ObjectMapper plus preference store), the cached RestClient (ObjectMapper plus stage id),
    // API key, cached event id (module with single-event flag via AppMetadataHelper, plus app id),
    // Context and AppMetadataHelper. Later get() calls return that same HoustonProvider. The app
    // shared preferences and SocialProvider's injector are set up here too.
    this.persistanceManagerProvider =
        PersistanceManager_Factory.create(persistanceManagerMembersInjector, providePreferencesProvider);    this.provideAppStageIdProvider =
        ScopedProvider.create(
            AppStageModule_ProvideAppStageIdFactory.create(
                builder.appStageModule, provideAppIdProvider));    this.provideClientProvider =
        ScopedProvider.create(
            RestApiModule_ProvideClientFactory.create(
                builder.restApiModule, getObjectMapperProvider, provideAppStageIdProvider));    this.provideApiKeyProvider =
        AppStageModule_ProvideApiKeyFactory.create(builder.appStageModule);    this.appMetadataHelperProvider =
        AppMetadataHelper_Factory.create(
            getAppContextProvider, provideAppIdProvider, getObjectMapperProvider);    this.provideIsSingleProvider =
        AppStageModule_ProvideIsSingleFactory.create(
            builder.appStageModule, appMetadataHelperProvider);    this.provideEventIdProvider =
            ScopedProvider.create(AppStageModule_ProvideEventIdFactory.create(
            builder.appStageModule,
            provideIsSingleProvider,
            provideAppIdProvider));    this.houstonProviderMembersInjector =
        HoustonProvider_MembersInjector.create(
            persistanceManagerProvider,
            provideClientProvider,
            getObjectMapperProvider,
            provideApiKeyProvider,
            provideEventIdProvider,
            getAppContextProvider,
            appMetadataHelperProvider);    this.houstonProvider =
        ScopedProvider.create(HoustonProvider_Factory.create(houstonProviderMembersInjector));    this.provideAppSharedPrefsProvider =
        ScopedProvider.create(
            AppStageModule_ProvideAppSharedPrefsFactory.create(
                builder.appStageModule, getAppContextProvider, provideAppIdProvider));    this.socialProviderMembersInjector =
        SocialProvider_MembersInjector.create(getObjectMapperProvider, getAppContextProvider);    this.getOkHttpClientProvider = new Factory<OkHttpClient>() {
      // Third SystemComponent-backed factory, for the OkHttpClient; like the others it reads the
      // Builder field on every get() and rejects null.
      @Override
      public OkHttpClient get() {
        // The OkHttpClient is neither cached here nor stored; each consumer obtains whatever the
        // SystemComponent returns at that time.
        OkHttpClient provided = builder.systemComponent.getOkHttpClient();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
      }
    };
    // Wires the social and briefcase layer: AsyncHttpClient feeds RpcApiClient, which feeds the
    // cached SocialProvider; BriefcaseHelper then needs that SocialProvider, and
    // BookmarkController needs BriefcaseHelper and the briefcase event id. Only after
    // BookmarkController exists can the About-list chain be built, and MyAttendeeDataset's
    // injector is created last, followed by the commit Handler factory.
    this.asyncHttpClientProvider =
        AsyncHttpClient_Factory.create(getObjectMapperProvider, getOkHttpClientProvider);    this.rpcApiClientMembersInjector =
        RpcApiClient_MembersInjector.create(asyncHttpClientProvider, getObjectMapperProvider);    this.rpcApiClientProvider =
        RpcApiClient_Factory.create(rpcApiClientMembersInjector);    this.socialProvider =
        ScopedProvider.create(SocialProvider_Factory.create(
            socialProviderMembersInjector,
            provideAppIdProvider,
            provideApiKeyProvider,
            provideEventIdProvider,
            rpcApiClientProvider,
            provideIsSingleProvider,
            provideAppSharedPrefsProvider));    this.briefcaseHelperMembersInjector =
        BriefcaseHelper_MembersInjector.create(
            provideAppSharedPrefsProvider,
            getObjectMapperProvider,
            socialProvider);    this.briefcaseHelperProvider =
        ScopedProvider.create(BriefcaseHelper_Factory.create(briefcaseHelperMembersInjector));    this.provideBriefcaseEventIdProvider =
        ScopedProvider.create(
            AppStageModule_ProvideBriefcaseEventIdFactory.create(
                builder.appStageModule,
                provideAppStageIdProvider,
                provideAppIdProvider,
                provideIsSingleProvider));    this.bookmarkControllerProvider =
        BookmarkController_Factory.create(
            briefcaseHelperProvider, provideBriefcaseEventIdProvider);    this.abstractFeatureAboutFragmentMembersInjector =
        AbstractFeatureFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            houstonProvider,
            bookmarkControllerProvider,
            provideBriefcaseEventIdProvider);    this.searchableFeatureAboutFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            abstractFeatureAboutFragmentMembersInjector);    this.aboutListFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            searchableFeatureAboutFragmentMembersInjector);    this.myAttendeeDatasetMembersInjector =
        MyAttendeeDataset_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider);    this.getCommitHandlerProvider = new Factory<Handler>() {
      // The commit Handler factory follows the same pattern; it must exist before
      // MyAttendeeDataset, ReactivePersistanceEngine and the other datasets below are assigned.
      @Override
      public Handler get() {
        // Like the other SystemComponent factories, this reads builder.systemComponent at get()
        // time and throws NullPointerException if the Builder never received one.
        Handler provided = builder.systemComponent.getCommitHandler();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
      }
    };
    // Builds the data layer and the first screen injectors in an order each step relies on:
    // MyAttendeeDataset before the facade injector; persistence engine, BuilderClient and chat
    // dataset before the cached facade; feedback settings, KeenHelper and FlowUtils before the
    // left menu and activity chains; ReminderHelper before GuideActivity; ChatController before
    // ChatFragment; the local timeline manager before SendMessageFragment and the aggregator;
    // custom items and polls before the aggregator; and the aggregator before TimeLineFragment's
    // injector.
    this.myAttendeeDatasetProvider =
        ScopedProvider.create(MyAttendeeDataset_Factory.create(
            myAttendeeDatasetMembersInjector,
            providePreferencesProvider,
            getObjectMapperProvider,
            getCommitHandlerProvider));    this.reactiveDataFacadeMembersInjector =
        ReactiveDataFacade_MembersInjector.create(
            provideAppSharedPrefsProvider,
            providePreferencesProvider,
            myAttendeeDatasetProvider);    this.reactivePersistanceEngineMembersInjector =
        ReactivePersistanceEngine_MembersInjector.create(
            providePreferencesProvider,
            provideAppSharedPrefsProvider,
            getObjectMapperProvider,
            getCommitHandlerProvider);    this.reactivePersistanceEngineProvider =
        ReactivePersistanceEngine_Factory.create(reactivePersistanceEngineMembersInjector);    this.provideBuilderClientProvider =
        RestApiModule_ProvideBuilderClientFactory.create(
            builder.restApiModule, getObjectMapperProvider);    this.chatReactiveDatasetProvider =
        ScopedProvider.create(ChatReactiveDataset_Factory.create(
            MembersInjectors.noOp(),
            provideAppSharedPrefsProvider,
            getObjectMapperProvider,
            getCommitHandlerProvider,
            socialProvider,
                briefcaseHelperProvider));    this.reactiveDataFacadeProvider =
        ScopedProvider.create(ReactiveDataFacade_Factory.create(
            reactiveDataFacadeMembersInjector,
            provideAppIdProvider,
            socialProvider,
            houstonProvider,
            getObjectMapperProvider,
            reactivePersistanceEngineProvider,
            provideBuilderClientProvider,
            chatReactiveDatasetProvider));    this.feedbackSettingsReactiveDatasetMembersInjector =
        FeedbackSettingsReactiveDataset_MembersInjector.create(
            MembersInjectors.noOp(),
            provideBuilderClientProvider,
            provideAppStageIdProvider);    this.feedbackSettingsReactiveDatasetProvider =
        FeedbackSettingsReactiveDataset_Factory.create(
            feedbackSettingsReactiveDatasetMembersInjector,
            providePreferencesProvider,
            getObjectMapperProvider,
            getCommitHandlerProvider);    this.keenHelperMembersInjector =
        KeenHelper_MembersInjector.create(
            provideAppIdProvider,
            provideEventIdProvider,
            provideAppSharedPrefsProvider,
            providePreferencesProvider);    this.keenHelperProvider =
        ScopedProvider.create(KeenHelper_Factory.create(keenHelperMembersInjector));    this.flowUtilsProvider =
        FlowUtils_Factory.create(
            reactiveDataFacadeProvider,
            houstonProvider,
            provideIsSingleProvider,
            provideEventIdProvider,
            provideAppSharedPrefsProvider,
            getObjectMapperProvider);    this.leftMenuFragmentMembersInjector =
        LeftMenuFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppIdProvider,
            provideEventIdProvider,
            houstonProvider,
            reactiveDataFacadeProvider,
            feedbackSettingsReactiveDatasetProvider,
            socialProvider,
            keenHelperProvider,
            flowUtilsProvider,
            appMetadataHelperProvider,
            provideAppSharedPrefsProvider);    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), keenHelperProvider);    this.baseAppActivityMembersInjector =
        BaseAppActivity_MembersInjector.create(
            baseActivityMembersInjector,
            provideAppIdProvider,
            provideEventIdProvider,
                briefcaseHelperProvider,
            houstonProvider,
            provideBriefcaseEventIdProvider,
            provideAppSharedPrefsProvider,
                providePreferencesProvider,
            appMetadataHelperProvider);    this.baseMainWtfActivityMembersInjector =
        MembersInjectors.delegatingTo(
            baseAppActivityMembersInjector);    this.baseMainActivityMembersInjector =
        BaseMainActivity_MembersInjector.create(
            baseMainWtfActivityMembersInjector, appMetadataHelperProvider);    this.baseNavigationDrawerActivityMembersInjector =
        BaseNavigationDrawerActivity_MembersInjector.create(
            baseMainActivityMembersInjector,
            appMetadataHelperProvider,
            provideEventIdProvider,
            provideAppIdProvider);    this.mainActivityMembersInjector =
        MembersInjectors.delegatingTo(
            baseNavigationDrawerActivityMembersInjector);    this.detailsActivityMembersInjector =
        MembersInjectors.delegatingTo(
            baseNavigationDrawerActivityMembersInjector);    this.reminderHelperMembersInjector =
        ReminderHelper_MembersInjector.create(
            houstonProvider,
            briefcaseHelperProvider,
            getAppContextProvider,
            provideBriefcaseEventIdProvider,
            provideAppIdProvider);    this.reminderHelperProvider =
        ReminderHelper_Factory.create(reminderHelperMembersInjector);    this.guideActivityMembersInjector =
        GuideActivity_MembersInjector.create(
            baseMainActivityMembersInjector,
            reminderHelperProvider,
            feedbackSettingsReactiveDatasetProvider);    this.detailsGuideActivityMembersInjector =
        MembersInjectors.delegatingTo(
            guideActivityMembersInjector);    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            houstonProvider,
            socialProvider,
            keenHelperProvider,
            appMetadataHelperProvider,
            provideAppSharedPrefsProvider,
            getObjectMapperProvider);    this.abstractFeatureSpeakersFragmentMembersInjector =
        AbstractFeatureFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            houstonProvider,
            bookmarkControllerProvider,
            provideBriefcaseEventIdProvider);    this.searchableFeatureSpeakersFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            abstractFeatureSpeakersFragmentMembersInjector);    this.speakersFragmentMembersInjector =
        SpeakersFragment_MembersInjector.create(
            searchableFeatureSpeakersFragmentMembersInjector, bookmarkControllerProvider);    this.abstractFeatureSponsorsFragmentMembersInjector =
        AbstractFeatureFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            houstonProvider,
            bookmarkControllerProvider,
            provideBriefcaseEventIdProvider);    this.searchableFeatureSponsorsFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            abstractFeatureSponsorsFragmentMembersInjector);    this.sponsorsFragmentMembersInjector =
        SponsorsFragment_MembersInjector.create(
            searchableFeatureSponsorsFragmentMembersInjector, bookmarkControllerProvider);    this.eventsListFragmentMembersInjector =
        EventsListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppIdProvider,
            houstonProvider,
            reactiveDataFacadeProvider,
            provideAppSharedPrefsProvider);    this.badgePanelFragmentMembersInjector =
        BadgePanelFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            socialProvider,
            reactiveDataFacadeProvider,
            houstonProvider,
            getOkHttpClientProvider);    this.eventCardFragmentMembersInjector =
        EventCardFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            socialProvider,
            reactiveDataFacadeProvider,
            provideAppIdProvider,
            provideEventIdProvider,
            keenHelperProvider,
            provideAppSharedPrefsProvider);    this.attendeeFragmentMembersInjector =
        AttendeeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            bookmarkControllerProvider,
            flowUtilsProvider);    this.chatControllerMembersInjector =
        ChatController_MembersInjector.create(
            socialProvider,
            chatReactiveDatasetProvider);    this.chatControllerProvider =
        ChatController_Factory.create(chatControllerMembersInjector);    this.chatFragmentMembersInjector =
        ChatFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            chatControllerProvider,
            provideEventIdProvider,
            appMetadataHelperProvider,
            provideIsSingleProvider);    this.converstationsFragmentMembersInjector =
        ConverstationsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            chatReactiveDatasetProvider,
            flowUtilsProvider);    this.basePostFragmentMembersInjector =
        BasePostFragment_MembersInjector.create(
            MembersInjectors.noOp(), reactiveDataFacadeProvider);    this.localTimelineManagerMembersInjector=
        LocalTimelineManager_MembersInjector.create(
            socialProvider,
            reactiveDataFacadeProvider,
            getOkHttpClientProvider,
            getAppContextProvider);    this.localTimelineManagerProvider=
        ScopedProvider.create(LocalTimelineManager_Factory.create(localTimelineManagerMembersInjector));    this.sendMessageFragmentMembersInjector =
        SendMessageFragment_MembersInjector.create(
            basePostFragmentMembersInjector,
            socialProvider,
            getObjectMapperProvider,
            flowUtilsProvider,
                localTimelineManagerProvider
        );    this.baseLoginFragmentMembersInjector =
        BaseLoginFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            socialProvider,
            reactiveDataFacadeProvider,
            getObjectMapperProvider,
            appMetadataHelperProvider,
            flowUtilsProvider,
            provideAppIdProvider);    this.signupFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            baseLoginFragmentMembersInjector);    this.loginFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            baseLoginFragmentMembersInjector);    this.timeLineCustomItemsProviderMembersInjector =
        TimeLineCustomItemsProvider_MembersInjector.create(
            reactiveDataFacadeProvider,
            providePreferencesProvider,
            getObjectMapperProvider);    this.timeLineCustomItemsProvider =
        TimeLineCustomItemsProvider_Factory.create(
            timeLineCustomItemsProviderMembersInjector);    this.timelinePollsReactiveDatasetProvider =
        TimelinePollsReactiveDataset_Factory.create(
            MembersInjectors.noOp(),
            providePreferencesProvider,
            getObjectMapperProvider,
            getCommitHandlerProvider,
            socialProvider);    this.timeLineAgregatorProvider =
        ScopedProvider.create(TimeLineAgregator_Factory.create(
            houstonProvider,
            reactiveDataFacadeProvider,
            socialProvider,
            timeLineCustomItemsProvider,
            providePreferencesProvider,
            getObjectMapperProvider,
            briefcaseHelperProvider,
            localTimelineManagerProvider,
            timelinePollsReactiveDatasetProvider));    this.timeLineFragmentMembersInjector =
        TimeLineFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            timeLineAgregatorProvider,
            houstonProvider,
            reactiveDataFacadeProvider,
            keenHelperProvider,
            flowUtilsProvider,
            localTimelineManagerProvider,
            provideAppSharedPrefsProvider);  }

  /**
   * Continues the wiring using fields from initialize, such as socialProvider,
   * reactiveDataFacadeProvider and keenHelperProvider. Within this method
   * sessionReminderControllerProvider, ratingPanelControllerProvider and
   * guideActionFabControllerProvider are assigned before the bookmark, search, details, profile
   * and session injectors that take them, and provideRssClientProvider just before
   * NewsQueryFragment's injector.
   */
  private void initializeRemaining(final Builder builder) {    this.postDetailsFragmentMembersInjector =
        PostDetailsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            socialProvider,
            reactiveDataFacadeProvider,
            keenHelperProvider,
            flowUtilsProvider);    this.photoDetailsFragmentMembersInjector =
        PhotoDetailsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            keenHelperProvider,
            socialProvider,
            reactiveDataFacadeProvider,
            flowUtilsProvider,
                localTimelineManagerProvider);    this.provideRssClientProvider =
        RestApiModule_ProvideRssClientFactory.create(
            builder.restApiModule, getObjectMapperProvider);    this.newsQueryFragmentMembersInjector =
        NewsQueryFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideRssClientProvider);    this.notificationCenterFragmentMembersInjector =
        NotificationCenterFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            provideAppIdProvider,
            reminderHelperProvider,
            briefcaseHelperProvider,
                appMetadataHelperProvider);    this.abstractFeatureExhibitorsFragmentMembersInjector =
        AbstractFeatureFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            houstonProvider,
            bookmarkControllerProvider,
            provideBriefcaseEventIdProvider);    this.searchableFeatureExhibitorsFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            abstractFeatureExhibitorsFragmentMembersInjector);    this.exhibitorsFragmentMembersInjector =
        ExhibitorsFragment_MembersInjector.create(
            searchableFeatureExhibitorsFragmentMembersInjector, bookmarkControllerProvider);    this.modalEventActivityMembersInjector =
        MembersInjectors.delegatingTo(
            baseAppActivityMembersInjector);    this.requestADemoFragmentMembersInjector =
        RequestADemoFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            houstonProvider);    this.generalSettingsFragmentMembersInjector =
        GeneralSettingsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            socialProvider,
            provideAppIdProvider);    this.notificationSettingsFragmentMembersInjector =
        NotificationSettingsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            socialProvider,
            reactiveDataFacadeProvider,
            provideAppSharedPrefsProvider);    this.socialPanelFragmentMembersInjector =
        SocialPanelFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            getObjectMapperProvider,
            socialProvider);    this.bookmarkByEventFragmentMembersInjector =
        BookmarkByEventFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppIdProvider,
            provideIsSingleProvider,
            appMetadataHelperProvider,
            getAppContextProvider,
            reactiveDataFacadeProvider);    this.sessionReminderControllerProvider =
        SessionReminderController_Factory.create(
                briefcaseHelperProvider,
            provideBriefcaseEventIdProvider,
            keenHelperProvider,
            reminderHelperProvider);    this.featureBookmarksFragmentMembersInjector =
        FeatureBookmarksFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideBriefcaseEventIdProvider,
            keenHelperProvider,
            houstonProvider,
            reactiveDataFacadeProvider,
            appMetadataHelperProvider,
                briefcaseHelperProvider,
                bookmarkControllerProvider,
                sessionReminderControllerProvider);    this.mapListFragmentMembersInjector =
        MapListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            keenHelperProvider,
            bookmarkControllerProvider);    this.gcmIntentServiceMembersInjector =
        GcmIntentService_MembersInjector.create(
            MembersInjectors.noOp(),
                chatReactiveDatasetProvider,
            reactiveDataFacadeProvider,
            briefcaseHelperProvider,
            appMetadataHelperProvider,
            provideAppSharedPrefsProvider);    this.eventBadgeSettingsFragmentMembersInjector =
        EventBadgeSettingsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            provideIsSingleProvider,
            socialProvider,
            provideAppIdProvider,
            provideEventIdProvider,
            provideAppSharedPrefsProvider,
            getObjectMapperProvider);    this.guideDashboardFragmentMembersInjector =
        GuideDashboardFragment_MembersInjector.create(
            MembersInjectors.noOp(), houstonProvider);    this.guideDashboardGridFragmentMembersInjector =
        GuideDashboardGridFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            houstonProvider,
            keenHelperProvider);    this.webViewFeatureFragmentMembersInjector =
        WebViewFeatureFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideAppSharedPrefsProvider);    this.barcodeScannerFragmentMembersInjector =
        BarcodeScannerFragment_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider);    this.eventCodeFragmentMembersInjector =
        EventCodeFragment_MembersInjector.create(
            MembersInjectors.noOp(), reactiveDataFacadeProvider);    this.guideDashboardListFragmentMembersInjector =
        GuideDashboardListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            houstonProvider,
            keenHelperProvider);    this.resetPasswordStep1FragmentMembersInjector =
        ResetPasswordStep1Fragment_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider);    this.resetPasswordStep2FragmentMembersInjector =
        ResetPasswordStep2Fragment_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider);    this.eventbriteLoginFragmentMembersInjector =
        EventbriteLoginFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppSharedPrefsProvider,
            getObjectMapperProvider,
            socialProvider,
            reactiveDataFacadeProvider,
            provideAppIdProvider,
            provideEventIdProvider,
            provideIsSingleProvider);    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            bookmarkControllerProvider,
            sessionReminderControllerProvider,
            keenHelperProvider);    this.scheduleFilteredListFragmentMembersInjector =
        ScheduleFilteredListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            keenHelperProvider,
            sessionReminderControllerProvider);    this.ratingPanelControllerProvider =
        RatingPanelController_Factory.create(
            socialProvider,
            reactiveDataFacadeProvider,
            briefcaseHelperProvider,
            appMetadataHelperProvider,
            flowUtilsProvider,
            provideEventIdProvider,
            feedbackSettingsReactiveDatasetProvider);    this.guideActionFabControllerMembersInjector =
        GuideActionFabController_MembersInjector.create(
            bookmarkControllerProvider,
            sessionReminderControllerProvider,
                briefcaseHelperProvider,
            getAppContextProvider);    this.guideActionFabControllerProvider =
        GuideActionFabController_Factory.create(guideActionFabControllerMembersInjector);    this.baseDetailsExhibitorFragmentMembersInjector =
        BaseDetailsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            ratingPanelControllerProvider,
            sessionReminderControllerProvider,
            bookmarkControllerProvider,
            guideActionFabControllerProvider,
            houstonProvider,
            keenHelperProvider);    this.exhibitorDetailsFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            baseDetailsExhibitorFragmentMembersInjector);    this.exhibitMapQueryFragmentMembersInjector =
        ExhibitMapQueryFragment_MembersInjector.create(
            MembersInjectors.noOp(), getOkHttpClientProvider);    this.editMessageFragmentMembersInjector =
        EditMessageFragment_MembersInjector.create(
            basePostFragmentMembersInjector,
            socialProvider,
            reactiveDataFacadeProvider,
            localTimelineManagerProvider);    this.socialButtonsFragmentMembersInjector =
        SocialButtonsFragment_MembersInjector.create(
            MembersInjectors.noOp(), reactiveDataFacadeProvider);    this.likesListFragmentMembersInjector =
        LikesListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            bookmarkControllerProvider,
            socialProvider,
            flowUtilsProvider);    this.sessionPollsFragmentMembersInjector =
        SessionPollsFragment_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider, keenHelperProvider);    this.baseSocialContentAdapterMembersInjector =
        BaseSocialContentAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            socialProvider,
            reactiveDataFacadeProvider,
            flowUtilsProvider,
            localTimelineManagerProvider);    this.timeLineAdapterMembersInjector =
        MembersInjectors.delegatingTo(
            baseSocialContentAdapterMembersInjector);    this.mentionsFragmentMembersInjector =
        MentionsFragment_MembersInjector.create(
            MembersInjectors.noOp(), reactiveDataFacadeProvider);    this.twitterQueryFragmentMembersInjector =
        TwitterQueryFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            flowUtilsProvider,
            reactiveDataFacadeProvider,
            appMetadataHelperProvider);    this.adsGalleryFragmentMembersInjector =
        AdsGalleryFragment_MembersInjector.create(
            MembersInjectors.noOp(), getObjectMapperProvider, keenHelperProvider);    this.changePasswordFragmentMembersInjector =
        ChangePasswordFragment_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider);    this.attendeeProfileFragmentMembersInjector =
        AttendeeProfileFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            socialProvider,
            reactiveDataFacadeProvider,
            getObjectMapperProvider,
            keenHelperProvider,
            flowUtilsProvider,
            provideIsSingleProvider,
            guideActionFabControllerProvider);    this.addTagFragmentMembersInjector =
        AddTagFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideBriefcaseEventIdProvider,
            bookmarkControllerProvider,
            sessionReminderControllerProvider,
            reactiveDataFacadeProvider);    this.newNoteFragmentMembersInjector =
        NewNoteFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventIdProvider,
            provideBriefcaseEventIdProvider,
            appMetadataHelperProvider,
            reactiveDataFacadeProvider);    this.profileContactsFragmentMembersInjector =
        ProfileContactsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            flowUtilsProvider, socialProvider,
                getObjectMapperProvider);    this.profileInformationFragmentMembersInjector =
        ProfileInformationFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reactiveDataFacadeProvider,
            flowUtilsProvider);    this.viewNoteFragmentMembersInjector =
        ViewNoteFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventIdProvider,
            provideAppIdProvider,
            reactiveDataFacadeProvider,
            keenHelperProvider);    this.logoutActivityMembersInjector =
        LogoutActivity_MembersInjector.create(
            baseAppActivityMembersInjector, provideAppSharedPrefsProvider);    this.addEmailFragmentMembersInjector =
        AddEmailFragment_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider, reactiveDataFacadeProvider);    this.ratingFragmentMembersInjector =
        RatingFragment_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider, feedbackSettingsReactiveDatasetProvider, provideBriefcaseEventIdProvider);    this.sessionFragmentMembersInjector =
        SessionFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            keenHelperProvider,
            socialProvider,
            houstonProvider,
            bookmarkControllerProvider,
            ratingPanelControllerProvider,
            guideActionFabControllerProvider);    this.dayFragmentMembersInjector =
        DayFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            sessionReminderControllerProvider, keenHelperProvider);    this.baseDetailsSpeakerFragmentMembersInjector =
        BaseDetailsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            ratingPanelControllerProvider,
            sessionReminderControllerProvider,
            bookmarkControllerProvider,
            guideActionFabControllerProvider,
            houstonProvider,
            keenHelperProvider);    this.speakerDetailsFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            baseDetailsSpeakerFragmentMembersInjector);    this.baseDetailsSponsorFragmentMembersInjector =
        BaseDetailsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            ratingPanelControllerProvider,
            sessionReminderControllerProvider,
            bookmarkControllerProvider,
            guideActionFabControllerProvider,
            houstonProvider,
            keenHelperProvider);    this.sponsorDetailsFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            baseDetailsSponsorFragmentMembersInjector);    this.myScheduleFragmentMembersInjector =
        MyScheduleFragment_MembersInjector.create(
            MembersInjectors.noOp(), sessionReminderControllerProvider);    this.attendeeFilteredListFragmentMembersInjector =
        AttendeeFilteredListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            keenHelperProvider,
            reactiveDataFacadeProvider,
            bookmarkControllerProvider);    this.modalActivityMembersInjector =
        MembersInjectors.delegatingTo(baseAppActivityMembersInjector);    this.mapsFilteredListFragmentMembersInjector =
        MapsFilteredListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            keenHelperProvider,
            reactiveDataFacadeProvider,
            bookmarkControllerProvider);    this.schedulePagerFragmentMembersInjector =
        SchedulePagerFragment_MembersInjector.create(
            MembersInjectors.noOp(), providePreferencesProvider);    this.placeFragmentMembersInjector =
        PlaceFragment_MembersInjector.create(
            MembersInjectors.noOp(), guideActionFabControllerProvider);    this.changeEmailFragmentMembersInjector =
        ChangeEmailFragment_MembersInjector.create(
            MembersInjectors.noOp(), socialProvider, reactiveDataFacadeProvider);    this.fullScreenActivityMembersInjector =
        MembersInjectors.delegatingTo(baseAppActivityMembersInjector);    this.interactiveMapFragmentMembersInjector =
        InteractiveMapFragment_MembersInjector.create(
            MembersInjectors.noOp(), getOkHttpClientProvider, keenHelperProvider);
  }

  /**
   * Runs the About delegation chain, so only the AbstractFeatureFragment level of the fragment
   * receives values.
   */
  @Override
  public void inject(AboutListFragment aboutListFragment) {
    aboutListFragmentMembersInjector.injectMembers(aboutListFragment);
  }

  /**
   * Fills only LeftMenuFragment's own fields; its supertype injector does nothing.
   */
  @Override
  public void inject(LeftMenuFragment leftMenuFragment) {
    leftMenuFragmentMembersInjector.injectMembers(leftMenuFragment);
  }

  /**
   * Walks the full activity chain from MainActivity through the navigation-drawer,
   * BaseMainActivity, BaseAppActivity and BaseActivity injectors.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Same chain as MainActivity, since both delegate to the navigation-drawer injector.
   */
  @Override
  public void inject(DetailsActivity detailsActivity) {
    detailsActivityMembersInjector.injectMembers(detailsActivity);
  }

  /**
   * Skips the navigation-drawer level: the chain goes from GuideActivity's own fields to
   * BaseMainActivity's and down to BaseActivity's.
   */
  @Override
  public void inject(GuideActivity guideActivity) {
    guideActivityMembersInjector.injectMembers(guideActivity);
  }

  /**
   * DetailsGuideActivity forwards to GuideActivity's injector and so receives exactly the same
   * fields.
   */
  @Override
  public void inject(DetailsGuideActivity detailsGuideActivity) {
    detailsGuideActivityMembersInjector.injectMembers(detailsGuideActivity);
  }

  /**
   * Only SplashActivity's own fields are filled, because its supertype injector is noOp.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  /**
   * Fills SpeakersFragment's BookmarkController and, through delegation, AbstractFeatureFragment's
   * fields for the speakers parameterisation.
   */
  @Override
  public void inject(SpeakersFragment speakersFragment) {
    speakersFragmentMembersInjector.injectMembers(speakersFragment);
  }

  @Override
  public void inject(SponsorsFragment sponsorsFragment) {
    sponsorsFragmentMembersInjector.injectMembers(sponsorsFragment);
  }

  @Override
  public void inject(EventsListFragment eventsListFragment) {
    eventsListFragmentMembersInjector.injectMembers(eventsListFragment);
  }

  @Override
  public void inject(BadgePanelFragment badgePanelFragment) {
    badgePanelFragmentMembersInjector.injectMembers(badgePanelFragment);
  }

  @Override
  public void inject(EventCardFragment eventCardFragment) {
    eventCardFragmentMembersInjector.injectMembers(eventCardFragment);
  }

  @Override
  public void inject(AttendeeFragment attendeeFragment) {
    attendeeFragmentMembersInjector.injectMembers(attendeeFragment);
  }

  @Override
  public void inject(ChatFragment chatFragment) {
    chatFragmentMembersInjector.injectMembers(chatFragment);
  }

  @Override
  public void inject(ConverstationsFragment converstationsFragment) {
    converstationsFragmentMembersInjector.injectMembers(converstationsFragment);
  }

  /**
   * Fills SendMessageFragment's own fields and then, through the shared base post injector, the
   * facade field of BasePostFragment.
   */
  @Override
  public void inject(SendMessageFragment sendMessageFragment) {
    sendMessageFragmentMembersInjector.injectMembers(sendMessageFragment);
  }

  /**
   * Signup and login share BaseLoginFragment's injector, so both receive the same set of values.
   */
  @Override
  public void inject(SignupFragment signupFragment) {
    signupFragmentMembersInjector.injectMembers(signupFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  /**
   * TimeLineFragment receives the cached aggregator and local timeline manager, so every timeline
   * fragment from this component shares them.
   */
  @Override
  public void inject(TimeLineFragment timeLineFragment) {
    timeLineFragmentMembersInjector.injectMembers(timeLineFragment);
  }

  @Override
  public void inject(PostDetailsFragment postDetailsFragment) {
    postDetailsFragmentMembersInjector.injectMembers(postDetailsFragment);
  }

  @Override
  public void inject(PhotoDetailsFragment photoDetailsFragment) {
    photoDetailsFragmentMembersInjector.injectMembers(photoDetailsFragment);
  }

  @Override
  public void inject(NewsQueryFragment newsQueryFragment) {
    newsQueryFragmentMembersInjector.injectMembers(newsQueryFragment);
  }

  @Override
  public void inject(NotificationCenterFragment notificationCenterFragment) {
    notificationCenterFragmentMembersInjector.injectMembers(notificationCenterFragment);
  }

  @Override
  public void inject(ExhibitorsFragment exhibitorsFragment) {
    exhibitorsFragmentMembersInjector.injectMembers(exhibitorsFragment);
  }

  /**
   * ModalEventActivity receives only the BaseActivity and BaseAppActivity levels.
   */
  @Override
  public void inject(ModalEventActivity modalEventActivity) {
    modalEventActivityMembersInjector.injectMembers(modalEventActivity);
  }

  @Override
  public void inject(RequestADemoFragment requestADemoFragment) {
    requestADemoFragmentMembersInjector.injectMembers(requestADemoFragment);
  }

  @Override
  public void inject(GeneralSettingsFragment generalSettingsFragment) {
    generalSettingsFragmentMembersInjector.injectMembers(generalSettingsFragment);
  }

  @Override
  public void inject(NotificationSettingsFragment notificationSettingsFragment) {
    notificationSettingsFragmentMembersInjector.injectMembers(notificationSettingsFragment);
  }

  @Override
  public void inject(SocialPanelFragment socialPanelFragment) {
    socialPanelFragmentMembersInjector.injectMembers(socialPanelFragment);
  }

  @Override
  public void inject(BookmarkByEventFragment bookmarkByEventFragment) {
    bookmarkByEventFragmentMembersInjector.injectMembers(bookmarkByEventFragment);
  }

  @Override
  public void inject(FeatureBookmarksFragment featureBookmarksFragment) {
    featureBookmarksFragmentMembersInjector.injectMembers(featureBookmarksFragment);
  }

  /**
   * Returns the cached HoustonProvider; repeated calls on one component return the same object
   * that injected classes receive.
   */
  @Override
  public HoustonProvider getHoustonProvider() {
    return houstonProvider.get();
  }

  /**
   * Returns the cached ReactiveDataFacade shared with every injector wired to
   * reactiveDataFacadeProvider.
   */
  @Override
  public ReactiveDataFacade getReactiveDataFacade() {
    return reactiveDataFacadeProvider.get();
  }

  /**
   * The noOp injector leaves the SharedPreferences argument untouched; this method has no effect
   * on it.
   */
  @Override
  public void inject(SharedPreferences SharedPreferences) {
    MembersInjectors.<SharedPreferences>noOp()
        .injectMembers(SharedPreferences);
  }

  @Override
  public void inject(MapListFragment mapListFragment) {
    mapListFragmentMembersInjector.injectMembers(mapListFragment);
  }

  /**
   * The GCM service gets the same cached chat dataset and facade that the chat screens use.
   */
  @Override
  public void inject(GcmIntentService gcmIntentService) {
    gcmIntentServiceMembersInjector.injectMembers(gcmIntentService);
  }

  @Override
  public void inject(EventBadgeSettingsFragment eventBadgeSettingsFragment) {
    eventBadgeSettingsFragmentMembersInjector.injectMembers(eventBadgeSettingsFragment);
  }

  @Override
  public void inject(GuideDashboardFragment guideDashboardFragment) {
    guideDashboardFragmentMembersInjector.injectMembers(guideDashboardFragment);
  }

  @Override
  public void inject(GuideDashboardGridFragment guideDashboardGridFragment) {
    guideDashboardGridFragmentMembersInjector.injectMembers(guideDashboardGridFragment);
  }

  @Override
  public void inject(WebViewFeatureFragment webViewFeatureFragment) {
    webViewFeatureFragmentMembersInjector.injectMembers(webViewFeatureFragment);
  }

  @Override
  public void inject(BarcodeScannerFragment barcodeScannerFragment) {
    barcodeScannerFragmentMembersInjector.injectMembers(barcodeScannerFragment);
  }

  @Override
  public void inject(EventCodeFragment eventCodeFragment) {
    eventCodeFragmentMembersInjector.injectMembers(eventCodeFragment);
  }

  @Override
  public void inject(GuideDashboardListFragment guideDashboardListFragment) {
    guideDashboardListFragmentMembersInjector.injectMembers(guideDashboardListFragment);
  }

  @Override
  public void inject(ResetPasswordStep1Fragment resetPasswordStep1Fragment) {
    resetPasswordStep1FragmentMembersInjector.injectMembers(resetPasswordStep1Fragment);
  }

  @Override
  public void inject(ResetPasswordStep2Fragment resetPasswordStep2Fragment) {
    resetPasswordStep2FragmentMembersInjector.injectMembers(resetPasswordStep2Fragment);
  }

  @Override
  public void inject(EventbriteLoginFragment eventbriteLoginFragment) {
    eventbriteLoginFragmentMembersInjector.injectMembers(eventbriteLoginFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(ScheduleFilteredListFragment scheduleFilteredListFragment) {
    scheduleFilteredListFragmentMembersInjector.injectMembers(scheduleFilteredListFragment);
  }

  /**
   * Delegates to the exhibitor-parameterised BaseDetailsFragment injector;
   * ExhibitorDetailsFragment adds no fields of its own.
   */
  @Override
  public void inject(ExhibitorDetailsFragment exhibitorDetailsFragment) {
    exhibitorDetailsFragmentMembersInjector.injectMembers(exhibitorDetailsFragment);
  }

  @Override
  public void inject(ExhibitMapQueryFragment exhibitMapQueryFragment) {
    exhibitMapQueryFragmentMembersInjector.injectMembers(exhibitMapQueryFragment);
  }

  @Override
  public void inject(EditMessageFragment editMessageFragment) {
    editMessageFragmentMembersInjector.injectMembers(editMessageFragment);
  }

  @Override
  public void inject(SocialButtonsFragment socialButtonsFragment) {
    socialButtonsFragmentMembersInjector.injectMembers(socialButtonsFragment);
  }

  @Override
  public void inject(LikesListFragment likesListFragment) {
    likesListFragmentMembersInjector.injectMembers(likesListFragment);
  }

  @Override
  public void inject(SessionPollsFragment sessionPollsFragment) {
    sessionPollsFragmentMembersInjector.injectMembers(sessionPollsFragment);
  }

  /**
   * Only BaseSocialContentAdapter's fields are filled, since TimeLineAdapter's injector simply
   * delegates.
   */
  @Override
  public void inject(TimeLineAdapter timeLineAdapter) {
    timeLineAdapterMembersInjector.injectMembers(timeLineAdapter);
  }

  @Override
  public void inject(MentionsFragment mentionsFragment) {
    mentionsFragmentMembersInjector.injectMembers(mentionsFragment);
  }

  @Override
  public void inject(TwitterQueryFragment twitterQueryFragment) {
    twitterQueryFragmentMembersInjector.injectMembers(twitterQueryFragment);
  }

  @Override
  public void inject(AdsGalleryFragment adsGalleryFragment) {
    adsGalleryFragmentMembersInjector.injectMembers(adsGalleryFragment);
  }

  @Override
  public void inject(ChangePasswordFragment changePasswordFragment) {
    changePasswordFragmentMembersInjector.injectMembers(changePasswordFragment);
  }

  @Override
  public void inject(AttendeeProfileFragment attendeeProfileFragment) {
    attendeeProfileFragmentMembersInjector.injectMembers(attendeeProfileFragment);
  }

  /**
   * No injector is kept for ProfileTagsFragment; the noOp injector leaves the fragment as it is.
   */
  @Override
  public void inject(ProfileTagsFragment profileTagsFragment) {
    MembersInjectors.<ProfileTagsFragment>noOp()
        .injectMembers(profileTagsFragment);
  }

  @Override
  public void inject(AddTagFragment addTagFragment) {
    addTagFragmentMembersInjector.injectMembers(addTagFragment);
  }

  /**
   * NotesFragment likewise goes through a noOp injector, so nothing on it is changed.
   */
  @Override
  public void inject(NotesFragment notesFragment) {
    MembersInjectors.<NotesFragment>noOp()
        .injectMembers(notesFragment);
  }

  @Override
  public void inject(NewNoteFragment newNoteFragment) {
    newNoteFragmentMembersInjector.injectMembers(newNoteFragment);
  }

  @Override
  public void inject(ProfileContactsFragment profileContactsFragment) {
    profileContactsFragmentMembersInjector.injectMembers(profileContactsFragment);
  }

  @Override
  public void inject(ProfileInformationFragment profileInformationFragment) {
    profileInformationFragmentMembersInjector.injectMembers(profileInformationFragment);
  }

  @Override
  public void inject(ViewNoteFragment viewNoteFragment) {
    viewNoteFragmentMembersInjector.injectMembers(viewNoteFragment);
  }

  /**
   * Fills LogoutActivity's app shared preferences field and the BaseAppActivity and BaseActivity
   * levels beneath it.
   */
  @Override
  public void inject(LogoutActivity logoutActivity) {
    logoutActivityMembersInjector.injectMembers(logoutActivity);
  }

  @Override
  public void inject(AddEmailFragment addEmailFragment) {
    addEmailFragmentMembersInjector.injectMembers(addEmailFragment);
  }

  @Override
  public void inject(RatingFragment ratingFragment) {
    ratingFragmentMembersInjector.injectMembers(ratingFragment);
  }

  @Override
  public void inject(SessionFragment sessionFragment) {
    sessionFragmentMembersInjector.injectMembers(sessionFragment);
  }

  @Override
  public void inject(DayFragment dayFragment) {
    dayFragmentMembersInjector.injectMembers(dayFragment);
  }

  @Override
  public void inject(SpeakerDetailsFragment speakerDetailsFragment) {
    speakerDetailsFragmentMembersInjector.injectMembers(speakerDetailsFragment);
  }

  @Override
  public void inject(SponsorDetailsFragment sponsorDetailsFragment) {
    sponsorDetailsFragmentMembersInjector.injectMembers(sponsorDetailsFragment);
  }

  @Override
  public void inject(MyScheduleFragment myScheduleFragment) {
    myScheduleFragmentMembersInjector.injectMembers(myScheduleFragment);
  }

  @Override
  public void inject(AttendeeFilteredListFragment attendeeFilteredListFragment) {
    attendeeFilteredListFragmentMembersInjector.injectMembers(attendeeFilteredListFragment);
  }

  /**
   * A noOp injector again: AttendeeFilterFragment receives no values from this component.
   */
  @Override
  public void inject(AttendeeFilterFragment attendeeFilterFragment) {
    MembersInjectors.<AttendeeFilterFragment>noOp()
        .injectMembers(attendeeFilterFragment);
  }

  @Override
  public void inject(ModalActivity modalActivity) {
    modalActivityMembersInjector.injectMembers(modalActivity);
  }

  @Override
  public void inject(MapsFilteredListFragment mapsFilteredListFragment) {
    mapsFilteredListFragmentMembersInjector.injectMembers(mapsFilteredListFragment);
  }

  @Override
  public void inject(SchedulePagerFragment schedulePagerFragment) {
    schedulePagerFragmentMembersInjector.injectMembers(schedulePagerFragment);
  }

  /**
   * Not cached by this component: the value comes straight from the SessionReminderController
   * factory on each call, built from BriefcaseHelper, briefcase event id, KeenHelper and
   * ReminderHelper.
   */
  @Override
  public SessionReminderController getSessionReminderController() {
    return sessionReminderControllerProvider.get();
  }

  @Override
  public void inject(PlaceFragment placeFragment) {
    placeFragmentMembersInjector.injectMembers(placeFragment);
  }

  @Override
  public void inject(ChangeEmailFragment changeEmailFragment) {
    changeEmailFragmentMembersInjector.injectMembers(changeEmailFragment);
  }

  /**
   * FullScreenActivity forwards to BaseAppActivity's injector, the same shallow chain as
   * ModalActivity and ModalEventActivity.
   */
  @Override
  public void inject(FullScreenActivity fullScreenActivity) {
    fullScreenActivityMembersInjector.injectMembers(fullScreenActivity);
  }

  @Override
  public void inject(InteractiveMapFragment interactiveMapFragment) {
    interactiveMapFragmentMembersInjector.injectMembers(interactiveMapFragment);
  }

  /**
   * The two module fields are read only while the component is constructed, whereas
   * systemComponent stays referenced through the component's SystemComponent-backed factories and
   * is read again on each of their get() calls.
   */
  public static final class Builder {
    private RestApiModule restApiModule;
    private AppStageModule appStageModule;
    /**
     * build() does not check this field; it must be set before any ObjectMapper, Context,
     * OkHttpClient or Handler provider of the built component is used, including during any get()
     * on a provider that depends on them.
     */
    SystemComponent systemComponent;
  
    private Builder() {
    }
  
    /**
     * Returns the interface type, so callers see only the AppStageComponent methods.
     */
    public AppStageComponent build() {
      // An unset RestApiModule is replaced with a default instance, so callers may skip
      // restApiModule(...).
      if (restApiModule == null) {
        this.restApiModule = new RestApiModule();
      }
      // AppStageModule has no default: leaving it unset makes build() throw IllegalStateException
      // before any wiring happens.
      if (appStageModule == null) {
        throw new IllegalStateException("appStageModule must be set");
      }
      // Each call creates a new component with its own ScopedProvider caches; two build() calls on
      // one Builder share the module and SystemComponent objects but not the cached instances.
      return new DaggerAppStageComponent(this);
    }
  
    /**
     * Rejects null immediately with NullPointerException; a later call replaces an earlier value,
     * and returning this allows chained calls.
     */
    public Builder appStageModule(AppStageModule appStageModule) {
      if (appStageModule == null) {
        throw new NullPointerException("appStageModule");
      }
      this.appStageModule = appStageModule;
      return this;
    }
  
    /**
     * Because the component factories read this field lazily, calling this again after build()
     * redirects later ObjectMapper, Context, OkHttpClient and Handler requests of already built
     * components to the new SystemComponent, while values already cached by ScopedProviders stay
     * as they are.
     */
    public Builder systemComponent(SystemComponent systemComponent) {
      if (systemComponent == null) {
        throw new NullPointerException("systemComponent");
      }
      this.systemComponent = systemComponent;
      return this;
    }

    /**
     * Optional: when never called, build() supplies a default RestApiModule; a null argument is
     * rejected here rather than falling back to that default.
     */
    public Builder restApiModule(RestApiModule restApiModule) {
      if (restApiModule == null) {
        throw new NullPointerException("restApiModule");
      }
      this.restApiModule = restApiModule;
      return this;
    }
  }
}
