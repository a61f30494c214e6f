/*
 * Holds the icon and name views of one feature guide row.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class FeaturesGuideListAdapter$FeatureViewHolder {
  ImageView iconImageView;
  TextView nameTextView;
}
