/*
 * Inflates the sent-code tip line and a "not received" link. Tapping the link first notifies the
 * SmsCodeListener, if one is set, and then always shows a dialog with the not-received tip. The
 * dialog's OK button only closes it. setDefaultFormatTip fills the tip text from a format string
 * with the given mobile number.
 */
package com.solnorix.plugin.wallet.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.databinding.ViewReceiveSmsCodeBinding;

/** "Code sent to ..." line with a "code not received" link. */
public class ReceiveSmsCodeView extends LinearLayout {
    private final ViewReceiveSmsCodeBinding binding;
    private SmsCodeListener listener;

    public ReceiveSmsCodeView(Context context) {
        this(context, null);
    }

    public ReceiveSmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewReceiveSmsCodeBinding.inflate(LayoutInflater.from(context), this);
        binding.tvNotReceiveVerifyCode.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReceiveCodeFail();
            }
            // The dialog uses this view's context, which must be able to show a dialog window,
            // normally an Activity.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.not_receive_verify_code_tip_title)
                    .setMessage(R.string.tip_not_receive_bank_verify_code)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        });
    }

    public void setDefaultFormatTip(String mobile) {
        // The mobile string is inserted exactly as given.
        binding.tvSendTip.setText(getResources().getString(R.string.f_had_send_sms_identify_code_to_mobile, mobile));
    }

    public void setEventListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    public interface SmsCodeListener {
        void onReceiveCodeFail();
    }
}
