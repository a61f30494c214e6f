/*
 * Shows a progress wheel while a page's bitmap loads, then replaces it with either the image or a
 * tappable retry view. call hides the retry view, resets the wheel and subscribes to the bitmap
 * load. It adds that subscription to the page's CompositeSubscription, so destroying the page
 * stops the load. Success goes to showBitmap and failure goes to onLoadError. onLoadError arms the
 * retry container so that a tap runs call again with the same URI and views.
 */
package com.brivivel.android.app.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressWheel;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a page's image and handles retry. bindDetails passes the page's retry container and retry
 * holder.
 */
class PhotoDetailsFragment$DetailsPhotoPager$1 implements Action0 {
    final PhotoDetailsFragment$DetailsPhotoPager pager;
    final View retryContainer;
    final View retryHolder;
    final ProgressWheel progressWheel;
    final CompositeSubscription subscription;
    final Uri imageUri;
    final SubsamplingScaleImageView imageView;

    PhotoDetailsFragment$DetailsPhotoPager$1(PhotoDetailsFragment$DetailsPhotoPager pager,
                                             View retryContainer, View retryHolder, ProgressWheel progressWheel, CompositeSubscription subscription, Uri imageUri, SubsamplingScaleImageView imageView) {
        this.pager = pager;
        this.retryContainer = retryContainer;
        this.retryHolder = retryHolder;
        this.progressWheel = progressWheel;
        this.subscription = subscription;
        this.imageUri = imageUri;
        this.imageView = imageView;
    }

    @Override
    public void call() {
        // Clearing clickable stops taps during a load from starting a second load. The
        // setOnClickListener call in onLoadError makes the container clickable again.
        retryContainer.setClickable(false);
        retryHolder.setVisibility(View.GONE);
        // The reset makes a retry start the wheel from zero rather than from where the failed load
        // stopped. Progress values themselves come from the subscription set up in bindDetails.
        progressWheel.resetProgress();
        progressWheel.setVisibility(View.VISIBLE);
        // Each retry adds one more subscription to the same composite. They are all released
        // together when the page's tag is unsubscribed.
        subscription.add(RxUtils.loadImageBitmapObservable(pager.fragment.getActivity(), imageUri)
                .subscribe((new Action1<Bitmap>() {
                    public final void call(final Bitmap bitmap) {
                        showBitmap(imageView, progressWheel, bitmap);
                    }
                }), (new Action1<Throwable>() {
                    public final void call(Throwable throwable) {
                        onLoadError(progressWheel, retryHolder, retryContainer, throwable);
                    }
                })));
    }

    static void showBitmap(SubsamplingScaleImageView imageView, ProgressWheel progressWheel, Bitmap bitmap) {
        imageView.setImage(ImageSource.cachedBitmap(bitmap));
        progressWheel.setVisibility(View.GONE);
    }

    final void onLoadError(final ProgressWheel progressWheel, final View retryHolder,
                           final View retryContainer, Throwable throwable) {
        // The throwable is neither logged nor shown here; the user only sees the retry holder.
        progressWheel.setVisibility(View.GONE);
        retryHolder.setVisibility(View.VISIBLE);
        retryContainer.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Retrying reuses this same instance, so the URI and views captured at
                // construction stay fixed for the page binding that created it.
                onRetryClick(view);
            }
        });
    }

    final void onRetryClick(View view) {
        call();
    }
}
