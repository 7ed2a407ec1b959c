/*
 * Tests changing the bound mobile in VerifyPhoneActivity against a fresh StubServer, with and
 * without a pay password. setUp points ApiConfig and the Screens host at the started server. Each
 * test opens the screen by its key and moves through its steps with click, which waits out the
 * double-click guard and lets replies land, then checks the mobile stored by the server. When a
 * pay password is set, the screen asks for it before the new number; without one, it asks for the
 * number first.
 */
package com.solnorix.plugin.wallet.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.phone.verify.VerifyPhoneActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.stub.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changesTheMobileAfterPasswordAndSmsCode() {
        // Marks the password as set locally, so the screen begins at the password step.
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).markPasswordSet();
        VerifyPhoneActivity screen = Screens.open("wallet_verify_phone");
        Screens.idle();
        ((EditText) screen.findViewById(R.id.et_password)).setText("111111");
        // "111111" is refused with a toast; "123456" passes and the screen moves on to the phone
        // number.
        click(screen, R.id.btn_next_step);
        assertEquals("wrong pay password", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_password)).setText("123456");
        click(screen, R.id.btn_next_step);
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("13900139000");
        click(screen, R.id.btn_next_step);

        IdentifyCodeEditView code = screen.findViewById(R.id.et_identify_code);
        // The server's current SMS code completes the change, so the server's user.mobile becomes
        // the new number.
        code.getEditText().setText(server.state().user.smsCode);
        click(screen, R.id.btn_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13900139000", server.state().user.mobile);
    }

    @Test
    public void withoutPayPasswordAWrongCodeAndAResendKeepTheFlow() {
        // Without a server password the first step is the phone number.
        server.state().user.payPassword = null;
        VerifyPhoneActivity screen = Screens.open("wallet_verify_phone");
        Screens.idle();
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("13900139000");
        click(screen, R.id.btn_next_step);
        IdentifyCodeEditView code = screen.findViewById(R.id.et_identify_code);
        String first = server.state().user.smsCode;
        // Picks a code sure to differ from the server's: "111111" when the server's is "000000",
        // otherwise "000000".
        code.getEditText().setText("000000".equals(first) ? "111111" : "000000");
        click(screen, R.id.btn_confirm);
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());

        // Advancing 61 seconds runs out the resend countdown so the get-code button works again;
        // the new code goes to the same number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown ends: resend
        click(screen, R.id.btn_get_identify_code);
        assertEquals("13900139000", server.state().user.smsMobile);
        code.getEditText().setText(server.state().user.smsCode);
        click(screen, R.id.btn_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13900139000", server.state().user.mobile);
    }

    /** A click after the double-click guard's interval; then the replies land. */
    private static void click(Activity screen, int id) {
        // Two seconds on the main looper pass the double-click guard, then idling lets the request
        // and its reply complete before returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
        Screens.idle();
    }
}
