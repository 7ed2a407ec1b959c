/*
 * Drives the new-card flows of the wallet plugin under Robolectric against an in-process
 * StubServer, checking both the screens and the server's recorded state. setUp creates order "T-1"
 * through CashierConsoleActivityTest.startWithOrder and empties the server's cards, and tearDown
 * stops the server. openFromCashier walks from the cashier console into NewOptionActivity. The
 * helpers next, toSmsStep, typePassword and confirm then each advance one step, and they wait on
 * state.log, the server's list of requested paths, rather than on fixed delays. The tests cover
 * paying with a new card, reading a card photo, quick-binding through QuickBindConfirmActivity and
 * a web page, binding without paying, and refusals.
 */
package com.solnorix.plugin.wallet.activity.payment;

import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.await;
import static com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivityTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.picker.picture.PickerActivity;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.WebActivity;
import com.solnorix.plugin.wallet.activity.auth.CheckAuthActivity;
import com.solnorix.plugin.wallet.activity.payment.newoption.NewOptionActivity;
import com.solnorix.plugin.wallet.activity.payment.newoption.QuickBindConfirmActivity;
import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardResponse;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.testing.WebForm;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.stub.server.AuthIdEndpoints;
import com.solnorix.stub.server.ServerState;
import com.solnorix.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

/** A new card while paying: from the cashier through NewOptionActivity, and the quick-bind path. */
@RunWith(RobolectricTestRunner.class)
public class NewOptionTest {
    /**
     * Handed to startWithOrder in setUp and stopped in tearDown; every screen in these tests talks
     * to it.
     */
    private final StubServer server = new StubServer();
    /**
     * The server's state returned by startWithOrder: tests change it (cards, user flags) and
     * assert on its log, orders, cards and user.
     */
    private ServerState state;
    /**
     * Set by openFromCashier and kept so the new-card result can be fed back to the cashier
     * afterwards.
     */
    private CashierConsoleActivity cashier;
    /**
     * The new-card start request captured from the cashier; its intent is reused when the result
     * is delivered back with receiveResult.
     */
    private ShadowActivity.IntentForResult newOption;

    @Before
    public void setUp() throws Exception {
        // "T-1" is the order id the tests later read back through state.order("T-1") to check
        // whether it was paid.
        state = CashierConsoleActivityTest.startWithOrder(server, "T-1");
        // With no saved cards the cashier has nothing to offer but a new card, and
        // state.cards.get(0) can only be the card bound by the test itself.
        state.cards.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The cashier without saved cards: paying by card opens the new-card screen (request 1002). */
    private NewOptionActivity openFromCashier() throws Exception {
        // Clears the cashier's shared preferences so each test starts without values stored there
        // by an earlier one.
        RuntimeEnvironment.getApplication().getSharedPreferences("wallet_cashier", 0).edit().clear().commit();
        // pay_params is URL-encoded JSON carrying the outer order number and a source.
        cashier = Screens.open("wallet_cashier_console?pay_params="
                + URLEncoder.encode("{\"outOrderNo\":\"O-1\",\"source\":\"fuel\"}", "UTF-8"));
        // The main layout becomes visible once the cashier has loaded, so the list and pay button
        // can be used.
        await(() -> cashier.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        ListView list = cashier.findViewById(R.id.lv_list);
        // Selects the entry at position 1, which this flow uses as paying by card.
        list.performItemClick(list.getChildAt(1), 1, 1);
        cashier.findViewById(R.id.btn_pay).performClick();
        // The cashier may start other activities for result first; the loop drains the queue until
        // the new-card screen's request appears.
        do {
            newOption = shadowOf(cashier).getNextStartedActivityForResult();
        } while (!NewOptionActivity.class.getName().equals(newOption.intent.getComponent().getClassName()));
        assertEquals(1002, newOption.requestCode);
        // Robolectric records started activities without running them, so the new-card screen is
        // built by hand from the captured intent.
        NewOptionActivity screen = Robolectric.buildActivity(NewOptionActivity.class, newOption.intent).setup().get();
        // The screen is ready only after both its start-up requests, the bank list and the wallet
        // info, reached the server and the card-number input exists.
        await(() -> state.log.contains("/my/quickBindCard/bankList.htm") && state.log.contains("/my/walletInfo.htm")
                && screen.findViewById(R.id.et_bank_card_no) != null);
        return screen;
    }

    /**
     * Depth-first search of a view tree for a TextView whose text contains the given text; unlike
     * clickText, it is a substring match and clicks nothing.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private void next(Activity screen, String path) {
        // Advancing the main looper by one second lets clicks made in quick succession get past
        // the double-tap guard instead of being ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        // Only requests made after this click count: in refusedCardsWrongCodesAndPasswords, next
        // is called twice with /my/checkCardNo.htm, and the second call must wait for a new
        // request rather than match the first.
        int before = state.log.size();
        screen.findViewById(R.id.btn_next_step).performClick();
        await(() -> state.log.subList(before, state.log.size()).contains(path));
    }

    /** Card number, then the card info: the SMS signing asks the server for the sign order. */
    private void toSmsStep(NewOptionActivity screen) {
        ((EditText) screen.findViewById(R.id.et_bank_card_no)).setText("6222020000005678");
        // Submitting the card number makes the screen check it with the server before showing the
        // card-info step.
        next(screen, "/my/checkCardNo.htm");
        assertFalse(screen.findViewById(R.id.et_real_name).isEnabled()); // the authenticated owner's name
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("13912345678");
        // The mobile step requests the agreements; paysWithANewCard then finds the SMS sent to
        // this number in state.user.smsMobile.
        next(screen, "/my/agreements.htm");
        ((AgreementsView) screen.findViewById(R.id.agreements_view)).setAgree(true);
    }

    /** Agrees, confirms and types the pay password on the quick-bind confirm screen. */
    private void typePassword(QuickBindConfirmActivity confirm, String password) {
        // Waits until the agreements view carries a tag, which the test takes as the sign that it
        // has been filled, so setAgree acts on a loaded view.
        await(() -> confirm.findViewById(R.id.agreements_view).getTag() != null);
        ((AgreementsView) confirm.findViewById(R.id.agreements_view)).setAgree(true);
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Confirming with the agreements accepted switches the screen to its password area.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_pwd).getVisibility());
        // Each digit is a separate key click; after the last one the screen checks the password,
        // and the wait counts only requests made after this point.
        int before = state.log.size();
        for (char c : password.toCharArray()) {
            clickText(confirm.findViewById(R.id.password_keyboard), String.valueOf(c));
        }
        await(() -> state.log.subList(before, state.log.size()).contains("/my/checkPwd.htm"));
    }

    /**
     * Types the SMS code and pays; path is /my/newCardPay.htm when paying and /my/newCardAuth.htm
     * when only binding.
     */
    private void confirm(NewOptionActivity screen, String code, String path) {
        ((IdentifyCodeEditView) screen.findViewById(R.id.et_identify_code)).getEditText().setText(code);
        int before = state.log.size();
        screen.findViewById(R.id.btn_pay).performClick();
        await(() -> state.log.subList(before, state.log.size()).contains(path));
    }

    @Test
    public void paysWithANewCardAndTheResultGoesBackToTheCashier() throws Exception {
        NewOptionActivity screen = openFromCashier();
        toSmsStep(screen);
        assertEquals("13912345678", state.user.smsMobile);
        // Uses the code the server issued, so the payment is expected to succeed.
        confirm(screen, state.user.smsCode, "/my/newCardPay.htm");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server marks the order paid and stores the card with the number and mobile that were
        // typed.
        assertEquals("SUCCESS", state.order("T-1").status);
        ServerState.Card card = state.cards.get(0);
        assertEquals("6222020000005678", card.cardNo);
        assertEquals("13912345678", card.mobile);

        // Hands the new-card screen's RESULT_OK back to the cashier through the request it
        // started; the cashier then finishes with a result whose JSON status is "success".
        shadowOf(cashier).receiveResult(newOption.intent, Activity.RESULT_OK, null);
        Screens.idle();
        assertTrue(cashier.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals("success", new JSONObject(shadowOf(cashier).getResultIntent().getStringExtra("result")).getString("status"));
    }

    /** The OCR button: a photo from the album is uploaded and the number the server reads fills the input. */
    @Test
    public void readsTheCardNumberFromAPhoto() throws Exception {
        // Sets the number the stub server will report for an uploaded card photo.
        AuthIdEndpoints.holdBankCard(server, "6222020000005678");
        NewOptionActivity screen = openFromCashier();
        screen.findViewById(R.id.tv_orc_scan).performClick();
        // Picks the album option in the dialog the OCR button opened; assertTrue fails the test if
        // no such text was found.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // An 8x8 JPEG written to a temporary file gives the upload a real image to read.
        File photo = File.createTempFile("card", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<AlbumHelper.AlbumFile> files = new ArrayList<>();
        files.add(new AlbumHelper.AlbumFile(photo.getPath()));
        // The picker's own request is answered with a result_data list of one AlbumFile, as if the
        // photo had been chosen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_data", files));
        // Waits until the upload's reply fills the field; spaces are removed before comparing
        // because the field may show the number in groups.
        await(() -> ((EditText) screen.findViewById(R.id.et_bank_card_no)).length() > 0);
        assertEquals("6222020000005678", ((EditText) screen.findViewById(R.id.et_bank_card_no)).getText().toString()
                .replace(" ", ""));
    }

    @Test
    public void bindsOnTheBanksPageAfterThePayPassword() throws Exception {
        NewOptionActivity screen = openFromCashier();
        RecyclerView banks = screen.findViewById(R.id.rv);
        // More than one item means the bank list has arrived; the item at position 1 is then
        // clicked.
        await(() -> banks.getAdapter().getItemCount() > 1);
        // A RecyclerView creates view holders only after layout, so the list is laid out by hand
        // at 1080x1920 before looking one up.
        banks.layout(0, 0, 1080, 1920);
        banks.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent;
        // Skips other started activities until QuickBindConfirmActivity, or until the queue is
        // empty.
        do {
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && !QuickBindConfirmActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(QuickBindConfirmActivity.class.getName(), intent.getComponent().getClassName());
        QuickBindConfirmActivity confirm = Robolectric.buildActivity(QuickBindConfirmActivity.class, intent).setup().get();
        // "123456" is the pay password the stub accepts in these tests; "111111" is refused
        // elsewhere.
        typePassword(confirm, "123456");
        await(confirm::isFinishing);
        Intent result = shadowOf(confirm).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("ICBC", result.getStringExtra("bankCode"));
        // The verifyNo handed back must be one of the tickets the server issued to the user.
        assertTrue(state.user.tickets.contains(result.getStringExtra("verifyNo")));

        // the card screen opens the bank's page; the page reports the bound card
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, result);
        // The card screen's next step is a WebActivity whose extras hold a URL carrying the bank
        // code and the verifyNo as voucherId.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = String.valueOf(web.getExtras());
        assertTrue(url, url.contains("/static/quickBindCard.html?bankCode=ICBC&voucherId=" + result.getStringExtra("verifyNo")));
        // Submits the bank page's form as a user would; the server stores the bound card as the
        // last in its list.
        WebForm.submit(web.getStringExtra("url"), Map.of("cardNo", "6222020000009876", "mobile", "13912345678"));
        assertEquals("6222020000009876", state.cards.get(state.cards.size() - 1).cardNo);
        // The page reports the bound card through an EventBus message named wallet-QuickBindCard;
        // after idling, the card screen finishes with result code 2, not RESULT_OK.
        EventBus.getDefault().post(new JSONObject().put("eventName", "wallet-QuickBindCard")
                .put("data", new JSONObject().put("bankCardInfo", "{\"bankCode\":\"ICBC\"}")));
        Screens.idle();
        assertTrue(screen.isFinishing());
        assertEquals(2, shadowOf(screen).getResultCode());
    }

    /**
     * wallet_new_bankcard, opened by its key, binds a card without paying; wallet_auth opens it so for an
     * authenticated user with no card.
     */
    @Test
    public void bindsACardOpenedByItsKey() throws Exception {
        // With this flag set and the cards emptied in setUp, wallet_auth sends the user on to the
        // new-card screen with bizType BIND_CARD_AUTH.
        state.user.hadUploadCard = true;
        CheckAuthActivity check = Screens.open("wallet_auth");
        Screens.idle();
        Intent intent = shadowOf(check).getNextStartedActivity();
        assertEquals(NewOptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("BIND_CARD_AUTH", intent.getStringExtra("bizType"));

        // The same screen opened directly by its key; onlySupportCardV2 is URL-encoded JSON.
        NewOptionActivity screen = Screens.open("wallet_new_bankcard?bizType=BIND_CARD_AUTH&onlySupportCardV2="
                + URLEncoder.encode("{\"BANKCARD_QPAY\":\"all\"}", "UTF-8"));
        await(() -> screen.findViewById(R.id.et_bank_card_no) != null);
        toSmsStep(screen);
        // In the binding flow the code goes to /my/newCardAuth.htm: the card is stored while order
        // "T-1" stays WAIT_PAY.
        confirm(screen, state.user.smsCode, "/my/newCardAuth.htm");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("6222020000005678", state.cards.get(0).cardNo);
        assertEquals("WAIT_PAY", state.order("T-1").status);
    }

    @Test
    public void refusedCardsWrongCodesAndPasswords() throws Exception {
        NewOptionActivity screen = openFromCashier();
        // 1145: a credit card where the cashier takes debit cards only; 1146: a bank not taken
        String[][] cards = {{"6225880000005678", "credit cards of Merchants Bank cannot be used here"},
                {"6011000000005678", "the bank of this card is not supported"}};
        // Each refused number brings up a dialog with its message; after its button is clicked,
        // the card-info field does not exist, so the screen stayed on the card-number step.
        for (String[] card : cards) {
            ((EditText) screen.findViewById(R.id.et_bank_card_no)).setText(card[0]);
            next(screen, "/my/checkCardNo.htm");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(card[1], shows(dialog.getWindow().getDecorView(), card[1]));
            assertTrue(clickText(dialog.getWindow().getDecorView(), screen.getString(R.string.known)));
            assertNull(screen.findViewById(R.id.et_real_name));
        }

        toSmsStep(screen);
        // Picks a code sure to differ from the server's: "111111" when the server's is "000000",
        // otherwise "000000".
        confirm(screen, "000000".equals(state.user.smsCode) ? "111111" : "000000", "/my/newCardPay.htm");
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());
        assertEquals("WAIT_PAY", state.order("T-1").status);
        assertTrue(state.cards.isEmpty()); // the card is bound only by the confirmed code
        assertFalse(screen.isFinishing());

        // a wrong pay password on the quick-bind confirm: a message; the third locks it
        QuickBindCardResponse.BankItem bank = new QuickBindCardResponse.BankItem();
        bank.bankCode = "ICBC";
        bank.cardTypeList = new ArrayList<>();
        QuickBindConfirmActivity confirm = Robolectric.buildActivity(QuickBindConfirmActivity.class,
                new Intent().putExtra("bankType", bank).putExtra("forPay", true)).setup().get();
        // The first wrong password only shows a toast; after the third the lock hint dialog
        // appears and the screen stays open.
        typePassword(confirm, "111111");
        assertEquals("wrong pay password", ShadowToast.getTextOfLatestToast());
        typePassword(confirm, "111111");
        typePassword(confirm, "111111");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm.getString(R.string.psw_locked_hint)));
        assertFalse(confirm.isFinishing());
    }
}
