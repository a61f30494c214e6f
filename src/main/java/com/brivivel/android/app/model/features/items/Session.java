/*
 * Models a schedule session with start and end times, track and speaker ids, attached files and
 * search priority. It is read from JSON and passed between Android components as a Parcelable. The
 * raw track ids in track are separate from trackList, a list of resolved Track objects that is set
 * from outside and falls back to a single "none" track for the given Context. zoneId is excluded
 * from JSON but still travels through the parcel. Equality and hashing cover the same eleven data
 * fields, so equal sessions share a hash code; trackList, zoneId and featureId take part in
 * neither.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class Session implements Parcelable, GuideItem, Identifiable, Taggable, HasPriority,SearchableItem {
    public Session() {
    }

    public LocalDateTime startTime;
    public LocalDateTime endTime;
    public List<String> track;
    public List<String> speakers;
    public List<FileItem> files;
    public String location;
    public String title;
    /**
     * Default type tag kept when JSON supplies none; it is overwritten by a JSON value or by
     * parcel contents.
     */
    public String type = "schedule-session";
    public String id;
    public String description;
    public Map<String, Double> priority;
    public String featureId;

    /**
     * Resolved Track objects for this session; package-private so SessionParcelablePlease can
     * carry it.
     */
    List<Track> trackList;

    /**
     * True only when the list holds at least one entry and its first entry is non-null; for
     * example [null, "t2"] gives false, because only index 0 is checked.
     */
    public boolean hasTracks() {
        boolean has = track != null && track.size() > 0 && track.get(0) != null;
        return has;
    }

    @Override
    public String toString() {
        return "Session{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", track=" + track +
                ", speakers=" + speakers +
                ", location='" + location + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets a subclass instance compare equal when its data fields match.
        if (!(o instanceof Session)) return false;

        Session session = (Session) o;

        if (description != null ? !description.equals(session.description) : session.description != null)
            return false;
        if (endTime != null ? !endTime.equals(session.endTime) : session.endTime != null)
            return false;
        if (files != null ? !files.equals(session.files) : session.files != null)
            return false;
        if (id != null ? !id.equals(session.id) : session.id != null) return false;
        if (location != null ? !location.equals(session.location) : session.location != null)
            return false;
        if (priority != null ? !priority.equals(session.priority) : session.priority != null)
            return false;
        if (speakers != null ? !speakers.equals(session.speakers) : session.speakers != null)
            return false;
        if (startTime != null ? !startTime.equals(session.startTime) : session.startTime != null)
            return false;
        if (title != null ? !title.equals(session.title) : session.title != null) return false;
        if (track != null ? !track.equals(session.track) : session.track != null)
            return false;
        if (type != null ? !type.equals(session.type) : session.type != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the fields compared in equals, with 0 standing in
        // for each null field.
        int result = startTime != null ? startTime.hashCode() : 0;
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (track != null ? track.hashCode() : 0);
        result = 31 * result + (speakers != null ? speakers.hashCode() : 0);
        result = 31 * result + (files != null ? files.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        return result;
    }

    /**
     * Time zone set outside JSON; it survives parcelling through ZoneIdBagger but is lost in a
     * JSON round trip.
     */
    @JsonIgnore
    public ZoneId zoneId;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<String> searchBy() {
        // Search texts in order: title, description with HTML converted to text, then location.
        return Arrays.asList(title, Utils.htmlToText(description), location);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getIconUrl() {
        return null;
    }


    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
    }

    public List<Track> getTrackList(Context context) {
        // A null or empty list is replaced by a single "none" track built from the Context. The
        // replacement is stored, so later calls return the same list without using the Context
        // again. That singleton list is immutable, so callers cannot add to it.
        if (trackList == null || trackList.isEmpty()) {
            trackList = Collections.singletonList(Track.none(context));
        }
        return trackList;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        SessionParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
        public Session createFromParcel(Parcel source) {
            Session target = new Session();
            SessionParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getFeatureId() {
        return featureId;
    }
}
