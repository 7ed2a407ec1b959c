/*
 * Wraps the activity_unionpay_auth layout in a typed holder. inflate expands it detached,
 * optionally adds it to a parent, then hands the root to bind. bind resolves four views in order:
 * a pay button, an IdentifyCodeEditView, the title bar and a ReceiveSmsCodeView. It returns an
 * instance only when all four exist and throws otherwise, naming the first missing ID.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityUnionpayAuthBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnPay;

    @NonNull
    public final IdentifyCodeEditView etIdentifyCode;

    @NonNull
    public final TitleBarView titleBar;

    /**
     * Typed as ReceiveSmsCodeView, so the view with ID tv_tips in this layout must be of that
     * type. The special-account binding resolves the same R.id.tv_tips as a plain TextView, and
     * each layout must match its own binding.
     */
    @NonNull
    public final ReceiveSmsCodeView tvTips;

    private ActivityUnionpayAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay,
            @NonNull IdentifyCodeEditView etIdentifyCode, @NonNull TitleBarView titleBar,
            @NonNull ReceiveSmsCodeView tvTips) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.etIdentifyCode = etIdentifyCode;
        this.titleBar = titleBar;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUnionpayAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller gets a root with only the layout's own
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUnionpayAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached, so bind gets the layout root rather than the parent; attaching
        // happens below only if requested.
        View root = inflater.inflate(R.layout.activity_unionpay_auth, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUnionpayAuthBinding bind(@NonNull View rootView) {
        int id;
        // A miss exits with id at the failing lookup. For example, if btn_pay and et_identify_code
        // are found but title_bar is not, id is R.id.title_bar and tv_tips is never searched.
        missingId: {
            id = R.id.btn_pay;
            Button btnPay = rootView.findViewById(id);
            if (btnPay == null) {
                break missingId;
            }
            id = R.id.et_identify_code;
            IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
            if (etIdentifyCode == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_tips;
            ReceiveSmsCodeView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a LinearLayout.
            return new ActivityUnionpayAuthBinding((LinearLayout) rootView, btnPay, etIdentifyCode, titleBar, tvTips);
        }
        // The resource name, such as one ending in id/title_bar, replaces the raw integer in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
