/*
 * A dialog base that can show a toast-style message inside its own window. The first message
 * lazily adds a full-size ToastView over the dialog's decor view, and later messages reuse it. The
 * dialog width is forced to match the parent.
 */
package com.solnorix.plugin.wallet.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnorix.plugin.wallet.view.ToastView;

/**
 * 可在Dialog窗口内显示Toast的Dialog基类
 */
public abstract class BaseToastDialog extends BaseDialog {
    private ToastView toastView;

    public BaseToastDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 显示Toast (string resource)
     *
     * @param message String resource
     */
    public void showMessageRes(@StringRes int message) {
        showMessage(getContext().getString(message));
    }

    /**
     * 显示Toast
     *
     * @param message String
     */
    public void showMessage(String message) {
        // The view is created once and reused. If the decor view is not a ViewGroup, the view is
        // created but never attached.
        if (toastView == null) {
            toastView = new ToastView(getContext());
            if (getWindow().getDecorView() instanceof ViewGroup) {
                ((ViewGroup) getWindow().getDecorView())
                        .addView(toastView, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // When the dialog isn't showing, the message is dropped, but the ToastView above is still
        // created and attached.
        if (isShowing()) {
            toastView.setMessage(message);
            toastView.show();
        }
    }
}
