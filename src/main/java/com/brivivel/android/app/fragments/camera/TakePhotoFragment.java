/*
 * Shows the camera preview inside its own layout, with shutter, flash, grid, camera switch, close
 * and gallery controls. onCreate builds the camera host from the front-facing argument and hooks
 * two callbacks. The focus callback takes the picture when onTakePhoto asked for it, and the save
 * callback opens DisplayPhotoFragment on the written file. Flash mode, grid visibility and camera
 * choice are kept in PhotoActivity's shared preferences and restored when the view is built or
 * resumed. Camera and storage permissions are checked before a shot and requested automatically on
 * the first resume without them.
 */
package com.brivivel.android.app.fragments.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.activities.PhotoActivity.FlashMode;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.ImagePickFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.commonsware.cwac.camera.CameraFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TakePhotoFragment extends CameraFragment {

    private static final String PARAM_USE_FRONT_FACING = "TakePhotoFragment.PARAM_USE_FRONT_FACING";

    public static final int IMAGE_PICK_REQUEST = 331;

    /**
     * Computed once when the class loads, from the camera count alone: two or more cameras make
     * the switch button visible.
     */
    public static final boolean HAS_FRONT_CAMERA = Camera.getNumberOfCameras() > 1;

    ImageView mTakePhotoView;
    FrameLayout mCameraViewContainer;
    ImageView mSwitchCamera;
    ImageView mShowHideGrid;
    View mGridView;
    ImageView mFlashModeView;

    /**
     * Limits the automatic permission prompt in onResume to once per fragment instance;
     * onTakePhoto still asks again on each tap without permission.
     */
    private boolean mPermissionAsked;
    /**
     * Set just before autoFocus so the focus callback knows to shoot. It is cleared in that
     * callback or when the camera throws IllegalStateException.
     */
    private boolean mTakingPhoto;
    private TakePhotoFragment$BrivivelCameraHost mBrivivelCameraHost;

    /**
     * The flag travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static TakePhotoFragment newInstance(boolean useFrontFacing) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(PARAM_USE_FRONT_FACING, useFrontFacing);

        TakePhotoFragment fragment = new TakePhotoFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; every camera-dependent setting here follows from
        // this one flag.
        boolean useFrontFacing = getArguments().getBoolean(PARAM_USE_FRONT_FACING);
        mBrivivelCameraHost = new TakePhotoFragment$BrivivelCameraHost(getPhotoActivity(), useFrontFacing);
        mBrivivelCameraHost.setOnImageSavedListener(new TakePhotoFragment$BrivivelCameraHost.OnImageSavedListener() {
            @Override
            public void onImageSaved(final String filePath) {
                // Both null checks skip navigation once the fragment is no longer attached. The
                // transaction is posted to the UI thread through the activity.
                if (getPhotoActivity() != null) {
                    getPhotoActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getFragmentManager() != null) {
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.content_frame, DisplayPhotoFragment.newInstance(filePath))
                                        .addToBackStack(null)
                                        .commit();
                            }
                        }
                    });
                }
            }
        });
        mBrivivelCameraHost.setOnAutoFocusListener(new TakePhotoFragment$BrivivelCameraHost.OnAutoFocusListener() {
            @Override
            public void onAutoFocus() {
                // Tap-to-focus also ends in this callback, but only onTakePhoto sets the flag, so
                // only that path shoots. Clearing the flag first keeps a later focus from shooting
                // again.
                if (mTakingPhoto) {
                    mTakingPhoto = false;
                    takePhoto();
                }
            }
        });
        setHost(mBrivivelCameraHost);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The camera view from the base fragment is nested into the layout's container below, so
        // the layout's controls sit around it.
        View cameraView = super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_take_photo, container, false);
        // Binding must come before any field is used; the fields are null until then.
        ButterKnife.bind(this, rootView);

        mCameraViewContainer.addView(cameraView);

        mSwitchCamera.setVisibility(HAS_FRONT_CAMERA ? View.VISIBLE : View.GONE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the light blue color when no app color has been stored.
        int appColor = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt(BaseAppActivity.APP_COLOR, getResources().getColor(R.color.appearance_light_blue));

        Utils.setImageViewOverrideColor(mTakePhotoView, appColor);

        boolean gridIsShown = getPhotoActivity().getSharedPreferences().
                getBoolean(PhotoActivity.KEY_SHOW_HIDE_GRID, false);

        // The grid preference defaults to hidden. The darker tint marks the grid as shown, and
        // onHideShowGridClick applies the same two colors.
        if (gridIsShown) {
            Utils.setImageViewOverrideColor(mShowHideGrid, 0xFF4C4C4C);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            Utils.setImageViewOverrideColor(mShowHideGrid, 0xFF929292);
            mGridView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        mBrivivelCameraHost.onResume();

        // Flash is only set up once permissions are granted; otherwise the first resume asks for
        // them.
        if (canTakePhoto(getActivity())) {
            initFlashMode();
        } else {
            if (!mPermissionAsked) {
                requestPermissions();
                mPermissionAsked = true;
            }
        }

    }

    @Override
    public void onPause() {
        // Sensors are unregistered before the base pause runs.
        mBrivivelCameraHost.onPause();
        super.onPause();
    }

    private void initFlashMode() {
        // The flash control is live only on the back camera when the camera lists flash modes. The
        // front camera hides it with INVISIBLE, which keeps its layout space, while a back camera
        // without flash uses GONE.
        if (getCameraParameters().getSupportedFlashModes() != null
                && !getArguments().getBoolean(PARAM_USE_FRONT_FACING)) {
            int modeIndex = getPhotoActivity().getSharedPreferences()
                    .getInt(PhotoActivity.KEY_FLASH_MODE, FlashMode.OFF.ordinal());
            updateFlashMode(FlashMode.values()[modeIndex]);
        } else {
            if (getArguments().getBoolean(PARAM_USE_FRONT_FACING)) {
                mFlashModeView.setVisibility(View.INVISIBLE);
            } else {
                mFlashModeView.setVisibility(View.GONE);
            }
        }
    }

    private void updateFlashMode(FlashMode flashMode) {
        updateFlashMode(flashMode, true);
    }

    /**
     * With save false the mode is applied and its icon shown without writing the preference.
     */
    private void updateFlashMode(FlashMode flashMode, boolean save) {
        if (save) {
            getPhotoActivity().getSharedPreferences()
                    .edit()
                    .putInt(PhotoActivity.KEY_FLASH_MODE, flashMode.ordinal())
                    .apply();
        }
        switch (flashMode) {
            case OFF:
                mFlashModeView.setImageResource(R.drawable.ic_camera_flashlight_off);
                setFlashMode(Parameters.FLASH_MODE_OFF);
                break;
            case ON:
                mFlashModeView.setImageResource(R.drawable.ic_camera_flashlight);
                // ON maps to torch mode, so the light stays lit continuously rather than firing
                // only at capture.
                setFlashMode(Parameters.FLASH_MODE_TORCH);
                break;
            case AUTO:
                mFlashModeView.setImageResource(R.drawable.ic_camera_flashlight_auto);
                setFlashMode(Parameters.FLASH_MODE_AUTO);
                break;
            default:
                break;
        }
    }

    /**
     * Both camera and storage permissions are required; the camera host uses the same check to
     * return no camera id.
     */
    static boolean canTakePhoto(Context context) {
        return Utils.permissionGranted(context, Manifest.permission.CAMERA)
                && Utils.permissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestPermissions() {
        List<String> permissions = new ArrayList<String>();

        if (!Utils.permissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (!Utils.permissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Runtime requests exist only from Android M, so on older versions nothing is requested
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request above. The check reads the actual permission state rather
        // than grantResults, and if either permission is still missing a dialog offers the app's
        // settings page.
        if (requestCode == 1) {
            if (!Utils.permissionGranted(getActivity(), Manifest.permission.CAMERA)
                    || !Utils.permissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.permissions_rationale_take_photo)
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system details page for this app's package, where the
                                // user can grant the permissions by hand.
                                startActivity(new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getActivity().getPackageName())));
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Cycles OFF to ON to AUTO and back to OFF. AUTO is skipped when the camera does not list it,
     * so ON then goes straight to OFF. Any exception, such as a stored ordinal outside the enum,
     * is logged and OFF is applied.
     */
    public void onFlashModeClick() {
        int modeIndex = getPhotoActivity().getSharedPreferences()
                .getInt(PhotoActivity.KEY_FLASH_MODE, FlashMode.OFF.ordinal());
        FlashMode newFlashMode = FlashMode.OFF;
        try {
            FlashMode flashMode = FlashMode.values()[modeIndex];
            switch (flashMode) {

                case OFF:
                    newFlashMode = FlashMode.ON;
                    break;
                case ON:
                    if (getCameraParameters().getSupportedFlashModes().indexOf(Parameters.FLASH_MODE_AUTO) >= 0) {
                        newFlashMode = FlashMode.AUTO;
                    }
                    break;
                case AUTO:
                    newFlashMode = FlashMode.OFF;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Timber.e(e, "Flash mode click error");
        }
        updateFlashMode(newFlashMode);
    }

    public void onCloseClick() {
        getActivity().finish();
    }

    /**
     * With autofocus the shot waits for the focus callback; without it the picture is taken at
     * once.
     */
    public void onTakePhoto() {
        if (canTakePhoto(getActivity())) {
            try {
                if (isAutoFocusAvailable()) {
                    mTakingPhoto = true;
                    autoFocus();
                } else {
                    takePhoto();
                }
            } catch (IllegalStateException e) {
                mTakingPhoto = false;
                Toast.makeText(getActivity(), getString(R.string.error_camera_isnt_ready), Toast.LENGTH_SHORT).show();
            }
        } else {
            requestPermissions();
        }
    }

    private void takePhoto() {
        takePicture();
    }

    public void onSwitchCameraClick() {
        // Holds the new choice, the inverse of the current argument. It is saved and this fragment
        // is replaced without a back stack entry, so back does not return to the previous camera.
        boolean currentCamera = !getArguments().getBoolean(PARAM_USE_FRONT_FACING);
        getPhotoActivity().getSharedPreferences().edit()
                .putBoolean(PhotoActivity.KEY_USE_FRONT_FACING_CAMERA, currentCamera)
                .apply();
        getFragmentManager().beginTransaction().replace(R.id.content_frame,
                TakePhotoFragment.newInstance(currentCamera))
                .commit();
    }

    public void onHideShowGridClick() {
        // Toggles the stored flag and applies the same tint and visibility pair that onViewCreated
        // uses.
        boolean showGrid = !getPhotoActivity().getSharedPreferences().
                getBoolean(PhotoActivity.KEY_SHOW_HIDE_GRID, false);

        getPhotoActivity().getSharedPreferences().edit().
                putBoolean(PhotoActivity.KEY_SHOW_HIDE_GRID, showGrid).apply();

        if (!showGrid) {
            Utils.setImageViewOverrideColor(mShowHideGrid, 0xFF929292);
            mGridView.setVisibility(View.GONE);
        } else {
            Utils.setImageViewOverrideColor(mShowHideGrid, 0xFF4C4C4C);
            mGridView.setVisibility(View.VISIBLE);
        }

    }

    public void onPickPhotoClick() {
        Intent pickImageIntent = new Intent();
        // The output size extras go on the intent; the result comes back to onActivityResult under
        // IMAGE_PICK_REQUEST.
        pickImageIntent.putExtra("outputX", 2048);
        pickImageIntent.putExtra("outputY", 2048);

        pickImageIntent.setType("image/*");
        pickImageIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(pickImageIntent,
                getActivity().getString(R.string.select_picture)), IMAGE_PICK_REQUEST);
    }

    public void onCameraViewClick() {
        // Only refocuses; mTakingPhoto stays unset, so no picture is taken.
        if (isAutoFocusAvailable()) {
            autoFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick is handled. A null URI or path is ignored, and a URI rejected by
        // ImagePickFragment shows an alert instead of opening the photo.
        if (requestCode == IMAGE_PICK_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();

            if (imageUri != null && imageUri.getPath() != null) {
                boolean uriIsCorrect = ImagePickFragment.isURICorrect(imageUri, getActivity());
                Timber.d("isUriCorrect: " + uriIsCorrect);
                if (!uriIsCorrect) {
                    Utils.showAlert(getActivity(), getString(R.string.alert),
                            getString(R.string.alert_incorrect_file_type));
                } else {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, DisplayPhotoFragment.newInstance(data.getData()))
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }

    public PhotoActivity getPhotoActivity() {
        // Returns null once the fragment is detached, because getActivity does.
        return (PhotoActivity) getActivity();
    }
}
