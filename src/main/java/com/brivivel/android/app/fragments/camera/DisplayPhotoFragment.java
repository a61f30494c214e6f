/*
 * Shows a photo for the user to accept or retake and returns the accepted image's file path to the
 * hosting activity. The fragment is built either from a content URI, with an optional flag that
 * skips the media scan, or from an existing file path. onCreateView binds the views and
 * onViewCreated loads the image with Picasso, preferring the path when one is set. It also tints
 * the OK button with the stored app color. Accepting first needs write-storage permission. With a
 * URI, the current bitmap is written to a new timestamped JPEG under DCIM. Unless skipped, the
 * file is handed to the media scanner, and then the activity finishes with RESULT_OK and the path.
 */
package com.brivivel.android.app.fragments.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.transformation.ScaleTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.CropImageView;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class DisplayPhotoFragment extends Fragment {

    private static final String PARAM_URI = "DisplayPhotoFragment.PARAM_URI";
    private static final String PARAM_PATH = "DisplayPhotoFragment.PARAM_PATH";
    private static final String PARAM_SKIP_SCAN = "DisplayPhotoFragment.PARAM_SKIP_SCAN";

    CropImageView imageView;
    ImageView okView;

    public static DisplayPhotoFragment newInstance(Uri cameraUri) {
        return newInstance(cameraUri, false);
    }

    /**
     * The URI variant never sets PARAM_PATH, so onViewCreated and onPhotoOk take their URI
     * branches.
     */
    public static DisplayPhotoFragment newInstance(Uri cameraUri, boolean skipScan) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(PARAM_URI, cameraUri);
        arguments.putBoolean(PARAM_SKIP_SCAN, skipScan);

        DisplayPhotoFragment fragment = new DisplayPhotoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The path variant sets neither a URI nor the skip flag, so getUri returns null and the media
     * scan runs with its default of false.
     */
    public static DisplayPhotoFragment newInstance(String paramPath) {
        DisplayPhotoFragment fragment = new DisplayPhotoFragment();

        Bundle arguments = Utils.fromStringPair(PARAM_PATH, paramPath);
        fragment.setArguments(arguments);
        return fragment;
    }

    public Uri getUri() {
        return getArguments().getParcelable(PARAM_URI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_display_photo, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A path wins over a URI. Path images are loaded as they are, while URI images bypass the
        // memory cache and pass through ScaleTransformation.
        String paramPath = getArguments().getString(PARAM_PATH);
        Timber.d("paramPath: " + paramPath);
        if (paramPath != null) {
            Picasso.with(getActivity()).load(new File(paramPath)).into(imageView);
        } else {
            Picasso.with(getActivity()).load(getUri())
                    .skipMemoryCache()
                    .transform(new ScaleTransformation())
                    .into(imageView);
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int primaryTextColor = getResources().getColor(R.color.appearance_light_blue);
        // Falls back to the light-blue resource color when no app color has been saved in the
        // default preferences.
        int appColor = sharedPref.getInt(BaseAppActivity.APP_COLOR, primaryTextColor);

        Utils.setImageViewOverrideColor(okView, appColor);
    }

    @Override
    public void onDestroyView() {
        // Lets the crop view release its own resources while the view hierarchy is still attached,
        // before the superclass tears it down.
        imageView.onDestroy();
        super.onDestroyView();
    }

    public void onRetakePhoto() {
        getActivity().onBackPressed();
    }

    public void onPhotoOk() {
        // Without permission, nothing is saved. On Android M and later a runtime request with code
        // 1 is made, whose answer arrives in onRequestPermissionsResult. On older versions the
        // method just returns.
        if (!Utils.permissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(perms, 1);
            }
            return;
        }

        String path = getArguments().getString(PARAM_PATH);
        // For path-based instances the existing file path is returned unchanged; only URI-based
        // ones write a new file.
        if (getUri() != null) { // image given by URI: save it to a new file
            try {
                File imageFile = createImageFile();
                path = imageFile.getAbsolutePath();
                Bitmap bitmap = imageView.getCurrentBitmap();

                if (bitmap == null) {
                    // With no bitmap available, the method returns without saving and without
                    // setting a result, so the activity stays open.
                    return;
                }

                Utils.saveBitmapToFile(path, bitmap);
                // Recycled after saving because the bitmap is no longer needed here; it must not
                // be drawn again afterward.
                bitmap.recycle();
            } catch (IOException e) {
                Timber.e(e, "error");
                Utils.showAlert(getActivity(), getString(R.string.error), getString(R.string.error_cant_save_photo));
                return;
            }
        }

        // The scanner is told the file is image/jpeg so it appears in gallery apps;
        // PARAM_SKIP_SCAN defaults to false when absent.
        if (!getArguments().getBoolean(PARAM_SKIP_SCAN, false)) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{path}, new String[]{"image/jpeg"}, null);
        }
        Intent ok = new Intent();
        ok.putExtra(PhotoActivity.RESULT_IMAGE_PATH, path);
        getActivity().setResult(Activity.RESULT_OK, ok);
        getActivity().finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the request made in onPhotoOk. Permission is re-checked directly
        // instead of reading grantResults. When it was granted, nothing happens here and the user
        // has to tap OK again.
        if (requestCode == 1 && !Utils.permissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.permissions_rationale_pick_picture)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(getString(R.string.settings), (dialog, which) -> startActivity(new Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getActivity().getPackageName()))))
                    .show();
        }
    }

    private File initPhotoDirectory() {
        // The public DCIM directory on external storage, shared with other camera apps.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    protected String createFileName() {
        // Locale.US keeps the timestamp digits ASCII whatever the device locale is. The result is
        // "Photo_" plus a yyyyMMdd_HHmmss local timestamp plus ".jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "Photo_" + timeStamp + ".jpg";
    }

    protected File createImageFile() {
        File photoDir = initPhotoDirectory();
        // The result of mkdirs is ignored; it simply ensures the directory exists. The returned
        // File is not created on disk here, and writing it is left to the caller.
        photoDir.mkdirs();

        return new File(photoDir, createFileName());
    }
}
