/*
 * Closes itself right after the base setup in onCreate and reports a null page name, so it never
 * shows content of its own.
 */
package com.solnorix.plugin.wallet.activity.test;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solnorix.plugin.wallet.base.BaseActivity;

public class TestRouterActivity extends BaseActivity {

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
