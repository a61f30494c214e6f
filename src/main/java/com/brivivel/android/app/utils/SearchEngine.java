/*
 * Runs one text query over the event's content and returns a single list adapter that groups the
 * matches by section. search combines two streams. One holds attendees from ReactiveDataFacade and
 * is filtered again on each update. The other holds the config's features, sorted into a fixed
 * type order, and getAdaptersForFeature turns each one into a titled adapter of matching items.
 * Each time attendee data arrives, the attendee pair and all feature pairs are gathered, and the
 * non-empty ones are stacked in a MergeAdapter, each under a generated title. Item clicks from the
 * adapters go through handleObjectClick to the listener given to
 * setOnSearchableObjectClickListener, with the section title attached.
 */
package com.brivivel.android.app.utils;

import android.util.Pair;
import android.widget.ListAdapter;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.adapters.guide.AboutAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.conf4t1583.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SearchEngine {

    /**
     * Passed to the speaker, sponsor, exhibitor, place and attendee adapters; the about and
     * schedule adapters are built without it.
     */
    private BookmarkController mBookmarkController;
    /**
     * Used only by the schedule results adapter.
     */
    private SessionReminderController mSessionReminderController;
    private BaseAppActivity mBaseActivity;
    private ReactiveDataFacade mReactiveDataFacade;
    /**
     * Optional; while null, handleObjectClick ignores clicks on search results.
     */
    private OnSearchableObjectClickListener mOnSearchableObjectClickListener;

    /**
     * Only stores the collaborators; no query work starts until an observable returned by search
     * is subscribed.
     */
    public SearchEngine(BaseAppActivity baseActivity,
                        ReactiveDataFacade reactiveDataFacade,
                        BookmarkController bookmarkController,
                        SessionReminderController sessionReminderController) {

        mBaseActivity = baseActivity;
        mReactiveDataFacade = reactiveDataFacade;
        mBookmarkController = bookmarkController;
        mSessionReminderController = sessionReminderController;
	}

    /**
     * Can be set or replaced after search has run, because handleObjectClick reads this field at
     * click time, so adapters that already exist reach the new listener.
     */
    public void setOnSearchableObjectClickListener(OnSearchableObjectClickListener onSearchableObjectClickListener) {
        mOnSearchableObjectClickListener = onSearchableObjectClickListener;
    }

    private BaseAppActivity getBaseActivity() {
        return mBaseActivity;
    }

    /**
     * Emits a new MergeAdapter each time attendee data emits, starting with one built from an
     * empty attendee list. The query is captured by the lambdas and checked with Utils.match for
     * both attendees and feature items.
     */
    public Observable<MergeAdapter> search(String query) {
        Timber.d("search: " + query);
        final BaseAppActivity baseActivity = getBaseActivity();
        // first() takes a single config emission, so this stream completes once every feature's
        // result pair is out; the toList in the switchMap below needs that completion before it
        // can emit. Sorting, filtering and adapter building then run on the computation scheduler.
        Observable<Pair<String, AbstractCustomViewAdapter>> searchResultsObservable = getBaseActivity().getHoustonProvider().getApplicationConfig().first()
                .observeOn(Schedulers.computation())
                .flatMap(configResponse -> {
                    ArrayList<Feature> features;
                    // A config without a feature list yields no feature sections, which leaves
                    // only the attendee section.
                    if (configResponse.data.features != null) {
                        // Copied so that sorting does not reorder the config's own list.
                        features = new ArrayList<>(configResponse.data.features);
                    } else {
                        features = new ArrayList<>();
                    }
                    // Sets the order of result sections: a feature type's position in this list is
                    // its sort key.
                    List<String> typesOrder = Arrays.asList(
                            "feature-people",
                            "feature-schedule",
                            "feature-speakers",
                            "feature-sponsors",
                            "feature-staff",
                            "feature-companies",
                            "feature-exhibitors",
                            "feature-about",
                            "feature-maps",
                            "feature-news");

                    // Example: a "feature-maps" feature gets key 8, a "feature-schedule" feature
                    // gets key 1, and an unlisted type gets Integer.MAX_VALUE, the largest key.
                    // Collections.sort is stable, so features with equal keys, such as two
                    // unlisted types, keep their config order.
                    Collections.sort(features, Utils.compareBy((Feature entry) -> {
                        int idx = typesOrder.indexOf(entry.type);
                        if (idx == -1) {
                            return Integer.MAX_VALUE;
                        }
                        return idx;
                    }));

                    // Only features that expose items can be searched. Each remaining feature
                    // yields at most one titled pair, and types not matched by a branch below
                    // yield none.
                    return Observable.from(features)
                            .filter(feature -> feature instanceof HasItems)
                            .flatMap(feature -> {
                                Observable<Pair<String, AbstractCustomViewAdapter>> searchResults;
                                // Each branch pairs a feature type with its adapter class. The
                                // creator lambda gets the already filtered items, and its click
                                // listener reports the feature's name as the section title.
                                if (feature instanceof SpeakersFeature) {
                                    final SpeakersFeature speakersFeature = (SpeakersFeature) feature;
                                    searchResults = getAdaptersForFeature(speakersFeature, speakersFeature, (searchResultItems) -> {
                                        final SpeakersAdapter speakersAdapter = new SpeakersAdapter(baseActivity, mBookmarkController, searchResultItems);
                                        speakersAdapter.setOnItemClickListener((searchableObject) -> {
                                            handleObjectClick(speakersFeature.name, searchableObject);
                                        });

                                        return new AdapterAdapter<SpeakersAdapter>(baseActivity, speakersAdapter);

                                    }, query, getBaseActivity());
                                } else if (feature instanceof SponsorsFeature) {
                                    final SponsorsFeature sponsorsFeature = (SponsorsFeature) feature;
                                    searchResults = getAdaptersForFeature(sponsorsFeature, sponsorsFeature, (searchResultItems) -> {
                                        final SponsorsAdapter sponsorsAdapter = new SponsorsAdapter(baseActivity, mBookmarkController, searchResultItems);
                                        sponsorsAdapter.setOnItemClickListener((searchableObject) -> {
                                            handleObjectClick(sponsorsFeature.name, searchableObject);
                                        });

                                        return new AdapterAdapter<SponsorsAdapter>(baseActivity, sponsorsAdapter);

                                    }, query, getBaseActivity());
                                } else if (feature instanceof ExhibitorsFeature) {
                                    final ExhibitorsFeature exhibitorsFeature = (ExhibitorsFeature) feature;
                                    searchResults = getAdaptersForFeature(exhibitorsFeature, exhibitorsFeature, (searchResultItems) -> {
                                        final ExhibitorsAdapter exhibitorsAdapter = new ExhibitorsAdapter(baseActivity, mBookmarkController, searchResultItems);
                                        exhibitorsAdapter.setOnItemClickListener((searchableObject) -> {
                                            handleObjectClick(exhibitorsFeature.name, searchableObject);
                                        });

                                        return new AdapterAdapter<ExhibitorsAdapter>(baseActivity, exhibitorsAdapter);

                                    }, query, getBaseActivity());
                                } else if (feature instanceof AboutFeature) {
                                    final AboutFeature aboutFeature = (AboutFeature) feature;
                                    searchResults = getAdaptersForFeature(aboutFeature, aboutFeature, (searchResultItems) -> {
                                        final AboutAdapter aboutAdapter = new AboutAdapter(baseActivity, searchResultItems);
                                        aboutAdapter.setOnClicklListener((searchableObject) -> {
                                            handleObjectClick(aboutFeature.name, searchableObject);
                                        });

                                        return new AdapterAdapter<AboutAdapter>(baseActivity, aboutAdapter);

                                    }, query, getBaseActivity());
                                } else if (feature instanceof MapFeature) {
                                    final MapFeature mapFeature = (MapFeature) feature;
                                    searchResults = getAdaptersForFeature(mapFeature, mapFeature, (searchResultItems) -> {
                                        final PlacesAdapter placesAdapter = new PlacesAdapter(baseActivity, mBookmarkController, searchResultItems);
                                        placesAdapter.setOnItemClickListener((searchableObject) -> {
                                            handleObjectClick(mapFeature.name, searchableObject);
                                        });

                                        return new AdapterAdapter<PlacesAdapter>(baseActivity, placesAdapter);

                                    }, query, getBaseActivity());
                                } else if (feature instanceof ScheduleFeature) {
                                    final ScheduleFeature scheduleFeature = (ScheduleFeature) feature;

                                    // Schedule results come from the bookmarkable items rather
                                    // than from getItems, supplied through a lambda that
                                    // implements HasItems.
                                    searchResults = getAdaptersForFeature(scheduleFeature, () -> {
                                        return scheduleFeature.getBookmarkableItems();
                                    }, (searchResultItems) -> {
                                        // Built empty and filled by setItems after the listener is
                                        // set. Headers are turned off so that matching sessions
                                        // show as a flat list. The click's second argument is
                                        // ignored.
                                        PersonalScheduleAdapter personalScheduleAdapter = new PersonalScheduleAdapter(baseActivity, mSessionReminderController);
                                        personalScheduleAdapter.setShowHeaders(false);
                                        personalScheduleAdapter.setSessionClickListener((searchableObject, __) -> {
                                            handleObjectClick(scheduleFeature.name, searchableObject);
                                        });

                                        personalScheduleAdapter.setItems(searchResultItems);

                                        return new AdapterAdapter<PersonalScheduleAdapter>(baseActivity, personalScheduleAdapter);

                                    }, query, getBaseActivity());
                                } else {
                                    // other feature types yield no search results
                                    searchResults = Observable.empty();
                                }

                                return searchResults;
                            })
                            .filter(RxUtils.notNull);
                });

        // Attendee matches: each update of the attendee list is filtered again with the same
        // query. startWith an empty list makes the first combined result emit at once, before any
        // attendee data arrives.
        return mReactiveDataFacade.getAttendeeAllUpdates()
                .startWith(Collections.<com.brivivel.android.app.model.attendee.Attendee>emptyList())
                .flatMap(attendees -> Observable.from(attendees)
                        .filter(attendee -> Utils.match(query, attendee))
                        .toList())
                .map((attendees) -> {
                    AttendeeAdapter attendeeAdapter = new AttendeeAdapter(mBaseActivity,
                            mBookmarkController,
                            attendees);

                    attendeeAdapter.setOnItemClickListener(((item) -> {
                        // This inner listener passes no section title.
                        handleObjectClick(null, item);
                    }));

                    // The attendee section is titled with the localized people string.
                    return Pair.<String, AbstractCustomViewAdapter>create(mBaseActivity.getString(R.string.people),
                            new AdapterAdapter<AttendeeAdapter>(getBaseActivity(), attendeeAdapter));

                })
                .switchMap((attendeeAdaptersPair) -> {
                    // switchMap drops an unfinished combination when new attendee data arrives, so
                    // only results for the latest attendee list are emitted. Observable.just emits
                    // as soon as merge subscribes to it, so the attendee pair is listed first.
                    // toList then waits for the feature stream to complete. The feature stream is
                    // subscribed again for each attendee update.
                    return Observable.merge(
                            Observable.just(attendeeAdaptersPair), searchResultsObservable)
                            .toList()
                            .map(adapters -> {
                                MergeAdapter mergeAdapter = new MergeAdapter();
                                for (Pair<String, AbstractCustomViewAdapter> pair : adapters) {
                                    // Sections with no matches are left out, title included. This
                                    // check is needed because getAdaptersForFeature builds an
                                    // adapter even when no item matched.
                                    if (! pair.second.isEmpty()) {
                                        mergeAdapter.addView(Utils.generateTitle(mBaseActivity, pair.first));
                                        // Each shown section's adapter gets a listener that
                                        // carries its own title, the attendee section included.
                                        pair.second.setOnItemClickListener((searchableObject) -> {
                                            handleObjectClick(pair.first, searchableObject);
                                        });
                                        // MergeAdapter takes a ListAdapter, so each section
                                        // adapter must also implement it or this cast throws
                                        // ClassCastException.
                                        mergeAdapter.addAdapter((ListAdapter) pair.second);
                                    }
                                }

                                return mergeAdapter;
                            });
                });
    }

    /**
     * Filters one feature's items by the query and wraps the matches in an adapter titled with the
     * feature's name. The name comes from feature and the items from itemsFeature, so the two can
     * differ, as for the schedule. Emits exactly one pair when getItems returns a list, even if
     * nothing matches, and emits nothing when it returns null.
     */
    private <I extends SearchableItem> Observable<Pair<String, AbstractCustomViewAdapter>> getAdaptersForFeature(
            final Feature feature,
            final HasItems<I> itemsFeature,
            final Func1<List<I>, AbstractCustomViewAdapter> adapterCreator,
            final String searchQuery,
            final BaseActivity baseActivity) {
        final String name = feature.name;
        final List<I> featureItems = itemsFeature.getItems();
        if (featureItems == null) {
            return Observable.empty();
        }

        // toList emits a single list once all items are checked, so the adapter is built once,
        // from every match.
        return Observable.from(featureItems)
                .filter((i) -> Utils.match(searchQuery, i))
                .toList()
                .map((searchResultItems) -> {
                    // The creator builds the section adapter from the matching items. The listener
                    // set next reports the feature name as the section title for clicks on that
                    // adapter.
                    AbstractCustomViewAdapter adapter = adapterCreator.call(searchResultItems);

                    adapter.setOnItemClickListener((searchableObject) -> {
                        handleObjectClick(feature.name, searchableObject);
                    });

                    return Pair.create(name, adapter);
                });


    }

    /**
     * Forwards a clicked result to the registered listener. sectionTitle may be null, as when the
     * attendee adapter's inner listener passes it.
     */
    private void handleObjectClick(String sectionTitle, Object o) {
        if (mOnSearchableObjectClickListener != null) {
            mOnSearchableObjectClickListener.onSearchableObjectClick(sectionTitle, o);
        }
    }


}
