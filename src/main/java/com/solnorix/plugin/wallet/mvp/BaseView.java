/*
 * The progress and toast calls a presenter may make on any wallet page without knowing its class.
 */
package com.solnorix.plugin.wallet.mvp;

/**
 * What a presenter asks of any wallet page; {@link com.solnorix.plugin.wallet.base.BaseActivity}
 * has all of it.
 */
public interface BaseView {

    void showProgressDialog();

    void dismissProgressDialog();

    void showToast(String message);
}
