// Stand-in for com.commonsware.cwac.camera.SimpleCameraHost (cwac-camera 0.6.x): no registry serves
// cwac-camera. Default host: first camera facing the wanted way, best-aspect preview size, largest
// picture size, and JPEG bytes written to Pictures/Photo_<time>.jpg.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default camera host that picks the first camera facing the way useFrontFacingCamera asks, falls
 * back to camera 0, and keeps that choice once a camera exists; with no cameras it stays -1 and is
 * looked up again on the next call. Preview and picture sizes come from CameraUtils. JPEG bytes go
 * to a timestamped file in the public Pictures directory, which is then handed to the media
 * scanner, and I/O errors are passed to handleException.
 */
public class SimpleCameraHost implements CameraHost {

    private static final String TAG = "CWAC-Camera";

    private final Context ctxt;
    private int cameraId = -1;
    private File photoDirectory = null;

    public SimpleCameraHost(Context ctxt) {
        this.ctxt = ctxt.getApplicationContext() != null ? ctxt.getApplicationContext() : ctxt;
    }

    @Override
    public int getCameraId() {
        if (cameraId == -1) {
            initCameraId();
        }
        return cameraId;
    }

    private void initCameraId() {
        final int count = Camera.getNumberOfCameras();
        int result = -1;
        if (count > 0) {
            result = 0;
            final Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && !useFrontFacingCamera()) {
                    result = i;
                    break;
                } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && useFrontFacingCamera()) {
                    result = i;
                    break;
                }
            }
        }
        cameraId = result;
    }

    @Override
    public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
        return CameraUtils.getLargestPictureSize(this, parameters);
    }

    @Override
    public Camera.Size getPreviewSize(int displayOrientation, int width, int height,
                                      Camera.Parameters parameters) {
        return CameraUtils.getBestAspectPreviewSize(displayOrientation, width, height, parameters);
    }

    @Override
    public Camera.Size getPreferredPreviewSizeForVideo(int displayOrientation, int width, int height,
                                                       Camera.Parameters parameters,
                                                       Camera.Size deviceHint) {
        return deviceHint;
    }

    @Override
    public void handleException(Exception e) {
        Log.e(getClass().getSimpleName(), "Exception in camera handling", e);
    }

    @Override
    public boolean mirrorFFC() {
        return false;
    }

    @Override
    public void saveImage(PictureTransaction xact, Bitmap bitmap) {
        // no-op by default
    }

    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
        final File photo = getPhotoPath();
        if (photo.exists()) {
            photo.delete();
        }
        try {
            final FileOutputStream fos = new FileOutputStream(photo.getPath());
            final BufferedOutputStream bos = new BufferedOutputStream(fos);
            bos.write(image);
            bos.flush();
            fos.getFD().sync();
            bos.close();
            if (scanSavedImage()) {
                MediaScannerConnection.scanFile(ctxt, new String[]{photo.getPath()},
                        new String[]{"image/jpeg"}, null);
            }
        } catch (java.io.IOException e) {
            handleException(e);
        }
    }

    @Override
    public boolean useSingleShotMode() {
        return false;
    }

    @Override
    public void onCameraFail(FailureReason reason) {
        Log.e(TAG, "Camera access failed: " + reason.value);
    }

    /**
     * The real library plays the focus sound here; the stand-in camera makes no sound.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    protected File getPhotoPath() {
        final File dir = getPhotoDirectory();
        dir.mkdirs();
        return new File(dir, getPhotoFilename());
    }

    protected File getPhotoDirectory() {
        if (photoDirectory == null) {
            photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        return photoDirectory;
    }

    protected String getPhotoFilename() {
        final String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "Photo_" + ts + ".jpg";
    }

    protected boolean useFrontFacingCamera() {
        return false;
    }

    protected boolean scanSavedImage() {
        return true;
    }
}
