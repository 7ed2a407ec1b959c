/*
 * Covers the second-version ID photo update. The stub is told which name and ID number reading the
 * card should give, and both photo sides are picked. The ID field fills in from what was read.
 * Handing in marks the server user as having uploaded and opens the upload result page.
 */
package com.solnorix.plugin.wallet.activity.aml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.StubServer;
import com.solnorix.stub.server.WalletAuthEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateIdPhotoV2ActivityTest {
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
    public void theIdReadFromBothPhotosIsHandedInAndTheReviewPageFollows() throws Exception {
        // The server user gets the same name and number that are passed to holdIdCard below.
        server.state().user.realName = "Li Lei";
        server.state().user.idNo = "110101199001011234";
        // Registers on the stub the name and number that reading the photos returns; the et_id_no
        // assertion checks that value.
        WalletAuthEndpoints.holdIdCard(server, "Li Lei", "110101199001011234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateIdPhotoV2Activity.class)
                .putExtra("direct_upload", "2");
        UpdateIdPhotoV2Activity screen = Robolectric.buildActivity(UpdateIdPhotoV2Activity.class, intent).setup().get();
        Screens.idle();

        Screens.pickPhoto(screen, R.id.ll_select_id_positive_photo);
        Screens.pickPhoto(screen, R.id.ll_select_id_negative_photo);
        assertEquals("110101199001011234", ((TextView) screen.findViewById(R.id.et_id_no)).getText().toString());
        // The assertions after this click expect the hand-in to have reached the server already.
        Screens.click(screen, R.id.auth_upload_info);

        assertTrue(server.state().user.hadUploadCard);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result page is checked only by its class; it is not built here.
        assertEquals(UploadResultActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
