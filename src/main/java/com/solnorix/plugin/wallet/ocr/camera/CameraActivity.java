/*
 * A capture screen that opens the back camera whenever it is in the foreground and frees it when
 * it is not. PhotoTask, shared by the camera view and the shutter button, writes the shot to the
 * given path. Its callbacks, the view's error listener and the buttons all end the screen with a
 * result. Every failure path goes through useSystemCamera, so the caller gets a photo path, the
 * fall-back flag or a cancel.
 */
package com.solnorix.plugin.wallet.ocr.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.lorvonix.lib.camera.CameraProxy;
import com.lorvonix.lib.camera.CameraView;
import com.lorvonix.lib.camera.OopsListener;
import com.lorvonix.lib.camera.PhotoTask;
import com.solnorix.plugin.wallet.R;

import java.io.File;

/**
 * In-app camera for card photos: the shot is written to the extra outputFilePath and returned OK.
 * The album button, or a camera that cannot open, returns OK with useSystemCamera so the caller
 * falls back to the system camera or gallery; close cancels.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity {
    private CameraView cameraView;
    private CameraProxy camera;
    private PhotoTask photoTask;
    private String outputPath;

    /**
     * The caller reads the result in onActivityResult under requestCode; outputFilePath names the
     * file the shot is written to.
     */
    public static void start(Activity activity, String contentType, String outputFilePath, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", outputFilePath);
        intent.putExtra("contentType", contentType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_ocr_activity_camera);
        outputPath = getIntent().getStringExtra("outputFilePath");
        cameraView = (CameraView) findViewById(R.id.camera_view);
        cameraView.setOopsListener(new OopsListener() {
            @Override
            public void onOops(Throwable error) {
                // A camera view error is handled like a failed open, so the caller falls back
                // instead of seeing an error here.
                useSystemCamera();
            }
        });
        // The photo lands in the file named by outputFilePath, and success reports its absolute
        // path back under the same extra.
        photoTask = new PhotoTask(new File(outputPath), new PhotoTask.Callback() {
            @Override
            public void onPhotoTaken(File photo) {
                setResult(RESULT_OK, new Intent().putExtra("outputFilePath", photo.getAbsolutePath()));
                finish();
            }

            @Override
            public void onPhotoFailed(Throwable error) {
                useSystemCamera();
            }
        });
        cameraView.setPhotoTask(photoTask);
        findViewById(R.id.take_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoTask.take();
            }
        });
        findViewById(R.id.album_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useSystemCamera();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Opened on each resume rather than in onCreate, because onPause releases it; a
            // RuntimeException from the open sends the user to the fall-back.
            camera = CameraProxy.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            cameraView.setCamera(camera);
        } catch (RuntimeException e) {
            useSystemCamera();
        }
    }

    @Override
    protected void onPause() {
        // Null when the open failed or onPause already ran, so each opened camera is released
        // once.
        if (camera != null) {
            // Preview is stopped before release, and the field is cleared so the next resume opens
            // a fresh camera.
            camera.getCamera().stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void useSystemCamera() {
        // The result is OK rather than cancel, so the caller can tell a fall-back request apart
        // from the close button.
        setResult(RESULT_OK, new Intent().putExtra("useSystemCamera", true));
        finish();
    }
}
