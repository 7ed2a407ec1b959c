package com.hcb.wallet.http.util;

import com.hcb.wallet.http.contract.BizObjParser;

import java.lang.reflect.Type;

/** Gson over the task's result type. */
public class DefaultBizObjParser<T> implements BizObjParser<T> {
    @Override
    public T parse(String data, Type type) throws Exception {
        return JsonUtils.fromJson(data, type);
    }
}
