/*
 * Gives presenters one final reference to their page, set once in the constructor.
 */
package com.solnorix.plugin.wallet.mvp;

/**
 * Presenter base: holds its page.
 */
public class BasePresenter<V> {

    protected final V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
