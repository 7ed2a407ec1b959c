/*
 * Inflates a title bar layout and reads two optional XML attributes: whether the back button shows
 * (default shown) and the initial title. The back button finds the hosting Activity through the
 * context chain and calls its onBackPressed, so the screen's own back handling decides what
 * happens. The other methods set the title, the bar background and the divider visibility, and
 * manage the right-hand container.
 */
package com.solnorix.plugin.wallet.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.databinding.ViewTitleBarBinding;

/**
 * Title bar of a screen: back button (closes the screen through its back handling), title and a
 * container for views on the right.
 */
public class TitleBarView extends FrameLayout {
    private final ViewTitleBarBinding binding;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
        // Stays true when the view is built in code, so the back button shows unless XML hides it.
        boolean backEnable = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
            backEnable = a.getBoolean(R.styleable.TitleBarView_backBtnEnable, true);
            binding.tvTitleBarTitle.setText(a.getString(R.styleable.TitleBarView_title));
            // The TypedArray is recycled right after reading, as the framework requires.
            a.recycle();
        }
        binding.btnActivityBack.setVisibility(backEnable ? VISIBLE : GONE);
        binding.btnActivityBack.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Walks down the ContextWrapper chain and returns the first Activity. It returns null when a
     * non-wrapper context is reached first, and then the back tap does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(CharSequence title) {
        binding.tvTitleBarTitle.setText(title);
    }

    public void setTitle(int resId) {
        binding.tvTitleBarTitle.setText(resId);
    }

    public void addRightView(View view) {
        binding.llRightContainer.addView(view);
    }

    /**
     * Removes all current right views first, so exactly this one view is left there.
     */
    public void setRightView(View view) {
        removeRightViews();
        addRightView(view);
    }

    public void removeRightViews() {
        binding.llRightContainer.removeAllViews();
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setDividerVisibility(int visibility) {
        binding.viewDivider.setVisibility(visibility);
    }

    public void setTitleBackgroundColor(int color) {
        binding.titleBarBg.setBackgroundColor(color);
    }
}
