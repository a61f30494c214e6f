/*
 * Shows a zoomable booth map image above a sliding panel that lists the items linked to the chosen
 * booth. onViewCreated wires the panel, list clicks and progress display, then
 * loadInteractiveMapImage reuses or downloads the image into a file named from its URL, publishes
 * download percent through mProgress, and hands the file to the map view. Booth taps from the map
 * come back through onBoothClick, which fills the panel from the host fragment's items and anchors
 * it; onCancelSelection hides or collapses the panel. When both a focused item and a focused booth
 * are set, the fragment runs in a focused mode pinned to that booth and that single item. mMap
 * must be set before the view is created.
 */
package com.brivivel.android.app.fragments.guide;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.brivivel.android.app.adapters.BoothContentAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.InteractiveMapView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.ForwardingSource;
import okio.Okio;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class InteractiveMapFragment extends BaseAppFragment implements
        AppStageInjectable, InteractiveMapView.BoothSelectionListener {

    /**
     * Anchor fractions of the layout height: 0.6 in normal mode; 1 in focused mode, where
     * anchoring opens the card fully.
     */
    private static final float ANCHOR_POINT = 0.6f;
    private static final float ANCHOR_POINT_FOCUSED = 1f;
    private static final float MIN_PARALLAX_FACTOR = 0.02f;

    /**
     * Bundle keys for the selected booth and its list contents; they are written and read only
     * together.
     */
    private static final String SELECTED_BOOTH_KEY = "SELECTED_BOOTH_KEY";
    private static final String SELECTED_BOOTH_CONTENT_KEY = "SELECTED_BOOTH_CONTENT_KEY";

    @Bind(R.id.interactive_map_view) InteractiveMapView mMapView;
    @Bind(R.id.slidingup_layout) SlidingUpPanelLayout mSlidingUpLayout;
    @Bind(R.id.scroll_panel) ListView mBoothContentContainer;
    @Bind(R.id.booth_name) TextView mBoothName;
    @Bind(R.id.booth_number) TextView mBoothNumber;
    @Bind(R.id.slidingup_panel) ViewGroup mSlidingCard;
    @Bind(R.id.progress_layout) ProgressLayout mProgressLayout;

    /**
     * Not assigned in this class. The focused pair must both be non-null for focused mode.
     */
    InteractiveMap mMap;
    Booth mFocusedBooth;
    Parcelable mFocusedItem;

    @Inject OkHttpClient mHttpClient;
    @Inject KeenHelper mKeenHelper;

    private float mAnchorPoint;
    private BoothContentAdapter mBoothAdapter;
    /**
     * Booth whose contents the panel currently shows; null after a cancelled selection.
     */
    Booth mSelectedBooth;
    /**
     * Tints the panel background with the average colour of a small copy of the map image. It is
     * held in a field so the same instance stays reachable while Picasso loads and can be
     * cancelled at teardown.
     */
    private final Target bgColorTarget = new Target() {

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // The load can finish after the view was destroyed and the binding cleared.
            if (mSlidingUpLayout == null) return;
            final int color = Utils.getAverageColor(bitmap);
            // A load from the memory cache applies the colour at once; other loads fade from white
            // to the colour.
            if (from == Picasso.LoadedFrom.MEMORY) {
                mSlidingUpLayout.setBackgroundColor(color);
            } else {
                ValueAnimator valueAnimator =
                        ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, color);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // The animation can outlive the view, so each frame checks again.
                        if (mSlidingUpLayout == null) return;
                        mSlidingUpLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }

                });
                valueAnimator.start();
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {}

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {}
    };

    /**
     * Written with percent values from the download thread and read on the main thread; a late
     * subscriber still gets the latest value.
     */
    BehaviorSubject<Integer> mProgress = BehaviorSubject.create();

    @Override protected int getLayoutResId() {
        return R.layout.fragment_interactive_map;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The anchor is chosen first because the layout listener below derives the parallax offset
        // from it.
        mAnchorPoint = isInFocusedMode() ? ANCHOR_POINT_FOCUSED : ANCHOR_POINT;
        // Caps how far the map can be zoomed in.
        mMapView.setMinimumDpi(80);
        final String imageUrl = mMap.getImageUrl();
        // Without a URL only the error state is shown; no adapter, listeners or image loading are
        // set up.
        if (TextUtils.isEmpty(imageUrl)) {
            mProgressLayout.switchState(ProgressLayout.State.ERROR);
        } else {
            mBoothAdapter = new BoothContentAdapter(getActivity());
            mBoothContentContainer.setAdapter(mBoothAdapter);
            // Rows open detail screens only in normal mode; focused mode shows its single item
            // with a transparent selector, so rows give no press feedback.
            if (mFocusedItem == null) {
                mBoothContentContainer.setOnItemClickListener((parent, view1, position, id) -> {
                    // Each click reports the item to analytics with the selected booth id as
                    // context, then opens the matching detail screen. Any item that is not a
                    // speaker, exhibitor or sponsor is cast to Session.
                    final Object item = mBoothAdapter.getItem(position);
                    if (item instanceof Speaker) {
                        final Speaker speaker = ((Speaker) item);
                        mKeenHelper.reportObjectDetails(speaker.featureId, speaker.type, speaker.id,
                                                        mSelectedBooth.id, KeenHelper.SRC_OBJECT);
                        getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(speaker));
                    } else if (item instanceof Exhibitor) {
                        final Exhibitor exhibitor = ((Exhibitor) item);
                        mKeenHelper.reportObjectDetails(exhibitor.featureId, exhibitor.type, exhibitor.id,
                                                        mSelectedBooth.id, KeenHelper.SRC_OBJECT);
                        getBaseActivity().switchContent(ExhibitorDetailsFragment.newInstance(exhibitor));
                    } else if (item instanceof Sponsor) {
                        final Sponsor sponsor = ((Sponsor) item);
                        mKeenHelper.reportObjectDetails(sponsor.featureId, sponsor.type, sponsor.id,
                                                        mSelectedBooth.id, KeenHelper.SRC_OBJECT);
                        getBaseActivity().switchContent(SponsorDetailsFragment.newInstance(sponsor));
                    } else {
                        final Session session = ((Session) item);
                        mKeenHelper.reportObjectDetails(session.featureId, session.type, session.id,
                                                        mSelectedBooth.id, KeenHelper.SRC_OBJECT);
                        getBaseActivity().switchContent(
                                new SessionFragmentBuilder(session.id).initialSession(session).build());
                    }
                });
            } else {
                mBoothContentContainer.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            mSlidingUpLayout.setAnchorPoint(mAnchorPoint);
            // While the panel slides, the map keeps its focus on the booth. Once the panel
            // settles, the map recentres the booth above the card's top edge: on expand only in
            // focused mode, on anchor only in normal mode.
            mSlidingUpLayout.setPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
                @Override public void onPanelCollapsed(View view) {
                    mMapView.clearKeepFocusOnBooth();
                    mMapView.centerOnBooth(mSelectedBooth, mSlidingCard.getTop());
                }

                @Override public void onPanelExpanded(View view) {
                    mMapView.clearKeepFocusOnBooth();
                    if (isInFocusedMode()) {
                        mMapView.centerOnBooth(mFocusedBooth, mSlidingCard.getTop());
                    }
                }

                @Override public void onPanelAnchored(View view) {
                    mMapView.clearKeepFocusOnBooth();
                    if (!isInFocusedMode()) {
                        mMapView.centerOnBooth(mSelectedBooth, mSlidingCard.getTop());
                    }
                }

                @Override public void onPanelSlide(View view, float v) {
                    mMapView.setKeepFocusOnBooth();
                }
            });
            // Runs on every layout pass. Focused mode forces the card to wrap its content. The
            // parallax is the larger of 2% of the height and the part below the anchor: with
            // height 1000 and anchor 0.6, max(20, 400) = 400; with anchor 1, max(20, 0) = 20.
            final View.OnLayoutChangeListener listener = (view1, left, top, right, bottom,
                                                          oldLeft, oldTop, oldRight, oldBottom) -> {
                final ViewGroup.LayoutParams layoutParams = mSlidingCard.getLayoutParams();
                if (isInFocusedMode() && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mSlidingCard.setLayoutParams(layoutParams);
                }
                final int paralaxOffset = (int) Math.max(
                        mSlidingUpLayout.getHeight() * MIN_PARALLAX_FACTOR, mSlidingUpLayout.getHeight() * (1f - mAnchorPoint));
                mSlidingUpLayout.setParalaxOffset(paralaxOffset);
            };
            mSlidingUpLayout.addOnLayoutChangeListener(listener);
            // Focused mode pins the map to its booth and opens it straight away. Otherwise a saved
            // booth is reselected; onBoothClick ignores a null booth when nothing was saved.
            if (isInFocusedMode()) {
                mMapView.setFixedBooth(mFocusedBooth.id);
                onBoothClick(mFocusedBooth);
            } else if (savedInstanceState != null) {
                onBoothClick(savedInstanceState.<Booth>getParcelable(SELECTED_BOOTH_KEY));
                // The saved list is used only when the fresh lookup through getLinks returns
                // nothing.
                if (mBoothAdapter.getItems() == null || mBoothAdapter.getItems().isEmpty()) {
                    final ArrayList<Parcelable> arrayList =
                            savedInstanceState.getParcelableArrayList(SELECTED_BOOTH_CONTENT_KEY);
                    mBoothAdapter.swap(arrayList);
                }
            }

            // Cancels any pending colour load when the view is destroyed.
            addUntilDestroyView(Subscriptions.create(() -> Picasso.with(getActivity()).cancelRequest(bgColorTarget)));

            // onBackpressureLatest keeps only the newest percent if the main thread falls behind
            // the download.
            Observable<Integer> delayedProgressObservable = mProgress.asObservable()
                    .onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread());

            addUntilDestroyView(
                    delayedProgressObservable
                            .subscribe(mProgressLayout::setProgress)
            );

            loadInteractiveMapImage(imageUrl);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only with a selected booth, matching the restore path in onViewCreated.
        if (mSelectedBooth != null) {
            outState.putParcelable(SELECTED_BOOTH_KEY, mSelectedBooth);
            outState.putParcelableArrayList(SELECTED_BOOTH_CONTENT_KEY, new ArrayList<>(mBoothAdapter.getItems()));
        }
    }

    @Override public void onDestroyView() {
        // Releases the map view's image before the base class tears the view down.
        mMapView.recycle();
        super.onDestroyView();
    }

    @Override public void onCancelSelection() {
        mSelectedBooth = null;
        // Focused mode collapses the panel rather than hiding it, so the focused item stays
        // reachable.
        mSlidingUpLayout.setPanelState(
                isInFocusedMode() ? SlidingUpPanelLayout.PanelState.COLLAPSED : SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override public void onBoothClick(Booth booth) {
        // In focused mode every tap is redirected to the focused booth. The panel is refilled only
        // when the booth object differs from the current one.
        if (booth != null) {
            if (mFocusedBooth != null) {
                booth = mFocusedBooth;
            }
            if (mSelectedBooth != booth) {
                mSelectedBooth = booth;
                mBoothName.setText(booth.name);
                mBoothNumber.setText(booth.number);
                mBoothAdapter.swap(getLinks(booth));
            }
            // Anchoring triggers onPanelAnchored, which recentres the map. A panel that is already
            // anchored fires no event, so it recentres here.
            if (mSlidingUpLayout.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED) {
                mSlidingUpLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            } else {
                mMapView.centerOnBooth(mSelectedBooth, mSlidingCard.getTop());
            }
        }
    }

    /**
     * Clears any old retry action, shows progress, then reuses the cached file if it exists or
     * downloads it. Both failure paths install a retry that calls this method again.
     */
    final void loadInteractiveMapImage(final String imageUrl) {
        mProgressLayout.setOnRetryClickListener(null);
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        addUntilDestroyView(
                Observable.just(getImageFile(imageUrl))
                        .flatMap(file -> file.exists() ? Observable.just(file) : loadImageToDisc(imageUrl, file))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                file -> {
                                    mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                                    mMapView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                                        @Override
                                        public void onReady() {
                                            if (isInFocusedMode()) {
                                                mMapView.centerOnBooth(mFocusedBooth, mSlidingCard.getTop());
                                            } else if (mSelectedBooth != null) {
                                                mMapView.centerOnBooth(mSelectedBooth, mSlidingCard.getTop());
                                            }
                                        }

                                        @Override
                                        public void onImageLoadError(Exception e) {
                                            Timber.e(e, "Can not open map image try to reload.");
                                            // Deletes the unreadable file so the retry downloads
                                            // it again instead of reopening it.
                                            file.delete();

                                            mProgressLayout.setEmptyDrawable(getResources().getDrawable(
                                                    R.drawable.ic_restart));
                                            mProgressLayout.switchState(ProgressLayout.State.ERROR,
                                                                        getString(R.string.sorry_image_processing_error));
                                            mProgressLayout.setOnRetryClickListener(view -> loadInteractiveMapImage(imageUrl));
                                        }
                                    });
                                    mMapView.setImage(ImageSource.uri(file.getPath()));
                                    mMapView.setBooths(mMap.booths);
                                    mMapView.setBoothSelectionListener(this);
                                    // A 100x100 copy is enough to average the colour for the panel
                                    // background.
                                    Picasso.with(getActivity()).load(file)
                                            .resize(100, 100)
                                            .into(bgColorTarget);
                                },
                                throwable -> {
                                    Timber.e(throwable, "Can not save and load exhibit map %s",
                                             imageUrl);

                                    mProgressLayout.setEmptyDrawable(getResources().getDrawable(
                                            R.drawable.ic_restart));
                                    mProgressLayout.switchState(ProgressLayout.State.ERROR,
                                                                getString(R.string.connection_failed));
                                    mProgressLayout.setOnRetryClickListener(view -> loadInteractiveMapImage(imageUrl));
                                }
                        )
        );
    }

    /**
     * The file name is the URL-safe Base64 of the UTF-8 URL, so each URL maps to its own file and
     * the name has no path separators. Storage prefers the external files directory and falls back
     * to internal storage when that is unavailable.
     */
    private File getImageFile(String imageUrl) {
        File root = getActivity().getExternalFilesDir(null);
        if (root == null) {
            root = getActivity().getFilesDir();
        }
        final String encoded = ByteString.encodeUtf8(imageUrl).base64Url();
        return new File(root, encoded);
    }

    private Observable<File> loadImageToDisc(String imageUrl, final File file) {
        return RxUtils.fromOkCall(mHttpClient.newCall(new Request.Builder().url(imageUrl).build()))
                .map(response -> {
                    try {
                        // A failed HTTP status closes the body and throws; the catch below deletes
                        // the file and rethrows.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            throw new RuntimeException("UnSuccessful response");
                        }
                        final ResponseBody body = response.body();

                        final long contentLength = body.contentLength();

                        BufferedSource source = body.source();
                        // Publishes download progress in percent while the body is read
                        BufferedSource progressSource = Okio.buffer(new ForwardingSource(source) {
                            long read = 0;

                            @Override
                            public long read(Buffer sink, long byteCount) throws IOException {
                                long value = super.read(sink, byteCount);
                                // Progress is skipped at end of stream and when the length is
                                // unknown or zero. For example, 250000 of 1000000 bytes gives 25.
                                // The long multiplication keeps large files from overflowing.
                                if (value == -1 || contentLength <= 0) {
                                    return value;
                                }
                                read += value;
                                mProgress.onNext((int)(read * 100L / contentLength));
                                return value;
                            }
                        });

                        // The nested finally blocks close the file sink and then the body source
                        // even when the copy fails.
                        try {
                            final BufferedSink outputFileSink = Okio.buffer(Okio.sink(file));
                            try {
                                progressSource.readAll(outputFileSink);
                            } finally {
                                outputFileSink.close();
                            }
                        } finally {
                            progressSource.close();
                        }
                        return file;
                    } catch (Exception e) {
                        // Removes a partial file so the exists() check in loadInteractiveMapImage
                        // never treats it as a finished download.
                        file.delete();
                        throw new RuntimeException(e);
                    }
                });
    }

    /**
     * Focused mode lists only the focused item. Otherwise the parent fragment resolves the booth's
     * link ids, so the parent must implement InteractiveMapHost or the cast fails.
     */
    private List<Parcelable> getLinks(Booth booth) {
        return isInFocusedMode() ?
                Collections.singletonList(mFocusedItem) :
                ((InteractiveMapHost) getParentFragment()).getItemsById(booth.links);
    }

    /**
     * Both values are needed: a focused item without a booth, or a booth without an item, counts
     * as normal mode.
     */
    final boolean isInFocusedMode() {
        return mFocusedItem != null && mFocusedBooth != null;
    }

    @Override public void injectMembers(AppStageComponent daggerInjector) {
        daggerInjector.inject(this);
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.location_booth);
    }

    /**
     * Implemented by the parent fragment to turn booth link ids into the items listed in the
     * panel.
     */
    interface InteractiveMapHost {
        List<Parcelable> getItemsById(List<String> ids);
    }
}
