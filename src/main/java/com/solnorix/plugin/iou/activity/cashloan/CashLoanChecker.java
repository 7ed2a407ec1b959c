/*
 * check returns true when AppChannel reports that the host app is logged in. Otherwise it shows
 * wallet_need_host_login as a short toast and returns false.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.app.Activity;
import android.widget.Toast;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.config.AppChannel;

/**
 * 提交风控数据前的检查：宿主须已登录
 */
public class CashLoanChecker {
    public boolean check(Activity activity) {
        if (AppChannel.isLoggedIn(activity)) {
            return true;
        }
        Toast.makeText(activity, R.string.wallet_need_host_login, Toast.LENGTH_SHORT).show();
        return false;
    }
}
