package com.solnorix.plugin.wallet.http.interceptor;

import com.hcb.wallet.http.contract.HttpErrorInterceptor;
import com.solnorix.plugin.wallet.http.errorhandler.LoginErrorHandler;
import com.solnorix.utils.AppContextHolder;

/** The default for wallet tasks: a business error with a login code opens the login screen. */
public final class HttpErrorInterceptors {
    private static final HttpErrorInterceptor DEFAULT = info -> {
        String code = String.valueOf(info.getErrorCode());
        LoginErrorHandler handler = LoginErrorHandler.getInstance();
        if (info.isBizError() && handler.shouldIntercept(AppContextHolder.getContext(), code, info.getMessage())) {
            handler.intercept(AppContextHolder.getContext(), code, info.getMessage());
            return true;
        }
        return false;
    };

    private HttpErrorInterceptors() {
    }

    public static HttpErrorInterceptor getDefault() {
        return DEFAULT;
    }
}
