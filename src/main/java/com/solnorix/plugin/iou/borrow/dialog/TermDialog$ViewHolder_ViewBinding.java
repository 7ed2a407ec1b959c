/*
 * Finds the seven views of a term row in the source view and stores them in a
 * TermDialog.ViewHolder: the term, service-charge, term-repay, corpus, old and new fee text views,
 * and the label container. unbind nulls all seven and then rejects any further call with
 * IllegalStateException.
 */
package com.solnorix.plugin.iou.borrow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class TermDialog$ViewHolder_ViewBinding implements Unbinder {
  private TermDialog.ViewHolder target;

  @UiThread
  public TermDialog$ViewHolder_ViewBinding(TermDialog.ViewHolder target, View source) {
    this.target = target;

    // The row layout must hold all seven ids with matching view types, or construction throws.
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.tvTermRepay = Utils.findRequiredViewAsType(source, R.id.tv_term_repay, "field 'tvTermRepay'", TextView.class);
    target.tvCorpus = Utils.findRequiredViewAsType(source, R.id.tv_corpus, "field 'tvCorpus'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvNewFee = Utils.findRequiredViewAsType(source, R.id.tv_new_fee, "field 'tvNewFee'", TextView.class);
    target.llLabelContainer = Utils.findRequiredViewAsType(source, R.id.ll_label_container, "field 'llLabelContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeat unbind be caught by the null check.
    this.target = null;

    target.tvTerm = null;
    target.tvServiceCharge = null;
    target.tvTermRepay = null;
    target.tvCorpus = null;
    target.tvFee = null;
    target.tvNewFee = null;
    target.llLabelContainer = null;
  }
}
