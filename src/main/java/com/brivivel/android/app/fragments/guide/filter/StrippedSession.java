package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;

import java.util.ArrayList;

/**
 * The part of a session that the track filter looks at: its id and the ids of its tracks. A
 * session without tracks has the single track id Track.ID_NONE, as in the track list.
 */
public class StrippedSession implements Parcelable {

    public String id;
    public ArrayList<String> trackIds = new ArrayList<>();

    public StrippedSession() {
    }

    public StrippedSession(Session session) {
        id = session.id;
        if (session.hasTracks()) {
            for (String trackId : session.track) {
                if (trackId != null) {
                    trackIds.add(trackId);
                }
            }
        }
        if (trackIds.isEmpty()) {
            trackIds.add(Track.ID_NONE);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StrippedSessionParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<StrippedSession> CREATOR = new Creator<StrippedSession>() {
        public StrippedSession createFromParcel(Parcel source) {
            StrippedSession target = new StrippedSession();
            StrippedSessionParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public StrippedSession[] newArray(int size) {
            return new StrippedSession[size];
        }
    };
}
