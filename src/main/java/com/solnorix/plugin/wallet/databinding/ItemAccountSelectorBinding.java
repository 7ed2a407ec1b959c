/*
 * Wraps an inflated account-selector row, exposing its CheckedTextView and name TextView in final
 * fields. The inflate overloads inflate R.layout.item_account_selector and hand the root to bind.
 * bind looks the two children up in a fixed order and builds the wrapper, or throws a
 * NullPointerException naming the first absent id. AppMethodBeat.i and AppMethodBeat.o share one
 * number per method, with o called before each return or throw.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class ItemAccountSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckedTextView ctDes;

    @NonNull
    public final TextView tvName;

    private ItemAccountSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull CheckedTextView ctDes, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ctDes = ctDes;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        AppMethodBeat.i(817085);
        LinearLayout root = rootView;
        AppMethodBeat.o(817085);
        return root;
    }

    @NonNull
    public static ItemAccountSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(817082);
        // With no parent, the root's layout attributes are not turned into layout params, and the
        // row is left unattached.
        ItemAccountSelectorBinding binding = inflate(inflater, null, false);
        AppMethodBeat.o(817082);
        return binding;
    }

    @NonNull
    public static ItemAccountSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(817083);
        // parent only lends layout params here. When attachToParent is true, addView attaches the
        // root, and a non-null parent is then required.
        View root = inflater.inflate(R.layout.item_account_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ItemAccountSelectorBinding binding = bind(root);
        AppMethodBeat.o(817083);
        return binding;
    }

    @NonNull
    public static ItemAccountSelectorBinding bind(@NonNull View rootView) {
        AppMethodBeat.i(817084);
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.ct_des;
            // ct_des is checked before tv_name, so when both are absent the error names ct_des.
            CheckedTextView ctDes = (CheckedTextView) rootView.findViewById(id);
            if (ctDes == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast to succeed.
            ItemAccountSelectorBinding binding = new ItemAccountSelectorBinding((LinearLayout) rootView, ctDes, tvName);
            AppMethodBeat.o(817084);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        AppMethodBeat.o(817084);
        throw e;
    }
}
