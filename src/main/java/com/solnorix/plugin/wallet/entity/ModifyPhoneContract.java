/*
 * Answer to a phone change request. authOrderNo and authData are passed back when the SMS code is
 * confirmed.
 */
package com.solnorix.plugin.wallet.entity;

import com.solnorix.plugin.wallet.activity.auth.model.Agreement;

import java.util.List;

public class ModifyPhoneContract {
    public String authOrderNo;
    public String authData;
    public List<Agreement> agreeInfos;
}
