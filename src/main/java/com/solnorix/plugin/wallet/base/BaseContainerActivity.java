/*
 * Names the page after its visible fragment.
 */
package com.solnorix.plugin.wallet.base;

import android.support.v4.app.Fragment;

import com.solnorix.plugin.wallet.R;

/**
 * A BaseActivity whose pages are fragments: the page name is the one of the fragment shown.
 */
public abstract class BaseContainerActivity extends BaseActivity {

    public String getContentPageName() {
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (content == null) {
            // Falls back to android.R.id.content, the container showFragment uses when the layout
            // has no fragment_container. A non-BaseFragment there gives the activity's own page
            // name.
            content = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        return content instanceof BaseFragment ? ((BaseFragment) content).getPageName() : getPageName();
    }
}
