/*
 * Runs the container cashier's pay-way flow through a small subclass that loads the order and
 * submits, with a fixed password, the pay way its intent names. The tests follow the flow to its
 * end. For the balance it goes straight through. For a bank card it goes through the ABC signing
 * screen, whose result is handed back by hand before the flow submits again and finishes.
 */
package com.solnorix.plugin.wallet.activity.payment;

import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.result.PaymentResultHolder;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PaymentOrder;
import com.solnorix.plugin.wallet.entity.PaymentParams;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.storage.PaymentCache;
import com.solnorix.plugin.wallet.task.PaymentOrderTask;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.stub.server.ServerState;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The container cashier (the pay-way flow with its action handlers) under a screen built on it. */
@RunWith(RobolectricTestRunner.class)
public class ContainerCashierTest {
    private final StubServer server = new StubServer();
    private ServerState state;

    /** A screen on the container cashier: it loads the order and pays the pay way its caller names. */
    public static class ContainerCashier extends BaseContainerCashierConsoleActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The result holder is a single shared instance, so it is cleared first.
            PaymentResultHolder.getInstance().clear();
            // The pay_params extra is parsed and stored in the payment cache before the order task
            // starts.
            PaymentCache.initialize(this, JsonUtils.fromJson(getIntent().getStringExtra("pay_params"), PaymentParams.class));
            new PaymentOrderTask(this, new HttpCallback<PaymentOrder>() {
                @Override
                public void onSuccess(PaymentOrder order) {
                    // Every way whose code equals the payWay extra is submitted; when none
                    // matches, nothing is submitted.
                    for (PayWay way : order.payWayList) {
                        if (way.payWayCode.equals(getIntent().getStringExtra("payWay"))) {
                            SubmitPayWay submit = new SubmitPayWay(way);
                            submit.setPassword("123456");
                            // The first option's properties go with the submit, or null when the
                            // way has no options.
                            submit.properties = way.options == null || way.options.isEmpty() ? null : way.options.get(0).properties;
                            // updatePayWay hands the chosen way to the base class, which carries
                            // the rest of the flow.
                            updatePayWay(submit);
                        }
                    }
                }
            }).execute();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server gets order T-1, and the assertions read T-1 from the returned state even
        // though the intent's pay_params name O-1.
        state = CashierConsoleActivityTest.startWithOrder(server, "T-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ContainerCashier pay(String payWay) {
        // The payWay extra is the code the subclass searches the order's pay ways for.
        Intent intent = new Intent().putExtra("pay_params", "{\"outOrderNo\":\"O-1\",\"source\":\"fuel\"}").putExtra("payWay", payWay);
        // setup runs onCreate, which starts the order load and, on success, the submit.
        return Robolectric.buildActivity(ContainerCashier.class, intent).setup().get();
    }

    @Test
    public void paysWithBalance() {
        ContainerCashier cashier = pay("BALANCE");
        // The activity finishing is the sign that the flow is done.
        await(cashier::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        // After the balance payment, the user's balance is 900.
        assertEquals(900, state.user.balance, 0.001);
        assertEquals("SUCCESS", state.order("T-1").status);
    }

    /** AUTH: the card is signed by SMS on its screen, and the flow submits the pay way again with the sign order. */
    @Test
    public void aSignedCardIsSubmittedAgain() {
        state.cards.clear();
        state.cards.add(new ServerState.Card("card-abc", "ABC", "ABC", "6228480000005678", "DC", "13800138000"));
        ContainerCashier cashier = pay("BANKCARD_QPAY");
        // peek waits without consuming the start, so the get below still returns it.
        await(() -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(cashier).getNextStartedActivityForResult();
        assertEquals(AbcAuthActivity.class.getName(), next.intent.getComponent().getClassName());

        AbcAuthActivity sign = Robolectric.buildActivity(AbcAuthActivity.class, next.intent).setup().get();
        await(() -> state.log.contains("/my/applyAuth.htm"));
        ((IdentifyCodeEditView) sign.findViewById(R.id.et_identify_code)).getEditText().setText(state.user.smsCode);
        ((AgreementsView) sign.findViewById(R.id.agreements_view)).setAgree(true);
        // Two seconds of looper time pass, so the button's double-click guard accepts the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sign.findViewById(R.id.btn_pay).performClick();
        await(sign::isFinishing);
        // The sign screen's code and data go back to the cashier, which then submits BANKCARD_QPAY
        // again.
        shadowOf(cashier).receiveResult(next.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        await(cashier::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals("SUCCESS", state.order("T-1").status);
        assertEquals("BANKCARD_QPAY", state.order("T-1").payWay);
    }
}
