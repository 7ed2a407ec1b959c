// Stand-in for the maker's network library (com.mb.lib.network): the result of a Call, on the main thread.
package com.mb.lib.network.core;

import com.mb.lib.network.error.ErrorInfo;

public abstract class BizCallback<T> {
    public abstract void onBizSuccess(Object body);

    public abstract void onError(Call<T> call, ErrorInfo errorInfo);

    /** True: the error is handled here and onError is not called. */
    public boolean interceptError(ErrorInfo errorInfo) {
        return false;
    }
}
