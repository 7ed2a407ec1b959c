/*
 * Covers the IOU pay way, named BAITIAO on the server, and paying with the balance and a card
 * together. Depending on the IouState, opening the cashier goes straight to the IOU pay screen, to
 * a guide, or through the imprest account form. A credit line that is too short leaves the IOU
 * listed only among the disabled ways. Each follow-up screen is built from the intent the cashier
 * started, its result goes back through returnTo, and the tests then check the server's order,
 * balance and IOU loans.
 */
package com.solnorix.plugin.wallet.activity.payment;

import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.await;
import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.clickText;
import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.find;
import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.nextScreen;
import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.pay;
import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.iou.IouPayActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.guide.BaitiaoGuideActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.OpenImprestActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.OpenImprestResultActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.OpenImprestResult;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;
import com.solnorix.stub.server.IouState;
import com.solnorix.stub.server.ServerState;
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

import java.net.URLEncoder;
import java.util.Collections;

/** The IOU (BAITIAO) and the balance + card pay ways of the cashier. */
@RunWith(RobolectricTestRunner.class)
public class IouPayWayTest {
    private final StubServer server = new StubServer();
    private ServerState state;
    /**
     * The IOU side of the same server state, read through IouState.of.
     */
    private IouState iou;

    @Before
    public void setUp() throws Exception {
        state = CashierConsoleActivityTest.startWithOrder(server, "T-1");
        iou = IouState.of(state);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The cashier route, back once the pay ways are listed. */
    private CashierConsoleActivity open() throws Exception {
        // Clearing the cashier's preferences keeps the start-interval check from refusing this
        // open.
        RuntimeEnvironment.getApplication().getSharedPreferences("wallet_cashier", 0).edit().clear().commit();
        CashierConsoleActivity cashier = Screens.open("wallet_cashier_console?pay_params="
                + URLEncoder.encode("{\"outOrderNo\":\"O-1\",\"source\":\"fuel\"}", "UTF-8"));
        // Waits only until the list has rows, so it also returns when the cashier goes straight on
        // to an IOU screen; nextScreen then reads what was started.
        await(() -> ((ListView) cashier.findViewById(R.id.lv_list)).getCount() > 0);
        return cashier;
    }

    private void typePassword(String password) {
        // Counts submit paths anywhere in the log, so requests that follow the submit don't hold
        // up the wait.
        int submits = Collections.frequency(state.log, "/my/submitPay.htm");
        // The keyboard is looked up inside the latest dialog's window, so a password dialog has to
        // be showing.
        PasswordKeyboard keyboard = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PasswordKeyboard.class);
        for (char c : password.toCharArray()) {
            clickText(keyboard, String.valueOf(c));
        }
        await(() -> Collections.frequency(state.log, "/my/submitPay.htm") > submits);
        Screens.idle();
    }

    /** Hands the result of the screen the cashier opened back to the cashier. */
    private static void returnTo(Activity cashier, ShadowActivity.IntentForResult next, Activity screen) {
        // The code and data go back exactly as the screen set them, and Screens.idle lets the
        // receiver act on them.
        shadowOf(cashier).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.idle();
    }

    private void assertPaidByIou(Activity cashier) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals("success", result(cashier));
        assertEquals("BAITIAO", state.order("T-1").payWay);
        // The latest loan is the one this payment made: id IOU-T-1 with three installments, and
        // the balance stays 1000 because the IOU paid.
        IouState.Loan loan = iou.loans.get(iou.loans.size() - 1);
        assertEquals("IOU-T-1", loan.id);
        assertEquals(3, loan.installments.size());
        assertEquals(1000, state.user.balance, 0.001);
    }

    /** Paid with the IOU before: the recommended IOU pay way opens its own pay screen (1002). */
    @Test
    public void aRecommendedIouPaysOnItsScreen() throws Exception {
        // An opened IOU with an earlier loan makes the cashier open the IOU pay screen at once,
        // with request code 1002.
        iou.iouStatus = "OPENED";
        iou.addLoan("IOU-T-0", 100, 1, 30, "Fuel");
        CashierConsoleActivity cashier = open();
        ShadowActivity.IntentForResult next = nextScreen(cashier);
        assertEquals(IouPayActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1002, next.requestCode);

        IouPayActivity iouPay = Robolectric.buildActivity(IouPayActivity.class, next.intent).setup().get();
        // The IOU screen's pay button brings up the password dialog, and typing into it submits.
        iouPay.findViewById(R.id.btn_pay).performClick();
        Screens.idle();
        typePassword("123456");
        // The cashier then finishes with the IOU screen's result.
        returnTo(cashier, next, iouPay);
        assertPaidByIou(cashier);
    }

    /** A first IOU pay: the guide (1007) goes on to the cashier, which pays with the IOU itself. */
    @Test
    public void aFirstIouPayShowsTheGuideFirst() throws Exception {
        // Opened but with no loan yet, so the cashier starts the guide first.
        iou.iouStatus = "OPENED";
        CashierConsoleActivity cashier = open();
        ShadowActivity.IntentForResult next = nextScreen(cashier);
        assertEquals(BaitiaoGuideActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1007, next.requestCode);

        BaitiaoGuideActivity guide = Robolectric.buildActivity(BaitiaoGuideActivity.class, next.intent).setup().get();
        guide.findViewById(R.id.btn_confirm).performClick();
        returnTo(cashier, next, guide);
        // After the guide the cashier shows its main layout, and a plain pay click pays with the
        // IOU.
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.ll_main).getVisibility());
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.idle();
        typePassword("123456");
        assertPaidByIou(cashier);
    }

    /**
     * A credit line short of the order: the IOU pay way is listed last among the disabled ways, showing what is
     * left; a tap on it keeps the balance chosen, which then pays, and no IOU loan is made.
     */
    @Test
    public void aCreditLineTooSmallIsNotOffered() throws Exception {
        iou.iouStatus = "OPENED";
        // A loan of 19950 leaves 50.00 of the credit line, as the row text shows.
        iou.addLoan("IOU-T-0", 19950, 1, 30, "Fuel");
        CashierConsoleActivity cashier = open();
        // A short credit line starts no IOU screen.
        assertNull(nextScreen(cashier));
        ListView list = cashier.findViewById(R.id.lv_list);
        int last = list.getAdapter().getCount() - 1; // the disabled group, below the rows the screen lays out
        // getView builds the row from the adapter, since the list has not laid it out as a child.
        View iouRow = list.getAdapter().getView(last, null, list);
        assertEquals("available 50.00, 3 installments", ((TextView) iouRow.findViewById(R.id.tv_desc)).getText().toString());
        assertFalse(((CheckBox) iouRow.findViewById(R.id.cb_selected)).isChecked());
        // The first row stays selected.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_selected)).isChecked());

        // Tapping the disabled IOU row leaves the choice as it was, so the balance pays.
        list.performItemClick(iouRow, last, 0);
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.idle();
        typePassword("123456");
        assertEquals("BALANCE", state.order("T-1").payWay);
        // Only the earlier loan IOU-T-0 exists, so no IOU loan was made.
        assertEquals(1, iou.loans.size());
    }

    /** Without a credit line the IOU opens the imprest account (1002); its result page pays with the first IOU product. */
    @Test
    public void withoutACreditLineTheIouPaysThroughTheImprestAccount() throws Exception {
        CashierConsoleActivity cashier = open();
        // Paying with the IOU at index 3 when there is no credit line starts the imprest account
        // form, with request code 1002.
        pay(cashier, 3);
        ShadowActivity.IntentForResult next = nextScreen(cashier);
        assertEquals(OpenImprestActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1002, next.requestCode);

        ServerState.Loan imprest = new ServerState.Loan(); // opened on its form, as in PaymentScreensTest
        imprest.status = "IMPREST_OPEN";
        // Adding the loan to the server state gives the IOU an imprest account to pay from.
        state.loans.add(imprest);
        OpenImprestActivity form = Robolectric.buildActivity(OpenImprestActivity.class, next.intent).setup().get();
        OpenImprestResult opened = new OpenImprestResult();
        opened.openResult = true;
        opened.source = next.intent.getStringExtra("source");
        opened.openSuccessVo = new OpenImprestResult.SuccessVo();
        opened.openSuccessVo.btnMsg = "Continue";
        // showResult is called directly with a successful result whose source is copied from the
        // form's intent.
        form.showResult(opened);
        ShadowActivity.IntentForResult shown = shadowOf(form).getNextStartedActivityForResult();
        OpenImprestResultActivity resultPage = Robolectric.buildActivity(OpenImprestResultActivity.class, shown.intent).setup().get();
        // The result page's button goes on to pay and brings up the password dialog that the next
        // wait looks for.
        resultPage.findViewById(R.id.btn_confirm).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PasswordKeyboard.class) != null);
        typePassword("123456");
        // Results go back from the bottom up: the result page to the form, then the form to the
        // cashier.
        returnTo(form, shown, resultPage);
        returnTo(cashier, next, form);

        assertEquals("success", result(cashier));
        assertEquals("BAITIAO", state.order("T-1").payWay);
        // The imprest loan records the 100 paid.
        assertEquals(100, imprest.amount, 0.001);
    }

    /** The balance short of the order: the balance pays first, the saved card the rest. */
    @Test
    public void paysWithTheBalanceAndTheCardCombined() throws Exception {
        // A balance of 30 is short of the order, so the first row pays with the balance first and
        // the card after it.
        state.user.balance = 30;
        CashierConsoleActivity cashier = open();
        pay(cashier, 0); // the card (balance first), WeChat, IOU, the balance (disabled)
        typePassword("123456");

        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        // The balance is used down to 0, the card pays the rest, and the order records
        // BANKCARD_QPAY.
        assertEquals(0, state.user.balance, 0.001);
        assertEquals("SUCCESS", state.order("T-1").status);
        assertEquals("BANKCARD_QPAY", state.order("T-1").payWay);
    }
}
