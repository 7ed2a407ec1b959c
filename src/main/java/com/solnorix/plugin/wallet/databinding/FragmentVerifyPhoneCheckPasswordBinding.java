/*
 * Holds the views of the password check step in phone verification: a LinearLayout with a
 * find-password Button, a next-step Button and a plain EditText. The inflate overloads inflate the
 * layout resource and hand the tree to bind, which finds each child by id and either builds the
 * binding through the private constructor or throws naming the missing id. Each method is
 * bracketed by AppMethodBeat.i and o with one id per method.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

/**
 * Two Button fields are kept apart by id, btn_find_password and btn_next_step, so each maps to its
 * own view.
 */
public final class FragmentVerifyPhoneCheckPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnFindPassword;

    @NonNull
    public final Button btnNextStep;

    @NonNull
    public final EditText etPassword;

    @Override
    @NonNull
    public View getRoot() {
        // Trace entry marker; the exit call with the same id follows before return.
        AppMethodBeat.i(824312);
        LinearLayout root = getRootView();
        AppMethodBeat.o(824312);
        return root;
    }

    private FragmentVerifyPhoneCheckPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnFindPassword, @NonNull Button btnNextStep,
            @NonNull EditText etPassword) {
        this.rootView = rootView;
        this.btnFindPassword = btnFindPassword;
        this.btnNextStep = btnNextStep;
        this.etPassword = etPassword;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentVerifyPhoneCheckPasswordBinding inflate(
            @NonNull LayoutInflater inflater) {
        AppMethodBeat.i(824309);
        // Inflates with no parent and no attaching, so the root's layout params are not generated
        // from a container.
        FragmentVerifyPhoneCheckPasswordBinding result = inflate(inflater, null, false);
        AppMethodBeat.o(824309);
        return result;
    }

    @NonNull
    public static FragmentVerifyPhoneCheckPasswordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        AppMethodBeat.i(824310);
        // With attachToRoot false, parent is only used to build the root's layout params;
        // attaching is left to the branch below.
        View root = inflater.inflate(R.layout.fragment_verify_phone_check_password, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        FragmentVerifyPhoneCheckPasswordBinding result = bind(root);
        AppMethodBeat.o(824310);
        return result;
    }

    @NonNull
    public static FragmentVerifyPhoneCheckPasswordBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        AppMethodBeat.i(824311);
        // Carries the id of the current lookup out of the labeled block, so the error message can
        // name the child that was missing.
        int id;
        missingId: {
            // btn_find_password is checked first, so it is the one reported if both buttons are
            // absent.
            id = R.id.btn_find_password;
            Button btnFindPassword = rootView.findViewById(id);
            if (btnFindPassword == null) {
                break missingId;
            }

            id = R.id.btn_next_step;
            Button btnNextStep = rootView.findViewById(id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            // Reached only after all three lookups are non-null; a root that is not a LinearLayout
            // makes this cast throw ClassCastException.
            FragmentVerifyPhoneCheckPasswordBinding result = new FragmentVerifyPhoneCheckPasswordBinding(
                    (LinearLayout) rootView, btnFindPassword, btnNextStep, etPassword);
            AppMethodBeat.o(824311);
            return result;
        }
        // Example: with et_password missing, both buttons were found, id equals R.id.et_password,
        // and the message ends with package:id/et_password.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The trace exit is recorded before the exception propagates so entry and exit stay
        // paired.
        AppMethodBeat.o(824311);
        throw nullPointerException;
    }
}
