// Stand-in for com.commonsware.cwac.camera.CameraUtils (cwac-camera 0.6.x): no registry serves
// cwac-camera. Size helpers with the same rules as the library's.
package com.commonsware.cwac.camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

    /**
     * The preview size whose aspect ratio is closest to the view's (after rotation); the largest
     * one when the view has no size yet.
     */
    public static Camera.Size getBestAspectPreviewSize(int displayOrientation, int width, int height,
                                                       Camera.Parameters parameters) {
        final List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return Collections.max(sizes, new SizeComparator());
        }
        double targetRatio = (double) width / height;
        if (displayOrientation == 90 || displayOrientation == 270) {
            targetRatio = (double) height / width;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            final double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(ratio - targetRatio);
            }
        }
        return optimalSize;
    }

    public static Camera.Size getLargestPictureSize(CameraHost host, Camera.Parameters parameters) {
        final List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        return Collections.max(sizes, new SizeComparator());
    }

    /**
     * Orders sizes by area, smallest first.
     */
    public static class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            final int left = lhs.width * lhs.height;
            final int right = rhs.width * rhs.height;
            if (left < right) {
                return -1;
            } else if (left > right) {
                return 1;
            }
            return 0;
        }
    }
}
