/*
 * Tests identity screens the host opens by route, against the stub server: AML basic info with its
 * pickers, cancelling the real-name auth, and the host's pay-password check that returns a ticket.
 * Cancelling depends on the balance and on the pay password. setUp resets the user store and gives
 * the server user a real name and ID number, so masked names and the cleared fields can be
 * checked. Keypad digits are pressed by searching view trees for a clickable TextView labelled
 * with that digit, not by fixed ids.
 */
package com.solnorix.plugin.wallet.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.aml.AddressDetailActivity;
import com.solnorix.plugin.wallet.activity.aml.BasicInfoActivity;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.service.CheckWalletPwdServiceActivity;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.type.FaceCheckScene;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.stub.server.ServerState;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The identity pages the host opens by route: AML basic info, cancelling the auth, the pay-password check. */
@RunWith(RobolectricTestRunner.class)
public class AuthRoutesTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        // The store is reset before each test, so a mark such as basicInfo's markAuthenticated
        // does not reach the next test.
        UserInfoStore.reset(RuntimeEnvironment.getApplication());
        server.state().user.realName = "Li Lei";
        server.state().user.idNo = "110101199001011234";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Each row's picker (date, occupation list, area wheels, the detail page), then the server holds them. */
    @Test
    public void basicInfoHandsInThePickedFields() {
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).markAuthenticated("Li Lei", "110101199001011234");
        BasicInfoActivity screen = Screens.open("wallet_aml_complete_info");
        // Here only the first character is kept: "Li Lei" has six characters, so it becomes L plus
        // five asterisks.
        assertEquals("L*****", text(screen, R.id.tv_real_name));
        screen.findViewById(R.id.btn_submit).performClick();
        // Submitting with nothing picked is refused with the term-of-validity prompt.
        assertEquals(screen.getString(R.string.please_select_term_of_validity), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ll_term_of_validity).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.ll_occupation_type).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // The first occupation option is picked, and the server later holds it as "Driver".
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        screen.findViewById(R.id.ll_address_area).performClick();
        // The area wheels are confirmed at their starting values, so the test only requires a
        // non-empty area that matches what the server stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        screen.findViewById(R.id.ll_address_detail).performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddressDetailActivity detail = Robolectric.buildActivity(AddressDetailActivity.class, next).setup().get();
        ((EditText) detail.findViewById(R.id.et_address_detail)).setText("No. 8 Main Street");
        detail.findViewById(R.id.btn_submit).performClick();
        // The detail page was built separately, so its result is handed back to the basic-info
        // screen by hand.
        shadowOf(screen).receiveResult(next, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // A second of looper time passes so this second click on btn_submit is kept apart from the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.idle();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ServerState.User user = server.state().user;
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), user.idExpiryDate);
        assertEquals("Driver", user.occupation);
        assertFalse(text(screen, R.id.tv_address_area).isEmpty());
        assertEquals(text(screen, R.id.tv_address_area), user.addressArea);
        assertEquals("No. 8 Main Street", user.addressDetail);
    }

    @Test
    public void cancellingTheAuthNeedsAnEmptyBalance() {
        server.state().user.balance = 0;
        AuthWriteOffActivity screen = Screens.open("wallet_cancel_auth");
        Screens.idle();
        // This screen masks the other way: only the first character is hidden.
        assertEquals("*i Lei", text(screen, R.id.tv_real_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_write_off_wallet).getVisibility());

        server.state().user.balance = 5;
        // The screen is opened again because the balance is read when it opens.
        screen = Screens.open("wallet_cancel_auth");
        Screens.idle();
        // A non-empty balance shows the server's tip and hides the write-off button.
        assertEquals("the balance is not empty", text(screen, R.id.tv_tips));
        assertEquals(View.GONE, screen.findViewById(R.id.fl_write_off_wallet).getVisibility());
    }

    /** A wrong pay password leaves the auth; the right one clears the real name, ID and cards. */
    @Test
    public void cancellingTheAuthTakesThePayPassword() {
        server.state().user.balance = 0;
        AuthWriteOffActivity screen = Screens.open("wallet_cancel_auth");
        Screens.idle();
        // This password is not the stub's, so the server refuses it and the real name stays.
        writeOff(screen, "654321");
        assertEquals("wrong pay password", ShadowToast.getTextOfLatestToast());
        assertEquals("Li Lei", server.state().user.realName);

        // A second passes before the next attempt so it is not taken for a repeat of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The right password is read from server state rather than written into the test.
        writeOff(screen, server.state().user.payPassword);
        assertEquals(screen.getString(R.string.write_off_auth_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertNull(server.state().user.realName);
        assertNull(server.state().user.idNo);
        assertTrue(server.state().cards.isEmpty());
    }

    /**
     * Opens the write-off dialog, confirms it, then types each digit on the keypad of whatever
     * dialog is newest at that moment, and idles once at the end for the server's reply.
     */
    private static void writeOff(AuthWriteOffActivity screen, String password) {
        screen.findViewById(R.id.fl_write_off_wallet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        for (char digit : password.toCharArray()) {
            press(ShadowDialog.getLatestDialog().findViewById(R.id.input_password_view), String.valueOf(digit));
        }
        Screens.idle();
    }

    /** A dot for each key; "Forgot password?" opens the find-password flow; six right digits give the ticket. */
    @Test
    public void theHostsPasswordCheckReturnsATicket() {
        CheckWalletPwdServiceActivity screen = Screens.open("wallet_check_pwd_service");
        InputPasswordView input = screen.findViewById(R.id.input_password_view);
        input.findViewById(R.id.tv_forget_pwd).performClick();
        Intent find = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), find.getComponent().getClassName());
        // The scene arrives as the string form of the enum's code.
        assertEquals(String.valueOf(FaceCheckScene.ResetPWD.getCode()), find.getStringExtra("faceCheckScene"));

        String password = server.state().user.payPassword;
        for (int i = 0; i < password.length(); i++) {
            press(input, password.substring(i, i + 1));
            // Each key press adds one character, shown as one dot, so after i + 1 presses the
            // length is i + 1.
            assertEquals(i + 1, input.getPasswordEditText().getInputLength());
        }
        // Idling after the last digit lets the ticket request finish before the result is read.
        Screens.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent().getStringExtra("ticket"));
    }

    /**
     * Searches depth-first for the first TextView whose text equals key and that has a click
     * listener, clicks it and returns true, or returns false if none matches. contentEquals
     * compares any CharSequence, so styled text still matches. A single digit such as "1" never
     * matches the "Forgot password?" label.
     */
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

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
