package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.Observable;

/**
 * The parent fragment of the profile header pages (information, tags, contacts): it supplies the
 * attendee shown and whether that attendee is the signed-in user.
 */
public interface AttendeeProfileHost {

    /**
     * The attendee, again whenever it is reloaded.
     */
    Observable<Attendee> getAttendeeObservable();

    /**
     * True when the attendee is the signed-in user's own attendee.
     */
    Observable<Boolean> isMe();
}
