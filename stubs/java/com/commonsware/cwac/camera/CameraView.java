// Stand-in for com.commonsware.cwac.camera.CameraView (cwac-camera 0.6.x): no registry serves
// cwac-camera, and a camera is a device. The view opens android.hardware.Camera only to ask the host
// for sizes with the camera's own parameters; it shows no preview, and a picture is a JPEG it draws
// itself at the chosen picture size (long edge at most 1600 px), handed to the host on a background
// thread as the library's ImageCleanupTask does. Auto-focus completes at once, successfully.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout implements Camera.AutoFocusCallback {

    private static final int MAX_PICTURE_EDGE = 1600;
    private static final int DEFAULT_PICTURE_WIDTH = 640;
    private static final int DEFAULT_PICTURE_HEIGHT = 480;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraHost host;
    private Camera camera;
    private int cameraId = -1;
    private boolean inPreview = false;
    private boolean isAutoFocusing = false;
    private Camera.Size previewSize;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    public void onResume() {
        if (camera != null) {
            return;
        }
        cameraId = host.getCameraId();
        if (cameraId < 0) {
            host.onCameraFail(CameraHost.FailureReason.NO_CAMERAS_REPORTED);
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            host.onCameraFail(CameraHost.FailureReason.UNKNOWN);
            return;
        }
        startPreview();
    }

    public void onPause() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        inPreview = false;
        isAutoFocusing = false;
    }

    private void startPreview() {
        try {
            final Camera.Parameters parameters = camera.getParameters();
            previewSize = host.getPreviewSize(getDisplayOrientation(), getWidth(), getHeight(), parameters);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
            }
            // Marks the view as previewing although Camera.startPreview() is never called and no
            // preview surface is attached, unlike the library, which starts a real preview here;
            // takePicture and autoFocus only check this flag.
            inPreview = true;
        } catch (Exception e) {
            host.handleException(e);
        }
    }

    public void restartPreview() {
        if (camera != null && !inPreview) {
            startPreview();
        }
    }

    public Camera.Parameters getCameraParameters() {
        return camera == null ? null : camera.getParameters();
    }

    public void takePicture(boolean needBitmap, boolean needByteArray) {
        takePicture(new PictureTransaction(host).needBitmap(needBitmap).needByteArray(needByteArray));
    }

    public void takePicture(final PictureTransaction xact) {
        if (!inPreview) {
            throw new IllegalStateException("Preview mode must have started before you can take a picture");
        }
        if (isAutoFocusing) {
            throw new IllegalStateException("Camera cannot take a picture while auto-focusing");
        }
        final Camera.Parameters parameters = camera.getParameters();
        final Camera.Size pictureSize = xact.host.getPictureSize(xact, parameters);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        camera.setParameters(parameters);
        inPreview = false;

        final int width = pictureSize != null ? pictureSize.width : DEFAULT_PICTURE_WIDTH;
        final int height = pictureSize != null ? pictureSize.height : DEFAULT_PICTURE_HEIGHT;
        // The picture is drawn on a new thread instead of coming from Camera.takePicture(), so the
        // camera captures nothing. inPreview stays false until a posted restartPreview runs, and
        // that happens only when the host does not use single-shot mode.
        new Thread(() -> deliverPicture(xact, width, height), "CameraView-picture").start();
    }

    private void deliverPicture(PictureTransaction xact, int width, int height) {
        try {
            // For example, a 3264x2448 picture size gives a scale of 1600/3264 ≈ 0.49 and a
            // 1600x1200 bitmap, while 640x480 keeps a scale of 1.
            final float scale = Math.min(1.0F, (float) MAX_PICTURE_EDGE / Math.max(width, height));
            final Bitmap picture = drawPicture(Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)));
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            final byte[] jpeg = out.toByteArray();

            if (xact.needBitmap) {
                xact.host.saveImage(xact, picture);
            } else {
                picture.recycle();
            }
            if (xact.needByteArray) {
                xact.host.saveImage(xact, jpeg);
            }
        } catch (Exception e) {
            xact.host.handleException(e);
        }
        if (!xact.useSingleShotMode()) {
            mainHandler.post(this::restartPreview);
        }
    }

    /**
     * What the stand-in camera "sees": a diagonal gradient with a light square in the middle.
     */
    private static Bitmap drawPicture(int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, width, height,
                Color.rgb(40, 90, 160), Color.rgb(230, 160, 60), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        final Paint square = new Paint();
        square.setColor(Color.WHITE);
        final int side = Math.min(width, height) / 3;
        canvas.drawRect((width - side) / 2, (height - side) / 2,
                (width + side) / 2, (height + side) / 2, square);
        return bitmap;
    }

    public void autoFocus() {
        if (inPreview && camera != null) {
            isAutoFocusing = true;
            final Camera focused = camera;
            // The success callback is only posted here, so isAutoFocusing stays true until the
            // main looper runs it, and a takePicture call made in between still throws.
            mainHandler.post(() -> onAutoFocus(true, focused));
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        isAutoFocusing = false;
        if (host != null) {
            host.onAutoFocus(success, camera);
        }
    }

    public boolean isAutoFocusAvailable() {
        return inPreview;
    }

    public void setFlashMode(String mode) {
        if (camera != null) {
            final Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public int getDisplayOrientation() {
        if (cameraId < 0) {
            return 0;
        }
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        final WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
