package com.solnorix.plugin.wallet.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.aml.BasicInfoActivity;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.service.CheckWalletPwdServiceActivity;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.type.FaceCheckScene;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The identity pages the host opens by route: AML basic info, cancelling the auth, the pay-password check. */
@RunWith(RobolectricTestRunner.class)
public class AuthRoutesTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        UserInfoStore.reset(RuntimeEnvironment.getApplication());
        server.state().user.realName = "Li Lei";
        server.state().user.idNo = "110101199001011234";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void basicInfoShowsTheAuthenticatedOwner() {
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).markAuthenticated("Li Lei", "110101199001011234");
        BasicInfoActivity screen = Screens.open("wallet_aml_complete_info");
        assertEquals("L*****", text(screen, R.id.tv_real_name));
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancellingTheAuthNeedsAnEmptyBalance() {
        server.state().user.balance = 0;
        AuthWriteOffActivity screen = Screens.open("wallet_cancel_auth");
        Screens.idle();
        assertEquals("*i Lei", text(screen, R.id.tv_real_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_write_off_wallet).getVisibility());

        server.state().user.balance = 5;
        screen = Screens.open("wallet_cancel_auth");
        Screens.idle();
        assertEquals("the balance is not empty", text(screen, R.id.tv_tips));
        assertEquals(View.GONE, screen.findViewById(R.id.fl_write_off_wallet).getVisibility());
    }

    /** A dot for each key; "Forgot password?" opens the find-password flow; six right digits give the ticket. */
    @Test
    public void theHostsPasswordCheckReturnsATicket() {
        CheckWalletPwdServiceActivity screen = Screens.open("wallet_check_pwd_service");
        InputPasswordView input = screen.findViewById(R.id.input_password_view);
        input.findViewById(R.id.tv_forget_pwd).performClick();
        Intent find = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), find.getComponent().getClassName());
        assertEquals(String.valueOf(FaceCheckScene.ResetPWD.getCode()), find.getStringExtra("faceCheckScene"));

        String password = server.state().user.payPassword;
        for (int i = 0; i < password.length(); i++) {
            press(input, password.substring(i, i + 1));
            assertEquals(i + 1, input.getPasswordEditText().getInputLength());
        }
        Screens.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent().getStringExtra("ticket"));
    }

    private static boolean press(View view, String key) {
        if (view instanceof TextView && key.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (press(((ViewGroup) view).getChildAt(i), key)) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
