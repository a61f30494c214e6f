// Stand-in for com.commonsware.cwac.camera.CameraFragment (cwac-camera 0.6.x): no registry serves
// cwac-camera. A native Fragment whose view is the stand-in CameraView; it forwards the lifecycle and
// the camera calls to it, as the library's fragment does.
package com.commonsware.cwac.camera;

import android.app.Fragment;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CameraFragment extends Fragment {

    private CameraView cameraView = null;
    private CameraHost host = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cameraView = new CameraView(getActivity());
        cameraView.setHost(cameraHost());
        return cameraView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        cameraView = null;
        super.onDestroy();
    }

    /**
     * The library names this getHost(); android.app.Fragment has a final getHost() since API 23,
     * so the stand-in, compiled against a newer SDK, keeps it private under another name.
     */
    private CameraHost cameraHost() {
        if (host == null) {
            host = new SimpleCameraHost(getActivity());
        }
        return host;
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    public void takePicture() {
        takePicture(false, true);
    }

    public void takePicture(boolean needBitmap, boolean needByteArray) {
        cameraView.takePicture(needBitmap, needByteArray);
    }

    public void autoFocus() {
        cameraView.autoFocus();
    }

    public boolean isAutoFocusAvailable() {
        return cameraView.isAutoFocusAvailable();
    }

    public void setFlashMode(String mode) {
        cameraView.setFlashMode(mode);
    }

    /**
     * The open camera's parameters, or null when no camera is open.
     */
    public Camera.Parameters getCameraParameters() {
        return cameraView == null ? null : cameraView.getCameraParameters();
    }
}
