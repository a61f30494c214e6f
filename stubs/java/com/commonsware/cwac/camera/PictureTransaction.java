// Stand-in for com.commonsware.cwac.camera.PictureTransaction (cwac-camera 0.6.x): no registry
// serves cwac-camera. One picture request: which host gets it and in which forms (byte[] JPEG by
// default, Bitmap on request).
package com.commonsware.cwac.camera;

public class PictureTransaction {

    final CameraHost host;
    boolean needBitmap = false;
    boolean needByteArray = true;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }

    public PictureTransaction needBitmap(boolean needBitmap) {
        this.needBitmap = needBitmap;
        return this;
    }

    public PictureTransaction needByteArray(boolean needByteArray) {
        this.needByteArray = needByteArray;
        return this;
    }

    boolean useSingleShotMode() {
        return host.useSingleShotMode();
    }
}
