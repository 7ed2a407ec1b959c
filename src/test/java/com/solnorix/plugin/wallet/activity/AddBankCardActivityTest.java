/*
 * Drives the add-bank-card screen against a local stub server. The first card number is refused
 * with a toast, and after a pause a second number is accepted. Before each test the stub's URL is
 * written both into the host stub and into ApiConfig, so the screen's requests and the host's
 * lookups reach the same stub. The stub is stopped after each test.
 */
package com.solnorix.plugin.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own stub and no server
     * state carries over between tests.
     */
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
    public void addsTheCardOrShowsWhyNot() {
        AddBankCardActivity screen = Screens.open("wallet_add_bankcard");
        ((EditText) screen.findViewById(R.id.et_bank_card_no)).setText("6225880000005678");
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("13800138000");
        screen.findViewById(R.id.btn_add_bank_card).performClick();
        // The toast is read only after idling, so the click's request and its reply have been
        // handled by then.
        Screens.idle();
        // a CMB card is credit only: no withdrawals
        assertEquals("withdrawals need a debit card", ShadowToast.getTextOfLatestToast());

        // Only the main looper's virtual clock moves forward here; the test does not really sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-click drop
        ((EditText) screen.findViewById(R.id.et_bank_card_no)).setText("6228480000005678");
        screen.findViewById(R.id.btn_add_bank_card).performClick();
        Screens.idle();
        // The stub starts with one card (see BankCardActivityTest) and the refused attempt added
        // none, so two cards means exactly one was added.
        assertEquals(2, server.state().cards.size());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
