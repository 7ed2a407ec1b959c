/*
 * Fetches the quick-bind bank list as a WalletHttpTask, parsed into QuickBindCardResponse through
 * getResultType. It sends the allowed-card JSON and the calling page's alias as parameters.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption.request;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardResponse;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * The banks that can bind a card on their own page (quick bind) for the card types taken here.
 */
public class QuickBindCardRequest extends WalletHttpTask<QuickBindCardResponse> {
    public QuickBindCardRequest(Context context, String onlySupportCardV2, String pageAlias,
                                HttpCallback<QuickBindCardResponse> callback) {
        // The third argument is null, and the two parameters are added after super with addParam.
        super(context, "/my/quickBindCard/bankList.htm", null, callback);
        addParam("onlySupportCardV2", onlySupportCardV2);
        addParam("pageAlias", pageAlias);
    }

    @Override
    public Type getResultType() {
        return QuickBindCardResponse.class;
    }
}
