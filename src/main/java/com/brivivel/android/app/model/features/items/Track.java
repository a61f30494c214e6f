/*
 * Describes a schedule track with a color, title, type, id and priority map. Two factories build
 * the "all" and "none" pseudo-tracks with fixed ids and titles taken from resources. equals and
 * hashCode use color, title, type and id but not priority, so tracks that differ only in priority
 * compare equal. parseTrackColor turns the color string into an ARGB int and falls back to white,
 * and parceling is handed to TrackParcelablePlease.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.conf4t1583.R;

import java.util.Map;

public class Track implements Parcelable, HasPriority {

    /**
     * Sentinel ids used by the all() and none() factories.
     */
    public static final String ID_ALL = "id_all";
    public static final String ID_NONE = "id_none";

    public String color;
    public String title;
    public String type;
    public Map<String, Double> priority;

    /**
     * Defaults to ID_NONE, the same id that none() assigns.
     */
    public String id = ID_NONE;

    /**
     * The title depends on the Context's string resources, so the resulting track can differ by
     * locale and therefore under equals.
     */
    public static Track all(Context context) {
        Track track = new Track();
        track.id = ID_ALL;
        track.color = "#e0e0e0"; // gray 200
        track.title = context.getString(R.string.track_all);
        return track;
    }

    public static Track none(Context context) {
        Track track = new Track();
        track.id = ID_NONE;
        track.color = "#00000000"; // transparent
        track.title = context.getString(R.string.no_track);
        return track;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Track track = (Track) o;

        if (color != null ? !color.equals(track.color) : track.color != null) return false;
        if (id != null ? !id.equals(track.id) : track.id != null) return false;
        if (title != null ? !title.equals(track.title) : track.title != null) return false;
        if (type != null ? !type.equals(track.type) : track.type != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, with multiplier 31, and leaves out
        // priority so that the hash stays consistent with equals.
        int result = color != null ? color.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    public int parseColor(){
        return parseTrackColor(color);
    }

    /**
     * Color.parseColor throws on a format it does not recognize and on null, and both cases are
     * caught. For example, "#ff0000" gives 0xFFFF0000, while null gives Color.WHITE.
     */
    public static int parseTrackColor(String colorStr){
        int result = Color.WHITE;

        try {
            result = Color.parseColor(colorStr);
        } catch (Exception e){
            // unparsable color falls back to white
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TrackParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Builds an empty Track and fills it from the parcel in TrackParcelablePlease's order.
     */
    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        public Track createFromParcel(Parcel source) {
            Track target = new Track();
            TrackParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
