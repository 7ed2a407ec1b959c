/*
 * Holds the eight views of the view_biz_account_one layout: an arrow image, a LinearLayout named
 * llFrozen and six text views. Unlike the bindings with their own LinearLayout root, inflate puts
 * this layout's views straight into a required parent, and that parent becomes the root held by
 * the binding. bind then looks up each view by ID in a fixed order and throws on the first one it
 * cannot find. Callers therefore get either a fully populated binding or an exception.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewBizAccountOneBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivAccountArrow;

    @NonNull
    public final LinearLayout llFrozen;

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

    private ViewBizAccountOneBinding(@NonNull View rootView, @NonNull ImageView ivAccountArrow,
            @NonNull LinearLayout llFrozen, @NonNull TextView tvAccountBalance,
            @NonNull TextView tvAccountBalanceTip, @NonNull TextView tvAccountFrozen,
            @NonNull TextView tvAccountFrozenTip, @NonNull TextView tvAccountTitle,
            @NonNull TextView tvFrozenTag) {
        this.rootView = rootView;
        this.ivAccountArrow = ivAccountArrow;
        this.llFrozen = llFrozen;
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
    public static ViewBizAccountOneBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at run time, so a null parent is rejected here
        // before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, inflate adds the layout's views to parent and
        // returns parent. The lookups in bind therefore run over parent's whole tree, and the
        // first view there with each ID is the one bound.
        inflater.inflate(R.layout.view_biz_account_one, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewBizAccountOneBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Lookups go in this order. If both the arrow and ll_frozen are missing, the exception
            // names iv_account_arrow, because id still holds it at the break.
            id = R.id.iv_account_arrow;
            ImageView ivAccountArrow = rootView.findViewById(id);
            if (ivAccountArrow == null) {
                break missingId;
            }

            id = R.id.ll_frozen;
            LinearLayout llFrozen = rootView.findViewById(id);
            if (llFrozen == null) {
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

            return new ViewBizAccountOneBinding(rootView, ivAccountArrow, llFrozen, tvAccountBalance,
                    tvAccountBalanceTip, tvAccountFrozen, tvAccountFrozenTip, tvAccountTitle,
                    tvFrozenTag);
        }
        // getResourceName turns the numeric ID into its package-qualified resource name, so the
        // message shows which entry is missing instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
