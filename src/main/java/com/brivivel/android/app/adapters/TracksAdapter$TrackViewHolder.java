/*
 * Filter row holder that also keeps the circle view used to show a track's color.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import com.brivivel.android.app.adapters.base.FilterViewHolder;
import com.brivivel.android.app.widget.TracksCirclesView;

public class TracksAdapter$TrackViewHolder extends FilterViewHolder {
        TracksCirclesView tracksView;

        public TracksAdapter$TrackViewHolder(View view) {
            super(view);
        }
    }
