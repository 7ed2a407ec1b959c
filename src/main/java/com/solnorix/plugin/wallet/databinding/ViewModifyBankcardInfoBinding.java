/*
 * Binds the views of the layout view_modify_bankcard_info to typed fields, so callers reach them
 * without repeated lookups. Callers get an instance in one of two ways: inflate builds the layout
 * and hands its root to bind, or bind is called directly on a view tree that already exists. bind
 * looks up eleven child views by ID and throws a NullPointerException naming the first one that is
 * absent. Once built, the instance only holds final references.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.WalletEditText;

public final class ViewModifyBankcardInfoBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final WalletEditText etMobile;

  @NonNull
  public final ImageView ivBankIcon;

  @NonNull
  public final LinearLayout llBankcard;

  @NonNull
  public final TextView tvBankcardDesc;

  @NonNull
  public final TextView tvBankcardNo;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvIdNo;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvTips;

  private ViewModifyBankcardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNextStep, @NonNull WalletEditText etMobile, @NonNull ImageView ivBankIcon,
      @NonNull LinearLayout llBankcard, @NonNull TextView tvBankcardDesc,
      @NonNull TextView tvBankcardNo, @NonNull TextView tvCount, @NonNull TextView tvIdNo,
      @NonNull TextView tvRealName, @NonNull TextView tvRemind, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.etMobile = etMobile;
    this.ivBankIcon = ivBankIcon;
    this.llBankcard = llBankcard;
    this.tvBankcardDesc = tvBankcardDesc;
    this.tvBankcardNo = tvBankcardNo;
    this.tvCount = tvCount;
    this.tvIdNo = tvIdNo;
    this.tvRealName = tvRealName;
    this.tvRemind = tvRemind;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The i and o calls share one number and bracket the body; the result is the same object
    // getRootView returns, widened to View as ViewBinding requires.
    AppMethodBeat.i(822358);
    LinearLayout linearLayout = getRootView();
    AppMethodBeat.o(822358);
    return linearLayout;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewModifyBankcardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(822355);
    // A null parent with attachToParent false gives a tree with no parent layout parameters that
    // is not added anywhere; the caller must attach it.
    ViewModifyBankcardInfoBinding inflate = inflate(inflater, null, false);
    AppMethodBeat.o(822355);
    return inflate;
  }

  @NonNull
  public static ViewModifyBankcardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(822356);
    // attachToRoot is always false here, so the inflater uses parent only to resolve layout
    // parameters and the addView below does the attaching. With attachToParent true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_modify_bankcard_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the exception is thrown after root has
    // already been added to parent.
    ViewModifyBankcardInfoBinding bind = bind(root);
    AppMethodBeat.o(822356);
    return bind;
  }

  @NonNull
  public static ViewModifyBankcardInfoBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(822357);
    // id is reassigned before every lookup, so after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Each lookup breaks out of this labelled block on its first null, in field order. For
    // example, if both btn_next_step and tv_tips are absent, the error names btn_next_step.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      WalletEditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.iv_bank_icon;
      ImageView ivBankIcon = rootView.findViewById(id);
      if (ivBankIcon == null) {
        break missingId;
      }

      id = R.id.ll_bankcard;
      LinearLayout llBankcard = rootView.findViewById(id);
      if (llBankcard == null) {
        break missingId;
      }

      id = R.id.tv_bankcard_desc;
      TextView tvBankcardDesc = rootView.findViewById(id);
      if (tvBankcardDesc == null) {
        break missingId;
      }

      id = R.id.tv_bankcard_no;
      TextView tvBankcardNo = rootView.findViewById(id);
      if (tvBankcardNo == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_id_no;
      TextView tvIdNo = rootView.findViewById(id);
      if (tvIdNo == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = rootView.findViewById(id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      ViewModifyBankcardInfoBinding viewModifyBankcardInfoBinding = new ViewModifyBankcardInfoBinding((LinearLayout) rootView,
          btnNextStep, etMobile, ivBankIcon, llBankcard, tvBankcardDesc, tvBankcardNo, tvCount,
          tvIdNo, tvRealName, tvRemind, tvTips);
      AppMethodBeat.o(822357);
      return viewModifyBankcardInfoBinding;
    }
    // getResourceName turns the numeric ID into a name of the form package:id/et_mobile for the
    // message. o is called before the throw, so the trace pair also closes on this path.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(822357);
    throw nullPointerException;
  }
}
