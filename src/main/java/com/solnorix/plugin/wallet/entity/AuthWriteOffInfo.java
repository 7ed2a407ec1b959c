/*
 * Answer to a cancel check: a flag, the masked identity fields and the reason text.
 */
package com.solnorix.plugin.wallet.entity;

/** Whether the real-name authentication can be cancelled, and the masked data to confirm it. */
public class AuthWriteOffInfo {
    public boolean canCancel;
    public String realName;
    public String idNo;
    public String mobile;
    public String reason;
}
