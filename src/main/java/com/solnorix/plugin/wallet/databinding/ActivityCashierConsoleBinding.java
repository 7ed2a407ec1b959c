/*
 * Gives typed access to the views of the cashier console layout so callers do not have to look
 * them up repeatedly. Either inflate overload builds the view tree and hands its root to bind, and
 * callers can also call bind directly on a tree they have already inflated. bind finds each
 * required child by id and passes them all to the private constructor. If any child is missing,
 * bind throws a NullPointerException that names that child's resource. Every field is final, and
 * llRoot is the root view itself, not a separate child.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.IouPayWayItem;
import com.solnorix.plugin.wallet.view.CombinationPayItemView;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.iou.view.WrapHeightListView;

/**
 * Each public field is final and non-null once bind returns. The binding never queries the tree
 * again, so a view swapped into the hierarchy later is not reflected here.
 */
public final class ActivityCashierConsoleBinding implements ViewBinding {
  /**
   * Returned by getRoot and set to the same object as llRoot, because bind casts the root once for
   * each field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IouPayWayItem baiTiaoPayEndItem;

  @NonNull
  public final IouPayWayItem baiTiaoPayStartItem;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final CombinationPayItemView combinationView;

  @NonNull
  public final TextView itemHeader;

  @NonNull
  public final LinearLayout llCombinationPay;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llMainContainer;

  @NonNull
  public final LinearLayout llOtherPayWay;

  /**
   * Not looked up by id: bind fills it by casting the root view, so llRoot == getRoot().
   */
  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final WrapHeightListView lvList;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvCombinationDesc;

  @NonNull
  public final TextView tvNoticeAction;

  /**
   * Holds the stub itself. After ViewStub.inflate() replaces the stub in the hierarchy, this field
   * still points at the detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub viewstubAgreements;

  private ActivityCashierConsoleBinding(@NonNull FrameLayout rootView,
      @NonNull IouPayWayItem baiTiaoPayEndItem, @NonNull IouPayWayItem baiTiaoPayStartItem,
      @NonNull Button btnPay, @NonNull CombinationPayItemView combinationView,
      @NonNull TextView itemHeader, @NonNull LinearLayout llCombinationPay,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llMainContainer,
      @NonNull LinearLayout llOtherPayWay, @NonNull FrameLayout llRoot,
      @NonNull WrapHeightListView lvList, @NonNull TitleBarView titleBar,
      @NonNull TextView tvCombinationDesc, @NonNull TextView tvNoticeAction,
      @NonNull ViewStub viewstubAgreements) {
    this.rootView = rootView;
    this.baiTiaoPayEndItem = baiTiaoPayEndItem;
    this.baiTiaoPayStartItem = baiTiaoPayStartItem;
    this.btnPay = btnPay;
    this.combinationView = combinationView;
    this.itemHeader = itemHeader;
    this.llCombinationPay = llCombinationPay;
    this.llMain = llMain;
    this.llMainContainer = llMainContainer;
    this.llOtherPayWay = llOtherPayWay;
    this.llRoot = llRoot;
    this.lvList = lvList;
    this.titleBar = titleBar;
    this.tvCombinationDesc = tvCombinationDesc;
    this.tvNoticeAction = tvNoticeAction;
    this.viewstubAgreements = viewstubAgreements;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a tree with no parent and no layout params from a parent, for example for an Activity
   * content view.
   */
  @NonNull
  public static ActivityCashierConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashierConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets the parent supply layout params during
    // inflation while this method decides whether to attach. parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_cashier_console, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashierConsoleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // findViewById searches the whole subtree under rootView, so each id may sit at any depth.
    // Lookups run in a fixed order, and the first missing view skips all later checks. For
    // example, if both btn_pay and title_bar are absent, only btn_pay is reported.
    missingId: {
      id = R.id.baiTiaoPayEndItem;
      IouPayWayItem baiTiaoPayEndItem = rootView.findViewById(id);
      if (baiTiaoPayEndItem == null) {
        break missingId;
      }

      id = R.id.baiTiaoPayStartItem;
      IouPayWayItem baiTiaoPayStartItem = rootView.findViewById(id);
      if (baiTiaoPayStartItem == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.combination_view;
      CombinationPayItemView combinationView = rootView.findViewById(id);
      if (combinationView == null) {
        break missingId;
      }

      id = R.id.itemHeader;
      TextView itemHeader = rootView.findViewById(id);
      if (itemHeader == null) {
        break missingId;
      }

      id = R.id.ll_combination_pay;
      LinearLayout llCombinationPay = rootView.findViewById(id);
      if (llCombinationPay == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_main_container;
      LinearLayout llMainContainer = rootView.findViewById(id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.ll_other_pay_way;
      LinearLayout llOtherPayWay = rootView.findViewById(id);
      if (llOtherPayWay == null) {
        break missingId;
      }

      // The root is cast rather than searched. A root that is not a FrameLayout fails here with a
      // ClassCastException instead of the missing-view error.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.lv_list;
      WrapHeightListView lvList = rootView.findViewById(id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_combination_desc;
      TextView tvCombinationDesc = rootView.findViewById(id);
      if (tvCombinationDesc == null) {
        break missingId;
      }

      id = R.id.tv_notice_action;
      TextView tvNoticeAction = rootView.findViewById(id);
      if (tvNoticeAction == null) {
        break missingId;
      }

      id = R.id.viewstub_agreements;
      ViewStub viewstubAgreements = rootView.findViewById(id);
      if (viewstubAgreements == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so it is the same object as llRoot.
      return new ActivityCashierConsoleBinding((FrameLayout) rootView, baiTiaoPayEndItem,
          baiTiaoPayStartItem, btnPay, combinationView, itemHeader, llCombinationPay, llMain,
          llMainContainer, llOtherPayWay, llRoot, lvList, titleBar, tvCombinationDesc, tvNoticeAction,
          viewstubAgreements);
    }
    // Reached only through a break, when id still holds the last id assigned, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
