/*
 * Base class for every step of the new-card flow. It forwards the shared NewOption, step changes,
 * quick-bind results and the end of the flow to the host activity, cast to PaymentView. It sends
 * the progress dialog to the host only when the host is a BaseActivity. A step draws its layout in
 * onCreateLazy, which BaseFragment's onInitView calls, and cleans up in onDestroyLazy, which
 * release calls. Server results reach the step through view methods such as onFillBankCard and
 * showBankOcrFile.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardInfo;
import com.solnorix.plugin.wallet.activity.payment.newoption.mvp.presenter.PaymentPresenter;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.entity.NewOption;
import com.solnorix.plugin.wallet.mvp.BaseView;

/**
 * A step of the new-card flow, hosted by an activity that is the flow's {@link PaymentView}: the
 * shared NewOption, the next step and the end of the flow go to it. Its presenter sets itself as
 * {@link #mPresenter} when made.
 */
public abstract class BaseNewOptionFragment extends BaseFragment implements BaseView {
    /**
     * Null until a PaymentPresenter is constructed with this step. A step that never builds one
     * must not use it.
     */
    protected PaymentPresenter mPresenter;

    public void setPresenter(PaymentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Subclasses set their content view and read the shared NewOption here, as
        // CardInfoFragment does.
        onCreateLazy(savedInstanceState);
    }

    protected abstract void onCreateLazy(Bundle savedInstanceState);

    @Override
    protected void release() {
        onDestroyLazy();
    }

    /**
     * Empty by default. Override it to undo what onCreateLazy set up.
     */
    protected void onDestroyLazy() {
    }

    /**
     * The cast throws ClassCastException if the host does not implement PaymentView. A detached
     * fragment has a null activity, so every method that goes through flow() needs an attached
     * step inside such a host.
     */
    private PaymentView flow() {
        return (PaymentView) getActivity();
    }

    /**
     * With NewOptionActivity as host this returns the activity's own field, so values a step
     * writes into it are seen by the later steps.
     */
    public NewOption getNewOption() {
        return flow().getNewOption();
    }

    public String getPageAlias() {
        return getPageName();
    }

    public BaseNewOptionFragment getFragment() {
        return this;
    }

    public Activity getActivityContext() {
        return getActivity();
    }

    public String getClazzName() {
        return getClass().getName();
    }

    @Override
    public void showProgressDialog() {
        // If the host is not a BaseActivity there is no dialog, and both show and dismiss do
        // nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void showSoftInput(View view) {
        focusInput(view);
    }

    public void finish() {
        finishActivity();
    }

    public void setFragment(BaseFragment fragment) {
        showFragment(fragment);
    }

    /**
     * NewOptionActivity ignores a false value. On true it finishes with RESULT_OK.
     */
    public void onAddSuccess(boolean success) {
        flow().onAddSuccess(success);
    }

    public void onQuickBindCard(QuickBindCardInfo info) {
        flow().showQuickBindCardInfo(info);
    }

    /** The card number read from a photo of the card. */
    public void onFillBankCard(String cardNo) {
    }

    /** No card number could be read from the photo. */
    public void showBankOcrFile() {
    }
}
