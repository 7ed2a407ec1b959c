/*
 * Wraps an inflated coupon item with a FrameLayout root, keeping nine child views in final fields:
 * a use button, a status ImageView, a LinearLayout, a CouponLayout and five TextViews. Both
 * inflate overloads inflate R.layout.item_my_coupon and pass the root to bind, which resolves the
 * nine ids one after another. It builds the wrapper only when every one is found; the first absent
 * id stops the search and becomes the message of a thrown NullPointerException. Each method
 * brackets its work with AppMethodBeat.i and AppMethodBeat.o calls sharing one number, with o
 * running before each return or throw.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.CouponLayout;

public final class ItemMyCouponBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnUse;

    @NonNull
    public final ImageView ivCouponStatus;

    @NonNull
    public final LinearLayout llPop;

    @NonNull
    public final CouponLayout rlCoupon;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvUnit;

    /**
     * Private, so instances come only from bind, after every view has been checked non-null.
     */
    private ItemMyCouponBinding(@NonNull FrameLayout rootView, @NonNull Button btnUse,
            @NonNull ImageView ivCouponStatus, @NonNull LinearLayout llPop,
            @NonNull CouponLayout rlCoupon, @NonNull TextView tvAmount, @NonNull TextView tvDesc,
            @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.btnUse = btnUse;
        this.ivCouponStatus = ivCouponStatus;
        this.llPop = llPop;
        this.rlCoupon = rlCoupon;
        this.tvAmount = tvAmount;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        AppMethodBeat.i(815582);
        FrameLayout root = rootView;
        AppMethodBeat.o(815582);
        return root;
    }

    @NonNull
    public static ItemMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(815577);
        // A null parent with false leaves the root unattached and without parent-derived layout
        // params.
        ItemMyCouponBinding binding = inflate(inflater, null, false);
        AppMethodBeat.o(815577);
        return binding;
    }

    @NonNull
    public static ItemMyCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(815579);
        // parent supplies layout params only. When attachToParent is true, addView below attaches
        // the root, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_my_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ItemMyCouponBinding binding = bind(root);
        AppMethodBeat.o(815579);
        return binding;
    }

    @NonNull
    public static ItemMyCouponBinding bind(@NonNull View rootView) {
        AppMethodBeat.i(815581);
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // The lookups run in field order, so the reported id is always the earliest missing
            // one. For example, with btn_use and iv_coupon_status present but ll_pop absent, the
            // block is left with id set to R.id.ll_pop and the remaining six ids are not searched.
            id = R.id.btn_use;
            Button btnUse = (Button) rootView.findViewById(id);
            if (btnUse == null) {
                break missingId;
            }

            id = R.id.iv_coupon_status;
            ImageView ivCouponStatus = (ImageView) rootView.findViewById(id);
            if (ivCouponStatus == null) {
                break missingId;
            }

            id = R.id.ll_pop;
            LinearLayout llPop = (LinearLayout) rootView.findViewById(id);
            if (llPop == null) {
                break missingId;
            }

            id = R.id.rl_coupon;
            // The cast needs the view under rl_coupon to be a CouponLayout; a different class
            // fails with ClassCastException rather than the missing-view error.
            CouponLayout rlCoupon = (CouponLayout) rootView.findViewById(id);
            if (rlCoupon == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = (TextView) rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = (TextView) rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = (TextView) rootView.findViewById(id);
            if (tvUnit == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout, the type getRoot returns.
            ItemMyCouponBinding binding = new ItemMyCouponBinding((FrameLayout) rootView, btnUse, ivCouponStatus, llPop, rlCoupon, tvAmount, tvDesc, tvName, tvTime, tvUnit);
            AppMethodBeat.o(815581);
            return binding;
        }
        // getResourceName yields the package:type/entry form, so the message reads like "Missing
        // required view with ID: <package>:id/ll_pop".
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The exit marker is recorded before throwing, since nothing after the throw would run.
        AppMethodBeat.o(815581);
        throw e;
    }
}
