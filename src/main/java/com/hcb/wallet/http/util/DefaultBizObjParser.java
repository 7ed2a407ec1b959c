/*
 * The check is by identity with String.class, so only exactly that type skips Gson. For any other
 * type, null or empty content yields null, and so does a Void type.
 */
package com.hcb.wallet.http.util;

import com.hcb.wallet.http.contract.BizObjParser;

import java.lang.reflect.Type;

/** Gson over the task's result type; a String result is the content as it is (a token, an encrypted number). */
public class DefaultBizObjParser<T> implements BizObjParser<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T parse(String data, Type type) throws Exception {
        if (type == String.class) {
            return (T) data;
        }
        return JsonUtils.fromJson(data, type);
    }
}
