/*
 * Wraps an inflated invalid-bank-card row, holding its CheckBox, bank icon ImageView and
 * description TextView in final fields set by a private constructor. Both inflate overloads
 * inflate R.layout.item_invalid_bank_card and pass the root to bind. bind resolves the three
 * children by id in field order and builds the wrapper only if all are present. A missing child
 * ends in a NullPointerException carrying the resource name of the first id not found, and each
 * method wraps its body in AppMethodBeat.i and AppMethodBeat.o calls sharing one number.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class ItemInvalidBankCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbSelected;

    @NonNull
    public final ImageView ivBankIcon;

    @NonNull
    public final TextView tvBankcardDesc;

    private ItemInvalidBankCardBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelected,
            @NonNull ImageView ivBankIcon, @NonNull TextView tvBankcardDesc) {
        this.rootView = rootView;
        this.cbSelected = cbSelected;
        this.ivBankIcon = ivBankIcon;
        this.tvBankcardDesc = tvBankcardDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        AppMethodBeat.i(824244);
        LinearLayout root = rootView;
        AppMethodBeat.o(824244);
        return root;
    }

    @NonNull
    public static ItemInvalidBankCardBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(824241);
        // Delegates with a null parent and false, so the root stays unattached and gets no
        // parent-derived layout params.
        ItemInvalidBankCardBinding binding = inflate(inflater, null, false);
        AppMethodBeat.o(824241);
        return binding;
    }

    @NonNull
    public static ItemInvalidBankCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(824242);
        // false is passed even when attaching, so the inflater does not attach and addView
        // attaches exactly once. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.item_invalid_bank_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ItemInvalidBankCardBinding binding = bind(root);
        AppMethodBeat.o(824242);
        return binding;
    }

    @NonNull
    public static ItemInvalidBankCardBinding bind(@NonNull View rootView) {
        AppMethodBeat.i(824243);
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.cb_selected;
            CheckBox cbSelected = (CheckBox) rootView.findViewById(id);
            if (cbSelected == null) {
                break missingId;
            }

            // If cb_selected exists but iv_bank_icon does not, the block is left here with id set
            // to R.id.iv_bank_icon, and tv_bankcard_desc is never searched.
            id = R.id.iv_bank_icon;
            ImageView ivBankIcon = (ImageView) rootView.findViewById(id);
            if (ivBankIcon == null) {
                break missingId;
            }

            id = R.id.tv_bankcard_desc;
            TextView tvBankcardDesc = (TextView) rootView.findViewById(id);
            if (tvBankcardDesc == null) {
                break missingId;
            }

            ItemInvalidBankCardBinding binding = new ItemInvalidBankCardBinding((LinearLayout) rootView, cbSelected, ivBankIcon, tvBankcardDesc);
            AppMethodBeat.o(824243);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        AppMethodBeat.o(824243);
        throw e;
    }
}
