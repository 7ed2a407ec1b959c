/*
 * Binds the dialog_bank_options layout into final fields: an add row with its divider, a dismiss
 * image, a text-based new button, two WrapHeightListView lists, a tvComponseip text and a title.
 * inflate creates the tree and hands it to bind, which resolves each id in declaration order and
 * builds the binding only when all are present. The root LinearLayout is exposed through both
 * getRoot and llBardCards.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.iou.view.WrapHeightListView;

public final class DialogBankOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so any view type under addDivider passes the lookup.
   */
  @NonNull
  public final View addDivider;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final ImageView btnDismiss;

  /**
   * Typed as TextView although named as a button; bind requires only that the btn_new view can be
   * assigned to TextView.
   */
  @NonNull
  public final TextView btnNew;

  /**
   * Refers to the root itself, not a child, so changes made through it affect the whole dialog
   * layout.
   */
  @NonNull
  public final LinearLayout llBardCards;

  /**
   * Looked up with the WrapHeightListView type, so the lv_list view must be that class. A
   * different class under this id fails with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final WrapHeightListView lvList;

  @NonNull
  public final WrapHeightListView lvListRecommend;

  @NonNull
  public final TextView tvComponseip;

  @NonNull
  public final TextView tvTitle;

  private DialogBankOptionsBinding(@NonNull LinearLayout rootView, @NonNull View addDivider,
      @NonNull LinearLayout addLayout, @NonNull ImageView btnDismiss, @NonNull TextView btnNew,
      @NonNull LinearLayout llBardCards, @NonNull WrapHeightListView lvList,
      @NonNull WrapHeightListView lvListRecommend, @NonNull TextView tvComponseip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addDivider = addDivider;
    this.addLayout = addLayout;
    this.btnDismiss = btnDismiss;
    this.btnNew = btnNew;
    this.llBardCards = llBardCards;
    this.lvList = lvList;
    this.lvListRecommend = lvListRecommend;
    this.tvComponseip = tvComponseip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBankOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBankOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the view handed to bind is the layout root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_bank_options, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBankOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets one throw site below report whichever lookup failed, using the id
    // left in id at the time of the break.
    missingId: {
      id = R.id.addDivider;
      View addDivider = rootView.findViewById(id);
      if (addDivider == null) {
        break missingId;
      }

      id = R.id.addLayout;
      LinearLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      ImageView btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_new;
      TextView btnNew = rootView.findViewById(id);
      if (btnNew == null) {
        break missingId;
      }

      // The root cast happens after addDivider, addLayout, btn_dismiss and btn_new are found, and
      // before the list lookups.
      LinearLayout llBardCards = (LinearLayout) rootView;

      id = R.id.lv_list;
      WrapHeightListView lvList = rootView.findViewById(id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.lv_list_recommend;
      WrapHeightListView lvListRecommend = rootView.findViewById(id);
      if (lvListRecommend == null) {
        break missingId;
      }

      id = R.id.tvComponseip;
      TextView tvComponseip = rootView.findViewById(id);
      if (tvComponseip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All arguments here are non-null, because each lookup either succeeded or broke out before
      // this point.
      return new DialogBankOptionsBinding((LinearLayout) rootView, addDivider, addLayout, btnDismiss,
          btnNew, llBardCards, lvList, lvListRecommend, tvComponseip, tvTitle);
    }
    // getResourceName turns the numeric id into a readable name, so the message identifies which
    // required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
