/*
 * Tests CashierConsoleActivity end to end against a StubServer holding an authenticated user and
 * the order O-1 of 100. A test opens the cashier from a host command with pay_params, waits for
 * its main view, picks a pay way by list index (0 balance, 1 the saved card, 2 the pay app), types
 * the password on the dialog keyboard, and waits until the server logs the submit. The checks then
 * read the activity's result, the dialogs and toasts shown, and the server's order, coupon, card
 * and balance state. Static helpers such as startWithOrder, await, clickText, find, pay, result
 * and nextScreen are package-visible, so other tests can drive the cashier the same way.
 */
package com.solnorix.plugin.wallet.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.addmobile.AddThreeMobileActivity;
import com.solnorix.plugin.wallet.activity.payment.cc.SupplementCcInfoActivity;
import com.solnorix.plugin.wallet.dialog.FindPasswordDialog;
import com.solnorix.plugin.wallet.dialog.PayResultDialog;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;
import com.solnorix.stub.payapp.PayApp;
import com.solnorix.stub.server.ApiError;
import com.solnorix.stub.server.ServerState;
import com.solnorix.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CashierConsoleActivityTest {
    private final StubServer server = new StubServer();
    /**
     * The server's state for the current test, kept so the tests read the log, orders, coupons and
     * balance directly.
     */
    private ServerState state;

    @Before
    public void setUp() throws Exception {
        // The order's trade voucher is T-1, which is what state.order("T-1") reads after paying.
        state = startWithOrder(server, "T-1");
    }

    /** The server stand-in with an authenticated user and the order O-1 of 100 to pay. */
    static ServerState startWithOrder(StubServer server, String tradeVoucherNo) throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        ServerState state = server.state();
        state.user.realName = "Zhang San";
        state.user.idNo = "110101199001011234";
        ServerState.Order order = new ServerState.Order();
        order.tradeVoucherNo = tradeVoucherNo;
        order.outerTradeNo = "O-1";
        // An amount of 100 against the user's balance of 1000 gives the 900 left after a balance
        // payment.
        order.amount = 100;
        order.description = "Fuel";
        order.businessType = "FUEL";
        state.orders.add(order);
        return state;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CashierConsoleActivity open(String couponList) throws Exception {
        return open("O-1", couponList);
    }

    private CashierConsoleActivity open(String outOrderNo, String couponList) throws Exception {
        // forget the last start: the cashier refuses a second start within 2 s
        RuntimeEnvironment.getApplication().getSharedPreferences("wallet_cashier", 0).edit().clear().commit();
        // Builds the pay_params JSON by hand, splicing couponList in as raw JSON; with O-1 and no
        // coupons it reads {"outOrderNo":"O-1","source":"fuel"}.
        String params = "{\"outOrderNo\":\"" + outOrderNo + "\",\"source\":\"fuel\"" + (couponList == null ? "" : ",\"couponList\":" + couponList) + "}";
        // The JSON is URL-encoded so its quotes and braces survive as one query parameter.
        CashierConsoleActivity cashier = Screens.open("wallet_cashier_console?pay_params=" + URLEncoder.encode(params, "UTF-8"));
        // The main view becomes visible only after the cashier's requests are answered, so tests
        // start from a loaded screen.
        await(() -> cashier.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return cashier;
    }

    /** Idles the main looper until the condition holds (replies come from the server's thread), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        // A 10 s deadline on wall-clock time; at the deadline the loop just returns, and the
        // asserts that follow fail instead.
        long end = System.currentTimeMillis() + 10000;
        // A do-while, so the looper is idled at least once even when the condition already holds.
        do {
            Screens.idle();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** Types the password on the keyboard of the latest dialog and waits for the server's answer to the submit. */
    private void typePassword(String password) {
        // Counts the submits already logged so the wait below is for a new submit, not for one
        // from an earlier payment.
        int submits = Collections.frequency(state.log, "/my/submitPay.htm");
        PasswordKeyboard keyboard = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PasswordKeyboard.class);
        for (char c : password.toCharArray()) {
            // Each digit is pressed by finding the keyboard key whose text is that digit.
            clickText(keyboard, String.valueOf(c));
        }
        // The submit reply comes on the server's thread, so the wait ends only when the log grows
        // past the earlier count.
        await(() -> Collections.frequency(state.log, "/my/submitPay.htm") > submits);
        Screens.idle();
    }

    public static boolean clickText(View view, String text) {
        // Only a TextView whose text equals the given text and that has a click listener is
        // clicked; labels without a listener are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view.performClick();
        }
        // Searches depth-first and stops at the first click, so with two matching keys the earlier
        // child wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static <T> T find(View view, Class<T> type) {
        // The root view itself counts, so find on a PasswordKeyboard returns that view.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void pay(CashierConsoleActivity cashier, int payWayIndex) {
        ListView list = cashier.findViewById(R.id.lv_list);
        // Passes the row view when it is laid out, else null; the index serves as both position
        // and id.
        list.performItemClick(list.getChildCount() > payWayIndex ? list.getChildAt(payWayIndex) : null, payWayIndex, payWayIndex);
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.idle();
    }

    static String result(Activity activity) throws Exception {
        // The result extra is a JSON string, and only its status field is returned, for example
        // "success" or "cancel".
        return new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("result")).getString("status");
    }

    /** The next screen the cashier opened (the queue also holds the cashiers the host opened). */
    static ShadowActivity.IntentForResult nextScreen(Activity cashier) {
        // Drains the started queue, skipping cashier intents, and returns null once the queue is
        // empty.
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(cashier).getNextStartedActivityForResult();
        } while (next != null && CashierConsoleActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        return next;
    }

    private ServerState.Card onlyCard(String id, String bank, String type, String mobile) {
        // Clears the server's cards so this card is the only saved one and sits at list index 1.
        state.cards.clear();
        ServerState.Card card = new ServerState.Card(id, bank, bank, "6228480000005678", type, mobile);
        state.cards.add(card);
        return card;
    }

    @Test
    public void paysWithBalanceAndReturnsTheResult() throws Exception {
        CashierConsoleActivity cashier = open(null);
        // The pay button's label carries the full amount of 100, formatted to two decimals.
        assertEquals("确认支付 ¥100.00", ((Button) cashier.findViewById(R.id.btn_pay)).getText().toString());
        pay(cashier, 0);
        typePassword("123456");

        assertTrue(cashier.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals("success", result(cashier));
        // The balance drops by the order's 100: 1000 - 100 = 900.
        assertEquals(900, state.user.balance, 0.001);
        assertEquals("SUCCESS", state.order("T-1").status);
    }

    @Test
    public void paysWithTheSavedCard() throws Exception {
        CashierConsoleActivity cashier = open(null);
        pay(cashier, 1);
        typePassword("123456");

        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals("BANKCARD_QPAY", state.order("T-1").payWay);
        // A card payment leaves the balance untouched at 1000.
        assertEquals(1000, state.user.balance, 0.001);
    }

    @Test
    public void aCouponLowersTheAmountAndIsShownAfterPaying() throws Exception {
        CashierConsoleActivity cashier = open("[{\"couponId\":\"coupon-1\",\"name\":\"Fuel 10 off\",\"price\":10,\"status\":1}]");
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.rl_coupon).getVisibility());
        // The request's 10 off coupon lowers the amount from 100 to 90.
        assertEquals("确认支付 ¥90.00", ((Button) cashier.findViewById(R.id.btn_pay)).getText().toString());
        pay(cashier, 0);
        typePassword("123456");

        // Only the 90 left after the coupon comes off the balance: 1000 - 90 = 910.
        assertEquals(910, state.user.balance, 0.001);
        // The server marks the coupon used with status 1.
        assertEquals(1, state.coupons.get(0).status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayResultDialog);
        // The result is set only once the result dialog's confirm button is pressed.
        clickText(dialog.getWindow().getDecorView(), cashier.getString(R.string.confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
    }

    /** Paid in the pay app, but the status does not come: the pending result asks again until the user leaves. */
    @Test
    public void thePendingResultStopsAskingOnceTheCashierIsGone() throws Exception {
        PayApp.setOutcome("T-1", "success");
        // Every trade query fails, so the payment's status never arrives and the result stays
        // pending.
        server.on("/my/tradeQueryV2.htm", req -> {
            throw new ApiError(ApiError.BAD_REQUEST, "busy");
        });
        CashierConsoleActivity cashier = open(null);
        pay(cashier, 2);
        // Four seconds of main-looper time let the pending result send its queries and show its
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayResultDialog);

        // Destroys the cashier directly, without finishing it first.
        new Instrumentation().callActivityOnDestroy(cashier);
        int queries = Collections.frequency(state.log, "/my/tradeQueryV2.htm");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The sleep gives any query already on the server's thread time to be logged before the
        // count is compared.
        Thread.sleep(1000);
        assertEquals(queries, Collections.frequency(state.log, "/my/tradeQueryV2.htm"));
    }

    /** The user leaves the pay app without paying: the order stays unpaid, its coupon unused, the cashier open. */
    @Test
    public void aPayAppLeftWithoutPayingLeavesTheOrderUnpaid() throws Exception {
        state.coupons.add(new ServerState.Coupon("coupon-3", "Fuel 20 off", 20, 0, Long.MAX_VALUE));
        CashierConsoleActivity cashier = open("[{\"couponId\":\"coupon-1\",\"name\":\"Fuel 10 off\",\"price\":10,\"status\":1}]");
        ListView list = cashier.findViewById(R.id.lv_list);
        // The fee label of the pay app row (index 2) opens a dialog with the amount charged there.
        list.getChildAt(2).findViewById(R.id.tv_service_charge).performClick();
        Dialog fee = ShadowDialog.getLatestDialog(); // WeChat's fee, of the amount left after the request's coupon
        // The dialog shows 90.54 for the 90 left after the request's 10 off coupon.
        assertEquals(cashier.getString(R.string.f_amount_yuan, 90.54), ((TextView) fee.findViewById(R.id.tv_label2)).getText().toString());
        fee.dismiss();
        pay(cashier, 2);
        await(() -> state.log.contains("/my/submitPay.htm"));
        Screens.idle();

        // The cashier stays open, so the user can pick another pay way.
        assertFalse(cashier.isFinishing());
        assertEquals("WAIT_PAY", state.order("T-1").status);
        // The first server coupon is still unused, at status 0.
        assertEquals(0, state.coupons.get(0).status);
    }

    /** The coupon pays alone only when the server's coupon covers the amount (the cashier held it for more). */
    @Test
    public void theCouponPaysAloneOnlyWhenItCoversTheAmount() throws Exception {
        // The request claims a coupon worth 100, the whole order, so pressing pay goes straight to
        // the submit with no pay way or password.
        String coupons = "[{\"couponId\":\"coupon-1\",\"name\":\"Fuel 100 off\",\"price\":100,\"status\":1}]";
        // The first open uses the server's coupon amount as it stands, and the submit is declined.
        open(coupons).findViewById(R.id.btn_pay).performClick();
        await(() -> state.log.contains("/my/submitPay.htm"));
        Screens.idle();
        assertEquals("the coupon does not cover the amount", ShadowToast.getTextOfLatestToast());
        assertEquals("WAIT_PAY", state.order("T-1").status);

        // Raising the server's coupon to 100 makes it cover the order, so the same request now
        // pays with the coupon alone.
        state.coupons.get(0).amount = 100;
        open(coupons).findViewById(R.id.btn_pay).performClick();
        await(() -> "SUCCESS".equals(state.order("T-1").status));
        assertEquals("COUPON", state.order("T-1").payWay);
        assertEquals(1, state.coupons.get(0).status);
        // A coupon-only payment takes nothing from the balance.
        assertEquals(1000, state.user.balance, 0.001);
    }

    /** An IOU card recharge (iou_oc_recharge) paid in the cashier raises the card's balance its screen shows. */
    @Test
    public void anIouCardRechargePaidRaisesTheCardsBalance() throws Exception {
        Activity recharge = Screens.open("iou_oc_recharge");
        Screens.idle();
        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("500");
        recharge.findViewById(R.id.btn_confirm).performClick();
        Screens.idle();
        Intent toCashier = shadowOf(recharge).getNextStartedActivity();
        CashierConsoleActivity cashier = Robolectric.buildActivity(CashierConsoleActivity.class, toCashier).setup().get();
        await(() -> cashier.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        pay(cashier, 0);
        typePassword("123456");

        // Paid from the balance: 1000 - 500 = 500.
        assertEquals(500, state.user.balance, 0.001);
        Activity again = Screens.open("iou_oc_recharge");
        Screens.idle();
        // A new recharge screen reads the card's balance again from the server, now raised by the
        // 500.
        assertEquals("800.00", ((TextView) again.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void aWrongPasswordOffersToFindItAndPaysNothing() throws Exception {
        CashierConsoleActivity cashier = open(null);
        pay(cashier, 0);
        // The server's password is 123456, so this submit is refused.
        typePassword("654321");

        assertTrue(ShadowDialog.getLatestDialog() instanceof FindPasswordDialog);
        assertFalse(cashier.isFinishing());
        // Nothing is taken from the balance after a wrong password.
        assertEquals(1000, state.user.balance, 0.001);
    }

    @Test
    public void aServerDeclineKeepsTheCashierOpen() throws Exception {
        CashierConsoleActivity cashier = open(null);
        // A balance of 50 is set after the cashier loaded, so the screen still offers the balance
        // and the server declines the submit for 100.
        state.user.balance = 50;
        pay(cashier, 0);
        typePassword("123456");

        assertEquals("the balance is not enough", ShadowToast.getTextOfLatestToast());
        assertFalse(cashier.isFinishing());
        assertEquals("WAIT_PAY", state.order("T-1").status);
    }

    @Test
    public void backBeforePayingCancels() throws Exception {
        CashierConsoleActivity cashier = open(null);
        // Back before any submit sets RESULT_CANCELED with the status cancel.
        cashier.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cashier).getResultCode());
        assertEquals("cancel", result(cashier));
    }

    @Test
    public void eachCardStepOpensItsScreen() throws Exception {
        // Columns: bank, card type, reserved phone, the screen expected next and its request code;
        // an empty phone marks a card with no reserved phone.
        String[][] steps = {
                {"ABC", "CC", "13800138000", AbcCcAuthActivity.class.getName(), "2004"},
                {"ICBC", "DC", "", AddThreeMobileActivity.class.getName(), "2012"},
                {"ICBC", "CC", "13800138000", SupplementCcInfoActivity.class.getName(), "2007"},
        };
        for (String[] step : steps) {
            // Each step replaces the only saved card, so pay way 1 is always this step's card.
            onlyCard("card-" + step[0], step[0], step[1], step[2]);
            ServerState.Order order = new ServerState.Order();
            // The order number joins the request code and the card type, so "O-2004CC" for the
            // first step; each step's order is new and unique.
            order.tradeVoucherNo = order.outerTradeNo = "O-" + step[4] + step[1];
            order.amount = 100;
            order.description = "Fuel";
            order.businessType = "FUEL";
            state.orders.add(order);
            // Each step opens a new cashier for its own order, and open clears the last start time
            // first.
            CashierConsoleActivity cashier = open(order.outerTradeNo, null);
            pay(cashier, 1);
            typePassword("123456");
            ShadowActivity.IntentForResult next = nextScreen(cashier);
            assertEquals(step[3], next.intent.getComponent().getClassName());
            // The request code is what the cashier passes when it starts that screen, the same
            // number that is in the order's name.
            assertEquals(Integer.parseInt(step[4]), next.requestCode);
        }
    }
}
