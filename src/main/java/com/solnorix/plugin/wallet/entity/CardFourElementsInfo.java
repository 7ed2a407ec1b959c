/*
 * Serializable, so it can be put into an Intent or Bundle. Only phone has accessors, which lets a
 * new number be written into the same object.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;

/**
 * Card, holder name, id number and reserved phone of a card whose phone the bank rejected.
 */
public class CardFourElementsInfo implements Serializable {
    public String bankcardId;
    public String cardNo;
    public String name;
    public String idNo;
    public String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
