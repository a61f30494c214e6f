package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one mention row plus the avatar size in pixels.
 */
public class MentionsAdapter$MentionsViewHolder {
  ImageView icon;
  TextView name;
  TextView position;
  TextView company;
  int photoSize;
}
