/*
 * Binds the button, edit text and text view of the view_identify_code_edit layout under a
 * LinearLayout root. The one-argument inflate delegates to the three-argument form. That form
 * inflates, optionally adds the root to the parent, and passes it to bind. bind finds the three
 * views by ID in order and throws naming the first missing one. The light and new identify-code
 * bindings look up the same three IDs and differ from this class only in the layout they inflate.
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

public final class ViewIdentifyCodeEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnGetIdentifyCode;

    @NonNull
    public final EditText etInputIdentifyCode;

    @NonNull
    public final TextView tvNotReceiveVerifyCode;

    /**
     * Private. bind is the only place that builds an instance, after checking that each view is
     * non-null.
     */
    private ViewIdentifyCodeEditBinding(@NonNull LinearLayout rootView,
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
    public static ViewIdentifyCodeEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root carries no layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewIdentifyCodeEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false in this call, so attaching happens only through the explicit addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_identify_code_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewIdentifyCodeEditBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // If both btn_get_identify_code and tv_not_receive_verify_code are missing, the
            // exception names btn_get_identify_code, since it is checked first.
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

            return new ViewIdentifyCodeEditBinding((LinearLayout) rootView, btnGetIdentifyCode,
                    etInputIdentifyCode, tvNotReceiveVerifyCode);
        }
        // id still holds the ID whose lookup failed, and getResourceName turns it into a readable
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
