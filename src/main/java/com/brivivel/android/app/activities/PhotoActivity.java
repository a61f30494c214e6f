/*
 * Opens on one of two camera fragments. When PARAM_CROP is set, it shows a DisplayPhotoFragment
 * for cropping the image URI passed in the intent. Otherwise it shows a TakePhotoFragment that
 * starts on the front camera if the stored preference says so. The default shared preferences are
 * loaded in onCreate and handed out through getSharedPreferences.
 */
package com.brivivel.android.app.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brivivel.android.app.fragments.camera.DisplayPhotoFragment;
import com.brivivel.android.app.fragments.camera.TakePhotoFragment;
import com.brivivel.conf4t1583.R;

public class PhotoActivity extends Activity {

    public static final String PARAM_CROP = "PhotoActivity.PARAM_CROP";
    public static final String PARAM_CROP_URI = "PhotoActivity.PARAM_CROP_URI";

    public static final String RESULT_IMAGE_PATH = "PhotoActivity.RESULT_IMAGE_PATH";

    /**
     * Keys into the default shared preferences; only KEY_USE_FRONT_FACING_CAMERA is read in this
     * class.
     */
    public static final String KEY_FLASH_MODE = "PhotoActivity.KEY_FLASH_MODE";
    public static final String KEY_USE_FRONT_FACING_CAMERA = "PhotoActivity.KEY_USE_FRONT_FACING_CAMERA";
    public static final String KEY_SHOW_HIDE_GRID = "PhotoActivity.KEY_SHOW_HIDE_GRID";

    private SharedPreferences mSharedPreferences;

    public static final int IMAGE_SIZE = 1024;
    public enum FlashMode { OFF, ON, AUTO }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Fragments are placed only on first creation; after recreation the framework fragment
        // manager restores the one already shown.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra(PARAM_CROP, false)) {
                final Uri imageUri = getIntent().getParcelableExtra(PARAM_CROP_URI);
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, DisplayPhotoFragment.newInstance(imageUri, true))
                        .commit();
            } else {
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, TakePhotoFragment.newInstance(
                                mSharedPreferences.getBoolean(KEY_USE_FRONT_FACING_CAMERA, false)))
                        .commit();
            }
        }
    }

    /**
     * A no-argument overload beside Activity's own getSharedPreferences(String, int); returns null
     * until onCreate has run.
     */
    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

}
