/*
 * Binds the coupon list layout, a LinearLayout whose one required child is a SwipeToLoadListView,
 * to a typed field. Inflation through either inflate overload ends in bind, which confirms the
 * list exists before building the binding and otherwise throws. Every method is bracketed by
 * AppMethodBeat.i and o calls with one id per method.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;

/**
 * Only bind creates instances, since the constructor is private, so ptrList is never null in a
 * constructed binding.
 */
public final class FragmentMyCouponBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeToLoadListView ptrList;

    @Override
    @NonNull
    public View getRoot() {
        // Trace entry marker matched by the exit call below.
        AppMethodBeat.i(820787);
        LinearLayout root = getRootView();
        AppMethodBeat.o(820787);
        return root;
    }

    private FragmentMyCouponBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeToLoadListView ptrList) {
        this.rootView = rootView;
        this.ptrList = ptrList;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(820784);
        // Inflates without a parent and without attaching, giving a detached root with no parent
        // layout params.
        FragmentMyCouponBinding result = inflate(inflater, null, false);
        AppMethodBeat.o(820784);
        return result;
    }

    @NonNull
    public static FragmentMyCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(820785);
        // attachToRoot stays false; the parent, if given, only supplies layout params for the
        // root.
        View root = inflater.inflate(R.layout.fragment_my_coupon, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        FragmentMyCouponBinding result = bind(root);
        AppMethodBeat.o(820785);
        return result;
    }

    @NonNull
    public static FragmentMyCouponBinding bind(@NonNull View rootView) {
        // Look up the required child; if it is missing, it is reported by its resource name.
        AppMethodBeat.i(820786);
        // With a single lookup, id can only be R.id.ptr_list when the block is left by break.
        int id;
        missingId: {
            id = R.id.ptr_list;
            SwipeToLoadListView ptrList = rootView.findViewById(id);
            if (ptrList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, otherwise
            // ClassCastException.
            FragmentMyCouponBinding result = new FragmentMyCouponBinding((LinearLayout) rootView,
                    ptrList);
            AppMethodBeat.o(820786);
            return result;
        }
        // Produces a message ending in the package:id/ptr_list form when the list view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The exit marker runs before the throw so the trace stays balanced.
        AppMethodBeat.o(820786);
        throw nullPointerException;
    }
}
