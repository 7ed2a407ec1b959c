/*
 * Binds the find-password user check layout, a ScrollView containing an agreement view, a
 * next-step Button, a bank card field, a reserved phone field and two TextViews, to typed fields.
 * Inflation goes through the two inflate overloads into bind, which resolves all six children in a
 * fixed order and stops at the first one that is absent. The constructor is private, so a binding
 * can only come from bind and never has a null field. AppMethodBeat.i and o wrap each method with
 * a per-method id.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.BankCardEditText;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.WalletEditText;

/**
 * Immutable holder: every field is final and set once by the private constructor, which bind calls
 * only after all lookups succeed.
 */
public final class FragmentFindPasswordCheckUserBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MultipleAgreementView agreementsView;

    @NonNull
    public final Button btnNextStep;

    @NonNull
    public final BankCardEditText etBankCardNo;

    @NonNull
    public final WalletEditText etReservedPhoneNumber;

    @NonNull
    public final TextView tvIdNo;

    @NonNull
    public final TextView tvRealName;

    @Override
    @NonNull
    public View getRoot() {
        // Trace entry marker paired with the o call below under the same id.
        AppMethodBeat.i(809246);
        ScrollView root = getRootView();
        AppMethodBeat.o(809246);
        return root;
    }

    private FragmentFindPasswordCheckUserBinding(@NonNull ScrollView rootView,
            @NonNull MultipleAgreementView agreementsView, @NonNull Button btnNextStep,
            @NonNull BankCardEditText etBankCardNo, @NonNull WalletEditText etReservedPhoneNumber,
            @NonNull TextView tvIdNo, @NonNull TextView tvRealName) {
        this.rootView = rootView;
        this.agreementsView = agreementsView;
        this.btnNextStep = btnNextStep;
        this.etBankCardNo = etBankCardNo;
        this.etReservedPhoneNumber = etReservedPhoneNumber;
        this.tvIdNo = tvIdNo;
        this.tvRealName = tvRealName;
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentFindPasswordCheckUserBinding inflate(
            @NonNull LayoutInflater inflater) {
        AppMethodBeat.i(809243);
        // Delegates with no parent and no attaching, so the result is a detached tree whose root
        // has no parent-derived layout params.
        FragmentFindPasswordCheckUserBinding result = inflate(inflater, null, false);
        AppMethodBeat.o(809243);
        return result;
    }

    @NonNull
    public static FragmentFindPasswordCheckUserBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        AppMethodBeat.i(809244);
        // The inflater never attaches the view itself; parent is used only to generate layout
        // params for the ScrollView root.
        View root = inflater.inflate(R.layout.fragment_find_password_check_user, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with NullPointerException,
            // before bind is reached.
            parent.addView(root);
        }
        FragmentFindPasswordCheckUserBinding result = bind(root);
        AppMethodBeat.o(809244);
        return result;
    }

    @NonNull
    public static FragmentFindPasswordCheckUserBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        AppMethodBeat.i(809245);
        // Overwritten before each lookup, so its value when the block is left by break identifies
        // the missing child.
        int id;
        missingId: {
            // Lookups run in this order: agreements_view, btn_next_step, et_bank_card_no,
            // et_reserved_phone_number, tv_id_no, tv_real_name; only the first missing one is
            // reported even if several are absent.
            id = R.id.agreements_view;
            MultipleAgreementView agreementsView = rootView.findViewById(id);
            if (agreementsView == null) {
                break missingId;
            }

            id = R.id.btn_next_step;
            Button btnNextStep = rootView.findViewById(id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.et_bank_card_no;
            BankCardEditText etBankCardNo = rootView.findViewById(id);
            if (etBankCardNo == null) {
                break missingId;
            }

            id = R.id.et_reserved_phone_number;
            WalletEditText etReservedPhoneNumber = rootView.findViewById(id);
            if (etReservedPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tv_id_no;
            TextView tvIdNo = rootView.findViewById(id);
            if (tvIdNo == null) {
                break missingId;
            }

            id = R.id.tv_real_name;
            TextView tvRealName = rootView.findViewById(id);
            if (tvRealName == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null; the cast requires the root
            // element to be a ScrollView, otherwise ClassCastException is thrown.
            FragmentFindPasswordCheckUserBinding result = new FragmentFindPasswordCheckUserBinding(
                    (ScrollView) rootView, agreementsView, btnNextStep, etBankCardNo, etReservedPhoneNumber,
                    tvIdNo, tvRealName);
            AppMethodBeat.o(809245);
            return result;
        }
        // Example: with tv_id_no missing, the earlier four lookups succeed, id is R.id.tv_id_no,
        // and getResourceName turns it into the package:id/tv_id_no form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Closing the trace before the throw keeps entry and exit balanced when binding fails.
        AppMethodBeat.o(809245);
        throw nullPointerException;
    }
}
