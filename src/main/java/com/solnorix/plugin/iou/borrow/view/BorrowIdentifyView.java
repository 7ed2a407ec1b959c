/*
 * Overlay view where the user asks for an SMS code sent to a masked phone number, types it and
 * submits it. initViews inflates the layout into this view and wires the buttons, which report
 * user actions to the host only through Callback2. The host answers by calling onCodeSent after a
 * code goes out or setError when a code fails. setMobile should come before onCodeSent, since both
 * texts mask the stored number. A 60-second CountDownTimer keeps the send button disabled between
 * requests; cancelCountDown stops it early and restores the button.
 */
package com.solnorix.plugin.iou.borrow.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.WalletUtils;

public class BorrowIdentifyView extends FrameLayout {

    private ImageButton hideButton;
    private Button unreceivedCodeButton;

    private TextView tipsText;
    private EditText codeInput;
    private Button sendCodeButton;
    private TextView errorText;
    private Button confirmButton;

    private Callback2 callback;
    private CountDownTimer countDownTimer;
    private String mobile;

    private void initViews(Context context) {
        // A clickable view consumes the touches it receives, so taps on the overlay do not reach
        // views underneath.
        setClickable(true);

        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_borrow_identify, this, true);

        hideButton = (ImageButton) findViewById(R.id.btn_hide);

        unreceivedCodeButton = (Button) findViewById(R.id.btn_unreceived_code);

        tipsText = (TextView) findViewById(R.id.tv_tips);

        codeInput = (EditText) findViewById(R.id.et_code);

        sendCodeButton = (Button) findViewById(R.id.btn_send_code);

        errorText = (TextView) findViewById(R.id.tv_error);

        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // Hides the view and keyboard first, then tells the host; the listener may be null, so
        // every callback call is guarded.
        hideButton.setOnClickListener(new SafeClickListener() {
            @Override public void onSafeClick(View v) {
                hideView();
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        // Only asks the host to send; the countdown starts later, when the host calls onCodeSent,
        // not here.
        sendCodeButton.setOnClickListener(new SafeClickListener() {
            @Override public void onSafeClick(View v) {
                if (callback != null) {
                    callback.onSendCode();
                }
            }
        });

        // Clears any shown error after notifying the host.
        unreceivedCodeButton.setOnClickListener(new SafeClickListener() {
            @Override public void onSafeClick(View v) {
                if (callback != null) {
                    callback.onUnreceivedCode();
                }
                errorText.setText("");
                errorText.setVisibility(GONE);
            }
        });


        // Confirm is enabled only while the input holds text, e.g. typing "1" enables it and
        // deleting it disables it again.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(s.length() > 0);
            }
        });

        // Rechecks the length at click time; an empty input shows the please-input error and skips
        // the callback.
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override public void onSafeClick(View v) {
                if (codeInput.getText().length() > 0) {
                    if (callback != null) {
                        callback.onCodeSubmit(codeInput.getText().toString());
                    }
                } else {
                    errorText.setVisibility(VISIBLE);
                    errorText.setText(R.string.please_input_identify_code);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null silences all four events.
     */
    public void setCallback(Callback2 listener) {
        callback = listener;
    }

    /**
     * Each constructor runs initViews, so the child views and listeners exist however the view is
     * created.
     */
    public BorrowIdentifyView(Context context) {
        super(context);
        initViews(context);
    }

    public BorrowIdentifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BorrowIdentifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each show clears the input and focuses it, so a previously typed code does not carry over.
     */
    public void showView() {
        setVisibility(View.VISIBLE);
        codeInput.setText("");
        codeInput.requestFocus();
        // The keyboard call is posted 100 ms later instead of running right after the visibility
        // change.
        postDelayed(new Runnable() {
            @Override public void run() {
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    // toggleSoftInputFromWindow flips the keyboard state, so a keyboard already
                    // shown would be hidden by this call.
                    imm.toggleSoftInputFromWindow(codeInput.getWindowToken(), 0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 100);
    }

    /**
     * Hides the keyboard, then the view; the countdown keeps running, so a later showView may find
     * the send button still disabled.
     */
    public void hideView() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        }
        setVisibility(View.GONE);
    }

    /**
     * Keeps the number for onCodeSent and shows the before-send tip with the number passed through
     * WalletUtils.maskPhoneMiddle.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
        tipsText.setText(getResources().getString(R.string.f_will_send_sms_identify_code_to_mobile,
                WalletUtils.maskPhoneMiddle(this.mobile)));
    }

    /**
     * For the host to call once a code is sent: clears the error, switches the tip to the
     * already-sent wording for the stored number, and starts the countdown.
     */
    public void onCodeSent() {
        errorText.setText("");
        errorText.setVisibility(View.GONE);
        tipsText.setText(getResources().getString(R.string.f_had_send_sms_identify_code_to_mobile,
                WalletUtils.maskPhoneMiddle(this.mobile)));
        startCountDown();
    }

    /**
     * Also empties the input, which through the text watcher disables confirm; a null or empty
     * error hides the error line, other text shows it.
     */
    public void setError(String error) {
        codeInput.setText("");
        errorText.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        errorText.setText(error);
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so two timers never update the button at once.
        cancelCountDown();
        sendCodeButton.setEnabled(false);
        // 60000 ms in total with 1000 ms ticks; e.g. 59400 ms left shows 59, since the integer
        // division truncates.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                sendCodeButton.setText(getResources().getString(R.string.f_time_retry, second));
            }

            // Re-enables the button with its original label when the full minute has passed.
            public void onFinish() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.get_identify_code);
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing when no timer exists; otherwise stops it, drops the reference and restores the
     * send button as onFinish does.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(R.string.get_identify_code);
        }
    }

    /**
     * Events the view raises for the host: close, request a code, report a code not received, and
     * submit the typed code.
     */
    public interface Callback2 {
        void onClose();

        void onSendCode();

        void onUnreceivedCode();

        void onCodeSubmit(String code);
    }
}
