/*
 * Checks in one run that the host's route table maps wallet_main to the plug-in's
 * package-qualified WalletMainActivity name, and that opening that route starts WalletMainActivity
 * with the query parameter as an extra and records the full command string with the host.
 */
package com.solnorix.plugin.wallet.testing;

import static org.junit.Assert.assertEquals;

import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.activity.WalletMainActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void pluginRegistersItsRoutesAndTheHostOpensOne() throws Exception {
        StubServer server = new StubServer();
        HostApp host = Screens.host();
        // The stub server is started before any API use, and its one base URL goes to both the
        // host and ApiConfig; the finally block stops it even when an assertion fails.
        ApiConfig.setBaseUrl(host.serverUrl = server.start());
        try {
            assertEquals("com.solnorix.phantom.plugin.wallet/" + WalletMainActivity.class.getName(),
                    host.routes.get("wallet_main"));
            WalletMainActivity screen = Screens.open("wallet_main?from=start");
            Screens.idle();
            assertEquals("start", screen.getIntent().getStringExtra("from"));
            assertEquals("wlqq://activity/wallet_main?from=start", host.commands.get(0));
        } finally {
            server.stop();
        }
    }
}
