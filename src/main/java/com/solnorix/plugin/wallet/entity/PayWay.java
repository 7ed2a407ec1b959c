/*
 * Serializable pay way record. getType maps the code string to a PayWayType on each call.
 * getPayWayType is an alias of getType, and getServiceChargeTip is an alias of
 * getServiceChargeTag. options holds the saved cards and selectedOptions holds the chosen one.
 */
package com.solnorix.plugin.wallet.entity;

import com.solnorix.plugin.wallet.type.PayWayType;

import java.io.Serializable;
import java.util.List;

/**
 * One pay way of an order (payWayList.items of /my/applyPayV2.htm).
 */
public class PayWay implements Serializable {
    public String payWayCode;
    public String title;
    public String description;
    public String icon;
    public boolean enable;
    public boolean recommend;
    public boolean showRecommendTag;
    public double fee;
    public String forwardAddress;
    public boolean showOptions;
    public boolean needFaceCheck;
    /** A card pay way that takes the balance first and the rest from the card. */
    public boolean balanceCombination;
    public List<Options> options;
    public Options selectedOptions;
    public PayWayProperty properties;
    public List<String> tags;
    public ServiceChargeTag serviceChargeTag;

    public PayWayType getType() {
        return PayWayType.parse(payWayCode);
    }

    public PayWayType getPayWayType() {
        return getType();
    }

    /**
     * Returns the tag at index, or null when tags is null or index is past the end. For example,
     * with two tags getLabel(1) gives the second tag and getLabel(2) gives null.
     */
    public String getLabel(int index) {
        return tags != null && index < tags.size() ? tags.get(index) : null;
    }

    public ServiceChargeTag getServiceChargeTag() {
        return serviceChargeTag;
    }

    public ServiceChargeTag getServiceChargeTip() {
        return serviceChargeTag;
    }

    /**
     * A pay way with options but no saved card needs a new card first.
     */
    public boolean needNewOption() {
        // Gives true when showOptions is true and options is null or empty. When showOptions is
        // false it gives false, whatever the list holds.
        return showOptions && (options == null || options.isEmpty());
    }

    /**
     * Static and null-tolerant: a null pay way gives false.
     */
    public static boolean isLocalBank(PayWay payWay) {
        return payWay != null && payWay.getType() == PayWayType.BANKCARD_LOCAL;
    }
}
