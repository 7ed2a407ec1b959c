/*
 * Opens the wallet home directly with Robolectric against a StubServer, with host config putting
 * the home banner on ad position 7. The tests check the balance and the advert AdvertManager holds
 * for that position. They also check hiding and showing the amount, and that destroying the home
 * removes one observer from WalletRefreshNotifier.
 */
package com.solnorix.plugin.wallet.activity.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.AdvertManager;
import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.notify.WalletRefreshNotifier;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.StubServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalletMainV2ActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        HostApp host = Screens.host();
        ApiConfig.setBaseUrl(host.serverUrl = server.start());
        // Position "7" here matches the position the advert is published under below. The top
        // banner gets no position.
        host.config.put("wallet_home_ad_banner_id", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheHomeAndTheAdvertsTheAdServiceAnswers() {
        // One advert for position 7. Its title is expected as the banner's first child's content
        // description.
        AdvertManager.publish(7, Collections.singletonList(new Advertisement(1, 7, "Fuel week", null, null)));
        WalletMainV2Activity home = Robolectric.buildActivity(WalletMainV2Activity.class).setup().get();
        Screens.idle();
        // The server's default user has 1000 available and nothing frozen.
        assertEquals("1000.00", ((TextView) home.findViewById(R.id.tv_amount)).getText().toString());
        View banner = home.findViewById(R.id.ad_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Fuel week", ((android.view.ViewGroup) banner).getChildAt(0).getContentDescription().toString());
        // no position configured for the top advert: it stays hidden
        assertEquals(View.GONE, home.findViewById(R.id.ad_banner_top).getVisibility());
    }

    /** Hiding and showing the amount again shows the total, frozen money included; a closed home hears no refresh. */
    @Test
    public void theShownAmountStaysTheTotalAndAClosedHomeIsLetGo() {
        // The total shown is 1000 available plus 50 frozen, which is "1050.00".
        server.state().user.frozenBalance = 50;
        ActivityController<WalletMainV2Activity> controller = Robolectric.buildActivity(WalletMainV2Activity.class).setup();
        Screens.idle();
        // The count taken while the home is alive, so the destroyed home should leave exactly one
        // fewer.
        int listening = WalletRefreshNotifier.getInstance().countObservers();
        TextView amount = controller.get().findViewById(R.id.tv_amount);
        assertEquals("1050.00", amount.getText().toString());
        CheckBox hide = controller.get().findViewById(R.id.cb_hide_amount);
        // The first click masks the amount as "****". The second brings back the full total, not
        // the available part alone.
        hide.performClick();
        assertEquals("****", amount.getText().toString());
        hide.performClick();
        assertEquals("1050.00", amount.getText().toString());

        controller.pause().stop().destroy();
        // Destroying the home must unregister its refresh observer.
        assertEquals(listening - 1, WalletRefreshNotifier.getInstance().countObservers());
    }
}
