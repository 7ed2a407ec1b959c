/*
 * Walks the driver-loan flow one step at a time, each step opened by its route against a
 * StubServer started for every test. A test fills fields, clicks through, and then checks either
 * the server's LoanState or the activity class started next. The static helpers text, click and
 * waitFor are shared with other test classes. click delivers replies and then advances the main
 * looper past the click debounce. waitFor polls for work done on background threads. apply drives
 * product choice through the confirm page, and the ID number typed there decides the outcome: ID
 * gives PENDING, any other number gives REJECTED.
 */
package com.solnorix.plugin.iou.driverloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.iou.activity.IouIndexActivity;
import com.solnorix.plugin.iou.driverloan.auth.SignContractActivity;
import com.solnorix.plugin.iou.driverloan.auth.fourelements.CheckFourElementsActivity;
import com.solnorix.plugin.iou.driverloan.auth.reviewstatus.ReviewStatusActivity;
import com.solnorix.plugin.iou.driverloan.calculateamount.TentativeCalculationActivity;
import com.solnorix.plugin.iou.driverloan.confirm.BankCardDialog;
import com.solnorix.plugin.iou.driverloan.confirm.ConfirmLoanActivity;
import com.solnorix.plugin.iou.driverloan.info.PerfectInfoActivity;
import com.solnorix.plugin.iou.driverloan.loanamount.LoanAmountActivity;
import com.solnorix.plugin.iou.driverloan.loanway.LoanWayActivity;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.IouState;
import com.solnorix.stub.server.LoanEndpoints;
import com.solnorix.stub.server.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The driver-loan steps from their routes against the server stand-in; a rejected and a pending application. */
@RunWith(RobolectricTestRunner.class)
public class DriverLoanTest {
    /**
     * The applicant's ID number; loan.idcards and loan.syncAccounts are compared against it, and
     * apply sets it as the authorised borrower.
     */
    private static final String ID = "110101199003071234";
    private final StubServer server = new StubServer();
    /**
     * Loan view of the server state, taken again in each setUp because every test has a new
     * server.
     */
    private LoanEndpoints.LoanState loan;

    @Before
    public void setUp() throws Exception {
        // The base URL must point at this test's server before any screen opens.
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        loan = LoanEndpoints.of(server.state());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes text straight into the field with setText, with no key events.
     */
    public static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Clicks, lets the replies land, then passes the click debounce. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.idle();
        // Advances the looper clock by 600 ms so a click that follows on the same screen does not
        // fall inside the debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The risk upload before a submit runs on its own thread. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds of real time, and idles the main
        // looper each round so posted replies land; on timeout it returns quietly and the caller's
        // next assertion reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Screens.idle();
        }
    }

    private static Class<?> next(Activity a) throws Exception {
        // getNextStartedActivity consumes the recorded start, so a second call to next reads the
        // start after it.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Loads the started component's class, so tests compare classes rather than names.
        return Class.forName(intent.getComponent().getClassName());
    }

    private void fillFourElements(Activity a) {
        text(a, R.id.et_real_name, "Zhang San");
        text(a, R.id.et_id_no, ID);
        text(a, R.id.et_bank_card_no, "6222020000001234");
        text(a, R.id.et_reserved_phone_number, "13800138000");
    }

    @Test
    public void authChecksTheFourElementsAndUploadsWithTheCode() throws Exception {
        // Stored photo ids, so the server already holds both ID photos when auth submits.
        loan.frontPicId = "F-1";
        loan.backPicId = "B-1";
        Activity auth = Screens.open("loan_auth");
        Screens.idle();
        fillFourElements(auth);
        click(auth, R.id.btn_send_code);
        // Sending the code makes the server record the ID number typed on the form.
        assertEquals(ID, loan.idcards);
        // The code the server issued to the user, so the submit passes its check.
        text(auth, R.id.et_code, server.state().user.smsCode);
        click(auth, R.id.btn_submit);
        assertTrue(loan.authed);
        assertEquals(SignContractActivity.class, next(auth));
    }

    @Test
    public void fourElementsOfAnAccountHolderJoinTheAccount() {
        // With ID listed as an existing account, the code request brings up a dialog, and its
        // positive button completes auth and finishes the screen.
        loan.syncAccounts.add(ID);
        Activity check = Screens.open("loan_collectinfo_auth");
        Screens.idle();
        assertTrue(check instanceof CheckFourElementsActivity);
        fillFourElements(check);
        click(check, R.id.btn_send_code);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.idle();
        assertTrue(loan.authed);
        assertTrue(check.isFinishing());
    }

    @Test
    public void uploadSubmitsTheStoredPhotosAndGoesToTheFourElements() throws Exception {
        loan.frontPicId = "F-1";
        loan.backPicId = "B-1";
        Activity upload = Screens.open("loan_collectinfo_upload");
        Screens.idle();
        click(upload, R.id.btn_submit);
        // peekNextStartedActivity waits for the start without consuming it, leaving it for next to
        // read.
        waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(CheckFourElementsActivity.class, next(upload));

        // With onlyUpload=true the same submit leads back to IouIndexActivity instead of the
        // four-element step.
        Activity home = Screens.open("loan_collectinfo_upload?onlyUpload=true");
        Screens.idle();
        click(home, R.id.btn_submit);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(IouIndexActivity.class, next(home));
    }

    @Test
    public void signThenInfoThenCalculationGiveTheCredit() throws Exception {
        loan.authed = true;
        Activity sign = Screens.open("loan_collectinfo_sign");
        Screens.idle();
        click(sign, R.id.btn_confirm);
        // Without the agreement ticked, confirm leaves the contract unsigned.
        assertTrue(!loan.signed);
        ((android.widget.CheckBox) sign.findViewById(R.id.cb_agree)).setChecked(true);
        click(sign, R.id.btn_confirm);
        assertEquals(PerfectInfoActivity.class, next(sign));

        Activity info = Screens.open("loan_collectinfo");
        text(info, R.id.tv_marital_status, "Married");
        text(info, R.id.et_address, "1 Road");
        click(info, R.id.btn_next_step);
        assertEquals(TentativeCalculationActivity.class, next(info));

        Activity calc = Screens.open("loan_collectinfo_calculator");
        Screens.idle();
        // One second of looper time lets the calculation screen's delayed step run, and the second
        // idle delivers the replies it triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.idle();
        assertEquals(LoanAmountActivity.class, next(calc));
    }

    @Test
    public void creditAmountLeadsToProductsAndTheConfirmPage() throws Exception {
        Activity credit = Screens.open("loan_collectinfo_credit");
        Screens.idle();
        ListView amounts = credit.findViewById(R.id.list_view);
        assertEquals(4, amounts.getAdapter().getCount());
        // Position 1 of the four amounts starts LoanWayActivity with "10000.00" as its amount
        // extra.
        amounts.performItemClick(null, 1, 1);
        Intent intent = shadowOf(credit).getNextStartedActivity();
        assertEquals(LoanWayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10000.00", intent.getStringExtra("amount"));

        // Built from the recorded intent so that LoanWayActivity receives the amount extra.
        Activity way = Robolectric.buildActivity(LoanWayActivity.class, intent).setup().get();
        Screens.idle();
        text(way, R.id.tv_use_way, "Fuel");
        click(way, R.id.btn_next_step);
        assertEquals(ConfirmLoanActivity.class, next(way));
    }

    /**
     * loan_collectinfo_product, opened by its key, leads to the confirm page, which applies; an applicant other
     * than the authorised borrower is turned down.
     */
    private Activity apply(String idNo) throws InterruptedException {
        // Sets ID as the authorised borrower; the idNo typed on the confirm page is compared with
        // it.
        loan.idcards = ID;
        LoanWayActivity way = Screens.open("loan_collectinfo_product?amount=5000");
        Screens.idle();
        text(way, R.id.tv_use_way, "Fuel");
        click(way, R.id.btn_next_step);
        Intent intent = shadowOf(way).getNextStartedActivity();
        Activity confirm = Robolectric.buildActivity(ConfirmLoanActivity.class, intent).setup().get();
        Screens.idle();
        // Choosing the card row must show a BankCardDialog before the code is sent.
        click(confirm, R.id.layout1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BankCardDialog);
        click(confirm, R.id.btn_send_code);
        text(confirm, R.id.et_name, "San");
        text(confirm, R.id.et_id_no, idNo);
        // The IOU view of the same server state holds the code that was just sent.
        text(confirm, R.id.et_code, IouState.of(server.state()).smsCode);
        ((android.widget.CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        click(confirm, R.id.btn_confirm);
        // Submit finishes off the main thread, so this waits until the application leaves NONE,
        // for up to about five seconds.
        waitFor(() -> !"NONE".equals(loan.application));
        return confirm;
    }

    @Test
    public void applicationUnderReviewShowsThePendingPages() throws Exception {
        Activity confirm = apply(ID);
        // The typed ID matches the authorised borrower, so the application stays under review and
        // the review page starts.
        assertEquals("PENDING", loan.application);
        assertEquals(ReviewStatusActivity.class, next(confirm));
        Activity review = Screens.open("loan_collectinfo_status");
        Screens.idle();
        assertEquals("Your application is under review", ((TextView) review.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("We will let you know by SMS within 1 working day",
                ((TextView) review.findViewById(R.id.tv_content)).getText().toString());
        // type=loan selects the loan wording on the shared status screen.
        Activity status = Screens.open("loan_apply_status?type=loan");
        Screens.idle();
        assertEquals("Your application is under review", ((TextView) status.findViewById(R.id.tv_label1)).getText().toString());
    }

    @Test
    public void rejectedApplicationShowsTheFailPage() throws Exception {
        // An ID number other than the authorised borrower's makes the server reject the
        // application.
        apply("110101199003070000");
        assertEquals("REJECTED", loan.application);
        Activity fail = Screens.open("loan_apply_fail?type=loan");
        Screens.idle();
        assertEquals("Your application was not approved", ((TextView) fail.findViewById(R.id.tv_label1)).getText().toString());
    }

    @Test
    public void successPageListsTheCoupons() {
        Activity success = Screens.open("loan_apply_success");
        Screens.idle();
        assertEquals(1, ((ListView) success.findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
