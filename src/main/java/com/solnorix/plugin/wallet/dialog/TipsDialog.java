/*
 * Non-cancelable message dialog with an optional title and icon, a message, and one confirm button
 * that closes it and then calls onConfirm if a callback was given. Each setter stores its value in
 * a field and applies it to the view only once initViews has found the views. initViews then
 * replays every stored value, so the setters can be called before or after the views are built.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.utils.text.StringUtils;

public class TipsDialog extends BaseDialog {

    private TextView titleView;
    private ImageView iconView;
    private TextView messageView;
    private Button confirmButton;
    /**
     * -1 means no icon; setIcon hides the image view for that value.
     */
    private int iconRes = -1;
    private String buttonText;
    private CharSequence message;
    private CharSequence title;
    /**
     * Applies to the message text only and is centred by default.
     */
    private int gravity = Gravity.CENTER;
    private Callback2 callback;

    public TipsDialog(@NonNull Context context, Callback2 callback) {
        super(context);
        this.callback = callback;
        // Not cancelable, so the confirm button is the only way shown here to close it.
        this.setCancelable(false);
    }

    public TipsDialog(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tips;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        messageView = (TextView) findViewById(R.id.tv_message);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        // Replays values set before the views existed. Each setter copes with null: a null title
        // hides the title view, and a null message or button text shows as empty.
        setTitle(title);
        setMessage(message);
        setIcon(iconRes);
        setButtonText(buttonText);
        setGravity(gravity);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(this.title);
            // A null or empty title hides the view entirely with GONE, so the layout closes up.
            titleView.setVisibility(StringUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(this.message == null ? "" : this.message);
            // LinkMovementMethod makes link spans in a styled message clickable.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setMessageRes(@StringRes int messageRes) {
        setMessage(getContext().getString(messageRes));
    }

    /**
     * Resource-id overload that resolves the string at once and stores it as plain text through
     * setMessage.
     */
    public void setMessage(@StringRes int messageRes) {
        setMessageRes(messageRes);
    }

    public void setIcon(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        if (iconView != null) {
            // Only the -1 sentinel hides the icon; any other value, including 0, is passed to
            // setImageResource.
            if (this.iconRes == -1) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(this.iconRes);
            }
        }
    }

    public void setButtonTextRes(@StringRes int buttonTextRes) {
        setButtonText(getContext().getString(buttonTextRes));
    }

    /**
     * Resource-id overload; with setButtonText(String) also present, an int argument selects this
     * one.
     */
    public void setButtonText(@StringRes int buttonTextRes) {
        setButtonTextRes(buttonTextRes);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (confirmButton != null) {
            // A null text shows as an empty button label.
            confirmButton.setText(this.buttonText == null ? "" : this.buttonText);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        if (messageView != null) {
            messageView.setGravity(this.gravity);
        }
    }

    public interface Callback2 {

        void onConfirm();
    }
}
