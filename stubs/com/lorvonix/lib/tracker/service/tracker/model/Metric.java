// Stand-in for the maker's tracker library (com.lorvonix.lib.tracker): a named metric value with its tags.
package com.lorvonix.lib.tracker.service.tracker.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Metric {
    public final String name;
    public final String type;
    public final double value;
    public final Map<String, Object> tags = new LinkedHashMap<>();

    private Metric(String name, String type, double value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public static Metric create(String name, String type, double value) {
        return new Metric(name, type, value);
    }

    public Metric appendTag(String key, Object value) {
        tags.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + "(" + type + ")=" + value + " " + tags;
    }
}
