/*
 * Wraps the coupon-selection test layout in a typed holder. inflate expands it detached, attaches
 * it to a parent only on request, and passes the root to bind. bind finds the SwipeToLoadListView
 * and the title bar by ID and returns an instance only when both are present, so neither public
 * field is null.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;

public final class ActivityTestSelectCouponBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeToLoadListView ptrList;

    @NonNull
    public final TitleBarView titleBar;

    private ActivityTestSelectCouponBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeToLoadListView ptrList, @NonNull TitleBarView titleBar) {
        this.rootView = rootView;
        this.ptrList = ptrList;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestSelectCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestSelectCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind always receives the layout root; a given parent only
        // shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_test_select_coupon, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestSelectCouponBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ptr_list is checked first, so if both views are missing the exception names ptr_list
            // and the title bar is never searched.
            id = R.id.ptr_list;
            SwipeToLoadListView ptrList = rootView.findViewById(id);
            if (ptrList == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root element of the layout must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new ActivityTestSelectCouponBinding((LinearLayout) rootView, ptrList, titleBar);
        }
        // id still holds whichever of the two IDs failed, so the message names that one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
