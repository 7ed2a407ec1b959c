/*
 * Guide data with readers that tolerate null fields.
 */
package com.solnorix.plugin.wallet.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A no-password-pay guide offered after a payment.
 */
public class NoPswPayGuide {
    public String type;
    public String title;
    public List<String> payWayList;
    public Map<String, String> uvExts;

    /**
     * Returns false when payWayList is null. Otherwise it does an exact, case-sensitive contains
     * on the pay way code.
     */
    public boolean isAvailable(String payWayCode) {
        return payWayList != null && payWayList.contains(payWayCode);
    }

    /**
     * Returns a fresh empty map when uvExts is null, so callers can iterate without a null check.
     * Writes to that fallback map are not kept.
     */
    public Map<String, String> getUvExtsMap() {
        return uvExts == null ? new HashMap<>() : uvExts;
    }
}
