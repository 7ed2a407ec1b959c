/*
 * Tests the pay-password screens against a StubServer: changing the password after checking the
 * old one, leaving before the change is acknowledged, and the find-password path through face
 * check, SMS code and reset. The local click helper moves the main looper clock 2 s ahead before
 * clicking but does not idle, so tests call Screens.idle afterwards when a server reply must land.
 * Passwords typed into the screens are checked against the server user's payPassword, which the
 * tests read back at the end.
 */
package com.solnorix.plugin.wallet.activity.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.liveness.CheckLiveDetectionGuideActivity;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.activity.password.modify.ModifyPasswordActivity;
import com.solnorix.plugin.wallet.activity.password.reset.ResetPsdActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.type.FaceCheckScene;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.stub.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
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
    public void modifiesThePasswordAfterTheOldOneIsChecked() {
        // Marks a password as already set, so the screen starts at the old-password step.
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).markPasswordSet();
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        Screens.idle();
        // "654321" is not the server's current password, and the toast shows the server's message.
        enter(screen, R.id.et_password, "654321");
        screen.findViewById(R.id.btn_next_step).performClick();
        Screens.idle();
        assertEquals("wrong pay password", ShadowToast.getTextOfLatestToast());

        // "123456" is accepted as the current password, which moves the screen to the new-password
        // step.
        enter(screen, R.id.et_password, "123456");
        click(screen, R.id.btn_next_step);
        Screens.idle();
        // A confirmation that differs is refused on the screen, with no request sent.
        enter(screen, R.id.et_password, "246810");
        enter(screen, R.id.et_password_again, "246811");
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(screen.getString(R.string.input_password_not_same), ShadowToast.getTextOfLatestToast());

        enter(screen, R.id.et_password_again, "246810");
        click(screen, R.id.btn_confirm);
        Screens.idle();
        // After a match the screen finishes with RESULT_OK and the server stores the new password.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("246810", server.state().user.payPassword);
    }

    /** The user leaves before the new password is accepted: the change still lands and no dialog is built for the gone screen. */
    @Test
    public void leavingBeforeTheNewPasswordIsAcceptedIsNoCrash() {
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).markPasswordSet();
        ActivityController<ModifyPasswordActivity> controller = Robolectric.buildActivity(ModifyPasswordActivity.class).setup();
        ModifyPasswordActivity screen = controller.get();
        enter(screen, R.id.et_password, "123456");
        click(screen, R.id.btn_next_step);
        Screens.idle();
        enter(screen, R.id.et_password, "246810");
        enter(screen, R.id.et_password_again, "246810");
        // The confirm request is sent but its reply has not landed yet.
        click(screen, R.id.btn_confirm);
        // The screen is destroyed before idle, so the reply arrives for a gone screen.
        controller.pause().stop().destroy();
        Screens.idle();
        assertEquals("246810", server.state().user.payPassword);
        // the accepted change is not reported as a reply that could not be handled
        for (HostApp.Call call : HostApp.get().calls("TrackService")) {
            assertFalse(call.data, call.data.contains("RESPONSE_PARSE_ERROR"));
        }
    }

    @Test
    public void findPasswordChecksTheSmsCodeThenResets() {
        server.state().user.realName = "Li Lei";
        server.state().user.idNo = "110101199001011234";
        // The same name and ID as the server's user, so the local record and the server agree.
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).markAuthenticated("Li Lei", "110101199001011234");
        // A blank activity to start from. FindPasswordActivity.start opens the screen for a result
        // with request code 1.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FindPasswordActivity.start(from, FaceCheckScene.ResetPWD, 1);
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        // The find screen starts the face check for a result as soon as it is set up.
        Intent faceCheck = shadowOf(find).getNextStartedActivityForResult().intent;
        CheckLiveDetectionGuideActivity guide = Robolectric.buildActivity(CheckLiveDetectionGuideActivity.class, faceCheck)
                .setup().get();
        Screens.idle();
        // The guide's result is fed back to the find screen as a passed face check.
        shadowOf(find).receiveResult(faceCheck, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
        enter(find, R.id.et_reserved_phone_number, "13800138000");
        click(find, R.id.btn_next_step);
        Screens.idle();
        String code = server.state().user.smsCode;
        EditText codeEdit = ((IdentifyCodeEditView) find.findViewById(R.id.et_identify_code)).getEditText();
        // The chosen code always differs from the server's: "111111" when the server's code is
        // "000000", and "000000" otherwise.
        codeEdit.setText("000000".equals(code) ? "111111" : "000000");
        click(find, R.id.btn_next_step);
        Screens.idle();
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());
        codeEdit.setText(code);
        click(find, R.id.btn_next_step);
        Screens.idle();
        // The right code makes the find screen start the reset screen for a result.
        Intent reset = shadowOf(find).getNextStartedActivityForResult().intent;
        ResetPsdActivity screen = Robolectric.buildActivity(ResetPsdActivity.class, reset).setup().get();
        enter(screen, R.id.et_password, "246810");
        enter(screen, R.id.et_password_again, "246811");
        click(screen, R.id.btn_confirm);
        assertEquals(screen.getString(R.string.input_password_not_same), ShadowToast.getTextOfLatestToast());
        enter(screen, R.id.et_password_again, "246810");
        click(screen, R.id.btn_confirm);
        Screens.idle();
        assertEquals("246810", server.state().user.payPassword);
    }

    /** A click after the double-click guard's interval. */
    private static void click(Activity screen, int id) {
        // Two seconds of looper time put the click beyond the double-click guard's interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
    }

    private static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
