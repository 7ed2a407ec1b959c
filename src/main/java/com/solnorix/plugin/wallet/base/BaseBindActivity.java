/*
 * Sets the subclass layout as the content, binds its ButterKnife fields, and unbinds them on
 * destroy.
 */
package com.solnorix.plugin.wallet.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A BaseActivity whose content is {@link #getLayoutId()}, with its ButterKnife fields bound.
 */
public abstract class BaseBindActivity extends BaseActivity {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks the views up in that content.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
