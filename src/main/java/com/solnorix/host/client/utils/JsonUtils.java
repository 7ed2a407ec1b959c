/*
 * Wraps one shared Gson instance for serializing and parsing.
 */
package com.solnorix.host.client.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson helpers; a text that does not parse gives null. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJsonByType(json, cls);
    }

    public static <T> T fromJsonByType(String json, Type type) {
        // Any RuntimeException from Gson, such as a syntax error, becomes null, so callers must
        // null-check the result.
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
