/*
 * Shows features as a grid, each cell inflated from the grid item layout. bindView tints the
 * cell's icon with the guide feature color, sets the icon resource FeaturesUtils picks for the
 * feature, and writes the feature's name.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class FeaturesGridAdapter extends ImmutableListCustomViewAdapter<Feature, FeaturesGridAdapter$FeatureViewHolder> {

    public FeaturesGridAdapter(Context context) {
        super(context, R.layout.adapter_item_feature_grid, FeaturesGridAdapter$FeatureViewHolder.class);
    }

    @Override
    protected void bindView(FeaturesGridAdapter$FeatureViewHolder holder, Feature feature, int position, View convertView, ViewGroup parent) {
        // The same color resource is applied to every cell, whatever the feature, and it is looked
        // up on each bind.
        Utils.setImageViewOverrideColor(holder.iconImageView, getContext().getResources().getColor(R.color.icon_guide_feature_color));
        // The icon is chosen from the feature and the context, not stored on the holder.
        holder.iconImageView.setImageResource(FeaturesUtils.getIconResource(getContext(), feature));

        holder.nameTextView.setText(feature.name);
    }

}
