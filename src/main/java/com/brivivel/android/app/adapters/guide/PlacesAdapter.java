/*
 * Shows places in a sectioned guide list built on BaseGuideSectionedAdapter: item rows are
 * inflated from the place layout and filled with name, address, group icon and bookmark state, and
 * clicks go to the shared item listener. setPlacesGroups flattens groups into the shared items
 * list, each group name followed by its places, so header strings and Place objects sit in one
 * list.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.conf4t1583.R;

import java.util.List;

public class PlacesAdapter extends BaseGuideSectionedAdapter<Place> {
    public PlacesAdapter(Context context, BookmarkController bookmarkController, List<Place> places) {
        this(context, bookmarkController);
        setItems(places);
    }

    public PlacesAdapter(Context context, BookmarkController bookmarkController) {
        super(context, bookmarkController);
    }

    @Override
    protected BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new PlacesAdapter$PlacesViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_place, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(BaseGuideViewHolder viewHolder, int rawPosition) {
        // Holders of any other type are left as they are by this method.
        if (viewHolder instanceof PlacesAdapter$PlacesViewHolder) {
            final PlacesAdapter$PlacesViewHolder selectedViewHolder = (PlacesAdapter$PlacesViewHolder) viewHolder;
            final Place place = getItem(rawPosition);
            Utils.setValueOrHide(place.name, selectedViewHolder.nameTextView);
            Utils.setValueOrHide(place.address, selectedViewHolder.addressTextView);
            selectedViewHolder.mapPin.setImageDrawable(context.getResources().getDrawable(place.getGroupIcon(context)));
            if (itemClickListener != null) {
                // The listener is attached only if set when the row binds; one set later reaches a
                // row only after it is bound again.
                selectedViewHolder.itemView.setOnClickListener(view -> itemClickListener.call(place));
            }

            // The controller's callback notifies this row's position, captured at bind time, so
            // the row is bound again.
            bookmarkController.bindBookmarkButton(place, selectedViewHolder.bookmarksButton, () -> notifyItemChanged(rawPosition));
        }
    }

    public void setPlacesGroups(List<Pair<Group, List<Place>>> groupList) {
        // Replaces all content; e.g. group A with places p1, p2 and group B with none yields items
        // "A", p1, p2, "B", so an empty group still gets its header.
        items.clear();
        for (Pair<Group, List<Place>> group : groupList) {
            items.add(group.first.name);
            for (Place item : group.second) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
