/*
 * Holds a place row's views; the constructor hands the row to the base holder, then
 * ButterKnife.bind fills the four fields through the generated ViewBinder, so they are set before
 * any bind call reads them.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlacesAdapter$PlacesViewHolder extends BaseGuideSectionedAdapter.BaseGuideViewHolder {

    TextView nameTextView;
    TextView addressTextView;
    ImageView mapPin;
    ImageView bookmarksButton;

    public PlacesAdapter$PlacesViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
