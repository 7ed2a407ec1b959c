/*
 * Three text lines with getters and a Status enum of SUCCESS, UNDER_REVIEW or FAIL. status is null
 * when the response has none, so a switch on it needs a null check first.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * The review of the uploaded ID photos: three lines of HTML text and the status.
 */
public class UploadResult {
    public String firstText;
    public String secondText;
    public String thirdText;
    public Status status;

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public Status getStatus() {
        return status;
    }

    public enum Status {
        SUCCESS, UNDER_REVIEW, FAIL
    }
}
