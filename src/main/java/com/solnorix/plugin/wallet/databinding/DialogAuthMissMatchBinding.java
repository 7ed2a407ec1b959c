/*
 * Maps the views of the dialog_auth_miss_match layout into typed fields, so callers can reach each
 * child without doing their own lookups. A caller either uses one of the two inflate methods,
 * which build the view tree and pass it to bind, or calls bind directly on a tree it already has.
 * bind looks up each child by id in a fixed order, and either builds the binding or throws an
 * exception naming the first id it could not find. Once built, every field is final and keeps the
 * view found at binding time, and getRoot returns the top LinearLayout.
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

public final class DialogAuthMissMatchBinding implements ViewBinding {
  /**
   * Holds the top view of the layout. bind casts the given root to LinearLayout when it takes
   * llBardCards, after the first eight lookups have passed, so a root of another type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authValidDesc;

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

  @NonNull
  public final ConstraintLayout infoDetailLayout;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() refer to
   * the same LinearLayout object.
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
   * Typed as plain View, as is process2, so bind accepts any view class under these ids. A caller
   * that needs a subclass method must cast.
   */
  @NonNull
  public final View process1;

  @NonNull
  public final View process2;

  @NonNull
  public final TextView toChangeAuth;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each view argument
   * was found before storing it.
   */
  private DialogAuthMissMatchBinding(@NonNull LinearLayout rootView, @NonNull TextView authValidDesc,
      @NonNull ImageView btnDismiss, @NonNull Button btnPositive, @NonNull TextView failTv,
      @NonNull TextView idTitle, @NonNull TextView idTv, @NonNull ConstraintLayout infoDetailLayout,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llBardCards,
      @NonNull LinearLayout loadingLayout, @NonNull TextView messageTv, @NonNull TextView nameTitle,
      @NonNull TextView nameTv, @NonNull View process1, @NonNull View process2,
      @NonNull TextView toChangeAuth, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.authValidDesc = authValidDesc;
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
    this.toChangeAuth = toChangeAuth;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the exact root passed to bind. After the one-argument inflate, this root has no parent
   * until the caller adds it somewhere.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root element's layout attributes are not turned
   * into layout params for any container.
   */
  @NonNull
  public static DialogAuthMissMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthMissMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below. The parent still
    // supplies layout params, and bind gets the layout's own root rather than the parent, which is
    // what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.dialog_auth_miss_match, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthMissMatchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds that lookup's resource id,
    // skipping the return and reaching the throw below. If every lookup succeeds, the return
    // inside the block ends the method first.
    missingId: {
      // Lookup order decides the error: if both auth_valid_desc and tv_title are missing, the
      // message names auth_valid_desc, because it is checked first.
      id = R.id.auth_valid_desc;
      TextView authValidDesc = rootView.findViewById(id);
      if (authValidDesc == null) {
        break missingId;
      }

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

      // Needs no null check because the root itself is used, but this is the cast that fails if
      // the layout's root is not a LinearLayout.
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

      id = R.id.toChangeAuth;
      TextView toChangeAuth = rootView.findViewById(id);
      if (toChangeAuth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root a second time for the private rootView field. The cast at llBardCards has
      // already proved it is a LinearLayout.
      return new DialogAuthMissMatchBinding((LinearLayout) rootView, authValidDesc, btnDismiss,
          btnPositive, failTv, idTitle, idTv, infoDetailLayout, ivIcon, llBardCards, loadingLayout,
          messageTv, nameTitle, nameTv, process1, process2, toChangeAuth, tvTitle);
    }
    // Turns the numeric id into its resource name, so the message names the missing view rather
    // than a raw integer. For example, a missing tv_title gives its full resource name after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
