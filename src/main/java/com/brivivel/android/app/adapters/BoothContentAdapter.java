/*
 * Shows a mixed list of Parcelable booth items, with one row layout for all of them. The base
 * class inflates each row, builds its ViewHolder through the ButterKnife binder and then calls
 * bindView. bindView picks the title, the detail line and the picture by the item's runtime type.
 * The adapter starts empty, and items arrive through swap.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import org.threeten.bp.ZoneOffset;

import java.util.ArrayList;

/**
 * What is at a booth of an interactive map: the speakers, exhibitors, sponsors and sessions linked
 * to it, each with its picture, title and one detail line (position or booth for people and
 * companies, the time for a session).
 */
public class BoothContentAdapter extends ImmutableListCustomViewAdapter<Parcelable, BoothContentAdapter.ViewHolder> {

    public BoothContentAdapter(Context context) {
        super(context, R.layout.adapter_item_booth_content, new ArrayList<Parcelable>(), ViewHolder.class);
    }

    @Override
    protected void bindView(ViewHolder holder, Parcelable item, int position, View convertView, ViewGroup parent) {
        // Items that are not Taggable get no title, and the title view is hidden.
        final String title = item instanceof Taggable ? ((Taggable) item).getTitle() : null;
        Utils.setValueOrHide(title, holder.nameTextView);

        final String detail;
        if (item instanceof Session) {
            final Session session = (Session) item;
            // The times are read as UTC and formatted with FORMAT_UTC, so the stored wall-clock
            // time is shown without any shift to the device's zone.
            detail = Utils.nullSafe(() -> DateUtils.formatDateRange(getContext(),
                    session.startTime.toInstant(ZoneOffset.UTC).toEpochMilli(),
                    session.endTime.toInstant(ZoneOffset.UTC).toEpochMilli(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                            | DateUtils.FORMAT_UTC));
        } else if (item instanceof AdsTarget) {
            final AdsTarget target = (AdsTarget) item;
            // The subtitle wins whenever it is non-null, even if empty; the subsubtitle is used
            // only when the subtitle is null.
            detail = target.getSubtitle() != null ? target.getSubtitle() : target.getSubsubtitle();
        } else {
            detail = null;
        }
        Utils.setValueOrHide(detail, holder.descriptionTextView);

        // Picasso rejects an empty path but treats null as no image, so an empty url turns into
        // null and only the placeholder shows.
        final String iconUrl = Utils.nullIfEmptyString(item instanceof Taggable ? ((Taggable) item).getIconUrl() : null);
        Picasso.with(getContext())
                .load(iconUrl)
                .placeholder(R.drawable.wide_guide_placeholder)
                .error(R.drawable.wide_guide_placeholder)
                .fit()
                .centerInside()
                .into(holder.iconImageView);
    }

    /**
     * The fields are package-private, so the view binder in this package can fill them. The
     * implicit no-argument constructor is what createHolder instantiates.
     */
    public static class ViewHolder {
        ImageView iconImageView;
        TextView nameTextView;
        TextView descriptionTextView;
    }
}
