/*
 * Stores the timeline's quick polls as a JSON list under POLLS_KEY. Each fetch calls
 * SocialProvider.pollsForTimeline and keeps only the response's items, ignoring both the previous
 * list and the action.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TimelinePollsReactiveDataset extends ReactivePersistentDataset<List<QuickPollTimeLineItem>, Void> {

    /**
     * Any value stored under a different key is never read, so changing this key leaves earlier
     * saved polls unused.
     */
    public static final String POLLS_KEY = "timeline_polls_data";

    private final SocialProvider mSocialProvider;

    public TimelinePollsReactiveDataset(SharedPreferences prefs, ObjectMapper mapper, Handler writeHandler, SocialProvider socialProvider) {
        // The Jackson type is an ArrayList of QuickPollTimeLineItem, so stored JSON is always read
        // back as an ArrayList.
        super(POLLS_KEY, prefs,
                mapper.getTypeFactory().constructCollectionType(ArrayList.class, QuickPollTimeLineItem.class),
                mapper, writeHandler);
        mSocialProvider = socialProvider;
    }

    @Override
    protected Observable<List<QuickPollTimeLineItem>> fetchData(List<QuickPollTimeLineItem> oldValue, Void action) {
        return mSocialProvider.pollsForTimeline()
                .map(response -> response.items);
    }
}
