/*
 * Holds a contract prefix and a static helper that turns contracts into agreement rows.
 */
package com.solnorix.plugin.wallet.entity;

import com.solnorix.plugin.wallet.view.MultipleAgreementView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The IOU products' agreements shown before an IOU payment.
 */
public class ProductInfoList implements Serializable {
    public String contractPrefix;

    /**
     * Never returns null: a null list gives an empty list. Otherwise each contract becomes one
     * AgreementItem built from its name and url, in input order, so two contracts give two items.
     */
    public static List<MultipleAgreementView.AgreementItem> build(List<PayWayProperty.Contract> contractList) {
        List<MultipleAgreementView.AgreementItem> items = new ArrayList<>();
        if (contractList != null) {
            for (PayWayProperty.Contract contract : contractList) {
                items.add(new MultipleAgreementView.AgreementItem.AgreementItemBuilder(contract.name, contract.url).build());
            }
        }
        return items;
    }
}
