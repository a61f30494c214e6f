/*
 * Picks the argument builder for an object by comparing its class's canonical name against a fixed
 * list of fragment class names. On the first exact match it casts the object to that class and
 * calls the static injectArguments of the builder class with the same name plus "Builder", then
 * returns. An object whose class is in the list but only as a subclass, or not listed at all,
 * falls through every check and is left unchanged. Each new fragment with arguments needs its own
 * block here.
 */
package com.hannesdorfmann.fragmentargs;

/**
 * Written by hand in the shape of the class that the FragmentArgs 3.0.2 annotation processor
 * generates (the build runs no annotation processor). FragmentArgs.inject loads it by name and
 * calls inject for every fragment in BaseFragment.onCreate; it hands each fragment that has
 * arguments ({@code @Arg} fields, one *Builder per fragment) to its builder's injectArguments, and
 * does nothing for any other object.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(Object target) {

    // A null target throws here, before any comparison.
    Class<?> targetClass = target.getClass();
    // Anonymous and local classes have no canonical name and give null. The literal is always on
    // the left of equals, so null simply matches nothing.
    String targetName = targetClass.getCanonicalName();

    // Names are compared in full and no two entries are the same, so the order of the checks does
    // not change which builder runs.
    if ( "com.brivivel.android.app.fragments.ChatFragment".equals(targetName) ) {
      // The cast is to the very class whose name just matched, so the builder receives the
      // fragment's own type.
      com.brivivel.android.app.fragments.ChatFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.ChatFragment ) target);
      // Returning right away means at most one builder runs for each call.
      return;
    }

    if ( "com.brivivel.android.app.fragments.EventCardFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.EventCardFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.EventCardFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.LikesListFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.LikesListFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.LikesListFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.LoginFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.LoginFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.LoginFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.PostDetailsFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.PostDetailsFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.PostDetailsFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.RatingFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.RatingFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.RatingFragment ) target);
      return;
    }

    // The package is part of the compared name, so fragments with the same simple name in
    // different packages would still be told apart.
    if ( "com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment ) target);
      return;
    }

    // Full equality keeps InteractiveMapFeatureFragment and InteractiveMapFragment apart even
    // though one name starts like the other.
    if ( "com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.InteractiveMapFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.InteractiveMapFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.InteractiveMapFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.MapFiltersFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.MapFiltersFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.MapFiltersFragment ) target);
      return;
    }

    // MapFragment matches only itself, not MapFilters, MapList, MapsFilteredList or
    // maps.MapFeatureFragment, although several of them share its prefix.
    if ( "com.brivivel.android.app.fragments.guide.MapFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.MapFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.MapFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.MapListFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.MapListFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.MapListFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.PagerFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.PagerFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.PagerFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.PlaceFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.PlaceFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.PlaceFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.SpeakerDetailsFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.SponsorDetailsFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.SponsorDetailsFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.SponsorDetailsFragment ) target);
      return;
    }

    // The filter subpackage's fragments are matched by their full guide.filter names.
    if ( "com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.maps.MapFeatureFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.maps.MapFeatureFragment ) target);
      return;
    }

    // The profile and profiles packages differ by one letter. Exact comparison keeps
    // ResetPasswordStep2Fragment and SignupFragment separate from AttendeeProfileFragment.
    if ( "com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.profile.ResetPasswordStep2FragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.profile.SignupFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.profile.SignupFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.profile.SignupFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment ) target);
      return;
    }

    // The schedule entries are matched one by one, just like the rest; no shared prefix is tested.
    if ( "com.brivivel.android.app.fragments.schedule.DayFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.schedule.DayFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.schedule.DayFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.schedule.MyScheduleFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.schedule.MyScheduleFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.schedule.MyScheduleFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.schedule.SchedulePagerFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.schedule.SchedulePagerFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.schedule.SchedulePagerFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.schedule.SessionFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.schedule.SessionFragment ) target);
      return;
    }

    if ( "com.brivivel.android.app.fragments.schedule.SessionPollsFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.schedule.SessionPollsFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.schedule.SessionPollsFragment ) target);
      return;
    }

    // This is the last check. If no name matched, the method ends without touching the target.
    if ( "com.brivivel.android.app.fragments.settings.GeneralSettingsFragment".equals(targetName) ) {
      com.brivivel.android.app.fragments.settings.GeneralSettingsFragmentBuilder.injectArguments( ( com.brivivel.android.app.fragments.settings.GeneralSettingsFragment ) target);
      return;
    }
  }
}
