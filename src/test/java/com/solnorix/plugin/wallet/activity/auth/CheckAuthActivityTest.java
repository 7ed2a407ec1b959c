/*
 * Checks CheckAuthActivity's two branches against the same StubServer: with no auth on the server
 * it starts AuthV2Activity for a result and forwards that result to its caller, and once the
 * server holds a real name it asks the host for the photo upload page. The second open reuses the
 * state left by the first, so the order of the two halves matters.
 */
package com.solnorix.plugin.wallet.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckAuthActivityTest {
    private final StubServer server = new StubServer();
    private HostApp host;

    @Before
    public void setUp() throws Exception {
        host = Screens.host();
        ApiConfig.setBaseUrl(host.serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnauthenticatedUserIsSentToTheAuthPages() {
        CheckAuthActivity check = Screens.open("wallet_auth");
        Screens.idle();
        ShadowActivity.IntentForResult auth = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(AuthV2Activity.class.getName(), auth.intent.getComponent().getClassName());
        // The check uses request code 18 for the auth page; receiveResult below is matched to this
        // started intent.
        assertEquals(18, auth.requestCode);
        // the auth's result (as AuthV2Activity sets it) goes on to the host's caller
        Intent done = new Intent().putExtra("resultCode", "1").putExtra("message", "ok")
                .putExtra("data", "{\"bankCardNum\":\"6222020000005678\"}");
        // The reply mimics what AuthV2Activity sets: resultCode, message and data extras, with
        // RESULT_OK.
        shadowOf(check).receiveResult(auth.intent, Activity.RESULT_OK, done);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals("{\"bankCardNum\":\"6222020000005678\"}", shadowOf(check).getResultIntent().getStringExtra("data"));
        assertTrue(check.isFinishing());

        // Only the real name changes on the server, so the second open takes the authenticated
        // branch and reports to the host instead of starting the auth page.
        server.state().user.realName = "Zhang San";
        Screens.open("wallet_auth");
        Screens.idle();
        // authenticated without ID photos: the host is asked for the AML upload page
        assertTrue(host.commands.get(host.commands.size() - 1).startsWith("ymm://wallet/wallet_aml_upload_photo?direct_upload=1"));
    }
}
