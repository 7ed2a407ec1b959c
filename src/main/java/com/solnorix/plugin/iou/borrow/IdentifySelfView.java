/*
 * Screen contract IdentifySelfPresenter drives: starting the countdown, opening the borrow result,
 * and supplying a request context.
 */
package com.solnorix.plugin.iou.borrow;

import android.content.Context;

import com.solnorix.plugin.iou.borrow.model.BorrowStatus;
import com.solnorix.plugin.wallet.base.BaseView2;

public interface IdentifySelfView extends BaseView2 {
    void startCountdown();

    void openBorrowStatus(BorrowStatus borrow);

    Context getContext();
}
