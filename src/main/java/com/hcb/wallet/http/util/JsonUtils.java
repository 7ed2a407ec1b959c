/*
 * One Gson instance serves all calls. The Class and fromJsonType variants forward to
 * fromJson(String, Type), so its null rules hold for all three.
 */
package com.hcb.wallet.http.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson helpers; HttpJsonUtils and the json package hold other names for it. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Void, and null or empty text, give null. */
    public static <T> T fromJson(String json, Type type) {
        // Checked before Gson: fromJson("", Foo.class) and fromJson("{}", Void.class) both return
        // null.
        if (json == null || json.isEmpty() || Void.class.equals(type)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }
}
