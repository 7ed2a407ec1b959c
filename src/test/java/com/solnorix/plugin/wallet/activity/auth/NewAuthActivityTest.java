/*
 * Tests NewAuthActivity, which takes an AuthStatus extra named entity and from it either runs the
 * full authentication or only binds a card with the four elements (name, ID number, card number,
 * reserved phone). Each test fills the form, clicks through the guarded buttons with the click
 * helper, and checks the server's state after the replies have landed. fourElements prepares the
 * server with an authenticated user and a status of 2, so the two card tests start from the same
 * form; the phone passed in decides whether the bank's phone matches. UserInfoStore is reset
 * before each test so marks made by other tests stay out.
 */
package com.solnorix.plugin.wallet.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.model.AuthStatus;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.IdPhotoUploadTask;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.payapp.PayApp;
import com.solnorix.stub.server.ServerState;
import com.solnorix.stub.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewAuthActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
        // Resets the stored user info for the application context, so a mark such as
        // markAuthenticated from another test cannot change which path the screen takes.
        UserInfoStore.reset(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void authenticatesAfterIdNumberAndSmsCodeAreRight() throws Exception {
        // A default AuthStatus, unlike the status 2 in fourElements, sends the screen through the
        // full authentication.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAuthActivity.class)
                .putExtra("entity", new AuthStatus());
        NewAuthActivity screen = Robolectric.buildActivity(NewAuthActivity.class, intent).setup().get();
        Screens.idle();
        // Puts a PhotoItem on the tag of both ID image views, which the form reads in place of
        // photos picked from the album; one small file serves as both sides.
        File photo = File.createTempFile("idcard", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        screen.findViewById(R.id.iv_select_id_positive_photo).setTag(new IdPhotoUploadTask.PhotoItem(photo));
        screen.findViewById(R.id.iv_select_id_negative_photo).setTag(new IdPhotoUploadTask.PhotoItem(photo));
        enter(screen, R.id.et_real_name, "Li Lei");
        // A 14-digit ID number is rejected with the toast asserted below; the 18-digit one entered
        // next gets past this step.
        enter(screen, R.id.et_id_no, "11010119900101");
        enter(screen, R.id.et_bank_card_no, "6222020000005678");
        enter(screen, R.id.et_reserved_phone_number, "13800138000");
        click(screen, R.id.btn_next_step);
        assertEquals("wrong ID number", ShadowToast.getTextOfLatestToast());

        enter(screen, R.id.et_id_no, "110101199001011234");
        click(screen, R.id.btn_next_step);
        click(screen, R.id.btn_get_identify_code);
        String code = server.state().user.smsCode;
        // Same choice as for the SMS code elsewhere: "111111" when the server's code is "000000",
        // otherwise "000000", so this submit is always wrong.
        enter(screen, R.id.et_input_identify_code, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.btn_done);
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());

        enter(screen, R.id.et_input_identify_code, code);
        click(screen, R.id.btn_done);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("110101199001011234", server.state().user.idNo);
        // The ID number typed on the form is stored on the server, and the user now counts as
        // authenticated there.
        assertTrue(server.state().user.hadAuth());
    }

    @Test
    public void anAuthenticatedUserWithoutACardBindsOneWithTheFourElements() {
        // This phone is the one the bank holds, so no mismatch dialog appears and the SMS code
        // path is taken.
        NewAuthActivity screen = fourElements("13800138000");
        click(screen, R.id.btn_get_identify_code);
        enter(screen, R.id.et_input_identify_code, server.state().user.smsCode);
        click(screen, R.id.btn_done);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The newly bound card is the last in the server's list.
        assertEquals("6222020000004321", server.state().cards.get(server.state().cards.size() - 1).cardNo);
    }

    @Test
    public void aPhoneTheBankDoesNotHoldGoesOnThroughTheBanksForm() {
        NewAuthActivity screen = fourElements("13900139000");
        // With a phone the bank does not hold, the next step shows a mismatch dialog instead of
        // going to the SMS code.
        Dialog mismatch = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.auth_reserved_hone_number_is_wrong),
                ((TextView) mismatch.findViewById(R.id.tv_message)).getText().toString());

        // Moves the clock past the double-click guard before the dialog's button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // newId("T") takes an ID from the server and drops its letter; if it returns "T7", the
        // order the screen creates next is "T8", and that order's pay app outcome is set to
        // success.
        int last = Integer.parseInt(server.state().newId("T").substring(1));
        PayApp.setOutcome("T" + (last + 1), "success"); // the user fills the bank's form for the next order
        mismatch.findViewById(R.id.btn_positive).performClick(); // go on: the bank's form instead of the SMS code
        Screens.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ServerState.Order check = server.state().orders.get(server.state().orders.size() - 1);
        // The last order is the authentication's own check order, and it succeeded through the
        // bank's form.
        assertEquals("AUTH SUCCESS", check.businessType + " " + check.status);
        ServerState.Card card = server.state().cards.get(server.state().cards.size() - 1);
        // The card is bound with the phone the bank holds, not with the 13900139000 typed on the
        // form.
        assertEquals("6222020000004321 13800138000", card.cardNo + " " + card.mobile);
    }

    /** An authenticated user without a card (status 2): the four elements with this phone, then next. */
    private NewAuthActivity fourElements(String phone) {
        // The server already knows this name and ID number, which is what makes the user
        // authenticated before the form is opened.
        server.state().user.realName = "Li Lei";
        server.state().user.idNo = "110101199001011234";
        AuthStatus status = new AuthStatus();
        status.status = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAuthActivity.class).putExtra("entity", status);
        NewAuthActivity screen = Robolectric.buildActivity(NewAuthActivity.class, intent).setup().get();
        Screens.idle();
        enter(screen, R.id.et_real_name, "Li Lei");
        enter(screen, R.id.et_id_no, "110101199001011234");
        enter(screen, R.id.et_bank_card_no, "6222020000004321");
        enter(screen, R.id.et_reserved_phone_number, phone);
        // The agreement box must be ticked before the next step goes on.
        screen.findViewById(R.id.cb_agree).performClick();
        click(screen, R.id.btn_next_step);
        return screen;
    }

    /** A click after the double-click guard's interval; then the replies land. */
    private static void click(Activity screen, int id) {
        // Idles two seconds of main-looper time so the click passes the guard even when it follows
        // another click closely.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
        // Runs the posted work so server replies are handled before the caller reads the screen or
        // the server's state.
        Screens.idle();
    }

    private static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
