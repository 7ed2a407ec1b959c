/*
 * Read-only snapshot of the confirm screen's data: private fields behind getters, no setters, so
 * nothing in this class changes them after filling.
 */
package com.solnorix.plugin.iou.driverloan.confirm.model;

import java.util.List;

/**
 * The confirm page: the user's first name, first ID digits, phone, payout cards and how to add
 * one (addCardType "URL": a web page at addCardUrl; else the native screen).
 */
public class ConfirmInfo {
    /**
     * Kept as a raw string; unlike the entity classes, it is not parsed into an ActionType here.
     */
    private String addCardType;
    private String addCardUrl;
    private String addCardText;
    private String firstName;
    private String firstIdNo;
    private String phoneNumber;
    private List<BankCard> bankCards;

    public String getAddCardType() {
        return addCardType;
    }

    public String getAddCardUrl() {
        return addCardUrl;
    }

    public String getAddCardText() {
        return addCardText;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstIdNo() {
        return firstIdNo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this object; it is
     * null if never filled.
     */
    public List<BankCard> getBankCards() {
        return bankCards;
    }
}
