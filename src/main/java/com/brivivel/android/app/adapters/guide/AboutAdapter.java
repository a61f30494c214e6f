/*
 * Shows about sections as rows of titles in a RecyclerView, each row inflated from
 * adapter_item_about and filled from the section at its position. A listener given to
 * setOnClicklListener is attached to each row as it binds, and setting it forces a full rebind so
 * rows already on screen pick it up.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.conf4t1583.R;

import java.util.List;

import rx.functions.Action1;

public class AboutAdapter extends ListRecyclerViewAdapter<AboutSection, AboutAdapter$AboutSectionViewHolder> {

    private final Context ctx;
    private Action1<AboutSection> mListener;

    public AboutAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public AboutAdapter(Context context, List<AboutSection> aboutSections) {
        this(context);
        swap(aboutSections);
    }

    @Override
    public AboutAdapter$AboutSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.adapter_item_about, parent, false);
        return new AboutAdapter$AboutSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AboutAdapter$AboutSectionViewHolder holder, int position) {
        AboutSection section = getItem(position);
        holder.textView.setText(section.title);

        if (mListener != null) {
            final Action1<AboutSection> listener = mListener;
            // The local copy fixes which listener this row's lambda calls to the one in effect
            // when the row was bound.
            holder.itemView.setOnClickListener(v -> listener.call(getItem(position)));
        } else {
            // Clearing the click listener stops a recycled row from keeping one set by an earlier
            // bind.
            holder.itemView.setOnClickListener(null);
        }
    }

    public void setOnClicklListener(Action1<AboutSection> listener) {
        mListener = listener;
        notifyDataSetChanged();
    }
}
