/*
 * Progress dialog in the ProgressDialogTheme style with an optional message line that hides itself
 * when the message is empty. setMessage may be called before or after initViews, because the text
 * is kept in a field and updateMessage pushes it to the view once the view exists.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;

public class ProgressDialog2 extends BaseDialog {

    private TextView messageView;

    private String message;

    public ProgressDialog2(@NonNull Context context) {
        super(context, R.style.ProgressDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void initViews() {
        messageView = (TextView) findViewById(R.id.tv_message);
        updateMessage();
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
        updateMessage();
    }

    /**
     * Does nothing until initViews has found messageView. A null or empty message hides the line
     * with GONE so it takes no space.
     */
    private void updateMessage() {
        if (this.messageView != null) {
            if (TextUtils.isEmpty(this.message)) {
                this.messageView.setVisibility(View.GONE);
            } else {
                this.messageView.setText(this.message);
                this.messageView.setVisibility(View.VISIBLE);
            }
        }

    }

}
