/*
 * Loads one ad page's image and switches the page between its loading, loaded and failed states.
 * call shows the progress wheel, hides the retry view and subscribes to the image load. On success
 * it hides the wheel, and a tap then reports the position to the adapter's listener. On failure it
 * shows the retry view, and a tap then runs call again. Every load goes into the page's shared
 * CompositeSubscription.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressWheel;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * Abstraction to hold image loading logic and notify view with callbacks.
 */
class AdsItemLoader implements Action0 {

    final View itemLayout;
    final View retryHolder;
    final ProgressWheel progressWheel;
    final CompositeSubscription subscription;
    final ViewGroup parent;
    final Uri imageUri;
    final RoundedImageView imageView;
    final int position;
    final AdsGalleryPagerAdapter adapter;

    AdsItemLoader(AdsGalleryPagerAdapter adapter,
                  View itemLayout,
                  View retryHolder,
                  ProgressWheel progressWheel,
                  CompositeSubscription subscription,
                  ViewGroup parent,
                  Uri imageUri,
                  RoundedImageView imageView,
                  int position) {
        this.adapter = adapter;
        this.itemLayout = itemLayout;
        this.retryHolder = retryHolder;
        this.progressWheel = progressWheel;
        this.subscription = subscription;
        this.parent = parent;
        this.imageUri = imageUri;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void call() {
        // Clicks stay off while loading. Setting a click listener later makes the view clickable
        // again.
        itemLayout.setClickable(false);
        retryHolder.setVisibility(View.GONE);
        // Reset so that a retry starts the wheel from zero, not from the failed attempt's value.
        progressWheel.resetProgress();
        progressWheel.setVisibility(View.VISIBLE);

        // Each retry adds a new subscription to the same composite, so unsubscribing it cancels
        // whichever attempt is running.
        subscription.add(Utils.loadTimelineImageObservable(parent.getContext(), imageUri, imageView)
                .subscribe(v -> showImage(progressWheel, itemLayout, position, v),
                        t -> showError(progressWheel, retryHolder, itemLayout, t)));
    }

    private void showImage(ProgressWheel progressWheel, View itemLayout, int position, Void v) {
        progressWheel.setVisibility(View.GONE);
        itemLayout.setOnClickListener(t -> notifyAdClicked(position, t));
    }

    final void notifyAdClicked(int position, View t) {
        // The listener is read at tap time, so one set after the image loaded still receives the
        // tap.
        if(adapter.adsClickListener != null) {
            adapter.adsClickListener.onAdClicked(position);
        }
    }

    private void showError(ProgressWheel progressWheel, View retry, View itemLayout, Throwable t) {
        progressWheel.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        itemLayout.setOnClickListener(v -> onRetryClicked(v));
    }

    final void onRetryClicked(View view) {
        call();
    }
}
