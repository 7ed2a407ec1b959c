/*
 * Mutable area record keyed by an int code. parentCode holds the parent area's code, and all three
 * fields are set through setters after construction.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * A province, city or county of the area database; a root area has no parent code.
 */
public class Area {

    private int code;
    private String name;
    private int parentCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }
}
