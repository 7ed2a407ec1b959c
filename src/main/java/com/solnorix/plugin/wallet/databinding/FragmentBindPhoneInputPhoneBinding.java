/*
 * Wraps the phone-number input screen's view tree, a LinearLayout holding a next-step Button and a
 * WalletEditText, in a ViewBinding with typed final fields. Both inflate overloads build the tree
 * and pass it to bind, which looks up each child by id, so every entry point either returns a
 * fully populated binding or throws. Each method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o calls that share one id per method.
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

public final class FragmentBindPhoneInputPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNextStep;

    @NonNull
    public final WalletEditText etPhoneNumber;

    @Override
    @NonNull
    public View getRoot() {
        // Matrix trace entry marker; the matching o call with the same id has to run before every
        // return.
        AppMethodBeat.i(818705);
        LinearLayout root = getRootView();
        AppMethodBeat.o(818705);
        return root;
    }

    private FragmentBindPhoneInputPhoneBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnNextStep, @NonNull WalletEditText etPhoneNumber) {
        this.rootView = rootView;
        this.btnNextStep = btnNextStep;
        this.etPhoneNumber = etPhoneNumber;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentBindPhoneInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(818702);
        // Passing a null parent means the inflated root gets no layout params from a container;
        // callers that need them use the three-argument overload.
        FragmentBindPhoneInputPhoneBinding result = inflate(inflater, null, false);
        AppMethodBeat.o(818702);
        return result;
    }

    @NonNull
    public static FragmentBindPhoneInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(818703);
        // attachToRoot is always false here, so the parent only supplies the root's layout params,
        // and attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_bind_phone_input_phone, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        FragmentBindPhoneInputPhoneBinding result = bind(root);
        AppMethodBeat.o(818703);
        return result;
    }

    @NonNull
    public static FragmentBindPhoneInputPhoneBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        AppMethodBeat.i(818704);
        // Keeps the id of the latest lookup, so after a break out of the labeled block it names
        // the child that was not found.
        int id;
        missingId: {
            id = R.id.btn_next_step;
            Button btnNextStep = rootView.findViewById(id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.et_phone_number;
            WalletEditText etPhoneNumber = rootView.findViewById(id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            FragmentBindPhoneInputPhoneBinding result = new FragmentBindPhoneInputPhoneBinding((LinearLayout) rootView,
                    btnNextStep, etPhoneNumber);
            AppMethodBeat.o(818704);
            return result;
        }
        // Example: if et_phone_number is absent, id still equals R.id.et_phone_number, and the
        // message ends with its full name in package:id/et_phone_number form.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The exit marker is written before throwing so the trace pair stays balanced on the
        // failure path too.
        AppMethodBeat.o(818704);
        throw nullPointerException;
    }
}
