/*
 * Binds the button, edit text and text view of the view_identify_code_edit_light layout, whose
 * root must be a LinearLayout. Both inflate overloads end in the three-argument form, which
 * inflates the layout, adds the root to the parent only on request, and hands it to bind. bind
 * resolves the same three IDs as the other identify-code bindings, in the same order. It throws
 * naming the first ID it cannot find.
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

public final class ViewIdentifyCodeEditLightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnGetIdentifyCode;

    @NonNull
    public final EditText etInputIdentifyCode;

    @NonNull
    public final TextView tvNotReceiveVerifyCode;

    /**
     * Only bind calls this constructor, so every field is set to a view already found non-null.
     */
    private ViewIdentifyCodeEditLightBinding(@NonNull LinearLayout rootView,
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
    public static ViewIdentifyCodeEditLightBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, leaving the root unattached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewIdentifyCodeEditLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, is used only for layout params at this point. Attaching is done by
        // the addView below, which fails on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_identify_code_edit_light, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewIdentifyCodeEditLightBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The button is looked up first, so a layout lacking it reports btn_get_identify_code
            // regardless of whether the other two are present.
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

            // All three lookups succeeded. The cast throws ClassCastException if bind was handed a
            // root that is not a LinearLayout.
            return new ViewIdentifyCodeEditLightBinding((LinearLayout) rootView, btnGetIdentifyCode,
                    etInputIdentifyCode, tvNotReceiveVerifyCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
