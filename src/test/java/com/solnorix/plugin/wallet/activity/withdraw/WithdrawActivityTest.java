/*
 * Tests the withdraw screen against a fresh StubServer started in setUp and stopped in tearDown.
 * open stores a local user with a balance of 1000, authentication and a pay password, then builds
 * WithdrawActivity. withdraw types an amount, clicks withdraw and enters "123456" on the password
 * dialog's keyboard. One test is refused an amount over the balance and then withdraws to the
 * success screen. The other picks a second card and is sent to upload ID photos before a large
 * withdrawal.
 */
package com.solnorix.plugin.wallet.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.aml.UploadIdPhotoActivity;
import com.solnorix.plugin.wallet.entity.UserInfo;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.stub.server.ServerState;
import com.solnorix.stub.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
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
    public void refusesAnAmountOverTheBalanceThenWithdraws() {
        WithdrawActivity screen = open();
        // Without a choice the screen shows the stub server's default card.
        assertEquals("ICBC", ((TextView) screen.findViewById(R.id.tv_bank_name)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_amount)).setText("1000.01");
        // Waits past the click guard so the withdraw click is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_withdraw).performClick();
        // 1000.01 is over the balance of 1000 set by open, so the screen shows the error and asks
        // for no password.
        assertEquals(screen.getString(R.string.no_balance_to_withdraw),
                ((TextView) screen.findViewById(R.id.tv_error_msg)).getText().toString());

        withdraw(screen, "100");
        // 1000 - 100 = 900 on the server, after which the success screen is started for result.
        assertEquals(900.0, server.state().user.balance, 0.001);
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WithdrawApplySuccessActivity.class.getName(), next.getComponent().getClassName());
        WithdrawApplySuccessActivity done = Robolectric.buildActivity(WithdrawApplySuccessActivity.class, next).setup().get();
        // The success screen shows the bank name followed by the card's last four digits in
        // parentheses.
        assertEquals("ICBC(1234)", ((TextView) done.findViewById(R.id.tv_bank_name)).getText().toString());
    }

    /** Another card from the card list; over the limit without ID photos the server asks for them first. */
    @Test
    public void aLargeWithdrawalAsksForTheIdPhotosFirst() {
        // Adds a second card on the server so the selection dialog has a second entry.
        server.state().cards.add(new ServerState.Card("card-2", "CCB", "CCB", "6217000000005678", "DC", "13800138000"));
        WithdrawActivity screen = open();
        screen.findViewById(R.id.btn_select_card).performClick();
        ListView cards = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // getView builds the row at position 1, the added card, without waiting for the dialog's
        // list to be laid out.
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);
        assertEquals("CCB", ((TextView) screen.findViewById(R.id.tv_bank_name)).getText().toString());

        withdraw(screen, "600");
        // The balance stays at 1000: 600 is refused until ID photos are uploaded, and the dialog
        // asking for them must be confirmed.
        assertEquals(1000.0, server.state().user.balance, 0.001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The upload screen is started with direct_upload "2" and opens on the flipper's second
        // page.
        assertEquals("2", next.getStringExtra("direct_upload"));
        UploadIdPhotoActivity upload = Robolectric.buildActivity(UploadIdPhotoActivity.class, next).setup().get();
        assertEquals(1, ((ViewFlipper) upload.findViewById(R.id.view_flipper)).getDisplayedChild());
    }

    /** A user with a balance of 1000 and a pay password opens the withdraw screen. */
    private static WithdrawActivity open() {
        // The local user info decides what the screen shows before any reply; hadSetPassword means
        // the withdraw click asks for the pay password.
        UserInfo user = new UserInfo();
        user.balance = 1000;
        user.hadAuth = true;
        user.hadSetPassword = true;
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).updateUserInfo(user);
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        Screens.idle();
        return screen;
    }

    /** Withdraws the amount with the pay password. */
    private static void withdraw(WithdrawActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        // Waits past the click guard, clicks withdraw, and idles until the password dialog is
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_withdraw).performClick();
        Screens.idle();
        InputPasswordView input = ShadowDialog.getLatestDialog().findViewById(R.id.input_password_view);
        // Six digits complete the password; the final idle lets the withdrawal request and its
        // reply finish.
        for (char c : "123456".toCharArray()) {
            clickText(input.getPasswordKeyboard(), String.valueOf(c));
        }
        Screens.idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; the first match is
     * clicked, and its performClick result is returned.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
