/*
 * Holds a document row's four views; they are set by its view binder, not by a constructor.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DocumentsAdapter$DocumentViewHolder {

        ImageView icon;

        TextView nameTextView;

        TextView sizeTextView;

        View rootView;
    }
