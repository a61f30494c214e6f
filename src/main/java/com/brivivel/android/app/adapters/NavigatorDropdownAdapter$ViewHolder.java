package com.brivivel.android.app.adapters;

import android.widget.TextView;

/**
 * Holds the single text view of one navigator dropdown row.
 */
public class NavigatorDropdownAdapter$ViewHolder {
  TextView text;
}
