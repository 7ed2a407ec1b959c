/*
 * Binds the checkbox, icon and two text views of the view_combination_pay layout. inflate adds the
 * layout's views into a required parent and binds against that parent, which becomes the root.
 * bind looks up the four IDs in order and throws on the first missing one.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewCombinationPayBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CheckBox cbSelected;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    private ViewCombinationPayBinding(@NonNull View rootView, @NonNull CheckBox cbSelected,
            @NonNull ImageView ivIcon, @NonNull TextView tvDesc, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cbSelected = cbSelected;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCombinationPayBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front with the message "parent", as the annotation itself does
        // not stop null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent when parent is non-null, so no addView
        // follows and bind receives parent rather than a new root.
        inflater.inflate(R.layout.view_combination_pay, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCombinationPayBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The lookup order decides the reported ID. With cb_selected and tv_name both absent,
            // the message names cb_selected.
            id = R.id.cb_selected;
            CheckBox cbSelected = rootView.findViewById(id);
            if (cbSelected == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null.
            return new ViewCombinationPayBinding(rootView, cbSelected, ivIcon, tvDesc, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
