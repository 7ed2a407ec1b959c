/*
 * Placeholder page that closes itself in onCreate right after the base setup and reports "test" as
 * its page name; TestActivity_ViewBinding binds its list view field.
 */
package com.solnorix.plugin.wallet.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @BindView(R.id.list_view) ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public String getPageName() {
        return "test";
    }
}
