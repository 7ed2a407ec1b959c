/*
 * Callback contract driven by AuthPresenter: each method receives one request result or success
 * signal, while the hideLoading and refresh calls the presenter also makes come from BaseView2.
 * getContext supplies the Context every presenter request is built with.
 */
package com.solnorix.plugin.iou.driverloan.auth;

import android.content.Context;

import com.solnorix.plugin.iou.driverloan.auth.fourelements.SyncLoanInfo;
import com.solnorix.plugin.iou.driverloan.auth.model.AuthPageInfo;
import com.solnorix.plugin.iou.driverloan.auth.model.FourElementsInfo;
import com.solnorix.plugin.wallet.base.BaseView2;

import java.util.List;

public interface AuthView extends BaseView2 {
    void showAuthPage(AuthPageInfo authPageInfo);

    void showIdPhotos(List<IdPhotoInfo> photoInfos);

    void showFourElements(FourElementsInfo fourElementsInfo);

    void showError(int errorCode, String errorMessage);

    void onCodeSent();

    void onFourElementsVerified();

    void showForwardUrl(String forwardUrl);

    void showSyncLoanInfo(SyncLoanInfo syncLoanInfo);

    void onAccountConfirmed();

    Context getContext();
}
