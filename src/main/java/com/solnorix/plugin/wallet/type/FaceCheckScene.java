/*
 * The scene a face check runs in: setting a password, setting one during payment, or resetting
 * one. getCode gives the int used for each.
 */
package com.solnorix.plugin.wallet.type;

public enum FaceCheckScene {
    SetPWD(1), SetPWDInPay(2), ResetPWD(3);

    private final int code;

    FaceCheckScene(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
