/*
 * Calls the withdraw fragments make on their host page: open the new-card step, report success or
 * an error, and open the ID photo upload.
 */
package com.solnorix.plugin.wallet.activity.withdraw;

import com.solnorix.plugin.wallet.entity.WithdrawResult;

/**
 * What the withdraw fragments ask of their page.
 */
public interface WithdrawCallback {
    void showNewCardFragment();

    void onWithdrawSuccess(WithdrawResult result);

    void showWithdrawError(String errorMsg);

    void openUploadIdPhoto();
}
