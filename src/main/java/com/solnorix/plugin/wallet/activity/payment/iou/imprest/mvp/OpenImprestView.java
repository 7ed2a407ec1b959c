/*
 * Page side of the imprest opening, which OpenImprestPresenter calls back with page data,
 * messages, the sync offer and the outcome.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest.mvp;

import android.app.Activity;

import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.OpenImprestInfo;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.OpenImprestResult;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.SyncLoanInfo;

public interface OpenImprestView {
    Activity getActivity();

    void showInfo(OpenImprestInfo info);

    void showMessage(String message);

    void showSyncLoanDialog(SyncLoanInfo info);

    /**
     * Called after the SMS code has been sent.
     */
    void resetVerifyCode();

    void showResult(OpenImprestResult result);

    /**
     * Called only when the page data fails to load.
     */
    void finishWithCancel();
}
