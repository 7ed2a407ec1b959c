/*
 * Fills a caller-supplied map through chained put calls and returns that same map from build, so
 * the caller's map is modified directly rather than copied.
 */
package com.solnorix.plugin.wallet.utils;

import android.support.annotation.NonNull;

import java.util.Map;

public final class MapBuilder {

    @NonNull
    public static <K, V> Builder<K, V> of(@NonNull Map<K, V> map) {
        return new Builder<>(map);
    }

    public static class Builder<K, V> {

        private final Map<K, V> map;
        private boolean skipNulls;

        public Builder(@NonNull Map<K, V> map) {
            this.map = map;
        }

        public Builder<K, V> skipNullValues() {
            this.skipNulls = true;
            return this;
        }

        /**
         * Once skipNullValues has been called, puts with a null value are dropped; earlier puts
         * stay, and a null key with a non-null value is still stored.
         */
        public Builder<K, V> put(K k, V v) {
            if (!skipNulls) {
                map.put(k, v);
            } else if (v != null) {
                map.put(k, v);
            }
            return this;
        }

        public Map<K, V> build() {
            return map;
        }
    }
}
