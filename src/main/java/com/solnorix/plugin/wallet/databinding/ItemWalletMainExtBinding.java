/*
 * Wraps an inflated wallet-main extension row: a LinearLayout root, an ImageView and two TextViews
 * for action name and description. The inflate overloads inflate R.layout.item_wallet_main_ext and
 * hand the root to bind. bind finds img_other, tv_action_desc and tv_action_name in that order and
 * builds the wrapper, or throws a NullPointerException naming the first id not found. Every method
 * brackets its body with AppMethodBeat.i and AppMethodBeat.o sharing one number.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class ItemWalletMainExtBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgOther;

    @NonNull
    public final TextView tvActionDesc;

    @NonNull
    public final TextView tvActionName;

    private ItemWalletMainExtBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgOther,
            @NonNull TextView tvActionDesc, @NonNull TextView tvActionName) {
        this.rootView = rootView;
        this.imgOther = imgOther;
        this.tvActionDesc = tvActionDesc;
        this.tvActionName = tvActionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        AppMethodBeat.i(819253);
        LinearLayout root = rootView;
        AppMethodBeat.o(819253);
        return root;
    }

    @NonNull
    public static ItemWalletMainExtBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(819250);
        // With null and false, the root is neither attached nor given parent-derived layout
        // params.
        ItemWalletMainExtBinding binding = inflate(inflater, null, false);
        AppMethodBeat.o(819250);
        return binding;
    }

    @NonNull
    public static ItemWalletMainExtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(819251);
        // The inflater never attaches here. Attachment happens once via addView, only when
        // attachToParent is true, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_wallet_main_ext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ItemWalletMainExtBinding binding = bind(root);
        AppMethodBeat.o(819251);
        return binding;
    }

    @NonNull
    public static ItemWalletMainExtBinding bind(@NonNull View rootView) {
        AppMethodBeat.i(819252);
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.img_other;
            // Searches rootView and all its descendants, so the order of checks, not layout
            // position, decides which missing id is reported.
            ImageView imgOther = (ImageView) rootView.findViewById(id);
            if (imgOther == null) {
                break missingId;
            }

            id = R.id.tv_action_desc;
            TextView tvActionDesc = (TextView) rootView.findViewById(id);
            if (tvActionDesc == null) {
                break missingId;
            }

            id = R.id.tv_action_name;
            TextView tvActionName = (TextView) rootView.findViewById(id);
            if (tvActionName == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            ItemWalletMainExtBinding binding = new ItemWalletMainExtBinding((LinearLayout) rootView, imgOther, tvActionDesc, tvActionName);
            AppMethodBeat.o(819252);
            return binding;
        }
        // For example, when img_other is present but tv_action_desc is not, tv_action_name is
        // never searched and the message names tv_action_desc.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        AppMethodBeat.o(819252);
        throw e;
    }
}
