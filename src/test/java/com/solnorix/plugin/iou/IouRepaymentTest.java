package com.solnorix.plugin.iou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.iou.activity.repayment.AllRepaymentBillActivity;
import com.solnorix.plugin.iou.activity.repayment.DriverRepaymentActivity;
import com.solnorix.plugin.iou.activity.repayment.OtherRepaymentActivity;
import com.solnorix.plugin.iou.entity.AllRepaymentBillItem;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.IouState;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** iou_driver_repayment and the repayment screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class IouRepaymentTest {
    private final StubServer server = new StubServer();
    private IouState iou;

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        iou = IouState.of(server.state());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.idle();
        return activity;
    }

    /** True when the view or one of its children is a TextView showing the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anOverdueBillIsRepaidInFullThroughTheCashier() {
        iou.addLoan("L1", 600, 3, -40, "Cash loan");
        DriverRepaymentActivity home = Screens.open("iou_driver_repayment?businessType=CASH");
        Screens.idle();
        assertEquals("All bills", IouRoutesTest.text(home, R.id.tv_all_bill_title));
        home.findViewById(R.id.ll_all_bill).performClick();
        AllRepaymentBillActivity all = next(home, AllRepaymentBillActivity.class);
        assertEquals("600.00", IouRoutesTest.text(all, R.id.tv_amount));
        ListView bills = all.findViewById(R.id.ptr_list);
        AllRepaymentBillItem first = null;
        for (int i = 0; first == null; i++) {
            Object item = bills.getAdapter().getItem(i);
            first = item instanceof AllRepaymentBillItem ? (AllRepaymentBillItem) item : null;
        }
        assertEquals("Overdue", first.getStatus());
        all.findViewById(R.id.btn_repay).performClick();
        Screens.idle();
        Intent cashier = shadowOf(all).getNextStartedActivity();
        assertEquals(CashierConsoleActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(600.0, server.state().orders.get(server.state().orders.size() - 1).amount, 0.001);
    }

    @Test
    public void nothingToRepayShowsTheEmptyTip() {
        DriverRepaymentActivity home = Screens.open("iou_driver_repayment");
        Screens.idle();
        home.findViewById(R.id.ll_other_repay).performClick();
        OtherRepaymentActivity other = next(home, OtherRepaymentActivity.class);
        assertEquals(View.GONE, other.findViewById(R.id.rl_wait_repay).getVisibility());
        ListView list = other.findViewById(R.id.ptr_list);
        assertTrue(shows(list.getAdapter().getView(0, null, list), other.getString(R.string.iou_wait_repay_empty)));
    }
}
