package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.CheckableFilterAdapter;
import com.brivivel.android.app.adapters.base.FilterViewHolder;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.conf4t1583.R;

import java.util.Set;

/**
 * Provides a group pin to the filter view
 */
public class MapGroupsAdapter extends CheckableFilterAdapter<Group, FilterViewHolder> {

    /**
     * checked is passed unchanged to the base class.
     */
    public MapGroupsAdapter(Context context, Set checked) {
        super(context, checked);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the "all" view type gets the plain filter row, every other type a row with the group pin
        if (viewType == ALL_VIEW_TYPE) {
            return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_filter, parent, false));
        } else {
            return new MapGroupsAdapter$GroupPinViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_group, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder viewHolder, int position) {
        // The base class binds first. The name and the pin for this position are then set on top.
        super.onBindViewHolder(viewHolder, position);

        final Group item = getItem(position);

        viewHolder.setText(item.name);

        // Only pin rows have a groupPin view. Plain filter rows, from view type 1, get no icon.
        if (viewHolder instanceof MapGroupsAdapter$GroupPinViewHolder) {
            ((MapGroupsAdapter$GroupPinViewHolder)viewHolder).groupPin.setImageDrawable(
                    context.getResources().getDrawable(item.iconId)
            );
        }
    }

    @Override
    protected boolean isAllItem(Group g) {
        // The entry with id "id_all" is the catch-all entry. Comparing from the constant also copes
        // with a null id without throwing.
        return Group.ID_ALL.equals(g.id);
    }

    @Override
    protected String getId(Group g) {
        // Groups are identified by their id field.
        return g.id;
    }
}
