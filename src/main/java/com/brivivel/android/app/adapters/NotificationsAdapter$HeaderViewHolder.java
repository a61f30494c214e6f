/*
 * Holds a header row's event icon, event name and its two clear buttons, which its ViewBinder
 * fills.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NotificationsAdapter$HeaderViewHolder {
    ImageView icon;

    TextView name;

    View clearButton;

    View clearConfirmationButton;
}
