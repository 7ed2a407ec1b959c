/*
 * Closes itself in onCreate. For request code 1000 it passes RESULT_OK on and shows a success
 * toast, and for any other result code it shows the returned "msg" extra.
 */
package com.solnorix.plugin.wallet.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;

public class TestRechargeActivity extends BaseActivity {

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                showToastById(R.string.recharge_success);
            } else {
                // A failed or cancelled result with no data or a blank message shows nothing and
                // sets no result, so the caller receives the default result.
                if (data != null) {
                    final String msg = data.getStringExtra("msg");
                    if (StringUtils.isNotEmpty(msg)) {
                        showToast(msg);
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
