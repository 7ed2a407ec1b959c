/*
 * Drives the ID-photo upload screen opened with direct_upload=2 against a StubServer: an empty
 * submit, a refused photo from the app's own files, then both sides picked and handed in, and
 * finally the result screen. Screens.pickPhoto clicks a photo slot and feeds the gallery's answer
 * to request 1000, writing an 8x8 JPEG to a temp file when no file is given.
 */
package com.solnorix.plugin.wallet.activity.aml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UploadIdPhotoActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Both sides picked from the album are uploaded and handed in; the result page shows the server's review. */
    @Test
    public void directUploadHandsInBothPhotosAndTheResultShowsTheServersStatus() throws Exception {
        UploadIdPhotoActivity upload = Screens.open("wallet_aml_upload_photo?direct_upload=2");
        // direct_upload=2 opens the flipper on its second child (index 1), the upload step.
        assertEquals(1, ((ViewFlipper) upload.findViewById(R.id.view_flipper)).getDisplayedChild());
        // A plain click with no photos picked, and no wait is needed because nothing was clicked
        // before. The toast asks for the front side first.
        upload.findViewById(R.id.btn_submit).performClick();
        assertEquals(upload.getString(R.string.please_select_id_positive_photo), ShadowToast.getTextOfLatestToast());
        // a picked file of the app's own storage is refused
        File own = Screens.photo(new File(upload.getFilesDir(), "own.jpg"));
        Screens.pickPhoto(upload, R.id.iv_id_positive, Uri.fromFile(own));
        assertEquals(upload.getString(R.string.handle_photo_fail), ShadowToast.getTextOfLatestToast());

        // Temp files outside the app's storage are accepted, one for each side.
        Screens.pickPhoto(upload, R.id.iv_id_positive);
        Screens.pickPhoto(upload, R.id.iv_id_negative);
        // Screens.click waits past the click guard and idles, so the upload replies land before
        // the asserts.
        Screens.click(upload, R.id.btn_submit);
        // The server records that the card photos were handed in.
        assertTrue(server.state().user.hadUploadCard);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        // the ID photos are not left in the shared folder
        CashierConsoleActivityTest.await(upload::isFinishing);
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.hcb.wallet/upload");
        assertEquals(0, folder.listFiles().length);

        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(UploadResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the intent the upload screen started. It then loads its
        // text from the server after idle.
        UploadResultActivity result = Robolectric.buildActivity(UploadResultActivity.class, next).setup().get();
        Screens.idle();
        assertEquals("Your ID photos are approved", ((TextView) result.findViewById(R.id.tv_first)).getText().toString());
    }
}
