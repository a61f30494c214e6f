/*
 * Connects the fragment's fields and click handlers to views found by id in the given source view.
 * Each id is looked up with findRequiredView and, where a field exists, cast to that field's type.
 * Most views also get a debouncing click listener that forwards to one fragment method. The grid
 * overlay gets a field but no listener, while the close and pick-photo buttons get listeners but
 * no field, and unbind clears only the fields.
 */
package com.brivivel.android.app.fragments.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class TakePhotoFragment$$ViewBinder<T extends TakePhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source
    // view, so every id listed here must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.take_photo, "field 'mTakePhotoView' and method 'onTakePhoto'");
    target.mTakePhotoView = (ImageView) finder.castView(view, R.id.take_photo, "field 'mTakePhotoView'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on the shutter
    // calls onTakePhoto once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTakePhoto();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.camera_view_container, "field 'mCameraViewContainer' and method 'onCameraViewClick'");
    target.mCameraViewContainer = (FrameLayout) finder.castView(view, R.id.camera_view_container, "field 'mCameraViewContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraViewClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.switch_camera, "field 'mSwitchCamera' and method 'onSwitchCameraClick'");
    target.mSwitchCamera = (ImageView) finder.castView(view, R.id.switch_camera, "field 'mSwitchCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSwitchCameraClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.grid, "field 'mShowHideGrid' and method 'onHideShowGridClick'");
    target.mShowHideGrid = (ImageView) finder.castView(view, R.id.grid, "field 'mShowHideGrid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHideShowGridClick();
      }
    });
    // Stored as a plain View with no cast and no listener, since the fragment only switches its
    // visibility.
    view = (View) finder.findRequiredView(source, R.id.camera_grid_view, "field 'mGridView'");
    target.mGridView = view;
    view = (View) finder.findRequiredView(source, R.id.flash_mode, "field 'mFlashModeView' and method 'onFlashModeClick'");
    target.mFlashModeView = (ImageView) finder.castView(view, R.id.flash_mode, "field 'mFlashModeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFlashModeClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pick_photo, "method 'onPickPhotoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPickPhotoClick();
      }
    });
  }

  /**
   * Drops the view references so the fragment no longer holds the old view tree; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTakePhotoView = null;
    target.mCameraViewContainer = null;
    target.mSwitchCamera = null;
    target.mShowHideGrid = null;
    target.mGridView = null;
    target.mFlashModeView = null;
  }
}
