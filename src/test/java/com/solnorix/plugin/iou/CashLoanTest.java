package com.solnorix.plugin.iou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solnorix.plugin.iou.activity.cashloan.CashLoanActivity;
import com.solnorix.plugin.iou.activity.cashloan.ConfirmLoanByNewFragment;
import com.solnorix.plugin.iou.borrow.BorrowActivity;
import com.solnorix.plugin.iou.borrow.BorrowStatusActivity;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.stub.server.DeviceEndpoints;
import com.solnorix.stub.server.IouState;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** cash_loan_apply and loan_borrow against the server stand-in, and the borrow form's checks. */
@RunWith(RobolectricTestRunner.class)
public class CashLoanTest {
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

    @Test
    public void cashLoanTakesAmountAndUseToTheConfirmStep() {
        CashLoanActivity loan = Screens.open("cash_loan_apply");
        Screens.idle();
        ((TextView) loan.findViewById(R.id.et_loan_amount)).setText("1000");
        ((TextView) loan.findViewById(R.id.tv_use_way)).setText("Fuel");
        loan.findViewById(R.id.btn_next_step).performClick();
        Screens.idle();
        assertEquals(1000, iou.appliedAmount, 0.001);
        assertEquals("P-DAY", iou.appliedProduct);
        assertTrue(loan.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConfirmLoanByNewFragment);
    }

    private BorrowActivity openBorrow(String amount) {
        BorrowActivity borrow = Screens.open("loan_borrow");
        Screens.idle();
        ((TextView) borrow.findViewById(R.id.et_amount)).setText(amount);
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
        click(borrow, R.id.btn_borrow);
        ((TextView) borrow.findViewById(R.id.et_code)).setText(iou.smsCode);
        click(borrow, R.id.btn_confirm);
        for (int i = 0; i < 20 && iou.loans.isEmpty(); i++) {
            Screens.idle(); // the risk data is collected on other threads first (its readings wait 1 s each)
        }
        assertEquals(1, DeviceEndpoints.riskUploads(server.state()).size());
        Intent status = shadowOf(borrow).getNextStartedActivity();
        assertEquals(BorrowStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(1, iou.loans.size());
        assertEquals(1200, iou.loans.get(0).amount, 0.001);
    }

    @Test
    public void borrowRefusesAnAmountOutsideTheLimitsAndAMissingCard() {
        BorrowActivity borrow = openBorrow("100");
        click(borrow, R.id.btn_borrow);
        assertEquals(borrow.getString(R.string.f_min_amount_borrow, 500.0), ShadowToast.getTextOfLatestToast());
        ((TextView) borrow.findViewById(R.id.et_amount)).setText("30000");
        click(borrow, R.id.btn_borrow);
        assertEquals(borrow.getString(R.string.f_max_amount_borrow, 20000.0), ShadowToast.getTextOfLatestToast());

        server.state().cards.clear();
        borrow = openBorrow("1000");
        click(borrow, R.id.btn_borrow);
        assertEquals(borrow.getString(R.string.please_select_or_add_transfer_target_bankcard), ShadowToast.getTextOfLatestToast());
        assertTrue(iou.smsCode == null);
    }
}
