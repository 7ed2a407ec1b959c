/*
 * Defines what a new-payment-option screen provides to its presenter: it shows quick-bind card
 * info and a NewOption, exposes the current NewOption and PayWay, and receives the add result.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption;

import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardInfo;
import com.solnorix.plugin.wallet.entity.NewOption;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.mvp.BaseView;

public interface PaymentView extends BaseView {
    void showQuickBindCardInfo(QuickBindCardInfo info);

    void showNewOption(NewOption newOption);

    NewOption getNewOption();

    void onAddSuccess(boolean success);

    PayWay getPayWay();
}
