/*
 * Response shape of the quick-bind bank list. Each bank has its logo and card types, and the
 * response also holds the page URL.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The banks that bind a card on their own page after the pay password (quick bind), and that page.
 */
public class QuickBindCardResponse {
    public List<BankItem> bankList;
    public String frontBindCardUrl;

    public static class BankItem implements Serializable {
        public String bankName;
        public String bankCode;
        public String logoUrl;
        /**
         * May be null, and QuickBindCardAdapter then shows no card kinds.
         */
        public List<CardItem> cardTypeList;
    }

    public static class CardItem implements Serializable {
        public String cardType;
        public String cardDesc;
    }
}
