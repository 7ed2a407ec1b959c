/*
 * Binds the dialog_check_auth layout into final typed fields: dismiss and positive controls, an
 * icon, a title and message, a failure text, id and name rows inside infoDetailLayout, a
 * loadingLayout, and two process views. inflate builds the tree and passes it to bind, which
 * checks the ids one after another and throws on the first one missing. The finished binding keeps
 * each found view, and getRoot returns the LinearLayout root, which llBardCards also refers to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class DialogCheckAuthBinding implements ViewBinding {
  /**
   * The root passed to bind, stored after a LinearLayout cast that bind has already performed once
   * for llBardCards.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDismiss;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView failTv;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView idTv;

  /**
   * Typed as ConstraintLayout, so the infoDetailLayout view must be that class; another view type
   * fails with a ClassCastException at the lookup instead of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout infoDetailLayout;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Not found by id: bind stores the root here, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout llBardCards;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView nameTv;

  /**
   * Declared as plain View along with process2, so any view class under these ids is accepted.
   */
  @NonNull
  public final View process1;

  @NonNull
  public final View process2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private DialogCheckAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDismiss,
      @NonNull Button btnPositive, @NonNull TextView failTv, @NonNull TextView idTitle,
      @NonNull TextView idTv, @NonNull ConstraintLayout infoDetailLayout, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llBardCards, @NonNull LinearLayout loadingLayout,
      @NonNull TextView messageTv, @NonNull TextView nameTitle, @NonNull TextView nameTv,
      @NonNull View process1, @NonNull View process2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnPositive = btnPositive;
    this.failTv = failTv;
    this.idTitle = idTitle;
    this.idTv = idTv;
    this.infoDetailLayout = infoDetailLayout;
    this.ivIcon = ivIcon;
    this.llBardCards = llBardCards;
    this.loadingLayout = loadingLayout;
    this.messageTv = messageTv;
    this.nameTitle = nameTitle;
    this.nameTv = nameTv;
    this.process1 = process1;
    this.process2 = process2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so bind always receives the layout root; the parent, if given, is used
    // only for layout params.
    View root = inflater.inflate(R.layout.dialog_check_auth, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each missing view breaks out of this block while id still holds its resource id. The return
    // inside runs only when every lookup has succeeded.
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the one
      // that comes first here, for example btn_dismiss before tv_title.
      id = R.id.btn_dismiss;
      ImageView btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.failTv;
      TextView failTv = rootView.findViewById(id);
      if (failTv == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = rootView.findViewById(id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.idTv;
      TextView idTv = rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.infoDetailLayout;
      ConstraintLayout infoDetailLayout = rootView.findViewById(id);
      if (infoDetailLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // Cast after the first seven lookups succeed. A root that is not a LinearLayout throws a
      // ClassCastException here.
      LinearLayout llBardCards = (LinearLayout) rootView;

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = rootView.findViewById(id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.process1;
      View process1 = rootView.findViewById(id);
      if (process1 == null) {
        break missingId;
      }

      id = R.id.process2;
      View process2 = rootView.findViewById(id);
      if (process2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCheckAuthBinding((LinearLayout) rootView, btnDismiss, btnPositive, failTv,
          idTitle, idTv, infoDetailLayout, ivIcon, llBardCards, loadingLayout, messageTv,
          nameTitle, nameTv, process1, process2, tvTitle);
    }
    // Looks up the resource name of the id left from the failed lookup, so the message shows the
    // missing view's name and not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
