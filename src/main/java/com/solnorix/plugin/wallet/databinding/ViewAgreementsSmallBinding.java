/*
 * Binds a small agreement view made of a CheckBox and a TextView that are inflated straight into a
 * caller's parent rather than under a root of their own. inflate adds the layout's views to parent
 * and then calls bind on parent. The binding's root is therefore the parent itself, and lookups
 * run across everything that parent holds.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class ViewAgreementsSmallBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final TextView tvAgreement;

    private ViewAgreementsSmallBinding(@NonNull View rootView, @NonNull CheckBox cbAgree,
            @NonNull TextView tvAgreement) {
        this.rootView = rootView;
        this.cbAgree = cbAgree;
        this.tvAgreement = tvAgreement;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the binding came from inflate, this returns the parent that was passed in.
        return rootView;
    }

    @NonNull
    public static ViewAgreementsSmallBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        AppMethodBeat.i(822813);
        // The explicit check throws a NullPointerException with message "parent" before anything
        // is inflated, since the layout's views are only ever placed into parent.
        if (parent == null) {
            NullPointerException e = new NullPointerException("parent");
            AppMethodBeat.o(822813);
            throw e;
        }
        // The two-argument inflate attaches to a non-null root, so the views land in parent.
        inflater.inflate(R.layout.view_agreements_small, parent);
        ViewAgreementsSmallBinding binding = bind(parent);
        AppMethodBeat.o(822813);
        return binding;
    }

    @NonNull
    public static ViewAgreementsSmallBinding bind(@NonNull View rootView) {
        AppMethodBeat.i(822814);
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.cb_agree;
            CheckBox cbAgree = (CheckBox) rootView.findViewById(id);
            if (cbAgree == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = (TextView) rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }

            // rootView is kept as a plain View with no cast, so any parent type is accepted.
            ViewAgreementsSmallBinding binding = new ViewAgreementsSmallBinding(rootView, cbAgree, tvAgreement);
            AppMethodBeat.o(822814);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        AppMethodBeat.o(822814);
        throw e;
    }
}
