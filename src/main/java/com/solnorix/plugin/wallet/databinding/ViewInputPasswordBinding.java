/*
 * Binds the password keyboard, the forget-password text view and the password edit view of the
 * view_input_password layout, all of app-specific view classes. inflate adds the layout's views
 * into a required parent and binds against it, so the binding's root is that parent. bind looks up
 * the three IDs in order and throws naming the first one absent.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.PasswordEditText;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;
import com.solnorix.plugin.wallet.view.ReactiveTextView;

public final class ViewInputPasswordBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PasswordKeyboard passwordKeyboard;

    @NonNull
    public final ReactiveTextView tvForgetPwd;

    @NonNull
    public final PasswordEditText viewPassword;

    private ViewInputPasswordBinding(@NonNull View rootView,
            @NonNull PasswordKeyboard passwordKeyboard, @NonNull ReactiveTextView tvForgetPwd,
            @NonNull PasswordEditText viewPassword) {
        this.rootView = rootView;
        this.passwordKeyboard = passwordKeyboard;
        this.tvForgetPwd = tvForgetPwd;
        this.viewPassword = viewPassword;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is refused here with the message "parent". The @NonNull annotation alone
        // does not check it at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_input_password, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewInputPasswordBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.password_keyboard;
            // findViewById's result is cast to the declared type. A view of another class under
            // password_keyboard therefore throws ClassCastException rather than being reported as
            // missing.
            PasswordKeyboard passwordKeyboard = rootView.findViewById(id);
            if (passwordKeyboard == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd;
            ReactiveTextView tvForgetPwd = rootView.findViewById(id);
            if (tvForgetPwd == null) {
                break missingId;
            }

            id = R.id.view_password;
            PasswordEditText viewPassword = rootView.findViewById(id);
            if (viewPassword == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded.
            return new ViewInputPasswordBinding(rootView, passwordKeyboard, tvForgetPwd, viewPassword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
