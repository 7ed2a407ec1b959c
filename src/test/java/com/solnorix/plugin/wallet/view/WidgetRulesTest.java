/*
 * Drives the wallet's custom views through clicks, typed text and Robolectric's main-looper clock:
 * the web page title bar, bank card input, SMS code button, password keyboard and agreement
 * checkbox with links. Views with no host screen are put by show() into a new LinearLayout set as
 * the shared Activity's content, so each show replaces the previous one.
 */
package com.solnorix.plugin.wallet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.WebActivity;
import com.solnorix.plugin.wallet.dialog.PasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The widgets' rules, through a screen or dialog that uses them where one builds, else in a plain Activity. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The view is added at full width and wrapped height, then attached as the activity's whole
     * content so it is laid out in a window.
     */
    private <V extends View> V show(V view) {
        LinearLayout root = new LinearLayout(activity);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        return view;
    }

    @Test
    public void titleBarBackClosesTheWebPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // openWebPage only starts an Intent, and Robolectric does not launch started activities by
        // itself, so WebActivity is built by hand from the intent the caller's shadow recorded.
        WebActivity.openWebPage(from, "https://example.com/help", "Help", 7);
        WebActivity web = (WebActivity) Robolectric.buildActivity(WebActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Help", ((TextView) web.findViewById(R.id.tv_title_bar_title)).getText().toString());
        web.findViewById(R.id.btn_activity_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void bankCardDigitsAreGroupedByFourAndReadBackWithoutSpaces() {
        BankCardEditText edit = show(new BankCardEditText(activity));
        // Digits are appended one at a time, so the grouping runs on every change as it would
        // while typing.
        for (char c : "6222020200112233445".toCharArray()) {
            edit.append(String.valueOf(c));
        }
        // 19 digits group as 4+4+4+4+3 with single spaces, and getBankCardText gives them back
        // without spaces.
        assertEquals("6222 0202 0011 2233 445", edit.getText().toString());
        assertEquals("6222020200112233445", edit.getBankCardText());
        // an edit inside the number regroups all that follows
        edit.getText().delete(0, 1);
        // Removing the leading 6 leaves 18 digits, regrouped as 4+4+4+4+2.
        assertEquals("2220 2020 0112 2334 45", edit.getText().toString());
    }

    @Test
    public void smsCodeButtonCountsDownThenLetsTheUserAskAgain() {
        IdentifyCodeEditView view = show(new IdentifyCodeEditView(activity));
        List<String> requests = new ArrayList<>();
        // An array holds the flag so the anonymous callback can read a value the test changes
        // later.
        boolean[] alive = {true};
        view.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
            @Override
            public void onRequestCode() {
                requests.add("code");
            }

            @Override
            public boolean isHostAlive() {
                return alive[0];
            }
        });
        Button button = view.findViewById(R.id.btn_get_identify_code);
        button.performClick();
        assertEquals(1, requests.size());

        // The click only asks for a code; the countdown runs once startCountDown is called.
        view.startCountDown();
        assertFalse(button.isEnabled());
        // The count starts at 60 seconds with the button disabled.
        assertEquals("Resend in 60 s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 s of looper time the label may read 30 or 31, depending on when the first tick
        // falls.
        assertTrue(button.getText().toString().matches("Resend in 3[01] s"));
        assertFalse(button.isEnabled());
        // 30 + 32 = 62 s passes the 60 s mark with margin, so the button is enabled again with its
        // resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(button.isEnabled());
        assertEquals("Resend code", button.getText().toString());

        button.performClick();
        assertEquals(2, requests.size());
        // Once the callback reports the host gone, a click no longer requests a code, so the count
        // stays at 2.
        alive[0] = false;
        button.performClick();
        assertEquals(2, requests.size());
    }

    @Test
    public void passwordDialogKeyboardFillsThePasswordViewAndSubmitsSixDigits() {
        List<String> submitted = new ArrayList<>();
        PasswordDialog dialog = new PasswordDialog(activity, new PasswordDialog.Callback2() {
            @Override
            public void onSubmit(String password) {
                submitted.add(password);
            }

            @Override
            public void onCancel() {
                submitted.add("cancel");
            }
        });
        dialog.show();
        InputPasswordView view = dialog.findViewById(R.id.input_password_view);
        // Typing 1 to 5, deleting and typing 5 again leaves 12345, five digits, and nothing is
        // submitted before the sixth.
        for (String key : Arrays.asList("1", "2", "3", "4", "5", PasswordKeyboard.DELETE, "5")) {
            key(view.getPasswordKeyboard(), key).performClick();
        }
        assertEquals(5, view.getPasswordEditText().getInputLength());
        assertTrue(submitted.isEmpty() && dialog.isShowing());
        // The sixth digit submits 123456 exactly once through onSubmit and closes the dialog;
        // onCancel is not called.
        key(view.getPasswordKeyboard(), "6").performClick();
        assertEquals(Arrays.asList("123456"), submitted);
        assertEquals(6, view.getPasswordEditText().getInputLength());
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads the keyboard as rows whose children are all TextViews and returns the first key whose
     * text equals the label; an absent label fails the test.
     */
    private static View key(ViewGroup keyboard, String text) {
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (text.equals(((TextView) row.getChildAt(j)).getText().toString())) {
                    return row.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no key " + text);
    }

    @Test
    public void agreementsMustBeTickedAndOpenThroughTheWebPage() {
        // A reset host records the command the Privacy link sends below.
        HostApp host = HostApp.reset();
        AgreementsView view = show(new AgreementsView(activity));
        view.setAgreements("Agree to ", new AgreementsView.AgreementAdapter<String>(Arrays.asList("Service", "Privacy")) {
            @Override
            public String getTitle(int index) {
                return getItem(index);
            }

            @Override
            public String getUrl(int index) {
                return "https://example.com/" + getItem(index);
            }
        });
        assertFalse(view.isAgreed());
        // Before the box is ticked, the refusal message names every agreement title.
        assertTrue(view.getDisagreeMsg().contains("Service") && view.getDisagreeMsg().contains("Privacy"));
        ((CheckBox) view.findViewById(R.id.cb_agree)).performClick();
        assertTrue(view.isAgreed());

        Spanned text = (Spanned) ((TextView) view.findViewById(R.id.tv_agreement)).getText();
        // Each title is a ClickableSpan in the agreement text, and links[1] is the second one,
        // Privacy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(view);
        // Idling runs any work the click posted before the host's commands are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The Privacy URL is expected URL-encoded in a common_web command. startsWith leaves room
        // for more parameters after it, and the command list is printed on failure.
        assertTrue(host.commands.toString(), host.commands.get(host.commands.size() - 1)
                .startsWith("wlqq://activity/common_web?url=https%3A%2F%2Fexample.com%2FPrivacy"));

        // Null agreements hide the whole view, and isAgreed() is then true even after
        // setAgree(false).
        view.setAgreements(null);
        assertEquals(View.GONE, view.getVisibility());
        view.setAgree(false);
        assertTrue(view.isAgreed());
    }
}
