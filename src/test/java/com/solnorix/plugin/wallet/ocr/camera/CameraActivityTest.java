/*
 * Starts CameraActivity with an output path and a content type, and checks that the CameraView has
 * chosen a preview size. It then presses the shutter button and expects three results: the picture
 * written at that path, RESULT_OK with the path echoed back, and the activity finishing.
 */
package com.solnorix.plugin.wallet.ocr.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvonix.lib.camera.CameraView;
import com.solnorix.plugin.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void previewIsSizedAndTheShotIsWrittenToTheOutputPath() {
        // The application's cache directory gives a writable location for the shot under
        // Robolectric.
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("outputFilePath", output.getPath()).putExtra("contentType", "IDCardFront");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        CameraView cameraView = activity.findViewById(R.id.camera_view);
        assertNotNull(cameraView.getPreviewSize());

        activity.findViewById(R.id.take_photo_button).performClick();

        // These checks run right after the click with no looper idle. The capture, the result and
        // the finish are therefore expected to complete within the click itself.
        assertTrue(output.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(output.getPath(), shadowOf(activity).getResultIntent().getStringExtra("outputFilePath"));
        assertTrue(activity.isFinishing());
    }
}
