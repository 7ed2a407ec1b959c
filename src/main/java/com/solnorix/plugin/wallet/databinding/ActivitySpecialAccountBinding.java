/*
 * Builds a typed holder for the special-account layout. inflate expands the layout, optionally
 * attaches it to a parent, and hands the root to bind. bind looks up seven child views by ID and
 * stores them in final fields next to the LinearLayout root: a button, an icon, a scroll view, a
 * title bar and three text views. Callers then reach each widget through a field instead of
 * repeated lookups. bind either returns a fully populated instance or throws, so none of the
 * public fields is ever null.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivitySpecialAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTips;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null before calling it.
     */
    private ActivitySpecialAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
            @NonNull ImageView ivIcon, @NonNull ScrollView scrollView, @NonNull TitleBarView titleBar,
            @NonNull TextView tvBalance, @NonNull TextView tvDesc, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.ivIcon = ivIcon;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.tvBalance = tvBalance;
        this.tvDesc = tvDesc;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false yields a detached root whose layout parameters
        // come only from the layout itself, not from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached, and attaching is done by hand below. This way
        // bind always receives the layout's own root rather than the parent that inflate(…, true)
        // would return. A non-null parent still lets the inflater build layout parameters suited
        // to it.
        View root = inflater.inflate(R.layout.activity_special_account, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialAccountBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, and the first miss breaks out of this block with id still
        // holding the ID that failed. For example, if btn_submit is found but iv_icon is not, id
        // equals R.id.iv_icon when control reaches the throw, and the later views are never
        // searched.
        missingId: {
            id = R.id.btn_submit;
            Button btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }
            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_balance;
            TextView tvBalance = rootView.findViewById(id);
            if (tvBalance == null) {
                break missingId;
            }
            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new ActivitySpecialAccountBinding((LinearLayout) rootView, btnSubmit, ivIcon, scrollView, titleBar,
                    tvBalance, tvDesc, tvTips);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the exception
        // message ends in something like id/iv_icon rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
