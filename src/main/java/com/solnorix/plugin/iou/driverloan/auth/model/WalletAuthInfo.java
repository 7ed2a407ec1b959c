/*
 * Three public fields and no logic; an unassigned hadAuth reads as false.
 */
package com.solnorix.plugin.iou.driverloan.auth.model;

/**
 * The wallet's real-name record.
 */
public class WalletAuthInfo {
    public String authName;
    public String authId;
    public boolean hadAuth;
}
