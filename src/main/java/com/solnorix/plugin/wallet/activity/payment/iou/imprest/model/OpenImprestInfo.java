/*
 * Page data for opening an imprest account: three text lines over a background picture, the user's
 * prefilled details each with a flag saying whether it may be edited, and the contract link with
 * its default check state.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest.model;

/**
 * What the imprest opening page shows and fills in: the user's known details and the contract.
 */
public class OpenImprestInfo {
    public String bgPicUrl;
    public String firstLine;
    public String secondLine;
    public String thirdLine;
    public String userName;
    public boolean userNameEditable;
    public String idcards;
    public boolean idcardsEditable;
    public String bankCard;
    public boolean bankCardEditable;
    public String phone;
    public boolean phoneEditable;
    public String contractTitle;
    public String contractUrl;
    public boolean checkedContract;
}
