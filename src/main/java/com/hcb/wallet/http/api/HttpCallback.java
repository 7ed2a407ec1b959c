/*
 * Every chain ends in an empty method, so an implementation that overrides nothing silently
 * ignores all results. Overriding a name cuts the chain there. An implementation of only
 * failed(code, msg) still receives onFail("IO_ERROR", m), but one that also overrides onError gets
 * it there, and failed is never reached. The one- and two-argument onFail, onError and onFailure
 * methods are separate overloads.
 */
package com.hcb.wallet.http.api;

/**
 * The one HTTP result callback. Requests call onSuccess, onFail(code, msg) and onIntercepted(msg);
 * an implementation overrides any one name of each set, the defaults pass the call down the set:
 * onSuccess > onSucceed > succeed; onFail > onError > onFailure > failed (code, msg);
 * onIntercepted > onFailure > onException > onError > onFail > error (msg).
 */
public interface HttpCallback<T> {
    default void onSuccess(T t) {
        onSucceed(t);
    }

    default void onSucceed(T t) {
        succeed(t);
    }

    default void succeed(T t) {
    }

    default void onFail(String code, String msg) {
        onError(code, msg);
    }

    default void onError(String code, String msg) {
        onFailure(code, msg);
    }

    default void onFailure(String code, String msg) {
        failed(code, msg);
    }

    default void failed(String code, String msg) {
    }

    default void onIntercepted(String msg) {
        onFailure(msg);
    }

    default void onFailure(String msg) {
        onException(msg);
    }

    default void onException(String msg) {
        onError(msg);
    }

    default void onError(String msg) {
        onFail(msg);
    }

    default void onFail(String msg) {
        error(msg);
    }

    default void error(String msg) {
    }
}
