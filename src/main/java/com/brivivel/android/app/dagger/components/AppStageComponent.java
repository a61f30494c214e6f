/*
 * Declares, for the @AppStageScope stage of the app, which objects can have their @Inject members
 * filled and which graph objects can be fetched directly. Activities, fragments, one adapter and
 * one intent service are built outside the graph, so each is handed to its matching inject
 * overload after construction. The implementation, DaggerAppStageComponent, gets a SystemComponent
 * through its Builder. It pulls ObjectMapper, Context, OkHttpClient and a commit Handler from it
 * through small factory classes. Injected fields stay null until the inject call returns, so each
 * object must be injected before it first reads them.
 */
package com.brivivel.android.app.dagger.components;

import android.content.SharedPreferences;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.ConverstationsFragment;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.EventCodeFragment;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.LikesListFragment;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.RatingFragment;
import com.brivivel.android.app.fragments.RequestADemoFragment;
import com.brivivel.android.app.fragments.SocialButtonsFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.WebViewFeatureFragment;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment;
import com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.fragments.eventbrite.BarcodeScannerFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.guide.AboutListFragment;
import com.brivivel.android.app.fragments.guide.ExhibitMapQueryFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorsFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;
import com.brivivel.android.app.fragments.guide.MapListFragment;
import com.brivivel.android.app.fragments.guide.NewsQueryFragment;
import com.brivivel.android.app.fragments.guide.PlaceFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorsFragment;
import com.brivivel.android.app.fragments.guide.TwitterQueryFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.note.AddTagFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangeEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.fragments.profiles.ProfileContactsFragment;
import com.brivivel.android.app.fragments.profiles.ProfileInformationFragment;
import com.brivivel.android.app.fragments.profiles.ProfileTagsFragment;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.MyScheduleFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.fragments.schedule.SessionPollsFragment;
import com.brivivel.android.app.fragments.settings.BadgePanelFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettingsFragment;
import com.brivivel.android.app.fragments.settings.GeneralSettingsFragment;
import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;
import com.brivivel.android.app.fragments.settings.SocialPanelFragment;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.SessionReminderController;

/**
 * Defines injection places and explicitly provided objects of the app stage scope.
 */
@AppStageScope
public interface AppStageComponent {
    /* Utilities */
    void inject(SharedPreferences preferences);

    /* Activities */
    void inject(DetailsActivity detailsActivity);
    void inject(FullScreenActivity fullScreenActivity);
    /**
     * For activities the call has to come before the first read of an injected field, for example
     * early in onCreate, or that read sees null.
     */
    void inject(LogoutActivity logoutActivity);
    void inject(MainActivity mainActivity);
    void inject(SplashActivity splashActivity);
    void inject(GuideActivity guideActivity);
    void inject(DetailsGuideActivity detailsGuideActivity);
    void inject(ModalActivity modalActivity);
    void inject(ModalEventActivity modalEventActivity);


    /* Fragments */
    void inject(AddEmailFragment addEmailFragment);
    /**
     * Fragments are recreated by the framework through their no-argument constructor, for instance
     * after a configuration change, so each new instance needs its own inject call; fields set on
     * the old instance do not carry over.
     */
    void inject(AddTagFragment addTagFragment);
    void inject(AdsGalleryFragment adsGalleryFragment);
    /**
     * Declaration order has no effect on the generated code, so a new overload can go anywhere in
     * this list.
     */
    void inject(AttendeeFragment attendeeFragment);
    void inject(AttendeeFilterFragment attendeeFilterFragment);
    void inject(AttendeeFilteredListFragment attendeeFilteredListFragment);
    void inject(AboutListFragment aboutListFragment);
    void inject(BadgePanelFragment badgePanelFragment);
    void inject(BarcodeScannerFragment barcodeScannerFragment);
    void inject(BookmarkByEventFragment bookmarkByEventFragment);
    void inject(ChangeEmailFragment changeEmailFragment);
    void inject(ChangePasswordFragment changePasswordFragment);
    void inject(ChatFragment chatFragment);
    void inject(ConverstationsFragment converstationsFragment);
    void inject(DayFragment dayFragment);
    void inject(EditMessageFragment editMessageFragment);
    void inject(EventBadgeSettingsFragment eventBadgeSettingsFragment);
    void inject(EventCardFragment eventCardFragment);
    void inject(EventCodeFragment eventCodeFragment);
    void inject(EventsListFragment eventsListFragment);
    void inject(EventbriteLoginFragment eventbriteLoginFragment);
    void inject(ExhibitMapQueryFragment exhibitMapQueryFragment);
    void inject(ExhibitorDetailsFragment exhibitorDetailsFragment);
    void inject(ExhibitorsFragment exhibitorsFragment);
    void inject(FeatureBookmarksFragment featureBookmarksFragment);
    void inject(GeneralSettingsFragment generalSettingsFragment);
    void inject(GuideDashboardFragment guideDashboardFragment);
    /**
     * Types related by inheritance still each need an overload, since injecting a child through
     * its parent's overload fills only the parent's fields.
     */
    void inject(GuideDashboardGridFragment guideDashboardGridFragment);
    void inject(GuideDashboardListFragment guideDashboardListFragment);
    void inject(InteractiveMapFragment interactiveMapFragment);
    void inject(LeftMenuFragment leftMenuFragment);
    void inject(LikesListFragment likesListFragment);
    void inject(LoginFragment loginFragment);
    void inject(MapListFragment mapListFragment);
    void inject(MapsFilteredListFragment mapsFilteredListFragment);
    void inject(MentionsFragment mentionsFragment);
    void inject(MyScheduleFragment myScheduleFragment);
    void inject(NewNoteFragment newNoteFragment);
    void inject(NewsQueryFragment newsQueryFragment);
    void inject(NotesFragment notesFragment);
    void inject(NotificationCenterFragment notificationCenterFragment);
    void inject(NotificationSettingsFragment notificationSettingsFragment);
    void inject(PhotoDetailsFragment photoDetailsFragment);
    void inject(PlaceFragment placeFragment);
    void inject(PostDetailsFragment postDetailsFragment);
    void inject(ProfileContactsFragment profileContactsFragment);
    void inject(ProfileInformationFragment profileInformationFragment);
    /**
     * If the component is rebuilt, scoped objects are new, but objects injected earlier keep
     * references to the ones from the old component until they are injected again.
     */
    void inject(ProfileTagsFragment profileTagsFragment);
    void inject(RatingFragment ratingFragment);
    void inject(RequestADemoFragment requestADemoFragment);
    void inject(ResetPasswordStep1Fragment resetPasswordStep1Fragment);
    void inject(ResetPasswordStep2Fragment resetPasswordStep2Fragment);
    /**
     * Values that come from SystemComponent are read through the dependency factories at injection
     * time; those throw NullPointerException when SystemComponent returns null, so an inject call
     * can fail there.
     */
    void inject(ScheduleFilteredListFragment scheduleFilteredListFragment);
    void inject(SchedulePagerFragment schedulePagerFragment);
    void inject(SearchFragment searchFragment);
    void inject(SendMessageFragment sendMessageFragment);
    void inject(SessionFragment sessionFragment);
    void inject(SessionPollsFragment sessionPollsFragment);
    void inject(SignupFragment signupFragment);
    void inject(SocialButtonsFragment socialButtonsFragment);
    void inject(SocialPanelFragment socialPanelFragment);
    void inject(SpeakerDetailsFragment speakerDetailsFragment);
    void inject(SpeakersFragment speakersFragment);
    void inject(SponsorDetailsFragment sponsorDetailsFragment);
    void inject(SponsorsFragment sponsorsFragment);
    void inject(TimeLineFragment timeLineFragment);
    void inject(TwitterQueryFragment twitterQueryFragment);
    void inject(ViewNoteFragment viewNoteFragment);
    void inject(WebViewFeatureFragment webViewFeatureFragment);
    void inject(AttendeeProfileFragment attendeeProfileFragment);

    /* Adapters */
    void inject(TimeLineAdapter timeLineAdapter);

    /* Services */
    void inject(GcmIntentService gcmIntentService);

    /* Explicitly Provided */
    ReactiveDataFacade getReactiveDataFacade();
    /**
     * Provision methods hand graph objects to code that is not injected, and they are the only
     * bindings a component depending on this one can see, just as SystemComponent's getters are
     * all this component receives from it.
     */
    SessionReminderController getSessionReminderController();
    HoustonProvider getHoustonProvider();
}
