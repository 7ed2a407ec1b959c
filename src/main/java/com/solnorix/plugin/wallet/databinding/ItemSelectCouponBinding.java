/*
 * Wraps an inflated coupon-choice row with a RelativeLayout root, a plain View named lineTop and
 * four TextViews. The inflate overloads inflate R.layout.item_select_coupon and pass the root to
 * bind, which resolves the five ids in field order. bind builds the wrapper only when all are
 * found; otherwise it throws a NullPointerException with the first missing id's resource name.
 * Each method pairs AppMethodBeat.i and AppMethodBeat.o around its work, with o before every
 * return or throw.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class ItemSelectCouponBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Held as a plain View, so any view class under line_top satisfies bind.
     */
    @NonNull
    public final View lineTop;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private ItemSelectCouponBinding(@NonNull RelativeLayout rootView, @NonNull View lineTop,
            @NonNull TextView tvAmount, @NonNull TextView tvDesc, @NonNull TextView tvTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.lineTop = lineTop;
        this.tvAmount = tvAmount;
        this.tvDesc = tvDesc;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        AppMethodBeat.i(824152);
        RelativeLayout root = rootView;
        AppMethodBeat.o(824152);
        return root;
    }

    @NonNull
    public static ItemSelectCouponBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(824149);
        // A null parent and false leave the root unattached, with no layout params taken from a
        // parent.
        ItemSelectCouponBinding binding = inflate(inflater, null, false);
        AppMethodBeat.o(824149);
        return binding;
    }

    @NonNull
    public static ItemSelectCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(824150);
        // parent only supplies layout params. addView attaches afterward when attachToParent is
        // true, and that case requires a non-null parent.
        View root = inflater.inflate(R.layout.item_select_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ItemSelectCouponBinding binding = bind(root);
        AppMethodBeat.o(824150);
        return binding;
    }

    @NonNull
    public static ItemSelectCouponBinding bind(@NonNull View rootView) {
        AppMethodBeat.i(824151);
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.line_top;
            // There is no cast here, unlike the TextView lookups below, so only absence can fail
            // this step.
            View lineTop = rootView.findViewById(id);
            if (lineTop == null) {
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

            id = R.id.tv_time;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only after five non-null lookups; a root that is not a RelativeLayout fails the
            // cast.
            ItemSelectCouponBinding binding = new ItemSelectCouponBinding((RelativeLayout) rootView, lineTop, tvAmount, tvDesc, tvTime, tvTitle);
            AppMethodBeat.o(824151);
            return binding;
        }
        // If only tv_title is missing, the first four lookups succeed and id is R.id.tv_title, so
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        AppMethodBeat.o(824151);
        throw e;
    }
}
