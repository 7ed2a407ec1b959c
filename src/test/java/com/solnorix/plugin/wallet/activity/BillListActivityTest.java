/*
 * Covers the bill list and bill detail screens. The stub's single bill is listed, and clicking it
 * passes its id to the detail screen, which shows its title and signed amount. With the server's
 * bills cleared, the list shows its empty tip. A detail screen asked for a bill that is gone shows
 * the server's message as a toast and closes.
 */
package com.solnorix.plugin.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
public class BillListActivityTest {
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
    public void listsTheBillsAndOpensOnesDetail() {
        BillListActivity list = Screens.open("wallet_bill");
        Screens.idle();
        ListView listView = list.findViewById(R.id.lv_list);
        assertEquals(1, listView.getAdapter().getCount());
        // A null view is enough for performItemClick to call the item listener for position 0.
        listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The id travels as the "billId" string extra, and the detail screen below is built from
        // this same intent.
        assertEquals("bill-1", next.getStringExtra("billId"));

        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, next).setup().get();
        Screens.idle();
        assertEquals("Recharge", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The amount carries a leading sign and two decimals.
        assertEquals("+1000.00", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void noBillsShowTheEmptyTipAndAnUnknownBillTheServersMessage() {
        server.state().bills.clear();
        BillListActivity list = Screens.open("wallet_bill");
        Screens.idle();
        TextView tip = list.findViewById(R.id.tv_no_bill_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("No bills yet", tip.getText().toString());

        // The list is empty here, so the detail screen is built from a bare intent naming
        // "bill-1", the id the stub seeded and that was just cleared.
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("billId", "bill-1")).setup().get();
        Screens.idle();
        // The toast shows the server's own error text.
        assertEquals("no bill bill-1", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
