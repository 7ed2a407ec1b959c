/*
 * Tests three payment screens against a fresh StubServer: setting the pay password, choosing a
 * saved card in OptionsDialog, and opening the imprest account. setUp starts the server and points
 * both ApiConfig and the Screens host at its URL, so every request the screens make goes to it,
 * and tearDown stops it. The type helper enters digits on a PasswordKeyboard one key at a time,
 * then idles so the replies arrive before the assertions run.
 */
package com.solnorix.plugin.wallet.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.OpenImprestActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.OpenImprestResultActivity;
import com.solnorix.plugin.wallet.dialog.OptionsDialog;
import com.solnorix.plugin.wallet.entity.Options;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.entity.SubmitProperty;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // start returns the server's URL, which is set both as the API base and as the host's
        // serverUrl in one step.
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks each digit's key by its text, then idles so the action triggered by the last digit
     * completes.
     */
    private static void type(PasswordKeyboard keyboard, String digits) {
        for (char c : digits.toCharArray()) {
            CashierConsoleActivityTest.clickText(keyboard, String.valueOf(c));
        }
        Screens.idle();
    }

    @Test
    public void setsThePayPasswordEnteredTwiceTheSame() {
        // Without a password on the server and with the local user info reset, the screen starts
        // as a first-time password setup.
        server.state().user.payPassword = null;
        UserInfoStore.reset(RuntimeEnvironment.getApplication());
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        PasswordKeyboard keyboard = screen.findViewById(R.id.password_keyboard);
        // Two different entries ("111111" then "222222") are refused with the not-same toast; the
        // pair "246810" twice is accepted.
        type(keyboard, "111111");
        type(keyboard, "222222");
        assertEquals(screen.getString(R.string.input_password_not_same), ShadowToast.getTextOfLatestToast());

        type(keyboard, "246810");
        type(keyboard, "246810");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server stores the password that was entered twice.
        assertEquals("246810", server.state().user.payPassword);
    }

    @Test
    public void theOptionsDialogSubmitsTheChosenCardWithThePassword() {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayWay payWay = new PayWay();
        payWay.payWayCode = "BANKCARD_QPAY";
        payWay.showOptions = true;
        payWay.options = new ArrayList<>();
        // Two card options, whose titles and bankcardIds are "card-1" and "card-2".
        for (String id : new String[]{"card-1", "card-2"}) {
            Options option = new Options();
            option.title = id;
            option.properties = new SubmitProperty();
            option.properties.bankcardId = id;
            payWay.options.add(option);
        }
        // A one-element array lets the anonymous callback store the submitted choice for the
        // assertions.
        SubmitPayWay[] submitted = new SubmitPayWay[1];
        OptionsDialog dialog = new OptionsDialog(activity, payWay, new OptionsDialog.Callback2() {
            @Override
            public void onNewCard(PayWay way) {
            }

            @Override
            public void onSubmit(SubmitPayWay way) {
                submitted[0] = way;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        // Six digits complete the password, which submits the choice without any card being
        // tapped.
        type(dialog.findViewById(R.id.input_password_view).findViewById(R.id.password_keyboard), "123456");

        // The first option is the one submitted, along with the typed password, and the dialog
        // closes.
        assertEquals("card-1", submitted[0].properties.bankcardId);
        assertEquals("123456", submitted[0].password);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void opensTheImprestAccountAndShowsTheResult() {
        // Gives the server user a real name and ID number before the account is opened.
        server.state().user.realName = "Zhang San";
        server.state().user.idNo = "110101199001011234";
        OpenImprestActivity screen = Screens.open("loan_imprest_open?source=cashier");
        Screens.idle();
        ((EditText) screen.findViewById(R.id.et_bankcard_no)).setText("6222020000009999");
        IdentifyCodeEditView code = screen.findViewById(R.id.identify_code);
        // Requests the SMS code; after idling, the server's current code is typed in.
        code.findViewById(R.id.btn_get_identify_code).performClick();
        Screens.idle();
        code.getEditText().setText(server.state().user.smsCode);
        ((AgreementsView) screen.findViewById(R.id.agreement)).setAgree(true);
        screen.findViewById(R.id.btn_confirm).performClick();
        Screens.idle();

        // Confirming starts the result screen for result, and the server's latest loan record is
        // IMPREST_OPEN.
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(OpenImprestResultActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("IMPREST_OPEN", server.state().loans.get(server.state().loans.size() - 1).status);
    }
}
