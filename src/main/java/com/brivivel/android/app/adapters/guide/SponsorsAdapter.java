/*
 * Builds and fills the sponsor rows of a guide list whose storage, sections, click listener and
 * bookmark controller come from BaseGuideSectionedAdapter. The three-argument constructor hands
 * the list to setItems right away, while the two-argument one leaves it empty.
 * onCreateItemViewHolder inflates the sponsor layout and onBindItemViewHolder fills it for the
 * sponsor that getItem returns at the position. Bookmark state is drawn and toggled through
 * bookmarkController, which redraws just the bound position after a change.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Sponsor (and company) list: logo, name, level and a bookmark button per row; section headers
 * appear when it is filled from sorted data.
 */
public class SponsorsAdapter extends BaseGuideSectionedAdapter<Sponsor> implements AdapterAdapter.ItemAdapter<Sponsor> {

    public SponsorsAdapter(Context context, BookmarkController bookmarkController) {
        super(context, bookmarkController);
    }

    public SponsorsAdapter(Context context, BookmarkController bookmarkController, List<Sponsor> sponsors) {
        this(context, bookmarkController);
        setItems(sponsors);
    }

    @Override
    protected BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new SponsorViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_sponsor, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(BaseGuideViewHolder viewHolder, int position) {
        // Any other holder type is left untouched, so the casts below only run on sponsor rows.
        if (!(viewHolder instanceof SponsorViewHolder)) {
            return;
        }
        final SponsorViewHolder holder = (SponsorViewHolder) viewHolder;
        final Sponsor sponsor = getItem(position);

        Utils.setValueOrHide(sponsor.getTitle(), holder.nameTextView);
        Utils.setValueOrHide(sponsor.getSubtitle(), holder.levelTextView);

        // centerInside scales the logo to fit the view whole, without cropping it, which suits
        // logos of any shape. An empty URL is turned into null so Picasso shows the wide
        // placeholder.
        Picasso.with(context)
                .load(Utils.nullIfEmptyString(sponsor.getIconUrl()))
                .placeholder(R.drawable.wide_guide_placeholder)
                .error(R.drawable.wide_guide_placeholder)
                .fit()
                .centerInside()
                .into(holder.logoImageView);

        // The check runs at bind time, so a listener that is set later reaches a row only after
        // that row is bound again. The lambda captures this row's sponsor, not the position.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> itemClickListener.call(sponsor));
        }

        // A bookmark change redraws only this row.
        bookmarkController.bindBookmarkButton(sponsor, holder.bookmarkButton, () -> notifyItemChanged(position));
    }

    /**
     * Holds the row's four views, found once when the holder is created so that binding does no
     * lookups. The level text goes in the view with id position_text_view.
     */
    static class SponsorViewHolder extends BaseGuideViewHolder {
        final ImageView logoImageView;
        final TextView nameTextView;
        final TextView levelTextView;
        final ImageView bookmarkButton;

        SponsorViewHolder(View itemView) {
            super(itemView);
            logoImageView = ButterKnife.findById(itemView, R.id.photo_image_view);
            nameTextView = ButterKnife.findById(itemView, R.id.name_text_view);
            levelTextView = ButterKnife.findById(itemView, R.id.position_text_view);
            bookmarkButton = ButterKnife.findById(itemView, R.id.bookmark_button);
        }
    }
}
