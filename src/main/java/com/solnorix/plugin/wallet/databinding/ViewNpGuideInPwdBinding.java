/*
 * Binds the view_np_guide_in_pwd layout, which has no root of its own and is inflated into a
 * caller's parent, to a checkbox and two text views. inflate attaches the layout to the parent and
 * then calls bind on the parent. bind finds each view by id in order and throws, naming the first
 * one missing.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewNpGuideInPwdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbOpen;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvTitle;

  private ViewNpGuideInPwdBinding(@NonNull View rootView, @NonNull CheckBox cbOpen,
      @NonNull TextView tvAgreement, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbOpen = cbOpen;
    this.tvAgreement = tvAgreement;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNpGuideInPwdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not enforce non-null at run time, so this check stops a null parent
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_np_guide_in_pwd, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNpGuideInPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Because id is set before each lookup, a missing cb_open, tv_agreement or tv_title leaves id
    // at that view's id when control breaks out.
    missingId: {
      id = R.id.cb_open;
      CheckBox cbOpen = rootView.findViewById(id);
      if (cbOpen == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewNpGuideInPwdBinding(rootView, cbOpen, tvAgreement, tvTitle);
    }
    // Only a break reaches this point; getResourceName gives the full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
