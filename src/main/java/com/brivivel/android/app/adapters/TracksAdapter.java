/*
 * Lists tracks as checkable filter rows, each with its title and a color circle. The base adapter
 * gets each item's id from getId and learns from isAllItem which item is the "all" entry.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.CheckableFilterAdapter;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.conf4t1583.R;

import java.util.Set;

public class TracksAdapter extends CheckableFilterAdapter<Track, TracksAdapter$TrackViewHolder> {

    public TracksAdapter(Context context, Set<String> selectedIds) {
        super(context, selectedIds);
    }

    @Override
    public TracksAdapter$TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TracksAdapter$TrackViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_track, parent, false));
    }

    @Override
    public void onBindViewHolder(TracksAdapter$TrackViewHolder holder, int position) {
        // Base binding runs first, then the track's own title and circle are set.
        super.onBindViewHolder(holder, position);

        Track track = getItem(position);

        holder.setText(track.title);

        // The all entry drops the circle and its space. The none entry keeps the space blank, so
        // its title lines up with the colored rows. Any other track shows its single parsed color.
        if(Track.ID_ALL.equals(track.id)) {
            holder.tracksView.setVisibility(View.GONE);
        } else if(Track.ID_NONE.equals(track.id)) {
            holder.tracksView.setVisibility(View.INVISIBLE);
        } else {
            holder.tracksView.setVisibility(View.VISIBLE);
            holder.tracksView.setTrackColors(new int[] {track.parseColor()});
        }
    }

    @Override
    protected String getId(Track item) {
        return item.id;
    }

    @Override
    protected boolean isAllItem(Track item) {
        return Track.ID_ALL.equals(item.id);
    }
}
