/*
 * Two endpoints share one class. The four-elements constructor expects no result, while the
 * sign-order constructors expect a ModifyPhoneContract, so the chosen constructor, not T, decides
 * how the answer is read.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.entity.CardFourElementsInfo;
import com.solnorix.plugin.wallet.entity.ModifyPhoneContract;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Changes a card's reserved mobile: with the four elements (no result), or as a sign order of a
 * saved card that is then confirmed by SMS (ModifyPhoneContract).
 */
public class ModifyPhoneTask<T> extends WalletHttpTask<T> {
    /**
     * Set by each constructor and returned by getResultType. The caller's T must match it: Void
     * for the four elements, ModifyPhoneContract for a sign order.
     */
    private final Type resultType;

    public ModifyPhoneTask(Context context, CardFourElementsInfo info, HttpCallback<T> callback) {
        super(context, "/my/modifyCardMobile.htm", null, callback);
        resultType = Void.class;
        // The card id goes as it is; the four personal elements each pass through
        // encryptFourElements.
        addParam("bankCardId", info.bankcardId);
        addParam("cardNo", encryptFourElements(info.cardNo));
        addParam("realName", encryptFourElements(info.name));
        addParam("cardIdNo", encryptFourElements(info.idNo));
        addParam("cardMobile", encryptFourElements(info.phone));
    }

    public ModifyPhoneTask(Context context, String bankCardId, String phone, String amount, String mainPartnerId,
                           HttpCallback<T> callback) {
        // Leaves out cvv and valid date, for cards that need neither.
        this(context, bankCardId, phone, null, null, amount, mainPartnerId, callback);
    }

    public ModifyPhoneTask(Context context, String bankCardId, String phone, String cvv, String validDate, String amount,
                           String mainPartnerId, HttpCallback<T> callback) {
        super(context, "/my/modifyCardMobileAuth.htm", null, callback);
        resultType = ModifyPhoneContract.class;
        addParam("bankCardId", bankCardId);
        addParam("cardMobile", encryptFourElements(phone));
        // cvv decides for both: when cvv is set, validDate is added with it, encrypted, without a
        // check of its own; when cvv is null, neither is sent.
        if (cvv != null) {
            addParam("cvv", encryptFourElements(cvv));
            addParam("validDate", encryptFourElements(validDate));
        }
        // amount and mainPartnerId are sent as given, not encrypted.
        addParam("amount", amount);
        addParam("mainPartnerId", mainPartnerId);
    }

    @Override
    public Type getResultType() {
        return resultType;
    }
}
