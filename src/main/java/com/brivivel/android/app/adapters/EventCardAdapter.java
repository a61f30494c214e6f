/*
 * Renders event card rows from EventCardTuple items, where second carries the event data and first
 * carries the attendee data. Each bind fills the name, date span, venue and icon, hiding empty
 * fields. It then hides all three badges and shows only the checked-in one when the attendee is
 * checked in.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.threeten.bp.LocalDate;

public class EventCardAdapter extends ImmutableListCustomViewAdapter<ReactiveDataFacade.EventCardTuple, EventCardAdapter.ViewHolder> {

    public EventCardAdapter(Context context, List<ReactiveDataFacade.EventCardTuple> itemList) {
        // The base class inflates adapter_item_event_card and creates ViewHolder from its class.
        super(context, R.layout.adapter_item_event_card, itemList, ViewHolder.class);
    }

    @Override
    protected void bindView(ViewHolder holder, ReactiveDataFacade.EventCardTuple item, int position,
                            View contentView, ViewGroup parent) {

        Utils.setValueOrHide(item.second.name, holder.name);

        String dateSpan = Utils.getDateSpan(getContext(), item.second.startDate, item.second.endDate);

        LocalDate now = LocalDate.now();
        // True only when the event ended before today. A missing end date gives false, so the year
        // is appended only for past events.
        boolean sameDates = Utils.nullSafe(() -> item.second.endDate.isBefore(now), false);

        String dateStr = sameDates ? dateSpan + ", " + item.second.endDate.getYear() : dateSpan;

        Utils.setValueOrHide(dateStr, holder.date);
        Utils.setValueOrHide(item.second.venue, holder.location);

        // Empty crop URLs become null, so Picasso shows the placeholder rather than trying an
        // empty path.
        String iconUrl = Utils.nullIfEmptyString(Utils.nullSafe(() -> item.second.icon.origin.cropUrl));

        Picasso.with(getContext())
                .load(iconUrl)
                .placeholder(R.drawable.placeholder_event)
                .fit()
                .into(holder.icon);

        // Views are reused, so all badges are hidden first. Only the checked-in badge is turned on
        // again below.
        holder.checkinedImageView.setVisibility(View.GONE);
        holder.unlockedImageView.setVisibility(View.GONE);
        holder.eventbriteImageView.setVisibility(View.GONE);

        boolean checkedIn = Utils.nullSafe(() -> item.first.attendee.checkedIn, false);

        holder.checkinedImageView.setVisibility(checkedIn ? View.VISIBLE : View.GONE);
    }

    public static class ViewHolder {

        public ImageView icon;

        public TextView name;
        public TextView date;
        public TextView location;

        public View checkinedImageView;
        public View unlockedImageView;
        public View eventbriteImageView;
    }
}
