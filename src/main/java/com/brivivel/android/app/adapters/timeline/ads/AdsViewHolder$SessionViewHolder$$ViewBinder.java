/*
 * Binds the six session views of a sponsored session item: title, time, location, track circles,
 * reminder button and reminder minutes. Each is required, so a missing id makes findRequiredView
 * throw and a wrong view type makes castView fail. AdsViewHolder binds it once against
 * sponsoredContainer, and fillSession then writes session data into these fields. unbind nulls all
 * six.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class AdsViewHolder$SessionViewHolder$$ViewBinder<T extends AdsViewHolder.SessionViewHolder>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_text_view, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_text_view, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.location_text_view, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.location_text_view, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.track_view, "field 'trackView'");
    target.trackView = finder.castView(view, R.id.track_view, "field 'trackView'");
    // The reminder button and the minutes text are handed together to the session reminder
    // controller, which binds the bookmark state onto both.
    view = finder.findRequiredView(source, R.id.reminder_button, "field 'reminderButton'");
    target.reminderButton = finder.castView(view, R.id.reminder_button, "field 'reminderButton'");
    view = finder.findRequiredView(source, R.id.reminder_minutes_text_view, "field 'reminderMinutesTextView'");
    target.reminderMinutesTextView = finder.castView(view, R.id.reminder_minutes_text_view, "field 'reminderMinutesTextView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.timeTextView = null;
    target.locationTextView = null;
    target.trackView = null;
    target.reminderButton = null;
    target.reminderMinutesTextView = null;
  }
}
