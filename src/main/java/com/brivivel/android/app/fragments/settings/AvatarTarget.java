/*
 * Maps Picasso's load callbacks onto the settings fragment's avatar image and loading indicator,
 * reaching the views through the owning AvatarSubscriber.
 */
package com.brivivel.android.app.fragments.settings;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class AvatarTarget implements Target {
    final AvatarSubscriber owner;
    final String imageUrl;

    AvatarTarget(AvatarSubscriber owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        owner.fragment.avatarView.setImageBitmap(bitmap);
        owner.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // The error drawable is the default settings icon set by AvatarSubscriber, and the loading
        // indicator stays visible after a failure.
        owner.fragment.avatarView.setImageDrawable(errorDrawable);
        owner.fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // A null URL has nothing to load, so the default icon is shown with the loading indicator;
        // otherwise the placeholder (the previous avatar) is shown with the indicator hidden.
        if (imageUrl == null) {
            owner.fragment.avatarView.setImageResource(R.drawable.bg_settings_icon);
            owner.fragment.loadingView.setVisibility(View.VISIBLE);
        } else {
            owner.fragment.avatarView.setImageDrawable(placeHolderDrawable);
            owner.fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
