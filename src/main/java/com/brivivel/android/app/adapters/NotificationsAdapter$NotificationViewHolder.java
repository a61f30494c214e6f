/*
 * Holds a notification row's two icons, its text, its time label and the pixel avatar size, all
 * set by its ViewBinder.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class NotificationsAdapter$NotificationViewHolder {
    ImageView mainIcon;

    ImageView smallIcon;

    TextView text;

    TextView time;

    int avatarSize;
}
