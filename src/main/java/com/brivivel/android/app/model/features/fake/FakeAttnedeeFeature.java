/*
 * People feature built in code rather than parsed: it sets a fixed id, type and icon key, takes
 * its name from a string resource and exposes the attendee list it is given as its bookmarkable
 * items.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conf4t1583.R;

import java.util.Collections;
import java.util.List;

public class FakeAttnedeeFeature extends Feature implements BookmarkableFeature<Attendee> {

    public List<Attendee> attendees;

    public FakeAttnedeeFeature(List<Attendee> attendees, Context context) {
        this.attendees = attendees;
        this.name = context.getString(R.string.people);
        this.id = "attendee";
        this.type = "feature-people";
        this.icon = "attendee";
    }

    public FakeAttnedeeFeature(Context context) {
        // Collections.emptyList() is immutable, so attendees cannot be added to this instance's
        // list in place.
        this(Collections.emptyList(), context);
    }

    @Override
    public List<Attendee> getBookmarkableItems() {
        // Returns the stored list itself rather than a copy.
        return this.attendees;
    }
}
