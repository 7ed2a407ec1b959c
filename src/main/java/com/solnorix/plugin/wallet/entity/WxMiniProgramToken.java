/*
 * Holder of one string token, null until set.
 */
package com.solnorix.plugin.wallet.entity;

public class WxMiniProgramToken {
    public String token;
}
