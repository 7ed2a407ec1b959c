/*
 * Builds each wallet dialog in one fixed order in onCreate: drop the title, set the layout, style
 * the window, then run the init hook. Gravity and width are read once there, so changing what the
 * overrides return affects only dialogs not yet created.
 */
package com.solnorix.plugin.wallet.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solnorix.plugin.wallet.R;

/**
 * Base of the wallet dialogs: the content comes from {@link #getLayoutId()}, then the init hook
 * ({@code initViews()}, also called {@code initView()}) finds its views. Gravity and width come
 * from {@link #getGravity()} and {@link #getDialogWidth()} (also called {@code getWidth()}).
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Null until setPageName is called.
     */
    private String pageName;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.WalletDialogTheme);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getLayoutId();

    protected void initViews() {
        initView();
    }

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own shape visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = getDialogWidth();
            // Height always wraps the content; only width and gravity can be overridden.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Runs last, so the hook finds its views in the content on a window already sized.
        initViews();
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Bottom sheets span the screen; other dialogs take 80% of its width.
     */
    public int getDialogWidth() {
        return getWidth();
    }

    public int getWidth() {
        // The vertical mask makes BOTTOM | CENTER_HORIZONTAL count as bottom too. Otherwise the
        // width is 80% of the screen, for example 864 px on a screen 1080 px wide.
        if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    /**
     * The page the dialog is shown on, for tracking.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
