/*
 * Fills the entry rows of a sectioned exhibitor list, while headers, view types and ids come from
 * BaseGuideSectionedAdapter. Each entry row passes the company and booth to Utils.setValueOrHide
 * and loads the logo into a round image through Picasso. It forwards clicks to itemClickListener
 * and wires the bookmark button through the shared BookmarkController, whose callback rebinds the
 * row at its position.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExhibitorsAdapter extends BaseGuideSectionedAdapter<Exhibitor> {


    public ExhibitorsAdapter(Context context, BookmarkController bookmarkController) {
        super(context, bookmarkController);
    }

    public ExhibitorsAdapter(Context context, BookmarkController bookmarkController, List<Exhibitor> items) {
        this(context, bookmarkController);

        // Flat list, without section headers.
        setItems(items);
    }

    @Override
    public ExhibitorsAdapter$ExhibitorViewHolder onCreateItemViewHolder(ViewGroup parent) {
        final View view = LayoutInflater
                .from(context)
                .inflate(R.layout.adapter_item_exhibitor, parent, false);

        return new ExhibitorsAdapter$ExhibitorViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseGuideSectionedAdapter.BaseGuideViewHolder holder, final int position) {
        // Only holders built by onCreateItemViewHolder take this branch, since the base class
        // sends header holders to bindSectionHeader.
        if (holder instanceof ExhibitorsAdapter$ExhibitorViewHolder) {
            ExhibitorsAdapter$ExhibitorViewHolder exhibitorViewHolder = (ExhibitorsAdapter$ExhibitorViewHolder)holder;
            // The position is an entry position, so the cast matches the element stored there.
            final Exhibitor exhibitor = (Exhibitor) items.get(position);

            Utils.setValueOrHide(exhibitor.company, exhibitorViewHolder.name);
            Utils.setValueOrHide(exhibitor.booth, exhibitorViewHolder.booth);

            String speakerImagePath = Utils.nullSafe(() -> exhibitor.logo.getURL());
            // The circle target puts both the placeholder and the logo into the rounded view.
            // The tag holds the target strongly; a recycled row's earlier load is cancelled.
            final Object previousTarget = exhibitorViewHolder.photoImageView.getTag();
            if (previousTarget instanceof GuideCircleIconTarget) {
                Picasso.with(context).cancelRequest((GuideCircleIconTarget) previousTarget);
            }
            final GuideCircleIconTarget target = new GuideCircleIconTarget(exhibitorViewHolder.photoImageView);
            exhibitorViewHolder.photoImageView.setTag(target);
            Picasso.with(context)
                    .load(speakerImagePath)
                    .placeholder(R.drawable.wide_guide_placeholder)
                    .error(R.drawable.wide_guide_placeholder)
                    .into(target);

            if (itemClickListener != null) {
                // The lambda captures this row's exhibitor, so a click reports the entry that was
                // bound.
                exhibitorViewHolder.itemView.setOnClickListener(v -> {
                    itemClickListener.call(exhibitor);
                });
            }

            // notifyItemChanged rebinds only this row, using the position captured at bind time,
            // so the bookmark button is redrawn without refreshing the whole list.
            bookmarkController.bindBookmarkButton(exhibitor, exhibitorViewHolder.bookmarkButton, () -> {
                notifyItemChanged(position);
            });
        }
    }
}
