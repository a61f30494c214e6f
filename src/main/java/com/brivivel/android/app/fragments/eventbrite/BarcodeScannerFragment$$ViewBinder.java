/*
 * Connects a BarcodeScannerFragment to its layout: bind finds each required view in source by
 * resource id, casts it to the field's type and stores it in scannerView or progressLayout, and
 * unbind sets both fields back to null.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerFragment$$ViewBinder<T extends BarcodeScannerFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.scannerView = (ZXingScannerView) finder.castView((View) finder.findRequiredView(source, R.id.scanner_view, "field 'mScannerView'"), R.id.scanner_view, "field 'mScannerView'");
    target.progressLayout = (ProgressLayout) finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment drop its view references once it is unbound.
    target.scannerView = null;
    target.progressLayout = null;
  }
}
