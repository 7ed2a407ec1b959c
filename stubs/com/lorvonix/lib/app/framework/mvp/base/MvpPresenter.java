// Stand-in for the MVP app framework library (not served).
package com.lorvonix.lib.app.framework.mvp.base;

/**
 * A presenter bound to its view for the view's lifetime.
 */
public interface MvpPresenter<V> {
    void attachView(V view);

    void detachView();
}
