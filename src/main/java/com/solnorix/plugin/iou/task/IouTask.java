/*
 * Base request for the loan endpoints. It keeps the result type given at construction and reports
 * it through getResultType. For String results it swaps in a parser that returns the raw data
 * untouched instead of the default parsing.
 */
package com.solnorix.plugin.iou.task;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * 借条接口请求：路径 + 参数，结果按 type 解析
 */
public class IouTask<T> extends BaseRequest<T> {
    private final Type type;

    public IouTask(Context context, String path, Type type, HttpCallback<T> callback) {
        super(context, path, null, callback);
        this.type = type;
    }

    @Override
    public Type getResultType() {
        return type;
    }

    /**
     * 结果为字符串时即为 data 本身
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseParser<T> getResponseParser() {
        // Compared by identity with String.class, so only that exact type takes the raw path; a
        // List type token, for example, goes to the default parser.
        return type == String.class ? (context, data, resultType) -> (T) data : super.getResponseParser();
    }
}
