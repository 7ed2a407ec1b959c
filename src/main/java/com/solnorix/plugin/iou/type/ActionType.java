/*
 * Names the jump kinds; parse matches names case-insensitively, and a null or unknown name yields
 * UNKNOWN instead of an exception.
 */
package com.solnorix.plugin.iou.type;

/**
 * 跳转类型
 */
public enum ActionType {
    URL, PHONE, NATIVE, UNKNOWN;

    public static ActionType parse(String name) {
        for (ActionType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
