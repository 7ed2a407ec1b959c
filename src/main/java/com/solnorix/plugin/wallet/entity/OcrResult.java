/*
 * Public OCR fields. Besides the single idFrontUrl and idBackUrl, there are two photo URL sets,
 * cosUrls and ufsUrls, each holding a front and a back URL. getName and getRealName both return
 * realName.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * What the server read from the two ID card photos, and where it keeps them.
 */
public class OcrResult {
    public String realName;
    public String idNo;
    public String address;
    public String issuedBy;
    /** yyyyMMdd */
    public String effectDate;
    /** yyyyMMdd, or the long-term text */
    public String expireDate;
    public String race;
    public String gender;
    public String birthday;
    /** A notice about the photos (e.g. the ID expires soon); null when none. */
    public String alertMsg;
    public String idFrontUrl;
    public String idBackUrl;
    public PhotoUrls cosUrls;
    public PhotoUrls ufsUrls;

    public String getName() {
        return realName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public static class PhotoUrls {
        public String idCardFrontURL;
        public String idCardBackURL;
    }
}
