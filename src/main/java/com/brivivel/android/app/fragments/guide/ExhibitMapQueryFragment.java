/*
 * Shows a zoomable exhibit map whose image URL comes from the fragment arguments. onCreate reads
 * the URL. onViewCreated then picks one of three paths: an error state, a copy already saved on
 * disk, or a background download through OkHttp. The resulting file path reaches showExhibitMap on
 * the main thread, and any failure goes to onExhibitMapError. Dagger supplies the OkHttp client
 * through injectMembers.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ExhibitMapQueryFragment extends BaseQueryFragment implements AppStageInjectable {

    /**
     * Tag used to cancel Picasso requests when the view is destroyed.
     */
    public static final String PICASSO_TAG = "exhibit_map_loading_tag";

    FrameLayout mapLayout;
    OkHttpClient okHttpClient;

    private String mUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_query_exhibit_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getArguments().getString(BaseQueryFragment.PARAM_ARG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout.setHideMode(ProgressLayout.HideMode.INVISIBLE);
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        // The network check comes first, so an offline device shows the error even when the map is
        // already saved.
        if (!Utils.isNetworkAvailable(getActivity())) {
            progressLayout.switchState(ProgressLayout.State.ERROR,
                    getString(R.string.no_internet_connection));
        } else if (TextUtils.isEmpty(mUrl)) {
            //stop progress if no image
            progressLayout.switchState(ProgressLayout.State.ERROR);
        } else {
            // getExternalFilesDir returns null when external storage is unavailable, and the
            // internal files directory is used instead.
            File file = getActivity().getExternalFilesDir(null);
            if (file == null) {
                file = getActivity().getFilesDir();
            }

            // file name derived from the url
            ByteString hash = ByteString.encodeUtf8(mUrl);
            String fileName = hash.base64Url();
            final File localFile = new File(file, fileName);

            Observable<String> imageObs;
            // An existing file is taken as a complete map, because a download only appears under
            // this name after a successful rename.
            if (localFile.exists()) {
                imageObs = Observable.just(localFile.getPath());
            } else {
                imageObs = loadImageToDisc(mUrl, localFile);
            }

            // Results are moved to the main thread because both handlers change views.
            addUntilDestroyView(imageObs.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showExhibitMap, this::onExhibitMapError));
        }
    }

    final void showExhibitMap(String photoPath) {
        SubsamplingScaleImageView image = new SubsamplingScaleImageView(getActivity());
        // Caps how far the user can zoom into the map.
        image.setMinimumDpi(80);
        // Clearing first stops a repeated call from stacking a second image view in the container.
        mapLayout.removeAllViews();
        mapLayout.addView(image);

        image.setImage(ImageSource.uri(photoPath));
        progressLayout.switchState(ProgressLayout.State.CONTENT);
    }

    final void onExhibitMapError(Throwable throwable) {
        Timber.e(throwable, "can not save and load exhibit map %s", mUrl);
        progressLayout.switchState(ProgressLayout.State.ERROR,
                getString(R.string.exhibit_map_loading_failed));
    }

    @Override
    public void onDestroyView() {
        Picasso.with(getActivity()).cancelTag(PICASSO_TAG);
        super.onDestroyView();
    }

    /**
     * Load image to device storage
     *
     * @param path - image url
     * @return - path to image on device
     */
    private Observable<String> loadImageToDisc(final String path, final File destination) {
        return RxUtils.async(() -> downloadImage(path, destination), Schedulers.io());
    }

    /**
     * Runs on the io scheduler and blocks in call.execute(). It either returns the saved file path
     * or throws: IOException and responses outside 2xx become RuntimeException, so no null result
     * is returned.
     */
    final String downloadImage(String path, File photoFile) {
        String result = null;
        Request request = new Request.Builder()
                .url(path)
                .build();

        Call call = okHttpClient.newCall(request);

        try {
            Response response = call.execute();
            try {
                if (response.isSuccessful()) {
                    BufferedSource source = response.body().source();
                    // The body is written to a .tmp sibling and renamed afterwards, so an
                    // interrupted copy leaves no partial file under the name the cache check looks
                    // for.
                    File tempFile = new File(photoFile.getPath() + ".tmp");
                    BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(tempFile));
                    try {
                        source.readAll(sink);

                        source.close();
                    } finally {
                        sink.close();
                    }
                    if (!tempFile.renameTo(photoFile)) {
                        throw new IOException("Cannot move map file");
                    }
                    result = photoFile.getPath();
                } else {
                    throw new RuntimeException("UnSuccessful response");
                }
            } finally {
                // Closes the body whether the copy succeeded or threw.
                response.body().close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return result;
    }


    @Override
    public void onQuerySelected(KeenHelper keenHelper, String data) {
        // The query string is passed as both the first and fourth arguments, and type and id come
        // from the fragment arguments.
        keenHelper.reportObjectDetails(data,
                getArguments().getString(BaseQueryFragment.PARAM_TYPE),
                getArguments().getString(BaseQueryFragment.PARAM_ID),
                data, KeenHelper.SRC_FEATURE
        );
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
