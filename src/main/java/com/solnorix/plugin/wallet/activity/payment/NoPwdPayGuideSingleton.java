/*
 * An enum singleton that keeps the no-password-pay guides for the current order and one voucher
 * entry per pay way code. setGuides replaces all three guides and clears the shown flag, so it
 * belongs at the start of each order, before any show call.
 */
package com.solnorix.plugin.wallet.activity.payment;

import com.solnorix.plugin.wallet.entity.NoPswPayGuide;

import java.util.HashMap;
import java.util.Map;

/**
 * The no-password-pay guides of the current order and what the user did with them.
 */
public enum NoPwdPayGuideSingleton {
    INSTANCE;

    private NoPswPayGuide guideIn3rdPay;
    private NoPswPayGuide guideInPaySuccess;
    private NoPswPayGuide fingerprintGuide;
    private boolean shownInDialog;
    private final Map<String, String> noPwdVouchers = new HashMap<>();

    public void setGuides(NoPswPayGuide in3rdPay, NoPswPayGuide inPaySuccess, NoPswPayGuide fingerprint) {
        guideIn3rdPay = in3rdPay;
        guideInPaySuccess = inPaySuccess;
        fingerprintGuide = fingerprint;
        shownInDialog = false;
    }

    public NoPswPayGuide showIn3rtPay() {
        return guideIn3rdPay;
    }

    public NoPswPayGuide showInPaySuccess() {
        return guideInPaySuccess;
    }

    public NoPswPayGuide showFingerPrintInPaySuccess(String payWayCode) {
        // The fingerprint guide is returned only when it is available for this pay way code;
        // otherwise the result is null and the caller has nothing to show.
        return fingerprintGuide != null && fingerprintGuide.isAvailable(payWayCode) ? fingerprintGuide : null;
    }

    public boolean guideShown() {
        return shownInDialog;
    }

    public void setIsShownInDialog() {
        shownInDialog = true;
    }

    public void agree(String payWayCode, NoPswPayGuide guide) {
        // Agreeing stores the code with a null voucher. The map keeps one entry per code, so a
        // later voucher call for the same code overwrites it.
        noPwdVouchers.put(payWayCode, null);
    }

    public void applyNoPwdPayByVid(String payWayCode, String voucherId) {
        noPwdVouchers.put(payWayCode, voucherId);
    }

    public void appNoPwdPayByPwdId(String payWayCode, String pwdVoucherId) {
        noPwdVouchers.put(payWayCode, pwdVoucherId);
    }
}
