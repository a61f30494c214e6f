/*
 * Plain holder of a news row's views, filled by the matching ViewBinder and read by
 * NewsAdapter.bindView.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

public class NewsAdapter$ViewHolder {
    ImageView photoImageView;
    ImageView placeholderImageView;
    TextView timeTextView;
    TextView titleTextView;
    TextView descriptionTextView;
}
