/*
 * Holds the views of the find-password verification code screen: a LinearLayout root with a
 * next-step Button, an IdentifyCodeEditView and a ReceiveSmsCodeView. The inflate overloads create
 * the tree from the layout resource and pass it to bind, the only path to the private constructor,
 * which checks that each child exists before building the binding. Each method is wrapped by
 * AppMethodBeat.i and o calls sharing one id.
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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;

/**
 * All three child fields and the root are final and non-null once construction succeeds.
 */
public final class FragmentFindPasswordIdentifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNextStep;

    @NonNull
    public final IdentifyCodeEditView etIdentifyCode;

    @NonNull
    public final ReceiveSmsCodeView tvTips;

    @Override
    @NonNull
    public View getRoot() {
        // Trace entry marker; the matching exit call uses the same id.
        AppMethodBeat.i(821786);
        LinearLayout root = getRootView();
        AppMethodBeat.o(821786);
        return root;
    }

    private FragmentFindPasswordIdentifyBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnNextStep, @NonNull IdentifyCodeEditView etIdentifyCode,
            @NonNull ReceiveSmsCodeView tvTips) {
        this.rootView = rootView;
        this.btnNextStep = btnNextStep;
        this.etIdentifyCode = etIdentifyCode;
        this.tvTips = tvTips;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentFindPasswordIdentifyBinding inflate(
            @NonNull LayoutInflater inflater) {
        AppMethodBeat.i(821783);
        // Shorthand for inflating detached: no parent, so the root keeps no container layout
        // params.
        FragmentFindPasswordIdentifyBinding result = inflate(inflater, null, false);
        AppMethodBeat.o(821783);
        return result;
    }

    @NonNull
    public static FragmentFindPasswordIdentifyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        AppMethodBeat.i(821784);
        // Inflated with attachToRoot false, so the parent only shapes the root's layout params;
        // attaching happens only through the branch below.
        View root = inflater.inflate(R.layout.fragment_find_password_identify, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        FragmentFindPasswordIdentifyBinding result = bind(root);
        AppMethodBeat.o(821784);
        return result;
    }

    @NonNull
    public static FragmentFindPasswordIdentifyBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        AppMethodBeat.i(821785);
        // Tracks the id being looked up so that the code after the labeled block can name
        // whichever child was missing.
        int id;
        missingId: {
            id = R.id.btn_next_step;
            Button btnNextStep = rootView.findViewById(id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.et_identify_code;
            IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
            if (etIdentifyCode == null) {
                break missingId;
            }

            // tvTips is typed as ReceiveSmsCodeView, so the view with id tv_tips must be that
            // class or a subclass, or the assignment fails with ClassCastException.
            id = R.id.tv_tips;
            ReceiveSmsCodeView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // Only reached once all three lookups are non-null; the root must be a LinearLayout
            // for this cast.
            FragmentFindPasswordIdentifyBinding result = new FragmentFindPasswordIdentifyBinding(
                    (LinearLayout) rootView, btnNextStep, etIdentifyCode, tvTips);
            AppMethodBeat.o(821785);
            return result;
        }
        // Example: if et_identify_code is missing, btn_next_step was found first, id holds
        // R.id.et_identify_code, and its package:id/et_identify_code name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Exit marker recorded on the failure path too, just before the exception leaves the
        // method.
        AppMethodBeat.o(821785);
        throw nullPointerException;
    }
}
