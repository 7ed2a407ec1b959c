/*
 * Checks that the coupon list splits the server's coupons across three tabs by status. Each tab is
 * a fragment tagged "coupon:" followed by its index. Setup empties the user store's static
 * instance by reflection, so each test builds the store anew.
 */
package com.solnorix.plugin.wallet.activity;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.ServerState;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyCouponListActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        // a fresh process: the plug-in's user store is made anew from empty preferences, the host opens the list first
        Field instance = UserInfoStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is null because the field is static; the next getInstance then has to build
        // a new store.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachTabListsTheCouponsOfItsStatus() {
        // The last argument is a timestamp one second before now, and this coupon is the one
        // expected on the third tab below.
        server.state().coupons.add(new ServerState.Coupon("coupon-3", "Parking 3 off", 3, 0, System.currentTimeMillis() - 1000));
        MyCouponListActivity screen = Screens.open("wallet_coupon_list");
        Screens.idle();
        ListAdapter usable = list(screen, 0);
        assertEquals(1, usable.getCount());
        assertEquals("Fuel 10 off", ((Coupon) usable.getItem(0)).getName());
        // Tabs 1 and 2 are checked only by their first item's name, not by their counts.
        assertEquals("Toll 5 off", ((Coupon) list(screen, 1).getItem(0)).getName());
        assertEquals("Parking 3 off", ((Coupon) list(screen, 2).getItem(0)).getName());
    }

    /** The tab's coupons, without the list's built-in header and footer rows. */
    private static ListAdapter list(MyCouponListActivity screen, int tab) {
        // The tagged fragment and its view must already exist; findFragmentByTag returns null for
        // an unknown tag, and this line would then throw.
        ListView list = screen.getSupportFragmentManager().findFragmentByTag("coupon:" + tab).getView().findViewById(R.id.ptr_list);
        // ListView wraps its adapter in a HeaderViewListAdapter only when it has header or footer
        // views, so this cast relies on the list having one.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
