/*
 * Lists features for a left menu, with one row marked as selected by index. Each bind tints the
 * icon, sets its resource and name, and sets background, activated state, text colour and colour
 * strip by comparing the row position with mSelectedIndex. setSelectedIndex changes the index and
 * redraws every row.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class FeaturesAdapter extends ImmutableListCustomViewAdapter<Feature, FeaturesAdapter.FeatureViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected until setSelectedIndex is called.
     */
    private int mSelectedIndex;

    public FeaturesAdapter(Context context) {
        super(context, R.layout.adapter_item_feature, FeatureViewHolder.class);
    }

    @Override
    protected void bindView(FeatureViewHolder holder, Feature item, int position, View contentView, ViewGroup parent) {
        //apply color
        if (mSelectedIndex == position) {
            Utils.setImageViewOverrideColor(holder.iconImageView,
                    getContext().getResources().getColor(R.color.left_menu_icon_selected));
        } else {
            Utils.setImageViewOverrideColor(holder.iconImageView,
                    getContext().getResources().getColor(R.color.left_menu_icon_normal));
        }

        // FeaturesUtils picks the icon for this feature; the tint applied above stays on the
        // ImageView when the resource changes.
        int iconId = FeaturesUtils.getIconResource(getContext(), item);
        holder.iconImageView.setImageResource(iconId);

        holder.nameTextView.setText(item.name);

        //selected state
        if (mSelectedIndex == position) {
            contentView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_left_menu_selected));
            contentView.setActivated(true);
            holder.nameTextView.setTextColor(getContext().getResources().getColor(R.color.left_menu_item_selected));
            holder.colorView.setBackgroundColor(getContext().getResources().getColor(R.color.left_menu_item_selected));
        } else {
            // Recycled rows that were selected lose their background and activated state here.
            contentView.setBackgroundDrawable(null);
            contentView.setActivated(false);
            holder.nameTextView.setTextColor(getContext().getResources().getColor(R.color.left_menu_item_normal));
            // Colour 0 is fully transparent, which hides the strip on unselected rows.
            holder.colorView.setBackgroundColor(0);
        }
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        // Redraws all rows, because both the old and the new selected rows must change.
        notifyDataSetChanged();
    }

    public static class FeatureViewHolder {
        ImageView iconImageView;
        TextView nameTextView;
        View colorView;
    }
}
