/*
 * Wraps the set-password layout, a LinearLayout with a confirm Button and two TrackedEditText
 * fields, in a ViewBinding. TrackedEditText comes from the iou view package rather than the wallet
 * one. Both inflate overloads route the inflated tree into bind, which checks each child in order
 * and throws on the first one it cannot find. AppMethodBeat.i and o calls with a shared id wrap
 * each method.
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
import com.solnorix.plugin.iou.view.TrackedEditText;

/**
 * Immutable view holder; the two password fields are separate views found under different ids.
 */
public final class FragmentSetPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final TrackedEditText etPassword;

    @NonNull
    public final TrackedEditText etPasswordAgain;

    @Override
    @NonNull
    public View getRoot() {
        // Trace entry marker for getRoot, closed by the matching o call.
        AppMethodBeat.i(822561);
        LinearLayout root = getRootView();
        AppMethodBeat.o(822561);
        return root;
    }

    private FragmentSetPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnConfirm, @NonNull TrackedEditText etPassword,
            @NonNull TrackedEditText etPasswordAgain) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etPassword = etPassword;
        this.etPasswordAgain = etPasswordAgain;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(822558);
        // Detached inflation: a null parent and no attaching, so the root has no layout params
        // taken from a container.
        FragmentSetPasswordBinding result = inflate(inflater, null, false);
        AppMethodBeat.o(822558);
        return result;
    }

    @NonNull
    public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(822559);
        // The inflater is told not to attach, so parent only contributes layout params; adding to
        // the parent is done below if requested.
        View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        FragmentSetPasswordBinding result = bind(root);
        AppMethodBeat.o(822559);
        return result;
    }

    @NonNull
    public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        AppMethodBeat.i(822560);
        // Reassigned before every findViewById, so it names the failing child after a break.
        int id;
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_password;
            TrackedEditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            // Checked last: if both et_password and et_password_again are missing, only
            // et_password is reported, because its break comes first.
            id = R.id.et_password_again;
            TrackedEditText etPasswordAgain = rootView.findViewById(id);
            if (etPasswordAgain == null) {
                break missingId;
            }

            // Runs only when all three lookups succeeded; the root must be a LinearLayout or the
            // cast throws ClassCastException.
            FragmentSetPasswordBinding result = new FragmentSetPasswordBinding(
                    (LinearLayout) rootView, btnConfirm, etPassword, etPasswordAgain);
            AppMethodBeat.o(822560);
            return result;
        }
        // Example: a layout lacking btn_confirm leaves id at R.id.btn_confirm, so the message ends
        // with its package:id/btn_confirm name.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Exit marker written before throwing, keeping the trace pair balanced when binding fails.
        AppMethodBeat.o(822560);
        throw nullPointerException;
    }
}
