/*
 * Renders RSS entries as list rows: each row gets a border, a tinted placeholder image, an
 * asynchronously loaded photo, a formatted publish time and HTML-rendered title and snippet. The
 * constructor starts from an empty list and caches locale date and time formats. The base adapter
 * then calls bindView per row with a typed holder. The photo load goes through a Picasso Target
 * kept in the photo view's tag, so a recycled row cancels its previous load before starting a new
 * one.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.rss.RssFeed.RssEntry;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

/**
 * Adapter for news list
 */
public class NewsAdapter extends ImmutableListCustomViewAdapter<RssEntry, NewsAdapter$ViewHolder> {

    private int mPlaceholder;
    private java.text.DateFormat mDateFormat;
    private java.text.DateFormat mTimeFormat;

    /**
     * Bitmaps narrower or shorter than this many pixels are ignored and the placeholder stays
     * visible; e.g. 19x200 is dropped, 20x20 is shown.
     */
    private final static int IMAGE_MIN_SIZE = 20;

    public NewsAdapter(final Context context, final int placeholder) {
        super(context, R.layout.adapter_item_news, new ArrayList<RssEntry>(), NewsAdapter$ViewHolder.class);

        // Both formats follow the device locale and clock setting, read once here and reused for
        // every row rather than looked up per bind.
        mDateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        mTimeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

        mPlaceholder = placeholder;

        final Drawable drawable = context.getResources().getDrawable(placeholder);
        drawable.setColorFilter(context.getResources().getColor(R.color.feature_list_placeholder), PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void bindView(final NewsAdapter$ViewHolder viewHolder, final RssEntry item, final int position, final View view, final ViewGroup viewGroup) {
        // Only row 0 gets the full border; every later row uses the variant without a top edge.
        if (position == 0) {
            Utils.setupBackgroundResource(view, R.drawable.border);
        } else {
            Utils.setupBackgroundResource(view, R.drawable.border_without_top);
        }

        // Resets the recycled row to its placeholder state first, otherwise the previous entry's
        // photo would stay visible until the new load finishes.
        Utils.setImageViewOverrideColor(viewHolder.placeholderImageView, getContext().getResources().getColor(R.color.feature_list_placeholder));
        viewHolder.placeholderImageView.setVisibility(View.VISIBLE);
        viewHolder.photoImageView.setImageBitmap(null);
        Picasso.with(getContext()).load(mPlaceholder).noFade().into(viewHolder.placeholderImageView);
        // The tag holds the Target from this view's last bind; cancelling it stops an earlier,
        // slower load from drawing another entry's photo into this row.
        final Object previousTarget = viewHolder.photoImageView.getTag();
        if (previousTarget instanceof Target) {
            Picasso.with(view.getContext()).cancelRequest((Target) previousTarget);
        }
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                // Only a bitmap at least IMAGE_MIN_SIZE on both sides hides the placeholder; a
                // small bitmap, and a failed load (its callback is empty), leave the placeholder
                // shown.
                if (bitmap.getWidth() >= IMAGE_MIN_SIZE &&
                        bitmap.getHeight() >= IMAGE_MIN_SIZE) {
                    viewHolder.placeholderImageView.setVisibility(View.GONE);
                    viewHolder.photoImageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onBitmapFailed(final Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {

            }
        };
        // The tag holds the target strongly for as long as the row exists.
        viewHolder.photoImageView.setTag(target);
        Picasso.with(view.getContext()).load(item.imageURL).into(target);

        // Without a published date the time view is hidden; otherwise it shows the formatted date
        // and time joined by one space.
        if (item.publishedDate != null) {
            viewHolder.timeTextView.setVisibility(View.VISIBLE);
            viewHolder.timeTextView.setText(String.format("%s %s", mDateFormat.format(item.publishedDate), mTimeFormat.format(item.publishedDate)));
        } else {
            viewHolder.timeTextView.setVisibility(View.GONE);
        }
        // Title and snippet are parsed as HTML so tags and entities show as formatted text, not
        // raw markup.
        viewHolder.titleTextView.setText(Html.fromHtml(item.title));
        viewHolder.descriptionTextView.setText(Html.fromHtml(item.contentSnippet));
    }
}
