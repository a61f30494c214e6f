/*
 * Lists events in the menu, one row per ReactiveDataFacade.EventCardTuple, reading name and icon
 * from the tuple's second element. Each bind sets the name, loads the cropped icon through Picasso
 * with a rounded transformation, and wires the checkout image to the listener given at
 * construction.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

public class MenuEventAdapter extends ImmutableListCustomViewAdapter<ReactiveDataFacade.EventCardTuple, MenuEventAdapter$EventViewHolder> {

    private final MenuEventAdapter$CheckoutListener mCheckoutListener;

    public MenuEventAdapter(Context context, MenuEventAdapter$CheckoutListener checkoutListener) {
        super(context, R.layout.adapter_item_menu_event, MenuEventAdapter$EventViewHolder.class);
        mCheckoutListener = checkoutListener;
    }

    @Override
    protected void bindView(MenuEventAdapter$EventViewHolder h, ReactiveDataFacade.EventCardTuple ect, int position, View convertView, ViewGroup parent) {
        h.name.setText(ect.second.name);

        // One placeholder drawable covers both loading and failure; fit makes Picasso size the
        // image to the ImageView's bounds.
        Picasso.with(getContext())
                .load(Utils.nullSafe(() -> ect.second.icon.origin.cropUrl))
                .placeholder(R.drawable.placeholder_event)
                .error(R.drawable.placeholder_event)
                .fit()
                .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.small_margin),
                        getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                .into(h.icon);

        // The click listener is replaced on every bind, so a recycled row checks out the tuple it
        // currently shows.
        h.checkoutView.setOnClickListener(v -> mCheckoutListener.checkout(ect));
        // The tint is a hard-coded ARGB constant, not a color resource, so it does not follow
        // resource overrides.
        Utils.setImageViewOverrideColor(h.checkoutView, 0xFF6C6C6C);
    }
}
