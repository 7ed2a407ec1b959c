/*
 * Walks a recharge from the screen to the home balance, with a StubServer of its own for each
 * test. An empty amount is refused with a toast. A valid amount creates an order and opens
 * WebActivity on the bank form, and submitting that form pays it on the server. The returned
 * result ends with RESULT_OK, a SUCCESS order, a new bill and a balance of 1100.00 on the home
 * screen.
 */
package com.solnorix.plugin.wallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.WebActivity;
import com.solnorix.plugin.wallet.activity.WalletMainActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.testing.WebForm;
import com.solnorix.stub.server.StubServer;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // Host and plug-in are both pointed at this test's server, and tearDown stops it.
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBanksFormSubmittedCreditsTheBalance() throws Exception {
        RechargeActivity screen = Screens.open("wallet_recharge");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter the recharge amount", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-click drop
        ((EditText) screen.findViewById(R.id.et_recharge_amount)).setText("100");
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.idle();
        // The submit must start WebActivity for a result. Its url ends with the trade voucher
        // number of the first order the server recorded.
        ShadowActivity.IntentForResult form = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), form.intent.getComponent().getClassName());
        String tradeNo = server.state().orders.get(0).tradeVoucherNo;
        assertTrue(form.intent.getStringExtra("url").endsWith("tradeVoucherNo=" + tradeNo));

        // The bank form is submitted over HTTP directly, as the page would do. The reply must
        // report a payment of 100.00.
        assertTrue(WebForm.submit(form.intent.getStringExtra("url"), Map.of("cardNo", "6222020000001234")).contains("Paid 100.00"));
        // Delivers WebActivity's RESULT_OK to the recharge screen, which must then set its own
        // result to RESULT_OK.
        shadowOf(screen).receiveResult(form.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("SUCCESS", server.state().order(tradeNo).status);
        assertEquals(tradeNo, server.state().bills.get(server.state().bills.size() - 1).orderNo);
        WalletMainActivity home = Screens.open("wallet_main");
        Screens.idle();
        // The home screen reads its balance from the server after the credit of 100, so it must
        // show ¥1100.00.
        assertEquals("¥1100.00", ((TextView) home.findViewById(R.id.tv_balance)).getText().toString());
    }
}
