/*
 * Plain response holder; all fields stay null until the response fills them.
 */
package com.solnorix.plugin.wallet.entity;

import com.solnorix.plugin.wallet.activity.auth.model.Agreement;

import java.util.List;

/** The card-signing order: agreements to accept and the reserved mobile the code went to. */
public class SignContract {
    public List<Agreement> agreeInfos;
    public String authOrderNo;
    public String mobileNumber;
}
