/*
 * Holds the views of one exhibitor row, which the sectioned adapter treats as an entry row. The
 * constructor fills all four fields from itemView through ButterKnife, so they are ready before
 * onBindItemViewHolder runs.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

public class ExhibitorsAdapter$ExhibitorViewHolder extends BaseGuideSectionedAdapter.BaseGuideViewHolder {

        RoundedImageView photoImageView;

        TextView name;

        TextView booth;

        ImageView bookmarkButton;

        public ExhibitorsAdapter$ExhibitorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
