/*
 * Filter row holder with an extra group pin image, created for each non-"all" row of
 * MapGroupsAdapter.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;

import com.brivivel.android.app.adapters.base.FilterViewHolder;

public class MapGroupsAdapter$GroupPinViewHolder extends FilterViewHolder {
  ImageView groupPin;

  public MapGroupsAdapter$GroupPinViewHolder(View itemView) {
    super(itemView);
  }
}
