// Stand-in for the lorvonix common-business invoke library: receives an action's result.
package com.lorvonix.lib.commonbusiness.ymmbase.invoke;

public interface InvokeCallback<R> {
    void onResult(Invoke<?, R> invoke, R result);
}
