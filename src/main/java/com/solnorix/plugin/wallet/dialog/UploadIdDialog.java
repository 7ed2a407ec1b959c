/*
 * initViews fills the title and text views from the TipsMessage and wires two buttons: cancel only
 * dismisses, while confirm dismisses and then calls the listener. message must be non-null because
 * its fields are read without a check; listener may be null.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.entity.TipsMessage;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

/**
 * Asks the user to upload the ID photos, with the server's title and text; confirm reports it.
 */
public class UploadIdDialog extends BaseDialog {

    private final TipsMessage message;
    private final UploadIdDialogListener listener;

    public UploadIdDialog(@NonNull Context context, TipsMessage message, UploadIdDialogListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_upload_id_tips;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(message.title);
        ((TextView) findViewById(R.id.tv_content)).setText(message.message);
        // Cancel reports nothing; only confirm reaches the listener.
        findViewById(R.id.btn_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface UploadIdDialogListener {
        void onConfirm();
    }
}
