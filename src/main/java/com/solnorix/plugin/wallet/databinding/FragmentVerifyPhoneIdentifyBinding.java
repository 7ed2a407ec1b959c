/*
 * Binds the phone verification code screen, a LinearLayout with an AgreementsView, a confirm
 * Button, an IdentifyCodeEditView and a TextView for tips, to typed fields. Either inflate
 * overload inflates the layout resource and passes the root to bind, which resolves the four
 * children in a fixed order and stops at the first missing one. Bind alone calls the private
 * constructor, so returned bindings have every field set. Methods are wrapped in AppMethodBeat.i
 * and o calls sharing one id per method.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;

/**
 * Final fields set once in the constructor; the root is kept privately and exposed through
 * getRootView and getRoot.
 */
public final class FragmentVerifyPhoneIdentifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AgreementsView agreement;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final IdentifyCodeEditView etIdentifyCode;

    @NonNull
    public final TextView tvTips;

    @Override
    @NonNull
    public View getRoot() {
        // Trace entry marker, matched by the o call before return.
        AppMethodBeat.i(817699);
        LinearLayout root = getRootView();
        AppMethodBeat.o(817699);
        return root;
    }

    private FragmentVerifyPhoneIdentifyBinding(@NonNull LinearLayout rootView,
            @NonNull AgreementsView agreement, @NonNull Button btnConfirm,
            @NonNull IdentifyCodeEditView etIdentifyCode, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.btnConfirm = btnConfirm;
        this.etIdentifyCode = etIdentifyCode;
        this.tvTips = tvTips;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentVerifyPhoneIdentifyBinding inflate(
            @NonNull LayoutInflater inflater) {
        AppMethodBeat.i(817696);
        // Delegates with a null parent and no attaching, yielding a detached root without
        // parent-derived layout params.
        FragmentVerifyPhoneIdentifyBinding result = inflate(inflater, null, false);
        AppMethodBeat.o(817696);
        return result;
    }

    @NonNull
    public static FragmentVerifyPhoneIdentifyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        AppMethodBeat.i(817697);
        // The inflater never attaches here; parent only decides the root's layout params, and
        // attaching happens in the branch below.
        View root = inflater.inflate(R.layout.fragment_verify_phone_identify, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        FragmentVerifyPhoneIdentifyBinding result = bind(root);
        AppMethodBeat.o(817697);
        return result;
    }

    @NonNull
    public static FragmentVerifyPhoneIdentifyBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        AppMethodBeat.i(817698);
        // Overwritten before each lookup, so after a break it holds the id of the child that was
        // not found.
        int id;
        missingId: {
            // Order of lookups is agreement, btn_confirm, et_identify_code, tv_tips; only the
            // first missing one is reported, even if several are absent.
            id = R.id.agreement;
            AgreementsView agreement = rootView.findViewById(id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_identify_code;
            IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
            if (etIdentifyCode == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only when all four children exist; the root element must be a LinearLayout
            // or this cast throws ClassCastException.
            FragmentVerifyPhoneIdentifyBinding result = new FragmentVerifyPhoneIdentifyBinding(
                    (LinearLayout) rootView, agreement, btnConfirm, etIdentifyCode, tvTips);
            AppMethodBeat.o(817698);
            return result;
        }
        // Example: if tv_tips is the only missing child, the three earlier lookups pass, id is
        // R.id.tv_tips, and the message ends with package:id/tv_tips.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The exit marker runs before the throw so the trace stays balanced on failure as well.
        AppMethodBeat.o(817698);
        throw nullPointerException;
    }
}
