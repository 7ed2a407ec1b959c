/*
 * Wraps an inflated notification row with a RelativeLayout root and four TextViews for amount,
 * description, time and title. The inflate overloads inflate R.layout.item_pos_notify and hand the
 * root to bind. bind finds the four ids in that order and builds the wrapper, or throws a
 * NullPointerException naming the first id it cannot find. AppMethodBeat.i and AppMethodBeat.o
 * share one number in each method.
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

public final class ItemPosNotifyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * All fields are final and set only here, so a binding keeps pointing at the views found when
     * it was built.
     */
    private ItemPosNotifyBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAmount,
            @NonNull TextView tvDesc, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvAmount = tvAmount;
        this.tvDesc = tvDesc;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        AppMethodBeat.i(812488);
        RelativeLayout root = rootView;
        AppMethodBeat.o(812488);
        return root;
    }

    @NonNull
    public static ItemPosNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        AppMethodBeat.i(812485);
        // Delegates with a null parent and false: the root is not attached and gets no
        // parent-derived layout params.
        ItemPosNotifyBinding binding = inflate(inflater, null, false);
        AppMethodBeat.o(812485);
        return binding;
    }

    @NonNull
    public static ItemPosNotifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        AppMethodBeat.i(812486);
        // Passing false keeps the inflater from attaching; addView attaches instead, and it throws
        // if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.item_pos_notify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ItemPosNotifyBinding binding = bind(root);
        AppMethodBeat.o(812486);
        return binding;
    }

    @NonNull
    public static ItemPosNotifyBinding bind(@NonNull View rootView) {
        AppMethodBeat.i(812487);
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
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

            // Reached only after all four lookups return non-null; rootView must be a
            // RelativeLayout for the cast.
            ItemPosNotifyBinding binding = new ItemPosNotifyBinding((RelativeLayout) rootView, tvAmount, tvDesc, tvTime, tvTitle);
            AppMethodBeat.o(812487);
            return binding;
        }
        // For a row lacking tv_time, id is R.id.tv_time here and the message ends in that
        // resource's name, for example <package>:id/tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        AppMethodBeat.o(812487);
        throw e;
    }
}
