/*
 * Subclass that only forwards the view to the same-named base presenter, so either package name
 * can be used.
 */
package com.solnorix.plugin.iou.presenter;

/**
 * The same presenter base as {@link com.solnorix.plugin.iou.base.BasePresenter2}.
 */
public class BasePresenter2<V> extends com.solnorix.plugin.iou.base.BasePresenter2<V> {

    public BasePresenter2(V view) {
        super(view);
    }
}
