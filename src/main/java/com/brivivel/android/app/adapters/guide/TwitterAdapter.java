/*
 * Shows tweets in a list row by row; the base adapter is given the row layout, the tweet list and
 * the holder class, and calls bindView for each row. bindView fills the holder's views from the
 * tweet and its author, hiding any view whose value is missing.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import twitter4j.Status;
import twitter4j.User;

/**
 * Tweets: the author's picture, name and @handle, the tweet's text and how long ago it was sent.
 */
public class TwitterAdapter extends ImmutableListCustomViewAdapter<Status, TwitterAdapter.TweetViewHolder> {

    public TwitterAdapter(Context context, List<Status> tweets) {
        super(context, R.layout.adapter_item_tweet, tweets, TweetViewHolder.class);
    }

    @Override
    protected void bindView(TweetViewHolder holder, Status tweet, int position, View convertView, ViewGroup parent) {
        final User user = tweet.getUser();
        Utils.setValueOrHide(user != null ? user.getName() : null, holder.nameTextView);
        Utils.setValueOrHide(user != null ? "@" + user.getScreenName() : null, holder.usernameTextView);
        holder.textView.setText(tweet.getText());
        // VISIBLE is set again explicitly because row views are reused, and a row that earlier hid
        // its time would otherwise stay hidden.
        if (tweet.getCreatedAt() != null) {
            holder.timeTextView.setVisibility(View.VISIBLE);
            holder.timeTextView.setText(Utils.getRelativeTimeSpanString(tweet.getCreatedAt().getTime(), getContext()));
        } else {
            holder.timeTextView.setVisibility(View.GONE);
        }

        // The HTTPS bigger-size profile image is used; an empty URL becomes null, so Picasso falls
        // back to the speaker placeholder.
        final String pictureUrl = user != null ? Utils.nullIfEmptyString(user.getBiggerProfileImageURLHttps()) : null;
        Picasso.with(getContext())
                .load(pictureUrl)
                .placeholder(R.drawable.speaker_placeholder)
                .error(R.drawable.speaker_placeholder)
                .fit()
                .centerCrop()
                .into(holder.iconImageView);
    }

    /**
     * Plain fields without final, because they are assigned from outside the constructor by
     * TwitterAdapter$TweetViewHolder$$ViewBinder.
     */
    public static class TweetViewHolder {
        ImageView iconImageView;
        TextView nameTextView;
        TextView usernameTextView;
        TextView textView;
        TextView timeTextView;
    }
}
