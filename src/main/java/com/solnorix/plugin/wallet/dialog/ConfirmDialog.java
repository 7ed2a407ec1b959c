/*
 * Builds a two-button confirm dialog that keeps its texts, icon and cancel-button visibility in
 * fields. Every setter and each of its many alias names ends in one of a few primary setters,
 * which store the value and call updateViews. updateViews does nothing until initViews has found
 * the views, and initViews calls it last, so values set before or after the views exist are both
 * shown. A button click dismisses the dialog and then calls the listener's right or left entry
 * point. The listener's default methods then chain through the alternative names.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

/**
 * Two-button dialog (negative on the left, positive on the right). Either button closes it and
 * then tells the listener. Setters keep their value and apply it once the views exist.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * May be null, in which case the buttons only close the dialog.
     */
    private final ConfirmDialogListener listener;

    private CharSequence title;
    private CharSequence message;
    private CharSequence subMessage;
    private CharSequence tip;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private int iconRes;
    /**
     * Applied only to the negative button, and visible by default.
     */
    private int negativeVisibility = View.VISIBLE;

    private TextView titleView;
    private TextView messageView;
    private TextView tipView;
    private View tipLayout;
    private ImageView iconView;
    private Button positiveButton;
    private Button negativeButton;

    public ConfirmDialog(@NonNull Context context, ConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        // Button texts start as the confirm and cancel strings. The other texts start null and
        // stay hidden until set.
        positiveText = context.getString(R.string.confirm);
        negativeText = context.getString(R.string.cancel);
    }

    public ConfirmDialog(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_normal;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        tipView = (TextView) findViewById(R.id.tv_tip);
        tipLayout = findViewById(R.id.tipLayout);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        negativeButton = (Button) findViewById(R.id.btn_negative);
        positiveButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        negativeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        updateViews();
    }

    private void updateViews() {
        // positiveButton is assigned in initViews, so while it is null the views do not exist yet
        // and the stored values wait for initViews.
        if (positiveButton == null) {
            return;
        }
        titleView.setText(title);
        // An empty or null title hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        CharSequence text = message;
        if (!TextUtils.isEmpty(subMessage)) {
            // The message and sub-message are joined by a line break, so "A" and "B" show as
            // "A\nB". With an empty message only "B" is shown.
            text = TextUtils.isEmpty(message) ? subMessage : TextUtils.concat(message, "\n", subMessage);
        }
        messageView.setText(text);
        tipView.setText(tip);
        tipLayout.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        // setImageResource is skipped for 0, which means no icon and also hides the image view.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        negativeButton.setVisibility(negativeVisibility);
    }

    private String text(@StringRes int res) {
        return getContext().getString(res);
    }

    // ---------------------------------------------------------------------------------------------
    // title, message, tip, icon

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle without calling super, so the text goes to the layout's title
        // view instead of the window title.
        this.title = title;
        updateViews();
    }

    @Override
    public void setTitle(@StringRes int title) {
        // Resolves the string resource and goes through the CharSequence setter, so storing and
        // refreshing happen in one place.
        setTitle(text(title));
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        updateViews();
    }

    public void setMessage(String message) {
        // The cast selects the CharSequence overload. Without it, this method would call itself
        // forever.
        setMessage((CharSequence) message);
    }

    public void setMessage(@StringRes int message) {
        setMessage(text(message));
    }

    /**
     * setMessageRes, setMessageResource, setMessageText and setContentMessage are other names for
     * setMessage and add no behaviour of their own.
     */
    public void setMessageRes(@StringRes int message) {
        setMessage(message);
    }

    public void setMessageResource(@StringRes int message) {
        setMessage(message);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setContentMessage(CharSequence message) {
        setMessage(message);
    }

    /**
     * A second paragraph under the message.
     */
    public void setSubMessage(CharSequence subMessage) {
        // Never gets a view of its own: it is shown in the message text view, after the message
        // when there is one.
        this.subMessage = subMessage;
        updateViews();
    }

    public void setTip(CharSequence tip) {
        // An empty tip hides the whole tip layout, not just its text.
        this.tip = tip;
        updateViews();
    }

    public void setIcon(@DrawableRes int iconRes) {
        // Passing 0 clears the icon and hides its view.
        this.iconRes = iconRes;
        updateViews();
    }

    public void setIconResource(@DrawableRes int iconRes) {
        setIcon(iconRes);
    }

    // ---------------------------------------------------------------------------------------------
    // positive (right, confirm) button

    public void setPositiveText(CharSequence text) {
        this.positiveText = text;
        updateViews();
    }

    public void setPositiveText(@StringRes int text) {
        // All the positive-button aliases below end here, so the right button has a single stored
        // text.
        setPositiveText(text(text));
    }

    public void setPositiveButtonText(CharSequence text) {
        setPositiveText(text);
    }

    public void setPositiveButtonText(@StringRes int text) {
        setPositiveText(text);
    }

    public void setPositiveButton(@StringRes int text) {
        setPositiveText(text);
    }

    public void setRightButtonText(@StringRes int text) {
        setPositiveText(text);
    }

    public void setRightText(@StringRes int text) {
        setPositiveText(text);
    }

    public void setConfirmText(CharSequence text) {
        setPositiveText(text);
    }

    public void setConfirmText(@StringRes int text) {
        setPositiveText(text);
    }

    public void setConfirmTextResource(@StringRes int text) {
        setPositiveText(text);
    }

    // ---------------------------------------------------------------------------------------------
    // negative (left, cancel) button

    public void setNegativeText(CharSequence text) {
        // All the negative-button aliases below end in this setter.
        this.negativeText = text;
        updateViews();
    }

    public void setNegativeText(@StringRes int text) {
        setNegativeText(text(text));
    }

    public void setNegativeButtonText(CharSequence text) {
        setNegativeText(text);
    }

    public void setNegativeButtonText(@StringRes int text) {
        setNegativeText(text);
    }

    public void setNegativeButton(@StringRes int text) {
        setNegativeText(text);
    }

    public void setLeftButtonText(@StringRes int text) {
        setNegativeText(text);
    }

    public void setLeftText(@StringRes int text) {
        setNegativeText(text);
    }

    public void setCancelText(CharSequence text) {
        setNegativeText(text);
    }

    public void setCancelText(@StringRes int text) {
        setNegativeText(text);
    }

    public void setCancelTextResource(@StringRes int text) {
        setNegativeText(text);
    }

    /**
     * {@link View#GONE} leaves the positive button alone.
     */
    public void setCancelButtonVisibility(int visibility) {
        // Any View visibility constant is stored and applied as it is. INVISIBLE hides the left
        // button but keeps its space.
        this.negativeVisibility = visibility;
        updateViews();
    }

    public void setDisplayMode(int negativeVisibility) {
        // Despite its name, this only sets the negative button's visibility.
        setCancelButtonVisibility(negativeVisibility);
    }

    public void setPageAlias(String pageAlias) {
        // Another name for setPageName from BaseDialog.
        setPageName(pageAlias);
    }

    /**
     * The screens implement one pair of these: the right (positive, confirm) button and the left
     * (negative, cancel) button each call through their names until one is implemented.
     */
    public interface ConfirmDialogListener {

        /**
         * Each default forwards to the next name in the chain, so a listener receives the click at
         * whichever name it overrides. The chain ends in onPositive, which does nothing, so a
         * listener that overrides none of these names ignores the button.
         */
        default void onRightClick() {
            onPositiveClick();
        }

        default void onPositiveClick() {
            onConfirm();
        }

        default void onConfirm() {
            onPositive();
        }

        default void onPositive() {
        }

        /**
         * The left button follows the same scheme and ends in the no-op onNegative. Overriding an
         * earlier name without forwarding stops the later names from being called.
         */
        default void onLeftClick() {
            onNegativeClick();
        }

        default void onNegativeClick() {
            onCancel();
        }

        default void onCancel() {
            onNegative();
        }

        default void onNegative() {
        }
    }

    /**
     * Listener and Callback add nothing. They let screens implement the same chain under other
     * interface names.
     */
    public interface Listener extends ConfirmDialogListener {
    }

    public interface Callback extends ConfirmDialogListener {
    }
}
