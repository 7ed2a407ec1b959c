/*
 * Holds the views of the view_biz_account_two layout: a ConstraintLayout Group, an arrow image and
 * six text views. As in the other parent-rooted bindings here, inflate places the layout's views
 * directly into a required parent and binds against that parent, so the binding's root is the
 * caller's container. bind checks each ID in turn. It either returns a binding with all eight
 * fields set or throws naming the first absent one.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewBizAccountTwoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Group frozenGroup;

    @NonNull
    public final ImageView ivAccountArrow;

    @NonNull
    public final TextView tvAccountBalance;

    @NonNull
    public final TextView tvAccountBalanceTip;

    @NonNull
    public final TextView tvAccountFrozen;

    @NonNull
    public final TextView tvAccountFrozenTip;

    @NonNull
    public final TextView tvAccountTitle;

    @NonNull
    public final TextView tvFrozenTag;

    private ViewBizAccountTwoBinding(@NonNull View rootView, @NonNull Group frozenGroup,
            @NonNull ImageView ivAccountArrow, @NonNull TextView tvAccountBalance,
            @NonNull TextView tvAccountBalanceTip, @NonNull TextView tvAccountFrozen,
            @NonNull TextView tvAccountFrozenTip, @NonNull TextView tvAccountTitle,
            @NonNull TextView tvFrozenTag) {
        this.rootView = rootView;
        this.frozenGroup = frozenGroup;
        this.ivAccountArrow = ivAccountArrow;
        this.tvAccountBalance = tvAccountBalance;
        this.tvAccountBalanceTip = tvAccountBalanceTip;
        this.tvAccountFrozen = tvAccountFrozen;
        this.tvAccountFrozenTip = tvAccountFrozenTip;
        this.tvAccountTitle = tvAccountTitle;
        this.tvFrozenTag = tvFrozenTag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBizAccountTwoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails fast here with the message "parent", since the annotation alone does
        // not stop a null at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating into parent attaches the layout's children to it, and bind(parent) then
        // searches the parent's entire tree. An earlier child of parent that shares one of these
        // IDs could therefore be the view that gets bound.
        inflater.inflate(R.layout.view_biz_account_two, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewBizAccountTwoBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // frozen_group is checked first, so a layout missing it reports frozen_group even if
            // other views are also absent.
            id = R.id.frozen_group;
            Group frozenGroup = rootView.findViewById(id);
            if (frozenGroup == null) {
                break missingId;
            }

            id = R.id.iv_account_arrow;
            ImageView ivAccountArrow = rootView.findViewById(id);
            if (ivAccountArrow == null) {
                break missingId;
            }

            id = R.id.tv_account_balance;
            TextView tvAccountBalance = rootView.findViewById(id);
            if (tvAccountBalance == null) {
                break missingId;
            }

            id = R.id.tv_account_balance_tip;
            TextView tvAccountBalanceTip = rootView.findViewById(id);
            if (tvAccountBalanceTip == null) {
                break missingId;
            }

            id = R.id.tv_account_frozen;
            TextView tvAccountFrozen = rootView.findViewById(id);
            if (tvAccountFrozen == null) {
                break missingId;
            }

            id = R.id.tv_account_frozen_tip;
            TextView tvAccountFrozenTip = rootView.findViewById(id);
            if (tvAccountFrozenTip == null) {
                break missingId;
            }

            id = R.id.tv_account_title;
            TextView tvAccountTitle = rootView.findViewById(id);
            if (tvAccountTitle == null) {
                break missingId;
            }

            id = R.id.tv_frozen_tag;
            TextView tvFrozenTag = rootView.findViewById(id);
            if (tvFrozenTag == null) {
                break missingId;
            }

            return new ViewBizAccountTwoBinding(rootView, frozenGroup, ivAccountArrow,
                    tvAccountBalance, tvAccountBalanceTip, tvAccountFrozen, tvAccountFrozenTip,
                    tvAccountTitle, tvFrozenTag);
        }
        // Reached only through a break, with id holding the ID that failed. The resource name
        // makes the message readable instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
