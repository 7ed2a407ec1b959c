/*
 * Wraps an opened android.hardware.Camera; open searches camera ids in order for the requested
 * facing, and release frees the device.
 */
package com.lorvonix.lib.camera;

import android.hardware.Camera;

/**
 * An opened device camera (android.hardware.Camera).
 */
@SuppressWarnings("deprecation")
public class CameraProxy {
    private final Camera camera;

    private CameraProxy(Camera camera) {
        this.camera = camera;
    }

    /**
     * Opens the first camera facing that way (Camera.CameraInfo.CAMERA_FACING_*), else camera 0.
     */
    public static CameraProxy open(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Opens the lowest id with a matching facing; if none matches, id 0 is opened whatever its
        // facing.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return new CameraProxy(Camera.open(id));
            }
        }
        return new CameraProxy(Camera.open(0));
    }

    public Camera getCamera() {
        return camera;
    }

    public void release() {
        camera.release();
    }
}
