/*
 * Drives the cashier console through the extra steps the stub server asks for after a pay submit:
 * card signing, a new reserved phone, setting a missing pay password, SMS confirmation of a large
 * payment, pay apps, and refusing a start that comes too soon. Each test first shapes the shared
 * ServerState, then reaches the submit through open, choose and pay. Robolectric only records the
 * screens the cashier starts, so each test builds the next screen from the recorded intent and
 * hands its result back with receiveResult. The server's log of request paths tells the helpers
 * that a submit happened, and the tests finish by checking the order's status in ServerState.
 */
package com.solnorix.plugin.wallet.activity.payment;

import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.await;
import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.liveness.CheckLiveDetectionGuideActivity;
import com.solnorix.plugin.wallet.activity.password.SetPswByInfoActivity;
import com.solnorix.plugin.wallet.activity.password.reset.ResetPsdActivity;
import com.solnorix.plugin.wallet.activity.phone.reserve.ModifyReservedPhoneActivity;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.type.FaceCheckScene;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.zhangyin.YinLianPayActivity;
import com.solnorix.stub.payapp.PayApp;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the cashier does after a submit when the server asks for one more step. */
@RunWith(RobolectricTestRunner.class)
public class CashierFollowUpTest {
    /**
     * One stub server per test instance; tearDown stops it, so no test shares a server with
     * another.
     */
    private final StubServer server = new StubServer();
    private ServerState state;

    @Before
    public void setUp() throws Exception {
        // setUp registers order O-1 with the server, and every assertion on state.order("O-1")
        // reads the ServerState returned here.
        state = CashierConsoleActivityTest.startWithOrder(server, "O-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The cashier's route, with the percent-encoded pay_params for order O-1 and source fuel;
     * aSecondStartTooSoonIsRefused opens it a second time directly.
     */
    private static final String ROUTE = "wallet_cashier_console?pay_params=%7B%22outOrderNo%22%3A%22O-1%22%2C%22source%22%3A%22fuel%22%7D";

    /** Opens the cashier for O-1 (the start time of an earlier one forgotten). */
    private static CashierConsoleActivity open() {
        // Clearing the cashier's preferences lets each open() start the cashier again; without it,
        // a second open in the same test would meet the refusal dialog checked in
        // aSecondStartTooSoonIsRefused, and so would the second pass of the pay-app loop.
        RuntimeEnvironment.getApplication().getSharedPreferences("wallet_cashier", 0).edit().clear().commit();
        CashierConsoleActivity cashier = Screens.open(ROUTE);
        // Returns only once the main layout is visible.
        await(() -> cashier.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return cashier;
    }

    /** Opens the cashier and pays with the pay way at the index. */
    private static CashierConsoleActivity choose(int payWayIndex) {
        CashierConsoleActivity cashier = open();
        ListView list = cashier.findViewById(R.id.lv_list);
        // Selects by list position, so the index must be a row the ListView has laid out, since
        // getChildAt only reaches visible children.
        list.performItemClick(list.getChildAt(payWayIndex), payWayIndex, payWayIndex);
        // Screens.idle lets the pay click's work run, so when this returns the password dialog or
        // the follow-up dialog is already showing.
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.idle();
        return cashier;
    }

    /** Chooses the pay way and enters the pay password. */
    private CashierConsoleActivity pay(int payWayIndex) {
        CashierConsoleActivity cashier = choose(payWayIndex);
        typePassword("123456");
        return cashier;
    }

    private void typePassword(String password) {
        // The log size before typing marks where the new submit must appear.
        int submits = state.log.size();
        // With no dialog showing, nothing is typed; the tests rely on this by passing an empty
        // password after a follow-up screen returns, when the cashier submits again by itself and
        // only the wait below matters.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            View keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.password_keyboard);
            for (char c : password.toCharArray()) {
                // Each character is entered by clicking the keyboard key whose text is that
                // character.
                clickText(keyboard, String.valueOf(c));
            }
        }
        // The condition holds only when the log has grown and its latest entry is the submit path;
        // while another path is the last entry, it keeps waiting.
        await(() -> state.log.size() > submits && state.log.get(state.log.size() - 1).equals("/my/submitPay.htm"));
        Screens.idle();
    }

    /** The next screen the cashier opened (skipping the cashier the host opened). */
    private static ShadowActivity.IntentForResult nextScreen(Activity from) {
        ShadowActivity.IntentForResult next;
        do {
            // Each call consumes one recorded start, so starts of CashierConsoleActivity itself
            // are dropped and the first other one is returned; null means no other screen was
            // started.
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && CashierConsoleActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        return next;
    }

    /** Lets the cashier's delayed status queries run until it finishes. */
    private static void awaitFinish(Activity cashier) {
        await(() -> {
            // Each poll moves the main looper forward one second, so the cashier's delayed status
            // queries run without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return cashier.isFinishing();
        });
    }

    /**
     * Puts the SMS code straight into the edit text inside the code view.
     */
    private static void code(Activity screen, String code) {
        ((IdentifyCodeEditView) screen.findViewById(R.id.et_identify_code)).getEditText().setText(code);
    }

    /** A click after the double-click guard's interval. */
    private static void click(Activity screen, int id) {
        // Two seconds of looper time pass first, so the screen's double-click guard accepts this
        // click even right after an earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
        Screens.idle();
    }

    /** ABC signs the card by SMS: the code confirms the sign order, whose number the resubmit carries. */
    @Test
    public void theAbcSmsSigningLetsTheOrderBePaid() {
        // Only the ABC card is left, and it becomes the card row the tests choose with index 1.
        state.cards.clear();
        state.cards.add(new ServerState.Card("card-abc", "ABC", "ABC", "6228480000005678", "DC", "13800138000"));
        CashierConsoleActivity cashier = pay(1);
        ShadowActivity.IntentForResult next = nextScreen(cashier);
        assertEquals(AbcAuthActivity.class.getName(), next.intent.getComponent().getClassName());
        // The signing screen is started for result with request code 2004.
        assertEquals(2004, next.requestCode);
        // Built from the cashier's own intent, the screen gets the extras the cashier passed, and
        // setup brings it to resumed.
        AbcAuthActivity sign = Robolectric.buildActivity(AbcAuthActivity.class, next.intent).setup().get();
        // The sign screen applies for authorization by itself when it starts; the code is only
        // entered after that request has reached the server.
        await(() -> state.log.contains("/my/applyAuth.htm"));
        Screens.idle();
        code(sign, state.user.smsCode);
        ((AgreementsView) sign.findViewById(R.id.agreements_view)).setAgree(true);
        // The one button confirms the signing once the code is entered and the agreement is
        // ticked.
        click(sign, R.id.btn_pay);

        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        // receiveResult matches the intent to its recorded request code, so the cashier gets 2004
        // along with the sign screen's result intent, which carries the sign order number.
        shadowOf(cashier).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        // No password is typed: the cashier submits again after the signing, and this waits for
        // that second submit.
        typePassword("");
        assertEquals("SUCCESS", state.order("O-1").status);
        // The cashier's own RESULT_OK is what its caller sees when the payment is done.
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
    }

    /** ABC signs a credit card with its CVV and the validity picked (sent as MM/yy), then by SMS; the order is then paid. */
    @Test
    public void theAbcCreditCardSigningLetsTheOrderBePaid() {
        state.cards.clear();
        state.cards.add(new ServerState.Card("card-abc", "ABC", "ABC", "6228480000005678", "CC", "13800138000"));
        CashierConsoleActivity cashier = pay(1);
        ShadowActivity.IntentForResult next = nextScreen(cashier);
        AbcCcAuthActivity sign = Robolectric.buildActivity(AbcCcAuthActivity.class, next.intent).setup().get();
        // Opens the validity picker; the positive button below accepts the value it shows at
        // first.
        click(sign, R.id.tv_term_of_validity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) sign.findViewById(R.id.et_credit_card_cvv)).setText("123");
        // The first press sends the card details and applies for authorization, as the assert on
        // applyAuth shows.
        click(sign, R.id.btn_next_step);
        assertTrue(state.log.contains("/my/applyAuth.htm"));
        code(sign, state.user.smsCode);
        ((AgreementsView) sign.findViewById(R.id.agreements_view)).setAgree(true);
        // The second press of the same button confirms with the SMS code.
        click(sign, R.id.btn_next_step);

        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        shadowOf(cashier).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        typePassword("");
        assertEquals("SUCCESS", state.order("O-1").status);
    }

    /** The bank rejects the card's reserved mobile: the new one is saved and the same submit then pays. */
    @Test
    public void aNewReservedPhoneLetsTheOrderBePaid() {
        // With this mobile the card is rejected, so the submit comes back with a dialog offering
        // to modify it.
        state.cards.get(0).mobile = "0571-1234";
        CashierConsoleActivity cashier = pay(1);
        // The dialog's button is found by its text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cashier.getString(R.string.to_modify));
        ShadowActivity.IntentForResult next = nextScreen(cashier);
        assertEquals(2006, next.requestCode);
        ModifyReservedPhoneActivity modify = Robolectric.buildActivity(ModifyReservedPhoneActivity.class, next.intent).setup().get();
        ((EditText) modify.findViewById(R.id.et_phone_number)).setText("1390013");
        // The seven-digit number is refused with a toast; only the eleven-digit number entered
        // next reaches the server.
        click(modify, R.id.btn_next_step);
        assertEquals(modify.getString(R.string.please_input_reserved_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_phone_number)).setText("13900139000");
        click(modify, R.id.btn_next_step);

        // The server now holds the new mobile for card-1, the card changed above.
        assertEquals("13900139000", state.card("card-1").mobile);
        // The modify screen's result code goes back with no data, and the cashier submits the same
        // pay way again.
        shadowOf(cashier).receiveResult(next.intent, shadowOf(modify).getResultCode(), null);
        typePassword("");
        assertEquals("SUCCESS", state.order("O-1").status);
    }

    /** No pay password yet: it is set after the identity check, and the order is then paid with it. */
    @Test
    public void aPasswordSetByRealNameInfoPaysTheOrder() {
        state.user.payPassword = null;
        // choose, not pay: with no pay password there is no password dialog to type into, only the
        // offer to set one.
        CashierConsoleActivity cashier = choose(0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cashier.getString(R.string.set_immediately));
        ShadowActivity.IntentForResult next = nextScreen(cashier);
        assertEquals(2009, next.requestCode);
        SetPswByInfoActivity set = Robolectric.buildActivity(SetPswByInfoActivity.class, next.intent).setup().get();
        // SetPswByInfoActivity starts the face check as soon as it is set up, and passes the scene
        // code as a string extra.
        Intent faceCheck = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(String.valueOf(FaceCheckScene.SetPWDInPay.getCode()), faceCheck.getStringExtra("faceCheckScene"));
        CheckLiveDetectionGuideActivity guide = Robolectric.buildActivity(CheckLiveDetectionGuideActivity.class, faceCheck).setup().get();
        Screens.idle();
        // The guide's result is handed back as a passed check; the next test instead sends
        // liveness_result fail.
        shadowOf(set).receiveResult(faceCheck, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
        ((EditText) set.findViewById(R.id.et_reserved_phone_number)).setText("13800138000");
        // The first next step sends the reserved phone; the second, after the SMS code, starts
        // ResetPsdActivity.
        click(set, R.id.btn_next_step);
        code(set, state.user.smsCode);
        click(set, R.id.btn_next_step);
        Intent reset = shadowOf(set).getNextStartedActivityForResult().intent;
        ResetPsdActivity screen = Robolectric.buildActivity(ResetPsdActivity.class, reset).setup().get();
        ((EditText) screen.findViewById(R.id.et_password)).setText("246810");
        ((EditText) screen.findViewById(R.id.et_password_again)).setText("246810");
        // Confirming the same password twice stores it on the server.
        click(screen, R.id.btn_confirm);
        assertEquals("246810", state.user.payPassword);

        // Results go back from the bottom up: the reset screen to the set screen, then the set
        // screen to the cashier under request code 2009.
        shadowOf(set).receiveResult(reset, shadowOf(screen).getResultCode(), null);
        shadowOf(cashier).receiveResult(next.intent, shadowOf(set).getResultCode(), null);
        Screens.idle();
        // This time a password dialog is showing, and the new password is typed into it.
        typePassword("246810");
        assertEquals("SUCCESS", state.order("O-1").status);
    }

    /** Giving up the face check closes the set-password page with its message. */
    @Test
    public void givingUpTheFaceCheckLeavesTheSetPasswordPage() {
        state.user.payPassword = null;
        CashierConsoleActivity cashier = choose(0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cashier.getString(R.string.set_immediately));
        SetPswByInfoActivity set = Robolectric.buildActivity(SetPswByInfoActivity.class, nextScreen(cashier).intent).setup().get();
        Intent faceCheck = shadowOf(set).getNextStartedActivityForResult().intent;
        // A RESULT_OK that carries liveness_result fail counts as giving up: a toast, and the page
        // finishes.
        shadowOf(set).receiveResult(faceCheck, Activity.RESULT_OK, new Intent().putExtra("liveness_result", "fail"));
        assertEquals(set.getString(R.string.abandon_set_password), ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
    }

    /** A large card payment: the SMS code the server sent to the card's mobile confirms it. */
    @Test
    public void aLargeCardPaymentIsConfirmedWithTheSmsCode() {
        // An amount of 600 makes the card submit ask for SMS confirmation on UnionPayAuthActivity.
        state.order("O-1").amount = 600;
        CashierConsoleActivity cashier = pay(1);
        ShadowActivity.IntentForResult next = nextScreen(cashier);
        UnionPayAuthActivity confirm = Robolectric.buildActivity(UnionPayAuthActivity.class, next.intent).setup().get();
        code(confirm, state.user.smsCode);
        click(confirm, R.id.btn_pay);
        // The order is paid as soon as the code is confirmed, before the cashier hears of it.
        assertEquals("SUCCESS", state.order("O-1").status);

        shadowOf(cashier).receiveResult(next.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        // The cashier finishes only after its delayed status queries, so awaitFinish is used here
        // rather than a plain idle.
        awaitFinish(cashier);
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
    }

    /** Each pay app way hands the order to its app; the user pays there, the app reports it and the order is paid. */
    @Test
    public void eachPayAppPaysTheOrderWhenTheUserPaysInIt() {
        // Each pass resets the order and the pay app's outcome and opens a fresh cashier, so no
        // pass depends on an earlier one.
        for (String app : new String[]{"WEIXIN", "ALIPAY", "UNIONPAY", "MOBILE_BANK", "NJABCAPPPAY"}) {
            state.order("O-1").status = "WAIT_PAY";
            PayApp.setOutcome("O-1", "success");
            CashierConsoleActivity cashier = open();
            ListView list = cashier.findViewById(R.id.lv_list);
            int index = 0;
            // Finds the row by payWayCode; every code in the array must be listed, because the
            // index has no bound.
            while (!app.equals(((PayWay) list.getAdapter().getItem(index)).payWayCode)) {
                index++;
            }
            list.performItemClick(list.getChildAt(index), index, index);
            cashier.findViewById(R.id.btn_pay).performClick();
            Screens.idle();
            if ("UNIONPAY".equals(app)) { // the UnionPay app's screen answers the cashier
                ShadowActivity.IntentForResult next = nextScreen(cashier);
                // The YinLian screen finishes by itself, and its result is relayed to the cashier
                // like the other follow-up screens.
                Activity unionPay = Robolectric.buildActivity(YinLianPayActivity.class, next.intent).setup().get();
                await(unionPay::isFinishing);
                shadowOf(cashier).receiveResult(next.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
            }
            awaitFinish(cashier);
            // The pay-way code is the assertion message, so a failure names the way that failed.
            assertEquals(app, Activity.RESULT_OK, shadowOf(cashier).getResultCode());
            assertEquals(app, state.order("O-1").payWay);
        }
    }

    /** A second start within the minimum interval is refused with a tip. */
    @Test
    public void aSecondStartTooSoonIsRefused() {
        // The first start leaves its start time saved.
        open();
        // Nothing is cleared in between, so this second start falls inside the minimum interval.
        CashierConsoleActivity again = Screens.open(ROUTE);
        Dialog tips = ShadowDialog.getLatestDialog();
        // The expected tip is the formatted message with 2 as its argument.
        assertEquals(again.getString(R.string.f_start_cashier_console_frequently, 2L),
                ((TextView) tips.findViewById(R.id.tv_message)).getText().toString());
        tips.findViewById(R.id.btn_confirm).performClick();
        assertTrue(again.isFinishing());
        // Confirming the tip finishes the second cashier with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
