/*
 * A plain data holder; verifyVoucher is a public field that is read and written directly.
 */
package com.solnorix.plugin.wallet.service;

/**
 * A passed pay password check: the voucher that stands for it in the next request.
 */
public class CheckPwdResult {
    public String verifyVoucher;
}
