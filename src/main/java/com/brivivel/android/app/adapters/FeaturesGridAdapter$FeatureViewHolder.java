/*
 * Holds the icon and name views of one feature grid cell.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class FeaturesGridAdapter$FeatureViewHolder {
  ImageView iconImageView;
  TextView nameTextView;
}
