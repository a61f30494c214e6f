// Stand-in for com.commonsware.cwac.camera.CameraHost (cwac-camera 0.6.x): no registry serves
// cwac-camera. The host that a CameraFragment asks which camera and sizes to use and hands the
// pictures to; only the members this app's host uses or overrides are declared.
package com.commonsware.cwac.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

public interface CameraHost extends Camera.AutoFocusCallback {

    enum FailureReason {
        NO_CAMERAS_REPORTED(1), UNKNOWN(2);

        final int value;

        FailureReason(int value) {
            this.value = value;
        }
    }

    int getCameraId();

    Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters);

    Camera.Size getPreviewSize(int displayOrientation, int width, int height,
                               Camera.Parameters parameters);

    Camera.Size getPreferredPreviewSizeForVideo(int displayOrientation, int width, int height,
                                                Camera.Parameters parameters,
                                                Camera.Size deviceHint);

    void handleException(Exception e);

    boolean mirrorFFC();

    void saveImage(PictureTransaction xact, Bitmap bitmap);

    void saveImage(PictureTransaction xact, byte[] image);

    boolean useSingleShotMode();

    void onCameraFail(FailureReason reason);
}
