/*
 * Opens the reserved-phone change screen with the given card as its entity, and answers whether
 * that screen came back with RESULT_OK.
 */
package com.solnorix.plugin.wallet.activity.payment.action;

import com.solnorix.plugin.wallet.activity.phone.reserve.ModifyReservedPhoneActivity;
import com.solnorix.plugin.wallet.entity.CardFourElementsInfo;

/**
 * CHANGE_MOBILE: change the card's reserved mobile.
 */
public class ModifyCardMobileAction extends ScreenAction<CardFourElementsInfo> {

    public ModifyCardMobileAction(CardFourElementsInfo card) {
        // With null properties, an authOrderNo that comes back from this screen is not kept.
        super(ModifyReservedPhoneActivity.class, card, null);
    }
}
