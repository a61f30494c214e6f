/*
 * Builds synthetic timeline items; at present that is a login item shown while no profile is
 * present. customItemUpdates combines the profile stream with a stream of label-to-date maps read
 * as JSON from SharedPreferences. When a label has no date yet, the current date is stored under
 * the same preference key that the map stream watches. From then on the item keeps that first date
 * across emissions and restarts.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.SharedPreferences;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.custom.LoginTimelineItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TimeLineCustomItemsProvider {

    /**
     * Preference key holding a JSON object that maps labels to dates; the reader and the writer
     * below both use it.
     */
    private static final String CUSTOM_ITEMS_TIMESTAMPS = "custom_times_timestamps";
    /**
     * Label under which the login item's first-seen date is kept inside that map.
     */
    private static final String LOGIN_CUSTOM_ITEM_DATE = "login_custom_item_date";

    @Inject
    protected ReactiveDataFacade dataFacade;
    @Inject
    protected SharedPreferences preferences;
    @Inject
    protected ObjectMapper mapper;

    /**
     * Emits a new item list whenever either the profile or the saved date map changes. Under
     * combineLatest, nothing is emitted until both sources have produced at least one value.
     */
    public Observable<List<TimeLineItem>> customItemUpdates() {
        return Observable.combineLatest(dataFacade.getProfileUpdates(),
                             getSavedDatesUpdates(),
                             (profile, dateForLabel) -> {
            // Capacity 4 is only an initial size; the list currently receives at most one item.
            List<TimeLineItem> tmp = new ArrayList<>(4);

            // Returns the stored date for a label, storing the current date first if none exists
            Func1<String, Date> dateForLabelMaybeSet = label -> {
                Date date = dateForLabel.get(label);

                // The map from the latest emission is changed in place, so a second lookup of the
                // same label in this pass sees the new date before preferences report back.
                if (date == null) {
                    date = new Date();
                    dateForLabel.put(label, date);

                    // Serialization failures are swallowed. The item still gets the current date
                    // but it is not persisted, so a later emission can produce a different date.
                    try {
                        preferences.edit()
                                .putString(CUSTOM_ITEMS_TIMESTAMPS,
                                        mapper.writeValueAsString(dateForLabel))
                                .apply();
                    } catch (JsonProcessingException e) {
                        // do nothing
                    }
                }

                return date;
            };

            // The login item appears only while the profile is null. For example, a null profile
            // with an empty map yields one LoginTimelineItem dated now and stores that date; once
            // a profile arrives the list becomes empty.
            if (profile == null) {
                Date loginDate = dateForLabelMaybeSet.call(LOGIN_CUSTOM_ITEM_DATE);
                tmp.add(new LoginTimelineItem(loginDate));
            }

            return tmp;
        });
    }

    private Observable<Map<String, Date>> getSavedDatesUpdates() {
        // Starting with the key itself forces an immediate first read, so combineLatest is not
        // left waiting for a preference change.
        return Observable.merge(Observable.just(CUSTOM_ITEMS_TIMESTAMPS),
                            RxUtils.getSharedPrefUpdateObservable(preferences,
                                    CUSTOM_ITEMS_TIMESTAMPS))
                .observeOn(Schedulers.io())
                .map(key -> {
                    // A missing key falls back to an empty JSON object, which parses to an empty
                    // map.
                    String json = preferences.getString(key, "{}");

                    try {
                        // The map type is built explicitly as a HashMap from String to Date so
                        // that Jackson turns the values into Date objects; the cast is unchecked.
                        return (Map<String, Date>) mapper.readValue(
                                json, mapper.getTypeFactory()
                                        .constructMapType(HashMap.class,
                                                          String.class,
                                                          Date.class));
                    } catch (IOException e) {
                        // Unreadable JSON degrades to an empty map. The next lookup then stores a
                        // fresh date and overwrites the whole stored object.
                        return new HashMap<>();
                    }
                });
    }

}
