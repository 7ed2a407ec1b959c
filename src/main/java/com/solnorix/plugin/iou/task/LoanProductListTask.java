/*
 * Lists the cash-loan borrowing options for a maximum amount, sending maxAmount as a double, and
 * delivers a List<IouCashLoanProduct> parsed through a TypeToken.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCashLoanProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 现金贷借款方式
 */
public class LoanProductListTask extends IouTask<List<IouCashLoanProduct>> {
    public LoanProductListTask(Activity activity, double maxAmount, HttpCallback<List<IouCashLoanProduct>> callback) {
        super(activity, "/app/iou/cash-loan/product-list", new TypeToken<List<IouCashLoanProduct>>() {}.getType(), callback);
        putParam("maxAmount", maxAmount);
    }
}
