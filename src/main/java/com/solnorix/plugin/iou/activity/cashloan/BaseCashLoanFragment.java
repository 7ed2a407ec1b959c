/*
 * Base class for the cash-loan step fragments. It reaches the shared CashLoanData through the host
 * CashLoanActivity and offers several aliases for the same base actions. The host must be a
 * CashLoanActivity, because getCashLoanActivity casts getActivity directly.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.support.annotation.StringRes;

import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseFragment;

/**
 * 现金贷各步骤的基类：共用数据、步骤切换、退出与进度框都交给 CashLoanActivity
 */
public abstract class BaseCashLoanFragment extends BaseFragment {

    public CashLoanActivity getCashLoanActivity() {
        return (CashLoanActivity) getActivity();
    }

    public CashLoanData getLoanData() {
        return getCashLoanActivity().getLoanData();
    }

    /**
     * Returns the same object as getLoanData; the aliases below likewise differ only in name.
     */
    public CashLoanData getCashLoanInfo() {
        return getLoanData();
    }

    public void startFragment(BaseFragment fragment) {
        showFragment(fragment);
    }

    public void navigateTo(BaseFragment fragment) {
        showFragment(fragment);
    }

    public void replaceFragment(BaseFragment fragment) {
        showFragment(fragment);
    }

    public void finishPage() {
        finishActivity();
    }

    public void quitCashLoan() {
        finishActivity();
    }

    public void exit() {
        finishActivity();
    }

    public void showLoadingView() {
        showLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showProgressDialog(String message) {
        // A progress dialog is shown only when the host is a BaseActivity; otherwise the call does
        // nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(message);
        }
    }

    public void showProgressDialog(@StringRes int message) {
        showProgressDialog(getString(message));
    }

    public void showProgress(String message) {
        showProgressDialog(message);
    }

    public void showProgress(@StringRes int message) {
        showProgressDialog(message);
    }

    /**
     * 进度框本就不可取消
     */
    public void setProgressNotCancelable() {
    }

    /**
     * Subclasses override onFragmentDestroy and onRelease instead of this method; both run, in
     * that order, when the base class releases the fragment.
     */
    @Override
    protected void release() {
        onFragmentDestroy();
        onRelease();
    }

    protected void onFragmentDestroy() {
    }

    protected void onRelease() {
    }
}
