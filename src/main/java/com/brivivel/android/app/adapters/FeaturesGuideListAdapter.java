/*
 * Shows features as a vertical guide list, each row inflated from the guide list layout. bindView
 * fills a row the same way the grid adapter fills a cell: an icon tinted with the guide feature
 * color, the icon resource FeaturesUtils picks for the feature, and the feature name.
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

public class FeaturesGuideListAdapter extends ImmutableListCustomViewAdapter<Feature, FeaturesGuideListAdapter$FeatureViewHolder> {

    public FeaturesGuideListAdapter(Context context) {
        super(context, R.layout.adapter_item_feature_guide_list, FeaturesGuideListAdapter$FeatureViewHolder.class);
    }

    @Override
    protected void bindView(FeaturesGuideListAdapter$FeatureViewHolder holder, Feature feature, int position, View convertView, ViewGroup parent) {
        // Every row gets the same tint, read from resources on each bind.
        Utils.setImageViewOverrideColor(holder.iconImageView, getContext().getResources().getColor(R.color.icon_guide_feature_color));
        // The icon is chosen from the feature and the context on each bind.
        holder.iconImageView.setImageResource(FeaturesUtils.getIconResource(getContext(), feature));

        holder.nameTextView.setText(feature.name);
    }

}
