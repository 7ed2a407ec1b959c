/*
 * Controller variant that forwards preview start failures to an optional OopsListener; when no
 * listener is set, they are dropped.
 */
package com.lorvonix.lib.camera;

/**
 * A controller that tells a listener when the camera fails.
 */
public class ListenableCameraController extends CameraController {
    private OopsListener oopsListener;

    public void setOopsListener(OopsListener listener) {
        oopsListener = listener;
    }

    @Override
    protected void onError(Throwable error) {
        if (oopsListener != null) {
            oopsListener.onOops(error);
        }
    }
}
