/*
 * The summary of an accepted withdrawal. The card fields describe where the money goes, and data
 * holds the lines WithdrawResultAdapter shows.
 */
package com.solnorix.plugin.iou.insurance.withdraw.model;

import java.util.List;

/**
 * The accepted withdrawal: where it is paid to and one line per policy.
 */
public class WithdrawResponse {
    public String bankLogoUrl;
    public String bankName;
    public String amount;
    public String bankCardNumber;
    public String loanBankCardDesc;
    public List<Item> data;

    public static class Item {
        public String title;
        public String content;
    }
}
