/*
 * ButterKnife binder for a track row. The base filter binder runs first and then the track circle
 * view is bound. unbind also lets the base clear its fields first.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.adapters.base.FilterViewHolder$$ViewBinder;
import com.brivivel.android.app.widget.TracksCirclesView;
import com.brivivel.conf4t1583.R;

public class TracksAdapter$TrackViewHolder$$ViewBinder<T extends TracksAdapter$TrackViewHolder> extends FilterViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // This view is required, so binding fails if the layout has no track_circle.
    view = finder.castView((View) finder.findRequiredView(source, R.id.track_circle, "field 'tracksView'"), R.id.track_circle, "field 'tracksView'");
    target.tracksView = (TracksCirclesView)view;
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tracksView = null;
  }
}
