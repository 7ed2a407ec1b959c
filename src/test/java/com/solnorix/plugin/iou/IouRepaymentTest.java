/*
 * Robolectric tests of the IOU repayment screens against a StubServer whose IouState the tests
 * seed. Screens open by route; a helper follows the intent a screen started, checks its target
 * class and builds that activity, and another searches a view tree for a text. The full-repayment
 * test goes from the repayment home to all bills and starts the cashier for the whole balance. It
 * pays there with the balance and the pay password, then passes each result back by hand, because
 * Robolectric does not deliver results between activities built separately.
 */
package com.solnorix.plugin.iou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest;
import com.solnorix.plugin.wallet.entity.PayWay;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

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

    /**
     * Consumes the next started intent, so each call sees a newer one, and fails if its target
     * class differs.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.idle();
        return activity;
    }

    /** True when the view or one of its children is a TextView showing the text. */
    static boolean shows(View view, String text) {
        // Searches depth-first; a TextView matches only on exactly equal text, so a substring
        // gives false.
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
        // Seeds one loan, L1 of 600 in three installments, which the bill list below reports as
        // Overdue.
        iou.addLoan("L1", 600, 3, -40, "Cash loan");
        server.state().user.realName = "Zhang San"; // the balance pays for an authenticated user
        server.state().user.idNo = "110101199001011234";
        DriverRepaymentActivity home = Screens.open("iou_driver_repayment?businessType=CASH");
        Screens.idle();
        assertEquals("All bills", IouRoutesTest.text(home, R.id.tv_all_bill_title));
        home.findViewById(R.id.ll_all_bill).performClick();
        AllRepaymentBillActivity all = next(home, AllRepaymentBillActivity.class);
        assertEquals("600.00", IouRoutesTest.text(all, R.id.tv_amount));
        ListView bills = all.findViewById(R.id.ptr_list);
        AllRepaymentBillItem first = null;
        // Takes the first adapter item that is a bill, skipping any others.
        for (int i = 0; first == null; i++) {
            Object item = bills.getAdapter().getItem(i);
            first = item instanceof AllRepaymentBillItem ? (AllRepaymentBillItem) item : null;
        }
        assertEquals("Overdue", first.getStatus());
        all.findViewById(R.id.btn_repay).performClick();
        Screens.idle();
        ShadowActivity.IntentForResult cashier = shadowOf(all).getNextStartedActivityForResult();
        // The cashier is started for result with request code 1000 and an order for the full 600.
        assertEquals(1000, cashier.requestCode);
        assertEquals(600.0, server.state().orders.get(server.state().orders.size() - 1).amount, 0.001);

        // paid with the balance: back on the bills and the home, everything is settled
        payWithTheBalance(all, cashier);
        assertEquals("0.00", IouRoutesTest.text(all, R.id.tv_amount));
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        // The home started the bills screen for result, so OK is handed back to it by hand; after
        // that the home shows 0.00 in all.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Screens.idle();
        assertEquals("0.00 in all", IouRoutesTest.text(home, R.id.tv_all_bill_tips));
        for (IouState.Installment inst : iou.loans.get(0).installments) {
            assertEquals("PAID", inst.status);
        }
        // Three records are expected, matching the three installments.
        assertEquals(3, iou.records.size());
    }

    /**
     * Pays the order of the cashier the screen started with the balance and the pay password, and hands the
     * cashier's result back to the screen.
     */
    static void payWithTheBalance(Activity from, ShadowActivity.IntentForResult started) {
        assertEquals(CashierConsoleActivity.class.getName(), started.intent.getComponent().getClassName());
        // Empties the wallet_cashier preferences first, so the cashier starts with no stored
        // choices.
        RuntimeEnvironment.getApplication().getSharedPreferences("wallet_cashier", 0).edit().clear().commit();
        CashierConsoleActivity cashier = Robolectric.buildActivity(CashierConsoleActivity.class, started.intent).setup().get();
        // await polls until the main layout is visible, that is, until the cashier has loaded.
        CashierConsoleActivityTest.await(() -> cashier.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        ListView payWays = cashier.findViewById(R.id.lv_list);
        int balance = 0;
        // Finds the position of the BALANCE pay way; if none is offered, the loop runs past the
        // adapter's end and throws.
        while (!"BALANCE".equals(((PayWay) payWays.getAdapter().getItem(balance)).payWayCode)) {
            balance++;
        }
        // The child index equals the adapter position here because the list is still unscrolled.
        payWays.performItemClick(payWays.getChildAt(balance), balance, balance);
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.idle();
        View keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.password_keyboard);
        // The six digits are typed on the dialog's keyboard by their key texts.
        for (char c : "123456".toCharArray()) {
            CashierConsoleActivityTest.clickText(keyboard, String.valueOf(c));
        }
        CashierConsoleActivityTest.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the status queries' delays
            return cashier.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        // The cashier's result intent is delivered to the calling screen together with its
        // original request intent.
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(cashier).getResultIntent());
        Screens.idle();
    }

    @Test
    public void nothingToRepayShowsTheEmptyTip() {
        DriverRepaymentActivity home = Screens.open("iou_driver_repayment");
        Screens.idle();
        home.findViewById(R.id.ll_other_repay).performClick();
        OtherRepaymentActivity other = next(home, OtherRepaymentActivity.class);
        // With no loans seeded, the waiting-to-repay header is hidden and the list's first row is
        // the empty tip.
        assertEquals(View.GONE, other.findViewById(R.id.rl_wait_repay).getVisibility());
        ListView list = other.findViewById(R.id.ptr_list);
        assertTrue(shows(list.getAdapter().getView(0, null, list), other.getString(R.string.iou_wait_repay_empty)));
    }
}
