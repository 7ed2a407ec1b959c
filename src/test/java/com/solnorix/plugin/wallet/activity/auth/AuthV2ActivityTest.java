package com.solnorix.plugin.wallet.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.solnorix.host.HostApp;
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
public class AuthV2ActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        HostApp host = Screens.host();
        ApiConfig.setBaseUrl(host.serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFormOpensFromCheckAuth() {
        CheckAuthActivity check = Screens.open("wallet_auth");
        Screens.idle();
        AuthV2Activity auth = Robolectric.buildActivity(AuthV2Activity.class,
                shadowOf(check).getNextStartedActivityForResult().intent).setup().get();
        Screens.idle();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.et_real_name).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.et_id_no).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.et_bank_card_no).getVisibility());

        // next step before the ID photos were read: the form asks for them instead of submitting
        auth.findViewById(R.id.auth_upload_info).performClick();
        assertEquals(auth.getString(R.string.please_uploading_id_photo), ShadowToast.getTextOfLatestToast());
    }
}
