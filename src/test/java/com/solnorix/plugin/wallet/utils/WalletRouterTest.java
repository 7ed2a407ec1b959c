/*
 * Exercises how WalletRouter dispatches command URLs, using a fresh host from Screens.host() and a
 * plain Activity. Keys the plug-in owns start its own activities directly, with query parameters
 * as extras. Repeats within a second are dropped, and other commands and web links go to the
 * host's command list. Tracking parameters become TrackService calls, and the target of
 * wallet_iou_index depends on host type, version, app type and a config switch. Each test pops
 * started intents from the Activity's Robolectric shadow in order.
 */
package com.solnorix.plugin.wallet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solnorix.host.HostApp;
import com.solnorix.plugin.iou.oc.home.IouHomeActivity;
import com.solnorix.plugin.wallet.activity.BillListActivity;
import com.solnorix.plugin.wallet.config.LoanRouteConfig;
import com.solnorix.plugin.wallet.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalletRouterTest {
    private HostApp host;
    private Activity from;

    @Before
    public void setUp() {
        host = Screens.host();
        // The Activity must have gone through setup to start others; its shadow queues every
        // started Intent.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void registeredKeyOpensItsScreenWithQueryExtrasAndRequestCode() {
        // Every query parameter becomes a string extra, tracking ones such as _trackEid_ included.
        WalletRouter.handleCommand(from, "wlqq://activity/wallet_bill?month=2024-05&_trackEid_=e1");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BillListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2024-05", intent.getStringExtra("month"));
        assertEquals("e1", intent.getStringExtra("_trackEid_"));

        // With a request code the router starts the activity for a result, which the shadow keeps
        // in a separate queue from plain starts.
        WalletRouter.handleCommand(from, "wlqq://activity/wallet_bill?x=1", 1000);
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(1000, forResult.requestCode);
        assertEquals("1", forResult.intent.getStringExtra("x"));
        assertTrue(host.commands.isEmpty());
    }

    @Test
    public void sameCommandWithinOneSecondIsDropped() {
        String command = "wlqq://activity/wallet_bill";
        WalletRouter.handleCommand(from, command);
        // Calls come at 0, 600 and 1200 ms, and only two start. The second is dropped, being 600
        // ms after the first. The third opens, though only 600 ms after the dropped attempt, so
        // the one-second window counts from the last command that went through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        WalletRouter.handleCommand(from, command);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        WalletRouter.handleCommand(from, command);
        assertTrue(shadowOf(from).getNextStartedActivity() != null);
        assertTrue(shadowOf(from).getNextStartedActivity() != null);
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void otherCommandsGoToTheHostWithTheRequestCodeAppended() {
        // common_web is not a plug-in key, so it reaches the host unchanged.
        WalletRouter.handleCommand(from, "wlqq://activity/common_web?url=x");
        // For a host command the request code is appended as the _rc query parameter, so 7 gives
        // host_page?_rc=7.
        WalletRouter.handleCommand(from, "wlqq://activity/host_page", 7);
        WalletRouter.openUrl("https://help.example/faq");
        WalletRouter.openCommonWeb("https://help.example/a?b=c");
        // This is not a web URL, so it is expected to be dropped: five calls leave only four host
        // commands.
        WalletRouter.openCommonWeb("not a web url");
        assertEquals(4, host.commands.size());
        assertEquals("wlqq://activity/common_web?url=x", host.commands.get(0));
        assertEquals("wlqq://activity/host_page?_rc=7", host.commands.get(1));
        assertEquals("https://help.example/faq", host.commands.get(2));
        // The link is URL-encoded whole into the url parameter, so : / ? = become %3A %2F %3F %3D.
        assertEquals("wlqq://activity/common_web?url=https%3A%2F%2Fhelp.example%2Fa%3Fb%3Dc", host.commands.get(3));
    }

    @Test
    public void hostOpensAPhantomKeyForAResult() {
        // The request code can also travel inside the command as _rc instead of as an argument.
        WalletRouter.handleCommand(from, "wlqq://activity/wallet_iou_index_temp?_rc=3");
        assertNull(shadowOf(from).getNextStartedActivity()); // the loan plug-in is not loaded here
        // A route added to the host's table at run time points at a wallet activity, so that key
        // is then started directly for a result, with request code 9 and its query extras.
        host.routes.put("policy_x", "com.solnorix.phantom.plugin.wallet/" + BillListActivity.class.getName());
        WalletRouter.handleCommand(from, "wlqq://activity/policy_x?a=b", 9);
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(9, forResult.requestCode);
        assertEquals("b", forResult.intent.getStringExtra("a"));
    }

    @Test
    public void trackingParamsAreTrackedLabelBeforeKey() {
        // Each command with _trackLabel_ or _trackKey_ gives one TrackService call, and the label
        // is the title when both are present. So the first call has title L, the second (key only)
        // has K, and the third command adds no call.
        WalletRouter.openUrl("wlqq://activity/x?_trackLabel_=L&_trackKey_=K");
        WalletRouter.openUrl("wlqq://activity/y?_trackKey_=K");
        WalletRouter.openUrl("wlqq://activity/z?a=1");
        assertEquals(2, host.calls("TrackService").size());
        assertTrue(host.calls("TrackService").get(0).data.contains("\"title\":\"L\""));
        assertTrue(host.calls("TrackService").get(1).data.contains("\"title\":\"K\""));
    }

    @Test
    public void dialPhoneOpensTheDialer() {
        // The number is put into a tel: URI with ACTION_DIAL, which opens the dialer without
        // placing a call.
        WalletRouter.dialPhone(from, "400123");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:400123", intent.getDataString());
    }

    /**
     * Read from the cases: the loan plug-in target needs appType hcb and the
     * set_route_to_plugin_loan switch on. It also needs a version of at least 6080000 for a DRIVER
     * host or 5020000 for a CONSIGNOR host (6079999 and 5019999 fall back). Anything else gives
     * IouHomeActivity. isRouteToLoanPlugin is checked right after a qualifying map was built.
     */
    @Test
    public void iouIndexGoesToTheLoanPluginOnlyForNewEnoughHcbHosts() {
        assertEquals(IouHomeActivity.class.getName(), target("DRIVER", 6080000, "hcb", false));
        assertEquals(IouHomeActivity.class.getName(), target("DRIVER", 6079999, "hcb", true));
        assertTrue(target("DRIVER", 6080000, "hcb", true).endsWith("LoanHomeActivity"));
        assertTrue(LoanRouteConfig.isRouteToLoanPlugin());
        assertEquals(IouHomeActivity.class.getName(), target("CONSIGNOR", 5019999, "hcb", true));
        assertTrue(target("CONSIGNOR", 5020000, "hcb", true).endsWith("LoanHomeActivity"));
        assertEquals(IouHomeActivity.class.getName(), target("DRIVER", 6080000, "ymm", true));
    }

    /**
     * Sets the host's type, version, app type and loan switch, rebuilds the route map, and returns
     * the text after the first slash of the wallet_iou_index route. That drops the package prefix
     * routes carry here.
     */
    private String target(String hostType, int versionCode, String appType, boolean switchOn) {
        host.hostType = hostType;
        host.versionCode = versionCode;
        host.appType = appType;
        // The switch is stored as the string true or false.
        host.config.put("set_route_to_plugin_loan", String.valueOf(switchOn));
        Map<String, String> map = WalletRouter.buildPhantomRouteMap();
        String target = map.get("wallet_iou_index");
        return target.substring(target.indexOf('/') + 1);
    }
}
