/*
 * Wires DisplayPhotoFragment to its layout with ButterKnife. bind looks up the image view, the OK
 * button and the retake button in the inflated source. It stores the first two on the fragment and
 * attaches debounced click handlers that call onPhotoOk and onRetakePhoto. unbind clears the two
 * stored view fields again.
 */
package com.brivivel.android.app.fragments.camera;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

import butterknife.internal.DebouncingOnClickListener;

public class DisplayPhotoFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.camera.DisplayPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. The quoted text names the field
    // or method in that error message.
    view = (View) finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = (View) finder.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onPhotoOk'");
    target.okView = finder.castView(view, R.id.ok, "field 'mOkView'");
    // A debouncing listener drops extra clicks that arrive right after the first one, so a double
    // tap triggers onPhotoOk only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhotoOk();
      }
    });
    // The retake button is only looked up for its click handler and is never stored on the
    // fragment.
    view = (View) finder.findRequiredView(source, R.id.retake_photo, "method 'onRetakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetakePhoto();
      }
    });
  }

  /**
   * Only the stored view fields are nulled, so the fragment drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.okView = null;
  }
}
