package com.solnorix.plugin.wallet.activity.aml;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solnorix.plugin.wallet.R;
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

    @Test
    public void directUploadOpensTheFormWhichNeedsBothPhotosAndTheReviewShowsTheServersStatus() {
        UploadIdPhotoActivity upload = Screens.open("wallet_aml_upload_photo?direct_upload=1");
        assertEquals(1, ((ViewFlipper) upload.findViewById(R.id.view_flipper)).getDisplayedChild());
        upload.findViewById(R.id.btn_submit).performClick();
        assertEquals(upload.getString(R.string.please_select_id_positive_photo), ShadowToast.getTextOfLatestToast());

        UploadResultActivity result = Robolectric.buildActivity(UploadResultActivity.class).setup().get();
        Screens.idle();
        assertEquals("No ID photos yet", ((TextView) result.findViewById(R.id.tv_first)).getText().toString());
    }
}
