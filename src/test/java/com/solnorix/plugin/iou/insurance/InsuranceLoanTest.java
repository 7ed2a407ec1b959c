/*
 * Covers policy loans and the IOU card screens, each opened by route against a StubServer started
 * fresh for every test. click, text and waitFor come from DriverLoanTest, and pickArea comes from
 * IouRoutesTest. A test drives the UI and then checks LoanState or ServerState, the class started
 * next, or the latest toast when a step is refused. Steps inside dialogs use clickIn, which only
 * delivers replies and does not advance the debounce clock.
 */
package com.solnorix.plugin.iou.insurance;

import static com.solnorix.plugin.iou.IouRoutesTest.pickArea;
import static com.solnorix.plugin.iou.driverloan.DriverLoanTest.click;
import static com.solnorix.plugin.iou.driverloan.DriverLoanTest.text;
import static com.solnorix.plugin.iou.driverloan.DriverLoanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.iou.insurance.withdraw.WithdrawResultActivity;
import com.solnorix.plugin.iou.oc.bankcard.ModifyBankcardPhoneActivity;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.LoanEndpoints;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Policy loans and the IOU card screens, from their routes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceLoanTest {
    private final StubServer server = new StubServer();
    private LoanEndpoints.LoanState loan;

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        loan = LoanEndpoints.of(server.state());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks inside a dialog and delivers replies, without the 600 ms debounce step that click
     * adds.
     */
    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Screens.idle();
    }

    /**
     * Consumes the next recorded start and returns its class name, failing when nothing started.
     */
    private static String started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void collectInfoTakesTheAddressFromThePickerChecksTheCodeThenSubmits() throws Exception {
        Activity collect = Screens.open("policy_collect_info");
        Screens.idle();
        text(collect, R.id.et_enterprise_name, "Road Freight Ltd");
        text(collect, R.id.et_social_credit_code, "91350100M000100Y44");
        text(collect, R.id.et_controller_name, "Zhang San");
        text(collect, R.id.et_controller_id, "110101199003071234");
        // Indexes 2, 0 and 0 into the province, city and county wheels; the label is the three
        // names joined.
        pickArea(collect, R.id.ll_address, 2, 0, 0);
        assertEquals("福建省福州市鼓楼区", ((TextView) collect.findViewById(R.id.tv_business_address)).getText().toString());
        text(collect, R.id.et_business_address, "1 Road");
        ((CheckBox) collect.findViewById(R.id.cb_agree)).setChecked(true);
        click(collect, R.id.btn_next_step);
        // The first social credit code is refused on the client with a toast, and nothing is sent.
        assertEquals(collect.getString(R.string.please_input_right_social_credit_code), ShadowToast.getTextOfLatestToast());

        // A code in lower case with a different last character passes the check.
        text(collect, R.id.et_social_credit_code, "91350100m000100y43");
        click(collect, R.id.btn_next_step);
        // The submit completes off the main thread, so this waits until the server has stored the
        // enterprise name.
        waitFor(() -> loan.enterpriseName != null);
        assertEquals("Road Freight Ltd", loan.enterpriseName);
        // The stored address is the picked area followed directly by the typed line, with no
        // separator.
        assertEquals("福建省福州市鼓楼区1 Road", loan.businessAddress);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_confirm);
        assertEquals(com.solnorix.plugin.iou.insurance.applystatus.ApplyStatusActivity.class.getName(), started(collect));
    }

    private Activity openWithdraw() {
        Activity withdraw = Screens.open("policy_withdraw");
        Screens.idle();
        // Every withdraw test starts from 8000.00 of credit left across the server's policies.
        assertEquals("8000.00", ((TextView) withdraw.findViewById(R.id.tv_amount)).getText().toString());
        return withdraw;
    }

    /** Contracts, then the SMS code, then the pledge loan. */
    private void withdrawWithCode(Activity withdraw) {
        // The order is fixed: confirm opens the contract dialog, and confirming it opens the
        // verify dialog, where the code is sent, entered and submitted.
        click(withdraw, R.id.btn_confirm);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_confirm);
        Dialog verify = ShadowDialog.getLatestDialog();
        clickIn(verify, R.id.btn_send_code);
        ((TextView) verify.findViewById(R.id.et_code)).setText(server.state().user.smsCode);
        clickIn(verify, R.id.btn_submit);
    }

    @Test
    public void withdrawPaysOutEveryPassedPolicy() {
        Activity withdraw = openWithdraw();
        withdrawWithCode(withdraw);
        assertEquals(WithdrawResultActivity.class.getName(), started(withdraw));
        // A successful withdrawal leaves every policy WITHDRAWN.
        for (LoanEndpoints.Policy p : loan.policies) {
            assertEquals("WITHDRAWN", p.status);
        }
    }

    @Test
    public void withdrawOverTheCreditLeftIsRefused() {
        Activity withdraw = openWithdraw();
        // The second policy is withdrawn after the screen has shown 8000.00, so the requested
        // amount is now over the credit; the server refuses, and the first policy stays PASSED.
        loan.policies.get(1).status = "WITHDRAWN";
        withdrawWithCode(withdraw);
        assertEquals("The amount is over the credit of the policy", ShadowToast.getTextOfLatestToast());
        assertEquals("PASSED", loan.policies.get(0).status);
    }

    @Test
    public void withdrawWithoutACardAsksForOne() {
        // With no cards on the server, confirm stops with a toast asking for a card before any
        // dialog opens.
        server.state().cards.clear();
        Activity withdraw = openWithdraw();
        click(withdraw, R.id.btn_confirm);
        assertEquals(withdraw.getString(R.string.pls_choose_bank_card_for_withdrawing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditAndStatusShowThePolicies() {
        Activity credit = Screens.open("policy_credit");
        Screens.idle();
        assertEquals("8000.00", ((TextView) credit.findViewById(R.id.tv_left_credit)).getText().toString());
        Activity status = Screens.open("policy_status");
        Screens.idle();
        assertEquals(2, ((ListView) status.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void cardScreensShowInfoCardsAndRecharge() {
        server.state().user.realName = "Zhang San";
        Activity info = Screens.open("iou_oc_info");
        Screens.idle();
        assertTrue(((TextView) info.findViewById(R.id.tv_bank_card)).getText().toString().endsWith("1234"));

        Activity cards = Screens.open("iou_oc_bankcard_list");
        Screens.idle();
        ListView list = cards.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        assertEquals(ModifyBankcardPhoneActivity.class.getName(), started(cards));

        Activity recharge = Screens.open("iou_oc_recharge");
        Screens.idle();
        // An amount of 60000 is refused before any order is created, so the order list stays
        // empty.
        text(recharge, R.id.et_recharge_amount, "60000");
        click(recharge, R.id.btn_confirm);
        assertEquals(0, server.state().orders.size());
        text(recharge, R.id.et_recharge_amount, "500");
        click(recharge, R.id.btn_confirm);
        // An amount of 500 creates one order of 500, compared within 0.001 because the amount is a
        // floating-point value, and then opens the cashier.
        assertEquals(500, server.state().orders.get(0).amount, 0.001);
        assertEquals(CashierConsoleActivity.class.getName(), started(recharge));
    }

    @Test
    public void cardInfoFlowChangesTheReservedMobile() {
        server.state().cards.get(0).mobile = "13812341234";
        Activity modify = Screens.open("wallet_modify_bankcard_info");
        Screens.idle();
        // The reserved mobile is shown with its middle four digits masked: 13812341234 becomes
        // 138****1234.
        assertEquals("138****1234", ((TextView) modify.findViewById(R.id.tv_remind)).getText().toString());
        ((com.solnorix.plugin.wallet.view.WalletEditText) modify.findViewById(R.id.et_mobile)).setText("13900139000");
        click(modify, R.id.btn_next_step);
        com.solnorix.stub.server.ServerState state = server.state();
        ((com.solnorix.plugin.wallet.view.IdentifyCodeEditView) modify.findViewById(R.id.et_identify_code))
                .getEditText().setText(state.user.smsCode);
        // After the code is entered, confirm changes the reserved mobile on the server's card.
        click(modify, R.id.btn_confirm);
        assertEquals("13900139000", state.cards.get(0).mobile);
        click(modify, R.id.btn_complete);
        // Complete finishes the screen.
        assertTrue(modify.isFinishing());
    }
}
