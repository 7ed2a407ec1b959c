/*
 * Combines an SMS code field with a get-code button and a not-received tip. A tap on the button
 * asks the IdentifyCodeCallback to send a code only while every readiness check passes. The host
 * calls onCodeSent or startCountDown when the code went out. A main-thread Runnable then counts
 * the button label down once a second and re-enables it as a resend button at zero. Field clicks,
 * text changes and tip taps are reported to the IdentifyCodeEventListener. Detaching from the
 * window stops the countdown.
 */
package com.solnorix.plugin.wallet.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.databinding.ViewIdentifyCodeEditBinding;

/**
 * SMS code input with a "get code" button that counts down after a code was sent and then lets
 * the user ask again, plus an optional "code not received" tip.
 */
public class IdentifyCodeEditView extends FrameLayout {
    /**
     * Starting value of secondsLeft; the button shows 60, 59, … 1 over 60 seconds and turns back
     * into the resend button on the tick after 1.
     */
    static final int COUNT_DOWN_SECONDS = 60;

    private final ViewIdentifyCodeEditBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IdentifyCodeCallback callback;
    private IdentifyCodeEventListener eventListener;
    private String notReceiveTip;
    /**
     * Read and changed only by tick and startCountDown, both on the main thread.
     */
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // When the count has reached zero, the button is re-enabled with the resend text
            // instead of showing 0.
            if (secondsLeft <= 0) {
                stopCountDown();
                return;
            }
            binding.btnGetIdentifyCode.setText(getResources().getString(
                    R.string.f_get_identify_code_after_count_down, secondsLeft));
            // The count is decremented after display, so the label shows the value before the
            // decrement: from 60 it shows 60 and stores 59.
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    public IdentifyCodeEditView(Context context) {
        this(context, null);
    }

    public IdentifyCodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewIdentifyCodeEditBinding.inflate(LayoutInflater.from(context), this, true);
        boolean tipsEnable = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IdentifyCodeEditView);
            tipsEnable = a.getBoolean(R.styleable.IdentifyCodeEditView_notReceiveTipsEnable, false);
            a.recycle();
        }
        binding.tvNotReceiveVerifyCode.setVisibility(tipsEnable ? VISIBLE : GONE);
        binding.btnGetIdentifyCode.setOnClickListener(v -> {
            // The three request names are all called in order, so an implementation overrides just
            // one; isHostReady blocks the request when any liveness check fails.
            if (callback != null && callback.isHostReady()) {
                callback.onRequestCode();
                callback.onSendCode();
                callback.onSendIdentifyCode();
            }
        });
        binding.etInputIdentifyCode.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onInputCode();
                eventListener.onCodeInputClick();
            }
        });
        // Only afterTextChanged is reported, once per edit; the other two hooks are left empty.
        binding.etInputIdentifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (eventListener != null) {
                    eventListener.onCodeInputChanged();
                }
            }
        });
        binding.tvNotReceiveVerifyCode.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onReceiveFail();
                eventListener.onReceiveCodeFail();
            }
            // A tip set by the host replaces the default not-received text; null or empty falls
            // back to the string resource.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.not_receive_verify_code_tip_title)
                    .setMessage(TextUtils.isEmpty(notReceiveTip)
                            ? getResources().getString(R.string.tip_not_receive_normal_verify_code) : notReceiveTip)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        });
    }

    public void setCallback(IdentifyCodeCallback callback) {
        this.callback = callback;
    }

    public void setEventListener(IdentifyCodeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setNotReceiveVerifyCodeTip(String tip) {
        notReceiveTip = tip;
    }

    public EditText getEditText() {
        return binding.etInputIdentifyCode;
    }

    public String getIdentifyCode() {
        return binding.etInputIdentifyCode.getText().toString().trim();
    }

    public void startCountDown() {
        // Removing any pending tick first keeps a restart from running two chains, which would
        // count down twice as fast.
        handler.removeCallbacks(tick);
        secondsLeft = COUNT_DOWN_SECONDS;
        binding.btnGetIdentifyCode.setEnabled(false);
        // The first tick runs at once so the label shows 60 immediately, and it schedules the rest
        // itself.
        tick.run();
    }

    public void startCountdown() {
        startCountDown();
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
        binding.btnGetIdentifyCode.setEnabled(true);
        binding.btnGetIdentifyCode.setText(R.string.re_send_identify_code);
    }

    public void stopCountdown() {
        stopCountDown();
    }

    /** A code was just sent: clears the old input and starts the countdown. */
    public void onCodeSent() {
        binding.etInputIdentifyCode.setText(null);
        binding.etInputIdentifyCode.requestFocus();
        startCountDown();
    }

    public void reset() {
        onCodeSent();
    }

    public void release() {
        // Stops the countdown without re-enabling the button or changing its label.
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks would otherwise keep posting for a view that is no longer shown.
        release();
    }

    /** The screens name the request and the liveness check differently; each overrides one of each. */
    public interface IdentifyCodeCallback {
        default void onRequestCode() {
        }

        default void onSendCode() {
        }

        default void onSendIdentifyCode() {
        }

        default boolean isHostAlive() {
            return true;
        }

        default boolean canRequestCode() {
            return true;
        }

        default boolean isAvailable() {
            return true;
        }

        default boolean canRequest() {
            return true;
        }

        default boolean isAlive() {
            return true;
        }

        default boolean isAttached() {
            return true;
        }

        /**
         * All six checks default to true and are combined with AND, so overriding any single one
         * to return false is enough to stop a request.
         */
        default boolean isHostReady() {
            return isHostAlive() && canRequestCode() && isAvailable() && canRequest() && isAlive() && isAttached();
        }
    }

    public interface IdentifyCodeEventListener {
        default void onReceiveFail() {
        }

        default void onReceiveCodeFail() {
        }

        default void onInputCode() {
        }

        default void onCodeInputClick() {
        }

        default void onCodeInputChanged() {
        }
    }
}
