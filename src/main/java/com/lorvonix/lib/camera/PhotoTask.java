/*
 * Captures one JPEG through the bound camera, writes it to a fixed file and reports success or
 * failure through Callback. The controller binds the camera; calling take before that fails at
 * once through onPhotoFailed.
 */
package com.lorvonix.lib.camera;

import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one JPEG picture into a file with the camera the controller binds.
 */
@SuppressWarnings("deprecation")
public class PhotoTask {
    private final File output;
    private final Callback callback;
    /**
     * Set by the controller's bind and null until then.
     */
    private CameraProxy camera;

    public PhotoTask(File output, Callback callback) {
        this.output = output;
        this.callback = callback;
    }

    void bind(CameraProxy camera) {
        this.camera = camera;
    }

    public void take() {
        if (camera == null) {
            callback.onPhotoFailed(new IllegalStateException("no camera"));
            return;
        }
        camera.getCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // The preview stops after takePicture, so it is restarted before the file is
                // written.
                cam.startPreview();
                try (FileOutputStream out = new FileOutputStream(output)) {
                    // Null data produces an empty file, which is still reported as taken.
                    out.write(data == null ? new byte[0] : data);
                } catch (IOException e) {
                    callback.onPhotoFailed(e);
                    return;
                }
                // Reached only after the stream has been written and closed without error.
                callback.onPhotoTaken(output);
            }
        });
    }

    public interface Callback {
        void onPhotoTaken(File photo);

        void onPhotoFailed(Throwable error);
    }
}
