/*
 * Binds the activity_test_payment_create_instant_trade layout, a LinearLayout with a confirm
 * button, four EditText fields, a TextView and a TitleBarView, to final typed fields. inflate
 * builds the tree from the layout resource and passes it to bind. bind runs seven lookups in field
 * order and throws on the first one that finds nothing. Code that already has an inflated tree can
 * call bind directly and skip inflation.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityTestPaymentCreateInstantTradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etGoodsDesc;

  @NonNull
  public final EditText etSellerId;

  @NonNull
  public final EditText etSource;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityTestPaymentCreateInstantTradeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull EditText etAmount, @NonNull EditText etGoodsDesc,
      @NonNull EditText etSellerId, @NonNull EditText etSource, @NonNull TextView textView,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etAmount = etAmount;
    this.etGoodsDesc = etGoodsDesc;
    this.etSellerId = etSellerId;
    this.etSource = etSource;
    this.textView = textView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPaymentCreateInstantTradeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so this overload never takes the addView
    // branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPaymentCreateInstantTradeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return this layout's root. The parent, if given, only
    // supplies layout parameters until addView below attaches the root, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_test_payment_create_instant_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPaymentCreateInstantTradeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw after it. id is reassigned before
    // every lookup, so it always names the view that came back null.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = (EditText) rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_goods_desc;
      EditText etGoodsDesc = (EditText) rootView.findViewById(id);
      if (etGoodsDesc == null) {
        break missingId;
      }

      id = R.id.et_seller_id;
      EditText etSellerId = (EditText) rootView.findViewById(id);
      if (etSellerId == null) {
        break missingId;
      }

      id = R.id.et_source;
      EditText etSource = (EditText) rootView.findViewById(id);
      if (etSource == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityTestPaymentCreateInstantTradeBinding((LinearLayout) rootView, btnConfirm,
          etAmount, etGoodsDesc, etSellerId, etSource, textView, titleBar);
    }
    // For example, if et_seller_id were absent, the lookups for btn_confirm, et_amount and
    // et_goods_desc would succeed, then id would hold et_seller_id and the message would end in
    // :id/et_seller_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
