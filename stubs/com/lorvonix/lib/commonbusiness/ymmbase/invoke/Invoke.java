// Stand-in for the lorvonix common-business invoke library: an action started from a screen that
// answers once with a result.
package com.lorvonix.lib.commonbusiness.ymmbase.invoke;

import android.content.Context;

public abstract class Invoke<P, R> {
    public abstract void invoke(Context context, InvokeCallback<R> callback);
}
