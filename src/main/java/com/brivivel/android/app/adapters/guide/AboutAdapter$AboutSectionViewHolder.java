/*
 * Holds the two views of one about row; the constructor fills container and textView from itemView
 * through ButterKnife, so both are set before any binding.
 */
package com.brivivel.android.app.adapters.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutAdapter$AboutSectionViewHolder extends RecyclerView.ViewHolder {

    View container;

    TextView textView;

    public AboutAdapter$AboutSectionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
