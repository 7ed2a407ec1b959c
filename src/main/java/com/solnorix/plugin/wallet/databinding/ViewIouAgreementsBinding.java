/*
 * Gives typed access to the views of the view_iou_agreements layout, whose children are inflated
 * straight into a parent that the caller supplies. inflate adds the layout to that parent and
 * passes the parent to bind, so the binding's root is the parent itself. bind looks up six
 * required views by id in a fixed order. It then either wraps them all or throws, naming the first
 * id it could not find.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;

public final class ViewIouAgreementsBinding implements ViewBinding {
  /**
   * Holds the view handed to bind; after inflate this is the caller's parent, not a view taken
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MultipleAgreementView agreementsView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAgreements;

  @NonNull
  public final RelativeLayout rlAgreeDialog;

  @NonNull
  public final TextView tvIouFunderTips;

  private ViewIouAgreementsBinding(@NonNull View rootView,
      @NonNull MultipleAgreementView agreementsView, @NonNull Button btnAgree,
      @NonNull ImageView ivClose, @NonNull LinearLayout llAgreements,
      @NonNull RelativeLayout rlAgreeDialog, @NonNull TextView tvIouFunderTips) {
    this.rootView = rootView;
    this.agreementsView = agreementsView;
    this.btnAgree = btnAgree;
    this.ivClose = ivClose;
    this.llAgreements = llAgreements;
    this.rlAgreeDialog = rlAgreeDialog;
    this.tvIouFunderTips = tvIouFunderTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIouAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is stopped here;
    // without this check it would fail later, on the first lookup in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is given, the inflater attaches the layout's children to parent,
    // which makes them findable from parent in bind; the returned view is not needed.
    inflater.inflate(R.layout.view_iou_agreements, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewIouAgreementsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each step stores its id before the lookup, so after a break id still names the view that was
    // missing. Lookups search the whole parent, including children it held before this inflation.
    missingId: {
      id = R.id.agreements_view;
      MultipleAgreementView agreementsView = rootView.findViewById(id);
      if (agreementsView == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      Button btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_agreements;
      LinearLayout llAgreements = rootView.findViewById(id);
      if (llAgreements == null) {
        break missingId;
      }

      id = R.id.rl_agree_dialog;
      RelativeLayout rlAgreeDialog = rootView.findViewById(id);
      if (rlAgreeDialog == null) {
        break missingId;
      }

      id = R.id.tv_iou_funder_tips;
      TextView tvIouFunderTips = rootView.findViewById(id);
      if (tvIouFunderTips == null) {
        break missingId;
      }

      return new ViewIouAgreementsBinding(rootView, agreementsView, btnAgree, ivClose, llAgreements,
          rlAgreeDialog, tvIouFunderTips);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name, so with btn_agree and iv_close both absent the message names btn_agree, the earlier of
    // the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
