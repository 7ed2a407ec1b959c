// Stand-in for the MVP app framework library (not served).
package com.lorvonix.lib.app.framework.mvp.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * An Activity with a presenter: made by providePresenter and attached to this screen in onCreate,
 * detached in onDestroy.
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends Activity {
    protected P presenter;

    protected abstract P providePresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = providePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
