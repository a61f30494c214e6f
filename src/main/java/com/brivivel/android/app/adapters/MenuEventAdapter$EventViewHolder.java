package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon, name and checkout views of one event row in the menu.
 */
public class MenuEventAdapter$EventViewHolder {
  public ImageView icon;
  public TextView name;
  ImageView checkoutView;
}
