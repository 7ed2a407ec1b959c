/*
 * A plain holder with public mutable fields and no checks or defaults. Any field left unset stays
 * null, so whoever builds the request must fill every field the server needs.
 */
package com.solnorix.plugin.wallet.task.auth;

/**
 * The real-name request of the auth page: the ID (photos and OCR fields) and the bank card with its phone.
 */
public class AuthRequest {
    public String idFrontUrl;
    public String idBackUrl;
    public String realName;
    public String idNo;
    public String address;
    public String issuedBy;
    public String effectiveDate;
    public String expiryDate;
    public String bankCardNo;
    public String mobile;
    public String race;
    public String gender;
    public String birthday;
}
