/*
 * Binds the button, edit text and text view of the view_identify_code_edit_new layout under a
 * LinearLayout root. The short inflate forwards to the long one, which inflates the layout,
 * attaches the root on request, and passes it to bind. bind looks up the same three IDs as the
 * other identify-code bindings, in a fixed order. It either returns a complete binding or throws
 * with the name of the first missing ID.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewIdentifyCodeEditNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnGetIdentifyCode;

    @NonNull
    public final EditText etInputIdentifyCode;

    @NonNull
    public final TextView tvNotReceiveVerifyCode;

    /**
     * Kept private so that instances exist only after bind has checked each view for null.
     */
    private ViewIdentifyCodeEditNewBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnGetIdentifyCode, @NonNull EditText etInputIdentifyCode,
            @NonNull TextView tvNotReceiveVerifyCode) {
        this.rootView = rootView;
        this.btnGetIdentifyCode = btnGetIdentifyCode;
        this.etInputIdentifyCode = etInputIdentifyCode;
        this.tvNotReceiveVerifyCode = tvNotReceiveVerifyCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewIdentifyCodeEditNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and no attaching, so the caller must place the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewIdentifyCodeEditNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflater only uses parent for layout params. The explicit addView
        // then attaches, and it requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_identify_code_edit_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewIdentifyCodeEditNewBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Checked first: when this and later IDs are both missing, the message names
            // btn_get_identify_code.
            id = R.id.btn_get_identify_code;
            Button btnGetIdentifyCode = rootView.findViewById(id);
            if (btnGetIdentifyCode == null) {
                break missingId;
            }

            id = R.id.et_input_identify_code;
            EditText etInputIdentifyCode = rootView.findViewById(id);
            if (etInputIdentifyCode == null) {
                break missingId;
            }

            id = R.id.tv_not_receive_verify_code;
            TextView tvNotReceiveVerifyCode = rootView.findViewById(id);
            if (tvNotReceiveVerifyCode == null) {
                break missingId;
            }

            return new ViewIdentifyCodeEditNewBinding((LinearLayout) rootView, btnGetIdentifyCode,
                    etInputIdentifyCode, tvNotReceiveVerifyCode);
        }
        // Reached only by a break, with id holding the failed ID, which getResourceName converts
        // into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
