/*
 * Drives the cash-loan application and quick-borrow screens against a StubServer started for each
 * test, checking both what the server recorded and what the screens show. Each test opens a screen
 * with Screens.open, fills its views, clicks, and then runs Screens.idle so replies from
 * background threads land on the main looper before anything is asserted. The iou field wraps the
 * running server's state. Fields set on it before a screen opens shape the server's answers, and
 * fields read afterwards show what the app sent. setUp must point the host and ApiConfig at the
 * started server before any screen opens, and tearDown stops it.
 */
package com.solnorix.plugin.iou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solnorix.plugin.iou.activity.cashloan.CashLoanActivity;
import com.solnorix.plugin.iou.activity.cashloan.ConfirmLoanByNewFragment;
import com.solnorix.plugin.iou.activity.cashloan.UnderReviewFragment;
import com.solnorix.plugin.iou.borrow.BorrowActivity;
import com.solnorix.plugin.iou.borrow.BorrowStatusActivity;
import com.solnorix.plugin.iou.borrow.IdentifySelfActivity;
import com.solnorix.plugin.iou.driverloan.DriverLoanTest;
import com.solnorix.plugin.iou.view.CustomIdentifyCode;
import com.solnorix.plugin.iou.view.FormField;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.stub.server.ApiError;
import com.solnorix.stub.server.DeviceEndpoints;
import com.solnorix.stub.server.IouState;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** cash_loan_apply and loan_borrow against the server stand-in, and the borrow form's checks. */
@RunWith(RobolectricTestRunner.class)
public class CashLoanTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and no server
     * state carries over.
     */
    private final StubServer server = new StubServer();
    private IouState iou;

    @Before
    public void setUp() throws Exception {
        // The one URL goes both to the host, which Screens.host() resets along with the router's
        // last command, and to ApiConfig, so requests from host and plug-in reach this server.
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        // Bound after start so it wraps the live state that the server's handlers read and write.
        iou = IouState.of(server.state());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cashLoanTakesAmountAndUseToTheConfirmStep() {
        CashLoanActivity loan = Screens.open("cash_loan_apply");
        Screens.idle();
        ((TextView) loan.findViewById(R.id.et_loan_amount)).setText("1000");
        ((TextView) loan.findViewById(R.id.tv_use_way)).setText("Fuel");
        // Next sends the amount and use. The server should record 1000 under product P-DAY, and
        // the confirm fragment should replace the container.
        loan.findViewById(R.id.btn_next_step).performClick();
        Screens.idle();
        assertEquals(1000, iou.appliedAmount, 0.001);
        assertEquals("P-DAY", iou.appliedProduct);
        assertTrue(loan.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConfirmLoanByNewFragment);
    }

    /** The products did not load and the user closed the retry dialog: next asks for them again; one who left sees nothing. */
    @Test
    public void nextAfterTheProductsFailedToLoadAsksForThemAgain() {
        // Every product-list request now fails, so the load made when the screen opens fails and
        // leaves the retry dialog up.
        server.on("/app/iou/cash-loan/product-list", req -> {
            throw new ApiError(ApiError.BAD_REQUEST, "no products today");
        });
        CashLoanActivity loan = Screens.open("cash_loan_apply");
        Screens.idle();
        // Cancelling rather than retrying leaves the screen holding no products.
        ShadowDialog.getLatestDialog().cancel();
        ((TextView) loan.findViewById(R.id.et_loan_amount)).setText("1000");
        ((TextView) loan.findViewById(R.id.tv_use_way)).setText("Fuel");
        // With no products, next must fetch the list again instead of applying.
        loan.findViewById(R.id.btn_next_step).performClick();
        Screens.idle();
        // Two product-list requests, one on open and one on next. appliedAmount stays 0 because no
        // apply was sent.
        assertEquals(2, server.state().log.stream().filter("/app/iou/cash-loan/product-list"::equals).count());
        assertEquals(0, iou.appliedAmount, 0.001);

        // a user who leaves before the products fail to load gets no dialog on the gone screen
        CountDownLatch left = new CountDownLatch(1);
        // This handler blocks for up to 5 s on the latch, so its failure can only come back after
        // the screen below is destroyed.
        server.on("/app/iou/cash-loan/product-list", req -> {
            left.await(5, TimeUnit.SECONDS);
            throw new ApiError(ApiError.BAD_REQUEST, "no products today");
        });
        // A second screen from the same intent asks for products on setup and is taken through to
        // destroyed while that request is still blocked.
        Robolectric.buildActivity(CashLoanActivity.class, loan.getIntent()).setup().pause().stop().destroy();
        // Releases the blocked request, so its error reaches a destroyed screen.
        left.countDown();
        Screens.idle();
        // The third request is the second screen's. The test runs past the late error without
        // failing.
        assertEquals(3, server.state().log.stream().filter("/app/iou/cash-loan/product-list"::equals).count());
    }

    @Test
    public void oldUserGetsTheCodeAndReachesTheReview() throws Exception {
        iou.cashStatus = 2; // an old user: four elements, licence photos and issue date on file
        iou.userName = "Li Si";
        iou.bankCardNo = "6222020000001234";
        iou.bankName = "ICBC";
        iou.drivingLicenseOpenDate = "2015-03-01";
        iou.photos.add("driverCard:0");
        CashLoanActivity loan = Screens.open("cash_loan_apply");
        Screens.idle();
        ((TextView) loan.findViewById(R.id.et_loan_amount)).setText("1000");
        ((TextView) loan.findViewById(R.id.tv_use_way)).setText("Fuel");
        // The helper idles after the click, so the confirm step is shown before the checkbox is
        // looked up.
        click(loan, R.id.btn_next_step);
        ((CheckBox) loan.findViewById(R.id.cb_agree)).setChecked(true);
        // With the agreement ticked, confirm puts a WebView as the container's first child and
        // loads the contract page into it.
        click(loan, R.id.btn_confirm);

        // the contract page as the WebView gets it: its sign link, then the signed page to the page bridge
        WebView web = (WebView) ((ViewGroup) loan.findViewById(R.id.container)).getChildAt(0);
        // Robolectric's WebView records the URL it is asked to load without fetching it, so the
        // test fetches the page itself.
        String page = get(shadowOf(web).getLastLoadedUrl());
        // The greedy leading .* makes the group capture the last href in the page. For example,
        // href="a" … href="b" gives "b". That link is resolved against the page's URL, so a
        // relative link works, and the signed page is fetched.
        String signed = get(new URL(new URL(shadowOf(web).getLastLoadedUrl()), page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1")).toString());
        // The object the screen registered under the name "webData", which the page's script would
        // call.
        Object bridge = shadowOf(web).getJavascriptInterface("webData");
        Method show = bridge.getClass().getMethod("showSource", String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        show.setAccessible(true);
        // Hands over the signed page wrapped in a head element, as the page's source would arrive.
        show.invoke(bridge, "<head>" + signed + "</head>");
        Screens.idle();

        // The form's children mix FormField rows with other views, so only FormField rows are
        // filled.
        ViewGroup form = loan.findViewById(R.id.layout5);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof FormField) {
                FormField field = (FormField) form.getChildAt(i);
                if (field instanceof CustomIdentifyCode) {
                    click(loan, R.id.btn_send); // the code goes to the form's phone field, the user's mobile
                    // The code the server generated for the send-code request, read back from its
                    // state.
                    field.setContent(iou.smsCode);
                } else if (TextUtils.isEmpty(field.getContent())) { // vehicle type, plate
                    field.setContent("Truck");
                }
            }
        }
        // Submits the form. The server moves cashStatus to 3 when it accepts it.
        click(loan, R.id.btn_right);
        // Waits for the server, not the looper, because the submit's request runs on another
        // thread.
        DriverLoanTest.waitFor(() -> iou.cashStatus == 3);
        Screens.idle();
        assertTrue(server.state().log.contains("/app/iou/cash-loan/send-code"));
        assertTrue(loan.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UnderReviewFragment);
    }

    /**
     * Reads a whole response body as UTF-8, and the stream is closed even when reading throws.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Opens the borrow screen with an amount and the agreement ticked, so tests vary only the
     * amount and the server's cards.
     */
    private BorrowActivity openBorrow(String amount) {
        BorrowActivity borrow = Screens.open("loan_borrow");
        Screens.idle();
        ((TextView) borrow.findViewById(R.id.et_amount)).setText(amount);
        // Advances the main looper clock by 1 s so any work the amount change posted with a delay
        // runs, and idle then lets its replies land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Screens.idle();
        ((AgreementsView) borrow.findViewById(R.id.agreement)).setAgree(true);
        return borrow;
    }

    /** Clicks and lets the posted work run (the click debounce is re-armed by a posted task). */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    @Test
    public void borrowSendsTheCodeAndAppliesTheLoan() {
        BorrowActivity borrow = openBorrow("1200");
        // The first borrow click asks the server for an SMS code, which lands in iou.smsCode.
        click(borrow, R.id.btn_borrow);
        ((TextView) borrow.findViewById(R.id.et_code)).setText(iou.smsCode);
        click(borrow, R.id.btn_confirm);
        // Stops early once the server holds a loan. Otherwise it gives up after 20 rounds of idle.
        for (int i = 0; i < 20 && iou.loans.isEmpty(); i++) {
            Screens.idle(); // the risk data is collected on other threads first (its readings wait 1 s each)
        }
        // Exactly one risk upload must precede the loan application.
        assertEquals(1, DeviceEndpoints.riskUploads(server.state()).size());
        Intent status = shadowOf(borrow).getNextStartedActivity();
        assertEquals(BorrowStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(1, iou.loans.size());
        assertEquals(1200, iou.loans.get(0).amount, 0.001);
    }

    @Test
    public void threeWrongCodesLeadToTheIdentityStepWhichRefusesAWrongName() throws Exception {
        // The borrower's identity on the server, which the identity step is checked against.
        server.state().user.realName = "Li Si";
        server.state().user.idNo = "110101199001011234";
        BorrowActivity borrow = openBorrow("1200");
        click(borrow, R.id.btn_borrow);
        for (int i = 1; i <= 3; i++) {
            ((TextView) borrow.findViewById(R.id.et_code)).setText("000000");
            click(borrow, R.id.btn_confirm);
            // Copied into an effectively final local so the lambda can read this round's count.
            long tries = i;
            // Each wrong code must reach the server before the next click, so the three attempts
            // are counted one by one.
            DriverLoanTest.waitFor(() -> server.state().log.stream().filter("/app/pay/cash/apply-quick-cash-loan"::equals).count() == tries);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the click debounce
        }
        // After the third wrong code a dialog offers the identity step, and its confirm starts
        // IdentifySelfActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        IdentifySelfActivity identify = Robolectric.buildActivity(IdentifySelfActivity.class,
                shadowOf(borrow).getNextStartedActivity()).setup().get();
        Screens.idle();
        ((TextView) identify.findViewById(R.id.et_name)).setText("Wang Wu");
        ((TextView) identify.findViewById(R.id.et_id)).setText("12345");
        ((TextView) identify.findViewById(R.id.et_code)).setText(iou.smsCode);
        click(identify, R.id.btn_submit);
        // "12345" is refused on the screen itself, before any request, with the local toast.
        assertEquals(identify.getString(R.string.please_input_right_id), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((TextView) identify.findViewById(R.id.et_id)).setText("110101199001011234");
        click(identify, R.id.btn_submit);
        DriverLoanTest.waitFor(() -> server.state().log.stream().filter("/app/pay/cash/apply-quick-cash-loan"::equals).count() == 4);
        Screens.idle();
        // The toast carries the server's refusal message, and no loan is created.
        assertEquals("the name or ID number is not the borrower's", ShadowToast.getTextOfLatestToast());
        assertTrue(iou.loans.isEmpty());
    }

    @Test
    public void borrowRefusesAnAmountOutsideTheLimitsAndAMissingCard() {
        // 100 is below the minimum of 500. The expected text is formatted with 500.0 because the
        // limit is passed as a double.
        BorrowActivity borrow = openBorrow("100");
        click(borrow, R.id.btn_borrow);
        assertEquals(borrow.getString(R.string.f_min_amount_borrow, 500.0), ShadowToast.getTextOfLatestToast());
        ((TextView) borrow.findViewById(R.id.et_amount)).setText("30000");
        click(borrow, R.id.btn_borrow);
        assertEquals(borrow.getString(R.string.f_max_amount_borrow, 20000.0), ShadowToast.getTextOfLatestToast());

        // With no cards on the server, a freshly opened screen has no transfer target.
        server.state().cards.clear();
        borrow = openBorrow("1000");
        click(borrow, R.id.btn_borrow);
        assertEquals(borrow.getString(R.string.please_select_or_add_transfer_target_bankcard), ShadowToast.getTextOfLatestToast());
        // The missing card stops the flow before a code is requested, so the server never makes
        // one.
        assertTrue(iou.smsCode == null);
    }
}
