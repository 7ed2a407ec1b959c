/*
 * Opens the special-account screen by a route whose cardType query picks the account. A type the
 * stub knows shows its balance. An unknown type shows the server's message as a toast, and that
 * screen closes.
 */
package com.solnorix.plugin.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialAccountActivityTest {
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
    public void showsTheAccountOfTheCardTypeOrTheServersError() {
        // The card type reaches the screen as a query parameter of the route string.
        SpecialAccountActivity screen = Screens.open("special_account?cardType=OIL");
        Screens.idle();
        // The balance is shown as a currency sign followed by two decimals.
        assertEquals("¥200.00", ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString());

        // A second screen is opened in the same test; the toast read next is the latest one, so it
        // comes from this screen.
        SpecialAccountActivity unknown = Screens.open("special_account?cardType=GAS");
        Screens.idle();
        assertEquals("no GAS account", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }
}
