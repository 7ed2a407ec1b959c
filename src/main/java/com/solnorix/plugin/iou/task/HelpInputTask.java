/*
 * Calls the help-input endpoint with no parameters and parses the reply as
 * IouCashLoanHelpInputResult.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCashLoanHelpInputResult;

/**
 * 帮我填
 */
public class HelpInputTask extends IouTask<IouCashLoanHelpInputResult> {
    public HelpInputTask(Activity activity, HttpCallback<IouCashLoanHelpInputResult> callback) {
        super(activity, "/app/iou/cash-loan/help-input", IouCashLoanHelpInputResult.class, callback);
    }
}
