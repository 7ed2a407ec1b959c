/*
 * Wraps the inflated phone-entry layout, keeping its next-step button and WalletEditText phone
 * field in final fields. Both inflate overloads end in bind, which looks up each child by id and
 * either builds the wrapper or throws naming the first missing id. Each method pairs
 * AppMethodBeat.i and AppMethodBeat.o with one number, calling o before every return or throw.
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
import com.solnorix.plugin.wallet.view.WalletEditText;

public final class FragmentVerifyPhoneInputPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNextStep;

    @NonNull
    public final WalletEditText etPhoneNumber;

    private FragmentVerifyPhoneInputPhoneBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnNextStep, @NonNull WalletEditText etPhoneNumber) {
        this.rootView = rootView;
        this.btnNextStep = btnNextStep;
        this.etPhoneNumber = etPhoneNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        AppMethodBeat.i(823344);
        LinearLayout root = rootView;
        AppMethodBeat.o(823344);
        return root;
    }

    @NonNull
    public static FragmentVerifyPhoneInputPhoneBinding inflate(
            @NonNull LayoutInflater inflater) {
        AppMethodBeat.i(823341);
        // A null parent with false gives the root no parent layout params and no parent, so the
        // caller must add getRoot() to a hierarchy itself.
        FragmentVerifyPhoneInputPhoneBinding binding = inflate(inflater, null, false);
        AppMethodBeat.o(823341);
        return binding;
    }

    @NonNull
    public static FragmentVerifyPhoneInputPhoneBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(823342);
        // attachToRoot is false even when attaching, so parent only supplies layout params here.
        // addView below does the attaching, and it needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_verify_phone_input_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        FragmentVerifyPhoneInputPhoneBinding binding = bind(root);
        AppMethodBeat.o(823342);
        return binding;
    }

    @NonNull
    public static FragmentVerifyPhoneInputPhoneBinding bind(
            @NonNull View rootView) {
        AppMethodBeat.i(823343);
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.btn_next_step;
            Button btnNextStep = (Button) rootView.findViewById(id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.et_phone_number;
            WalletEditText etPhoneNumber = (WalletEditText) rootView.findViewById(id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type fails
            // with ClassCastException.
            FragmentVerifyPhoneInputPhoneBinding binding = new FragmentVerifyPhoneInputPhoneBinding((LinearLayout) rootView, btnNextStep, etPhoneNumber);
            AppMethodBeat.o(823343);
            return binding;
        }
        // Reached only by a break, so id names the missing view: a layout lacking et_phone_number
        // gives "Missing required view with ID: <package>:id/et_phone_number".
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        AppMethodBeat.o(823343);
        throw e;
    }
}
