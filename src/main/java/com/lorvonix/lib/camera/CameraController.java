/*
 * Runs one camera's preview into a SurfaceView. Rotation, requested size, frame callback and the
 * photo and record tasks are stored first and reapplied whenever setCamera supplies a camera, so
 * they can be set in any order. The preview starts only once both the camera and the surface
 * holder exist, whichever arrives last. setPreviewSize maps the request onto the closest supported
 * camera size, and getPreviewSize and frame callbacks both report that result.
 */
package com.lorvonix.lib.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorvonix.lib.camera.common.PreviewSize;

import java.io.IOException;

/**
 * Drives one camera into a SurfaceView preview: picks the supported preview size closest to the
 * requested one, turns the preview with the display and passes frames and tasks on.
 */
@SuppressWarnings("deprecation")
public class CameraController {
    protected CameraProxy camera;
    private SurfaceHolder holder;
    private PreviewSize requested;
    /**
     * The size actually applied; it equals the request until a camera has chosen a supported size.
     */
    private PreviewSize resolved;
    private int displayOrientation = Configuration.ORIENTATION_PORTRAIT;
    private PhotoTask photoTask;
    private RecordTask recordTask;
    private PreviewFrameCallback frameCallback;

    /**
     * Returns the listener-capable subclass, so callers can cast it to set an OopsListener.
     */
    public static CameraController create() {
        return new ListenableCameraController();
    }

    public View createPreviewView(Context context) {
        SurfaceView view = new SurfaceView(context);
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Keeps the holder so that a camera set later can still start the preview on it.
                holder = surfaceHolder;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Cleared so that startPreview never targets a destroyed surface.
                holder = null;
                if (camera != null) {
                    camera.getCamera().stopPreview();
                }
            }
        });
        return view;
    }

    public void setDisplayRotation(int orientation) {
        displayOrientation = orientation;
        if (camera != null) {
            // Portrait turns the preview 90 degrees; any other value leaves it at 0.
            camera.getCamera().setDisplayOrientation(orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
        }
    }

    public void setPreviewSize(PreviewSize size) {
        requested = size;
        // Until a camera is present, or when size is null, the request itself is reported as the
        // applied size.
        resolved = size;
        if (camera == null || size == null) {
            return;
        }
        // Camera sizes are landscape: width is the long side.
        int wantWidth = Math.max(size.getWidth(displayOrientation), size.getHeight(displayOrientation));
        int wantHeight = Math.min(size.getWidth(displayOrientation), size.getHeight(displayOrientation));
        Camera.Parameters parameters = camera.getCamera().getParameters();
        Camera.Size best = null;
        for (Camera.Size candidate : parameters.getSupportedPreviewSizes()) {
            // Strict less-than keeps the first of several equal candidates. For a wanted
            // 1920x1080, 1280x720 scores 1152000 (area gap only, same aspect), while 1440x1080
            // scores 518400 + 518400 = 1036800 and wins.
            if (best == null || distance(candidate, wantWidth, wantHeight) < distance(best, wantWidth, wantHeight)) {
                best = candidate;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.getCamera().setParameters(parameters);
            // Tagged landscape because camera sizes are landscape, so getWidth on a portrait
            // display returns the short side.
            resolved = new PreviewSize(best.width, best.height, Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    private static long distance(Camera.Size size, int width, int height) {
        // The first term is the area gap and the second is the aspect mismatch as a cross-product;
        // both are zero only for an exact match.
        return Math.abs((long) size.width * size.height - (long) width * height)
                + Math.abs(size.width * height - size.height * width);
    }

    public PreviewSize getPreviewSize() {
        return resolved;
    }

    public void setCamera(CameraProxy cameraProxy) {
        camera = cameraProxy;
        setDisplayRotation(displayOrientation);
        // Reapplies the stored settings to the new camera; rotation comes first because
        // setPreviewSize reads displayOrientation.
        setPreviewSize(requested);
        setPreviewFrameCallback(frameCallback);
        if (photoTask != null) {
            photoTask.bind(camera);
        }
        if (recordTask != null) {
            recordTask.bind(camera);
        }
        startPreview();
    }

    public void setRecordTask(RecordTask task) {
        recordTask = task;
        if (camera != null && task != null) {
            task.bind(camera);
        }
    }

    public void setPhotoTask(PhotoTask task) {
        photoTask = task;
        if (camera != null && task != null) {
            task.bind(camera);
        }
    }

    public void setPreviewFrameCallback(final PreviewFrameCallback callback) {
        frameCallback = callback;
        if (camera == null) {
            return;
        }
        camera.getCamera().setPreviewCallback(callback == null ? null : new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                // Reports resolved as it stands when the frame arrives, not as it was when the
                // callback was set.
                callback.onFrame(data, resolved);
            }
        });
    }

    protected void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.getCamera().setPreviewDisplay(holder);
            camera.getCamera().startPreview();
        } catch (IOException | RuntimeException e) {
            // Both the IOException from setPreviewDisplay and camera RuntimeExceptions go to
            // onError, which does nothing in this class.
            onError(e);
        }
    }

    protected void onError(Throwable error) {
    }
}
