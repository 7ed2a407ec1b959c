/*
 * A thin wrapper over one private SharedPreferences file. Each typed setter uses its own editor
 * and applies asynchronously. Objects are stored as JSON strings through JsonUtils, and doubles
 * are read back from string values. Callers needing several changes in one commit use edit()
 * directly.
 */
package com.solnorix.plugin.wallet.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hcb.wallet.http.util.JsonUtils;

import java.lang.reflect.Type;

public class PreferenceStore2 {
    private final SharedPreferences prefs;

    public PreferenceStore2(@NonNull Context context, String name) {
        // An empty or null name falls back to "wallet_pref".
        prefs = context.getSharedPreferences(
                TextUtils.isEmpty(name) ? "wallet_pref" : name,
                Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * There is no matching double setter: callers store doubles as strings via String.valueOf, and
     * this method parses them back. A missing key returns the default. A value that isn't a number
     * makes parseDouble throw NumberFormatException.
     */
    public double getDouble(String key, double defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * The whole object is serialized to one string. How null is written depends on JsonUtils.
     */
    public void putObject(String key, Object obj) {
        String json = JsonUtils.toJson(obj);
        SharedPreferences.Editor editor = edit();
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * The cast to the caller's type is unchecked. Pass a TypeToken's Type to restore generic
     * lists. A missing key hands null to JsonUtils.fromJson.
     */
    public <T> T getObject(String key, Type clazz) {
        String json = getString(key, null);
        return (T) JsonUtils.fromJson(json, clazz);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /**
     * Removes every key in this file, not only the keys this class wrote.
     */
    public void clear() {
        SharedPreferences.Editor editor = edit();
        editor.clear();
        editor.apply();
    }


    public void remove(String key) {
        SharedPreferences.Editor editor = edit();
        editor.remove(key);
        editor.apply();
    }
}
