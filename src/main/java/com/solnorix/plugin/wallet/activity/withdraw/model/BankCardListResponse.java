/*
 * Holds the withdrawal card list and the arrival text as two public fields, with no checks or
 * defaults.
 */
package com.solnorix.plugin.wallet.activity.withdraw.model;

import com.solnorix.plugin.wallet.entity.BankCard;

import java.util.List;

/**
 * The cards a withdrawal can go to, and when a withdrawal arrives.
 */
public class BankCardListResponse {
    public List<BankCard> bankCardList;
    public String timeDesc;
}
