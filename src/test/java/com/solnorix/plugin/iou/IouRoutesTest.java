/*
 * Drives the IOU screens under Robolectric and checks both what they show and what the server's
 * IouState recorded. Each screen is opened by its route name through Screens.open against a
 * StubServer that is started fresh for every test. A test seeds IouState first, opens a screen and
 * calls Screens.idle so the replies arrive, then reads views by id or fires clicks. Started
 * activities are read from the shadow rather than launched, and the tests build them by hand from
 * the recorded intent when they need them. pickArea is also used by other test classes, and click
 * is borrowed from DriverLoanTest.
 */
package com.solnorix.plugin.iou;

import static com.solnorix.plugin.iou.driverloan.DriverLoanTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solnorix.plugin.iou.activity.IouIndexActivity;
import com.solnorix.plugin.iou.activity.IouRepaymentRecordActivity;
import com.solnorix.plugin.iou.activity.IouWaitRepayActivity;
import com.solnorix.plugin.iou.activity.apply.IouApplyActivity;
import com.solnorix.plugin.iou.activity.apply.SignContractFragment;
import com.solnorix.plugin.iou.activity.oilloan.OilCreditActivity;
import com.solnorix.plugin.iou.activity.order.IouOrderActivity;
import com.solnorix.plugin.iou.activity.repayment.YYRepayWebActivity;
import com.solnorix.plugin.iou.activity.waitrepaydetail.IouWaitRepayDetailActivity;
import com.solnorix.plugin.iou.debit.DebitListActivity;
import com.solnorix.plugin.iou.oc.home.IouHomeActivity;
import com.solnorix.plugin.wallet.R;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The IOU home, apply and list screens, each opened from its route against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IouRoutesTest {
    /**
     * A new server for every test instance, so loans and statuses seeded by one test never reach
     * another.
     */
    private final StubServer server = new StubServer();
    /**
     * Typed IOU view of server.state(); it is taken again in each setUp because the server behind
     * it is new each time.
     */
    private IouState iou;

    @Before
    public void setUp() throws Exception {
        // The assignment yields the URL returned by start, so the API base and the host's
        // serverUrl hold the same address; it must run before any Screens.open or requests would
        // not reach this server.
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        iou = IouState.of(server.state());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the current text of a TextView; an id that names another view type fails with a
     * ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The one row of the screen's list, as the user sees it. */
    private static View onlyRow(Activity screen) {
        ListView list = screen.findViewById(R.id.list_view);
        // The count is asserted before the row is built, so a missing or extra record fails here
        // instead of the text check reading the wrong row.
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row view, the same one the list would
        // show.
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Returns true only when every given text appears in the row, as judged by
     * IouRepaymentTest.shows, and stops at the first miss; with no texts it returns true.
     */
    private static boolean shows(View row, String... texts) {
        for (String text : texts) {
            if (!IouRepaymentTest.shows(row, text)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void homeScreensShowTheCreditLeft() {
        iou.addLoan("L1", 3000, 3, 5, "Cash loan");
        IouIndexActivity main = Screens.open("wallet_iou_main");
        // Lets the screen's requests come back, so the labels below hold server values rather than
        // their initial text.
        Screens.idle();
        assertEquals("17000.00", text(main, R.id.tv_label1));
        assertEquals("1000.00", text(main, R.id.tv_label3));

        IouHomeActivity home = Screens.open("wallet_iou_index");
        Screens.idle();
        assertEquals("17000.00", text(home, R.id.tv_amount));
        home.findViewById(R.id.ll_iou_wait_repay).performClick();
        // The click only records a start; getNextStartedActivity reads that intent without
        // launching the wait-repay screen.
        assertEquals(IouWaitRepayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyChecksTheFourElementsThenShowsTheContract() {
        IouApplyActivity apply = Screens.open("wallet_iou_apply");
        Screens.idle();
        ((TextView) apply.findViewById(R.id.et_real_name)).setText("Zhang San");
        ((TextView) apply.findViewById(R.id.et_id_no)).setText("110101199003071234");
        ((TextView) apply.findViewById(R.id.et_bank_card_no)).setText("6222020000001234");
        ((TextView) apply.findViewById(R.id.et_reserved_phone_number)).setText(server.state().user.mobile);
        // The agreement box is ticked before next step so the four entries are submitted together
        // with the consent.
        apply.findViewById(R.id.cb_agree).performClick();
        apply.findViewById(R.id.btn_next_step).performClick();
        Screens.idle();
        // The server moves to NOT_SIGNED after the four-element check, and the screen replaces its
        // container with SignContractFragment.
        assertEquals("NOT_SIGNED", iou.iouStatus);
        assertTrue(apply.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SignContractFragment);
    }

    /** Opens the area picker from the row, turns each wheel to its index (as the user's scroll does) and confirms. */
    public static void pickArea(Activity a, int row, int... picks) {
        // click also idles and steps past the debounce, so the picker dialog is already showing
        // when getLatestDialog reads it.
        click(a, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheels are set in province, city, county order; picks must hold at least three
        // indexes or picks[i] throws.
        int[] wheels = {R.id.picker_province, R.id.picker_city, R.id.picker_county};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = dialog.findViewById(wheels[i]);
            wheel.setValue(picks[i]);
            // NumberPicker.setValue does not notify its listener, so the listener stored on the
            // shadow is called by hand as a user scroll would; the old value is always passed as
            // 0.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, picks[i]);
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Opens the option dialog for the row and picks its first entry, position 0, passing no item
     * view.
     */
    private static void pickOption(Activity a, int row) {
        click(a, row);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
    }

    @Test
    public void personalInfoTakesTheLivingAddressFromThePicker() {
        // The apply screen opens with the server already at COMPLETE_MATERIAL, and the test
        // expects the personal-information form.
        iou.iouStatus = "COMPLETE_MATERIAL";
        IouApplyActivity apply = Screens.open("wallet_iou_apply");
        Screens.idle();
        pickOption(apply, R.id.ll_marital_status);
        pickOption(apply, R.id.ll_education_level);
        pickOption(apply, R.id.ll_nation);
        pickOption(apply, R.id.ll_house_condition);
        // Indexes 3, 1 and 2 into the province, city and county wheels; the expected label is the
        // three names at those positions joined without separators.
        pickArea(apply, R.id.ll_living_address, 3, 1, 2);
        assertEquals("广东省深圳市南山区", text(apply, R.id.tv_living_address));
        ((TextView) apply.findViewById(R.id.et_address)).setText("科技园南区1栋");
        click(apply, R.id.btn_next_step);
        // Next step and then submit send the form; the server moves to UPLOAD_ID.
        click(apply, R.id.btn_submit);
        assertEquals("UPLOAD_ID", iou.iouStatus);
        // The stored livingAddress is only the picked area; the street line typed into et_address
        // is not part of it.
        assertEquals("广东省深圳市南山区", iou.livingAddress);
    }

    @Test
    public void waitingRepaymentOpensTheOverdueBillAndPaysItAtTheCashier() {
        // Seeds one loan of 600 over 3 installments; the list below expects three rows of 200.00
        // and 600.00 in all.
        iou.addLoan("L1", 600, 3, -3, "Cash loan");
        server.state().user.realName = "Zhang San"; // the balance pays for an authenticated user
        server.state().user.idNo = "110101199001011234";
        IouWaitRepayActivity list = Screens.open("wallet_iou_repayment");
        Screens.idle();
        assertEquals("600.00", text(list, R.id.tv_repay_amount_in_all));
        ListView listView = list.findViewById(R.id.list_view);
        assertEquals(3, listView.getAdapter().getCount());
        // Tapping the first row starts the detail screen; that same intent later carries the
        // detail's result back to the list.
        listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();

        // Robolectric only records the start, so the detail is built from the recorded intent to
        // receive the same extras.
        IouWaitRepayDetailActivity detail = Robolectric.buildActivity(IouWaitRepayDetailActivity.class, next).setup().get();
        Screens.idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_wait_repay).getVisibility());
        assertTrue(text(detail, R.id.tv_repay_amount).contains("200.00"));
        detail.findViewById(R.id.btn_repay).performClick();
        Screens.idle();
        // Repay opens the cashier for a result, and its pay_params must name the IOU_REPAY
        // business.
        ShadowActivity.IntentForResult cashier = shadowOf(detail).getNextStartedActivityForResult();
        assertTrue(cashier.intent.getStringExtra("pay_params").contains("IOU_REPAY"));

        // paid with the balance: the first installment is settled, the detail and the list show what is left
        IouRepaymentTest.payWithTheBalance(detail, cashier);
        assertEquals("PAID", iou.loans.get(0).installments.get(0).status);
        assertEquals("UNREPAY", iou.loans.get(0).installments.get(1).status);
        // After 200 is paid on a loan of 600, the installment line reads 200 paid and 600 − 200 =
        // 400 still due.
        assertEquals("已还200.00元，待还400.00元", text(detail, R.id.tv_installment_account));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Robolectric does not pass the finished detail's result back on its own, so it is
        // delivered by hand with the original intent; the list then reloads to 400.00 and two
        // rows.
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, null);
        Screens.idle();
        assertEquals("400.00", text(list, R.id.tv_repay_amount_in_all));
        assertEquals(2, listView.getAdapter().getCount());
    }

    @Test
    public void listScreensShowTheServersRecords() {
        // One loan and one repayment record of 200, so each list below should show exactly one
        // row.
        iou.addLoan("L1", 600, 3, 10, "Cash loan");
        IouState.Record record = new IouState.Record();
        record.amount = 200;
        record.desc = "Cash loan";
        iou.records.add(record);
        IouRepaymentRecordActivity records = Screens.open("wallet_iou_repayment_record");
        Screens.idle();
        assertTrue(shows(onlyRow(records), "200.00元", "Repaid", "Cash loan"));
        IouOrderActivity orders = Screens.open("wallet_iou_orders");
        Screens.idle();
        assertTrue(shows(onlyRow(orders), "借款单号：L1", "600.00元", "还款状态：To repay"));
        DebitListActivity debits = Screens.open("loan_debit_list");
        Screens.idle();
        assertTrue(shows(onlyRow(debits), "ICBC", "借记卡 1234")); // the user's debit card card-1
        OilCreditActivity oil = Screens.open("iou_oil_credit");
        Screens.idle();
        assertEquals("5000.00", text(oil, R.id.tv_amount));
        YYRepayWebActivity web = Screens.open("loan_yy_repay_web?url=http%3A%2F%2F127.0.0.1%2Fyy");
        assertEquals("http://127.0.0.1/yy", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
