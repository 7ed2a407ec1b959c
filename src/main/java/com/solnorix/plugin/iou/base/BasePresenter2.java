/*
 * Gives a presenter a fixed reference to its view, set once in the constructor.
 */
package com.solnorix.plugin.iou.base;

/**
 * Presenter 基类，持有页面
 */
public class BasePresenter2<V> {
    protected final V view;

    public BasePresenter2(V view) {
        this.view = view;
    }
}
