package com.solnorix.plugin.wallet.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.liveness.CheckLiveDetectionGuideActivity;
import com.solnorix.plugin.wallet.activity.liveness.LiveDetectionGuideActivity;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.type.FaceCheckScene;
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

/** The face check before paying: the not-authenticated alert, then the liveness guide. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckGateTest {
    private final StubServer server = new StubServer();
    private HostApp host;

    @Before
    public void setUp() throws Exception {
        host = Screens.host();
        ApiConfig.setBaseUrl(host.serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnauthenticatedPayerIsOfferedTheAuthThenTheFaceCheck() throws Exception {
        ServerState.Order order = new ServerState.Order();
        order.outerTradeNo = "O-1";
        order.tradeVoucherNo = "T-1";
        order.amount = 100;
        server.state().orders.add(order);
        CashierConsoleActivity cashier = Screens.open("wallet_cashier_console?pay_params="
                + URLEncoder.encode("{\"outOrderNo\":\"O-1\",\"source\":\"fuel\"}", "UTF-8"));
        Screens.idle();
        PayWay payWay = new PayWay();
        payWay.payWayCode = "BALANCE";
        cashier.queryNeedFaceCheck(FaceCheckScene.SetPWDInPay, payWay);
        Screens.idle();
        assertEquals("Finish real-name authentication before the face check",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(host.commands.get(host.commands.size() - 1).startsWith("ymm://wallet/wallet_auth"));

        // back from the auth: the liveness guide, whose face capture matches the user
        cashier.onActivityResult(2015, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult guide = shadowOf(cashier).getNextStartedActivityForResult();
        assertEquals(LiveDetectionGuideActivity.class.getName(), guide.intent.getComponent().getClassName());
        LiveDetectionGuideActivity liveness = Robolectric.buildActivity(LiveDetectionGuideActivity.class, guide.intent).setup().get();
        Screens.idle();
        assertEquals("success", shadowOf(liveness).getResultIntent().getStringExtra("liveness_result"));
    }

    @Test
    public void theSceneGuideAsksTheServerWhetherAFaceCheckIsNeeded() {
        server.state().user.realName = "Li Lei";
        server.state().user.idNo = "110101199001011234";
        // as the find-password page starts it
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), CheckLiveDetectionGuideActivity.class.getName())
                .putExtra("faceCheckScene", String.valueOf(FaceCheckScene.ResetPWD.getCode()));
        CheckLiveDetectionGuideActivity guide = Robolectric.buildActivity(CheckLiveDetectionGuideActivity.class, intent).setup().get();
        Screens.idle();
        assertTrue(guide.isFinishing());
        assertEquals("success", shadowOf(guide).getResultIntent().getStringExtra("liveness_result"));
    }
}
