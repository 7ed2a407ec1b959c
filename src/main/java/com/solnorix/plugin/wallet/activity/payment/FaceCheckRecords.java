/*
 * A process-wide singleton over a set of pay way codes queried with contains. The set lives in
 * memory only, so it starts empty with every new process.
 */
package com.solnorix.plugin.wallet.activity.payment;

import java.util.HashSet;
import java.util.Set;

/**
 * Pay way codes whose face check already passed in this process.
 */
public final class FaceCheckRecords {
    private static final FaceCheckRecords INSTANCE = new FaceCheckRecords();
    private final Set<String> codes = new HashSet<>();

    public static FaceCheckRecords getInstance() {
        return INSTANCE;
    }

    public boolean contains(String payWayCode) {
        return codes.contains(payWayCode);
    }
}
