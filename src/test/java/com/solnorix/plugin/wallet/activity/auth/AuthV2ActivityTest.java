/*
 * Drives the whole carrier authentication through Robolectric against a StubServer:
 * CheckAuthActivity is opened from a host command, the AuthV2Activity it starts for a result is
 * built from that very intent, and the form is then walked through the ID photos, the bank card,
 * the SMS code and the pay password. Setup points both the host and the plugin's HTTP client at
 * the server started for each test. Finally the auth's result is handed back to CheckAuthActivity,
 * whose lifecycle was paused and stopped meanwhile, and the test checks that it answers the host.
 */
package com.solnorix.plugin.wallet.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solnorix.host.HostApp;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthV2ActivityTest {
    /**
     * A fresh StubServer per test instance; JUnit builds a new instance for each test method, so
     * no server state carries over between tests.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        HostApp host = Screens.host();
        // server.start() returns the base URL, which is stored both on the host and in ApiConfig,
        // so host commands and the plugin's requests reach the same server.
        ApiConfig.setBaseUrl(host.serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A carrier's full submit (the host's command carries type=g_carrier): ID photos read, card, SMS code, pay
     * password; the auth then waits on the in-progress page, and leaving it, CheckAuthActivity answers the host OK.
     */
    @Test
    public void aCarriersFullSubmitAuthenticatesThenWaitsUnderReview() throws Exception {
        // The identity registered here is what the OCR reply later fills into the form, as the
        // asserts on the real name show.
        WalletAuthEndpoints.holdIdCard(server, "Li Lei", "110101199001011234");
        ActivityController<CheckAuthActivity> check = Robolectric.buildActivity(CheckAuthActivity.class,
                HostApp.get().open(null, "wlqq://activity/wallet_auth?type=g_carrier")).setup();
        Screens.idle();
        // The intent CheckAuthActivity started is reused below, so AuthV2Activity gets exactly the
        // extras the check put on it, including the type.
        ShadowActivity.IntentForResult started = shadowOf(check.get()).getNextStartedActivityForResult();
        assertEquals("g_carrier", started.intent.getStringExtra("type"));
        // The check goes to the background while the auth runs, as it would on a device; it is
        // restarted only after the auth's result is delivered.
        check.pause().stop();
        AuthV2Activity auth = Robolectric.buildActivity(AuthV2Activity.class, started.intent).setup().get();
        Screens.idle();
        // next step before the ID photos were read: the form asks for them instead of submitting
        auth.findViewById(R.id.auth_upload_info).performClick();
        assertEquals(auth.getString(R.string.please_uploading_id_photo), ShadowToast.getTextOfLatestToast());
        // both ID photos from the album: uploaded, then read by the OCR service
        Screens.pickPhoto(auth, R.id.ll_select_id_positive_photo);
        Screens.pickPhoto(auth, R.id.ll_select_id_negative_photo);
        assertEquals("Li Lei", text(auth, R.id.et_real_name));
        assertEquals("2040.01.01", text(auth, R.id.tv_id_expiry_date));

        enter(auth, R.id.et_bank_card_no, "6222020000005678");
        enter(auth, R.id.et_reserved_phone_number, "13900139000");
        Screens.click(auth, R.id.auth_upload_info);
        auth.findViewById(R.id.cb_agree).performClick();
        String code = server.state().user.smsCode;
        // Picks a code that surely differs from the server's: "111111" if the server sent
        // "000000", otherwise "000000", so this first submit is always wrong.
        enter(auth, R.id.et_input_identify_code, "000000".equals(code) ? "111111" : "000000");
        Screens.click(auth, R.id.btn_next_step);
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());
        enter(auth, R.id.et_input_identify_code, code);
        Screens.click(auth, R.id.btn_next_step);
        // Child 2 of the flipper is the third page, the pay password form that the next lines
        // fill.
        assertEquals(2, ((ViewFlipper) auth.findViewById(R.id.view_flipper)).getDisplayedChild());

        enter(auth, R.id.et_password, "135790");
        enter(auth, R.id.et_password_again, "135790");
        Screens.click(auth, R.id.btn_auth_psw);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("135790", server.state().user.payPassword);
        assertEquals("6222020000005678", server.state().cards.get(server.state().cards.size() - 1).cardNo);
        // The result data carries the bound card number as JSON; CheckAuthActivity passes this
        // same intent on.
        assertEquals("{\"bankCardNum\":\"6222020000005678\"}", shadowOf(auth).getResultIntent().getStringExtra("data"));

        // the carrier's auth goes to review; leaving that page, CheckAuthActivity answers the host
        Intent review = shadowOf(auth).getNextStartedActivity();
        assertEquals(AuthInProgressActivity.class.getName(), review.getComponent().getClassName());
        // The in-progress page is run through its whole lifecycle, which is how the test leaves
        // it.
        Robolectric.buildActivity(AuthInProgressActivity.class, review).setup().pause().stop().destroy();
        // Hands the auth's own result code and intent to the check, as the framework would on
        // return from startActivityForResult.
        shadowOf(check.get()).receiveResult(started.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        check.restart().start().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(check.get()).getResultCode());
        assertTrue(check.get().isFinishing());
    }

    private static void enter(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
