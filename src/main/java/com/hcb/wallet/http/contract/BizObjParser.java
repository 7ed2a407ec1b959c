/*
 * DefaultBizObjParser passes String content through unchanged and Gson-decodes every other type.
 */
package com.hcb.wallet.http.contract;

import java.lang.reflect.Type;

/** Turns the content of a wallet result into the task's result. */
public interface BizObjParser<T> {
    T parse(String data, Type type) throws Exception;
}
