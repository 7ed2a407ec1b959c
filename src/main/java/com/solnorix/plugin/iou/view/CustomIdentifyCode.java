/*
 * Provides a verification-code row made of a titled input and a send button that drives a
 * 60-second resend countdown. Clicking send only notifies the SendCodeCallback with this view and
 * its separate tag string; the caller then moves the button through showSending, showResend or
 * startCountdown. One field holds the countdown timer, which is replaced on each start and
 * cancelled when it finishes or the view leaves its window. When it finishes, the button is
 * re-enabled as a resend action.
 */
package com.solnorix.plugin.iou.view;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

public class CustomIdentifyCode extends LinearLayout implements FormField {

    private TextView titleView;
    private EditText codeInput;
    private Button sendButton;

    private CountDownTimer timer;

    private SendCodeCallback callback;

    /**
     * Extra identifier handed to the callback, kept apart from the view tag that holds the form
     * field key.
     */
    private String tag;

    public CustomIdentifyCode(Context context) {
        this(context, null);
    }

    public CustomIdentifyCode(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIdentifyCode(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_custom_identify_code, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        codeInput = (EditText) findViewById(R.id.et_code);
        sendButton = (Button) findViewById(R.id.btn_send);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp45));

        sendButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Without a callback the click does nothing and leaves the button state unchanged.
                if (callback != null) {
                    callback.onSendClick(CustomIdentifyCode.this, tag);
                }
            }
        });
    }

    public void setHint(CharSequence hint) {
        codeInput.setHint(hint);
    }

    @Override
    public String getHint() {
        return codeInput.getHint().toString();
    }

    @Override
    public void setContent(CharSequence content) {
        codeInput.setText(content);
    }

    @Override
    public String getContent() {
        return codeInput.getText().toString().trim();
    }

    public void setFiled(String filed) {
        setTag(filed);
    }

    public void setTagFiled(String tag) {
        this.tag = tag;
    }

    public String getTagFiled() {
        return tag;
    }

    @Override
    public String getFiled() {
        return (String) getTag();
    }

    public void setCallback(SendCodeCallback callback) {
        this.callback = callback;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void showSending() {
        sendButton.setEnabled(false);
        sendButton.setText(R.string.sending_identify_code);
    }

    public void showResend() {
        sendButton.setEnabled(true);
        sendButton.setText(R.string.re_send_identify_code);
    }

    public void startCountdown() {
        // The button is disabled at once and stays so until the timer's onFinish calls showResend.
        sendButton.setEnabled(false);
        startTimer();
    }

    private void startTimer() {
        // Cancelling any running timer first keeps a single countdown, so two timers never write
        // the label at once.
        cancelTimer();
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 42600 ms remaining shows as 42.
                int timeLimit = (int) (millisUntilFinished / 1000);
                if (Build.VERSION.SDK_INT >= 19) {
                    // Ticks that arrive while the view is not attached leave the label untouched.
                    if (isAttachedToWindow()) {
                        showRemaining(timeLimit);
                    }
                } else {
                    // isAttachedToWindow() needs API 19; a window token means the view is attached
                    if (getWindowToken() != null) {
                        showRemaining(timeLimit);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Dropping the finished timer lets a later startCountdown begin cleanly, and
                // showResend re-enables the button with the resend label.
                cancelTimer();
                showResend();
            }
        };
        timer.start();
    }

    private void showRemaining(int remaining) {
        sendButton.setText(
                String.format(
                        getResources().getString(R.string.f_time_retry), remaining
                )
        );
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer here keeps ticks and the final showResend from reaching a view that
        // has left its window.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    public interface SendCodeCallback {
        void onSendClick(CustomIdentifyCode view, String tag);
    }
}
