/*
 * Acts as the camera host for the camera fragment: it picks the front or back camera, chooses a
 * preview and picture size pair, and turns each captured frame into a saved square JPEG.
 * getPreviewSize stores the matching pair in shared fields, and getPictureSize later returns the
 * stored picture size, so size negotiation must run first. Captured JPEG bytes are decoded,
 * cropped square and rotated using the pitch from an orientation sensor listener. They are then
 * scaled, written to the photo path, and the path is reported to the fragment's listener. The
 * sensor is only registered between onResume and onPause calls made by the fragment.
 */
package com.brivivel.android.app.fragments.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;

import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.utils.BitmapUtils;
import com.brivivel.android.app.utils.OrientationSensorListener;
import com.commonsware.cwac.camera.CameraUtils.SizeComparator;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class TakePhotoFragment$BrivivelCameraHost extends SimpleCameraHost {

        private Context mContext;
        /**
         * Fixed at construction; it selects the camera and also turns on mirroring for it.
         */
        private boolean mUseFrontCamera;
        private OrientationSensorListener mOrientationSensorListener = new OrientationSensorListener();
        private SensorManager mSensorManager;
        private OnImageSavedListener mOnImageSavedListener;
        /**
         * Written by getPreviewSize and read by getPictureSize; it stays null until some picture
         * size has matched a preview size.
         */
        private Camera.Size mPictureSize;
        private Camera.Size mPreviewSize;
        private OnAutoFocusListener mOnAutoFocusListener;

        public TakePhotoFragment$BrivivelCameraHost(Context context, boolean useFrontCamera) {
            super(context);
            mContext = context;
            mUseFrontCamera = useFrontCamera;
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        }

        /**
         * Must be paired with onPause; the fragment calls both from its own lifecycle, so the
         * pitch read in saveImage comes from a listener that is live only while the camera is
         * shown.
         */
        public void onResume() {
            mOrientationSensorListener.registerListeners(mSensorManager);
        }

        public void onPause() {
            mOrientationSensorListener.unregisterListeners(mSensorManager);
        }

        @Override
        protected boolean useFrontFacingCamera() {
            return mUseFrontCamera;
        }

        @Override
        public boolean mirrorFFC() {
            return mUseFrontCamera;
        }

        @Override
        public boolean useSingleShotMode() {
            return true;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            super.onAutoFocus(success, camera);
            if (mOnAutoFocusListener != null) {
                mOnAutoFocusListener.onAutoFocus();
            }
        }

        @Override
        public int getCameraId() {
            // no camera without the needed permissions
            return TakePhotoFragment.canTakePhoto(mContext) ? super.getCameraId() : -1;
        }

        @Override
        public Camera.Size getPreferredPreviewSizeForVideo(int width, int height, int defaultWidth, Camera.Parameters parameters, Camera.Size deviceHint) {
            return getPreviewSize(width, height, defaultWidth, parameters);
        }

        @Override
        public Camera.Size getPreviewSize(int width, int height, int displayOrientation, Camera.Parameters parameters) {
            // sort supported sizes
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            // Both lists are sorted by the reversed comparator, so they run from the top of the
            // SizeComparator order down and the first ratio match found wins.
            Collections.sort(pictureSizes, Collections.reverseOrder(new SizeComparator()));
            Collections.sort(previewSizes, Collections.reverseOrder(new SizeComparator()));

            Camera.Size finalPictureSize = null;
            Camera.Size finalPreviewSize = null;

            // largest picture size that has a preview size of the same aspect ratio
            for (Camera.Size pictureSize : pictureSizes) {
                double ratioPicture = (double) pictureSize.height / (double) pictureSize.width;
                for (Camera.Size previewSize : previewSizes) {
                    double ratioPreview = (double) previewSize.height / (double) previewSize.width;

                    // Ratios are height over width and compared exactly. For picture 4000x3000 the
                    // ratio is 0.75: preview 1920x1080 gives 0.5625 and is skipped, while
                    // 1440x1080 gives 0.75 and is taken with that picture size.
                    if (ratioPicture == ratioPreview) {
                        finalPreviewSize = previewSize;
                        finalPictureSize = pictureSize;
                        break;
                    }
                }

                // Ends the outer loop as soon as the inner loop has found a pair.
                if (finalPreviewSize != null){
                    break;
                }
            }
            // without a match the previous sizes are kept
            if (finalPreviewSize != null) {
                mPreviewSize = finalPreviewSize;
                mPictureSize = finalPictureSize;
            }
            return mPreviewSize;
        }

        @Override
        public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {

            return mPictureSize;
        }

        @Override
        public void saveImage(PictureTransaction xact, Bitmap bitmap) {
            // Scaled to an IMAGE_SIZE square without filtering; the input bitmap is recycled right
            // after, so callers must not use it again.
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, PhotoActivity.IMAGE_SIZE, PhotoActivity.IMAGE_SIZE, false);
            bitmap.recycle();

            saveToFile(resized);

            resized.recycle();
        }

        @Override
        public void saveImage(PictureTransaction xact, byte[] image) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResource(
                    image, image.length, PhotoActivity.IMAGE_SIZE, PhotoActivity.IMAGE_SIZE);
            Matrix matrix = new Matrix();
            int rectDiff;
            Bitmap dest;
            int resultDimension = Math.min(bitmap.getWidth(), bitmap.getHeight());

            // This branch needs a back-facing camera on the device and a current camera id of 0;
            // every other case, the front camera included, takes the else branch.
            if (findFacingBackCamera() && getCameraId() == 0) {
                matrix.preRotate(90 + 90 * mOrientationSensorListener.getPitch());
                dest = Bitmap.createBitmap(bitmap, 0, 0, resultDimension, resultDimension, matrix, false);
            } else {
                // The crop starts rectDiff pixels from the left. For a 1600x1200 bitmap the side
                // is 1200 and rectDiff is 400, so columns 400 to 1599 are kept.
                rectDiff = Math.abs(bitmap.getWidth() - bitmap.getHeight());
                matrix.preRotate(270 - 90 * mOrientationSensorListener.getPitch());
                dest = Bitmap.createBitmap(bitmap, rectDiff, 0, resultDimension, resultDimension, matrix, false);
            }

            saveImage(xact, dest);
        }

        /**
         * Checks each camera id in turn and returns true at the first back-facing one; a device
         * reporting no cameras gives false.
         */
        private boolean findFacingBackCamera() {
            boolean atLeastOneCameraBack = false;
            Camera.CameraInfo info = new Camera.CameraInfo();
            int cameraInfoNumbers = Camera.getNumberOfCameras();
            for (int i = 0; i < cameraInfoNumbers; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    atLeastOneCameraBack = true;
                    break;
                }
            }
            return atLeastOneCameraBack;
        }

        @Override
        protected boolean scanSavedImage() {
            // Returning false makes saveToFile skip the media scanner call.
            return false;
        }

        /**
         * Writes the bitmap as JPEG at quality 80 to the host's photo path, then reports that path
         * to the listener.
         */
        private void saveToFile(Bitmap bitmap) {
            final String filePath = getPhotoPath().getAbsolutePath();

            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    // Flushing the buffer and syncing the descriptor puts the bytes on disk before
                    // the listener is told the file is ready.
                    bos.flush();
                    fos.getFD().sync();
                } finally {
                    // Closing the buffered stream also closes the file stream beneath it.
                    bos.close();
                }

                if (scanSavedImage()) {
                    MediaScannerConnection.scanFile(mContext, new String[]{filePath},
                            new String[]{"image/jpeg"}, null);
                }

                if (mOnImageSavedListener != null) {
                    mOnImageSavedListener.onImageSaved(filePath);
                }
            } catch (IOException e) {
                handleException(e);
            }
        }

        public void setOnImageSavedListener(OnImageSavedListener listener) {
            mOnImageSavedListener = listener;
        }

        public void setOnAutoFocusListener(OnAutoFocusListener listener) {
            mOnAutoFocusListener = listener;
        }

        public interface OnImageSavedListener {
            void onImageSaved(final String filePath);
        }

        public interface OnAutoFocusListener {
            void onAutoFocus();
        }
    }
