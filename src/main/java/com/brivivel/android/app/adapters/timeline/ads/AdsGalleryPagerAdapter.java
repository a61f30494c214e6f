/*
 * Supplies ViewPager pages, one per ad image, and reuses page layouts through a small pool. For
 * each position, instantiateItem takes or inflates a layout, hides the parts ad pages do not use,
 * and attaches a progress stream and an AdsItemLoader to one CompositeSubscription kept in the
 * layout's tag. destroyItem unsubscribes that tag, removes the layout and returns it to the pool.
 * setImages swaps the list and refreshes the pager.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.net.Uri;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.widget.ProgressWheel;
import com.brivivel.conf4t1583.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * ViewPager adapter for a list of ad images.
 */
public class AdsGalleryPagerAdapter extends PagerAdapter {

    /**
     * Holds up to 10 detached page layouts. instantiateItem takes from it before inflating a new
     * one, and destroyItem puts pages back.
     */
    private Pools.Pool<RelativeLayout> pool = new Pools.SimplePool<>(10);
    private List<Image> images;
    /**
     * Package-visible so AdsItemLoader can read it when a loaded image is tapped. While null,
     * those taps are ignored.
     */
    AdsClickListener adsClickListener = null;

    public interface AdsClickListener {
        void onAdClicked(int position);
    }

    public void setAdsClickListener(AdsClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }

    /**
     * Add support notifyDataSetChanged(). Returns index of image to display or POSITION_NONE
     * @param object instantiated object
     * @return index or POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        // With no list set, every page is reported as POSITION_NONE, so a refresh drops every
        // existing page.
        int idx = images != null ? images.indexOf(object) : POSITION_NONE;
        return idx != -1 ? idx : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final RelativeLayout itemLayout;

        RelativeLayout element = pool.acquire();
        if (element != null) {
            itemLayout = element;
        } else {
            itemLayout = (RelativeLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.timeline_photo_item, null);
        }

        ProgressWheel progressWheel = (ProgressWheel) itemLayout.findViewById(R.id.progress_wheel);
        View retryHolder = itemLayout.findViewById(R.id.retry_holder);
        RoundedImageView imageView = (RoundedImageView) itemLayout.findViewById(R.id.image_view);

        View hiddenLayout = itemLayout.findViewById(R.id.hidden_layout);
        View posterFooter = itemLayout.findViewById(R.id.timeline_photo_footer);
        View postText = itemLayout.findViewById(R.id.text);
        // The shared timeline layout has footer, text and hidden sections that ad pages do not
        // show. Hiding them on every call also covers layouts taken from the pool.
        posterFooter.setVisibility(View.GONE);
        postText.setVisibility(View.GONE);
        hiddenLayout.setVisibility(View.GONE);

        // The pager only asks for positions below getCount, so images is non-null here.
        final Uri imageUri = Uri.parse(images.get(position).getURL());
        final CompositeSubscription subscription = new CompositeSubscription();

        Observable<Integer> progressObservable = BaseBrivivelApplication
                .getApp(container.getContext())
                .getImageLoadingProgress(imageUri)
                .observeOn(AndroidSchedulers.mainThread());

        // Progress values are delivered on the main thread because the wheel is a view.
        subscription.add(progressObservable.subscribe(progressWheel::setProgress));

        // The loader starts at once and adds its load to the same composite, so one unsubscribe in
        // destroyItem stops both the progress and the load callbacks.
        new AdsItemLoader(this,
                itemLayout, retryHolder, progressWheel,
                subscription, container,
                imageUri, imageView, position)
                .call();

        // destroyItem casts this tag back to a Subscription, so nothing else may overwrite it.
        itemLayout.setTag(subscription);
        container.addView(itemLayout, 0);

        return itemLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RelativeLayout element = (RelativeLayout) object;
        Subscription sub = (Subscription) element.getTag();
        // Unsubscribing before pooling keeps an earlier load from touching a layout already reused
        // for another page.
        sub.unsubscribe();
        container.removeView(element);
        pool.release(element);
    }


    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the layout itself as the page key, so the page matches only its
        // own view.
        return view.equals(object);
    }

    public void setImages(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

}
