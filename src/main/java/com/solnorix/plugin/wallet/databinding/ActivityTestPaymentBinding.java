/*
 * Wraps the test-payment layout in a typed holder. inflate expands the layout detached, adds it to
 * a parent when asked, then passes the root to bind. bind looks up seventeen child views in a
 * fixed order: three buttons, two check boxes, two radio buttons, four edit texts, three linear
 * layouts, a title bar and two text views. It either returns an instance with every field set or
 * throws, naming the first ID it could not find. Callers read and wire the widgets through the
 * public final fields; the binding holds no other state and registers no listeners.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityTestPaymentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCreateOrder;

    @NonNull
    public final Button btnPay;

    @NonNull
    public final Button btnReset;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final RadioButton ctPap;

    @NonNull
    public final RadioButton ctPapDisalbe;

    @NonNull
    public final EditText etBusinessParam;

    @NonNull
    public final EditText etCounterPaymentScene;

    @NonNull
    public final EditText etOrderNo;

    @NonNull
    public final EditText etSource;

    @NonNull
    public final LinearLayout llCoupon;

    @NonNull
    public final LinearLayout llSelectCoupon;

    @NonNull
    public final LinearLayout llTest;

    /**
     * Typed as CheckBox, so the view carrying R.id.rb_showErrorMessage in the layout must be a
     * CheckBox or subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final CheckBox rbShowErrorMessage;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final TextView tvCoupon;

    @NonNull
    public final TextView tvLabel1;

    /**
     * Only bind calls this, passing the seventeen views in field declaration order. When a view is
     * added or removed, the parameter list here and the argument list in bind must change
     * together.
     */
    private ActivityTestPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreateOrder,
            @NonNull Button btnPay, @NonNull Button btnReset, @NonNull CheckBox cbAgree, @NonNull RadioButton ctPap,
            @NonNull RadioButton ctPapDisalbe, @NonNull EditText etBusinessParam,
            @NonNull EditText etCounterPaymentScene, @NonNull EditText etOrderNo, @NonNull EditText etSource,
            @NonNull LinearLayout llCoupon, @NonNull LinearLayout llSelectCoupon, @NonNull LinearLayout llTest,
            @NonNull CheckBox rbShowErrorMessage, @NonNull TitleBarView titleBar, @NonNull TextView tvCoupon,
            @NonNull TextView tvLabel1) {
        this.rootView = rootView;
        this.btnCreateOrder = btnCreateOrder;
        this.btnPay = btnPay;
        this.btnReset = btnReset;
        this.cbAgree = cbAgree;
        this.ctPap = ctPap;
        this.ctPapDisalbe = ctPapDisalbe;
        this.etBusinessParam = etBusinessParam;
        this.etCounterPaymentScene = etCounterPaymentScene;
        this.etOrderNo = etOrderNo;
        this.etSource = etSource;
        this.llCoupon = llCoupon;
        this.llSelectCoupon = llSelectCoupon;
        this.llTest = llTest;
        this.rbShowErrorMessage = rbShowErrorMessage;
        this.titleBar = titleBar;
        this.tvCoupon = tvCoupon;
        this.tvLabel1 = tvLabel1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching; the returned root has
        // no container until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached keeps the returned view the layout root even when a parent is given;
        // the parent only supplies matching layout parameters.
        View root = inflater.inflate(R.layout.activity_test_payment, parent, false);
        if (attachToParent) {
            // parent must be non-null here; calling with attachToParent true and a null parent
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestPaymentBinding bind(@NonNull View rootView) {
        int id;
        // Each findViewById result is null-checked before the next lookup, and a miss exits the
        // block with id left at the failing ID. For example, if the first eight lookups succeed
        // but et_order_no is absent, id is R.id.et_order_no at the throw, and et_source onward are
        // never searched.
        missingId: {
            id = R.id.btn_create_order;
            Button btnCreateOrder = rootView.findViewById(id);
            if (btnCreateOrder == null) {
                break missingId;
            }
            id = R.id.btn_pay;
            Button btnPay = rootView.findViewById(id);
            if (btnPay == null) {
                break missingId;
            }
            id = R.id.btn_reset;
            Button btnReset = rootView.findViewById(id);
            if (btnReset == null) {
                break missingId;
            }
            id = R.id.cb_agree;
            CheckBox cbAgree = rootView.findViewById(id);
            if (cbAgree == null) {
                break missingId;
            }
            // Both ct_pap and ct_pap_disalbe must resolve to RadioButton views. A view found under
            // one of these IDs but of another type throws ClassCastException rather than taking
            // the missing-view path.
            id = R.id.ct_pap;
            RadioButton ctPap = rootView.findViewById(id);
            if (ctPap == null) {
                break missingId;
            }
            id = R.id.ct_pap_disalbe;
            RadioButton ctPapDisalbe = rootView.findViewById(id);
            if (ctPapDisalbe == null) {
                break missingId;
            }
            id = R.id.et_business_param;
            EditText etBusinessParam = rootView.findViewById(id);
            if (etBusinessParam == null) {
                break missingId;
            }
            id = R.id.et_counter_payment_scene;
            EditText etCounterPaymentScene = rootView.findViewById(id);
            if (etCounterPaymentScene == null) {
                break missingId;
            }
            id = R.id.et_order_no;
            EditText etOrderNo = rootView.findViewById(id);
            if (etOrderNo == null) {
                break missingId;
            }
            id = R.id.et_source;
            EditText etSource = rootView.findViewById(id);
            if (etSource == null) {
                break missingId;
            }
            id = R.id.ll_coupon;
            LinearLayout llCoupon = rootView.findViewById(id);
            if (llCoupon == null) {
                break missingId;
            }
            id = R.id.ll_select_coupon;
            LinearLayout llSelectCoupon = rootView.findViewById(id);
            if (llSelectCoupon == null) {
                break missingId;
            }
            id = R.id.ll_test;
            LinearLayout llTest = rootView.findViewById(id);
            if (llTest == null) {
                break missingId;
            }
            id = R.id.rb_showErrorMessage;
            CheckBox rbShowErrorMessage = rootView.findViewById(id);
            if (rbShowErrorMessage == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_coupon;
            TextView tvCoupon = rootView.findViewById(id);
            if (tvCoupon == null) {
                break missingId;
            }
            id = R.id.tv_label1;
            TextView tvLabel1 = rootView.findViewById(id);
            if (tvLabel1 == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The cast assumes the
            // layout root is a LinearLayout and throws ClassCastException otherwise.
            return new ActivityTestPaymentBinding((LinearLayout) rootView, btnCreateOrder, btnPay, btnReset, cbAgree,
                    ctPap, ctPapDisalbe, etBusinessParam, etCounterPaymentScene, etOrderNo, etSource, llCoupon,
                    llSelectCoupon, llTest, rbShowErrorMessage, titleBar, tvCoupon, tvLabel1);
        }
        // Converts the int ID to its resource name so the message identifies the layout entry. If
        // the ID somehow has no resource name, getResourceName itself throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
