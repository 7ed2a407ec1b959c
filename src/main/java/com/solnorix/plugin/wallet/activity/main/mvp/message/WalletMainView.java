/*
 * What MessageBoxPresenter needs from the home screen: the activity its request runs against and a
 * place to show the box.
 */
package com.solnorix.plugin.wallet.activity.main.mvp.message;

import android.app.Activity;

import com.solnorix.plugin.wallet.entity.MessageBoxResponse;

/**
 * The wallet home as the message box presenter sees it.
 */
public interface WalletMainView {
    Activity getActivity();

    void showMessageBox(MessageBoxResponse response);
}
