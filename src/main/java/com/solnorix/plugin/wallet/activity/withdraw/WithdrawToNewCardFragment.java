/*
 * Shows the account owner's masked display name and takes a card number and a mobile. It adds the
 * card with AddWithdrawCardTask. On success it builds a one-item BankCard list and hands it to the
 * host WithdrawActivity, which opens the withdraw form with that card. Each callback path closes
 * the loading state, but only an error with a message shows a toast.
 */
package com.solnorix.plugin.wallet.activity.withdraw;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.entity.BankCard;
import com.solnorix.plugin.wallet.entity.WithdrawCardInfo;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.AddWithdrawCardTask;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.BankCardEditText;
import com.solnorix.plugin.wallet.view.WalletEditText;

import java.util.Collections;

/**
 * 提现到新卡: a debit card in the owner's name is added, then the withdraw page goes on with it.
 */
public class WithdrawToNewCardFragment extends BaseFragment {
    private BankCardEditText cardNoEdit;
    private WalletEditText mobileEdit;

    public static BaseFragment newInstance() {
        return new WithdrawToNewCardFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_withdraw_to_new_card);
        cardNoEdit = findView(R.id.et_bank_card_no);
        mobileEdit = findView(R.id.et_mobile);
        ((TextView) findView(R.id.tv_card_owner)).setText(Html.fromHtml(formatString(
                R.string.html_withdraw_card_owner_desc_content,
                WalletUtils.maskName(UserInfoStore.getInstance(getActivity()).getDisplayName()))));
        findView(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                addCard();
            }
        });
    }

    private void addCard() {
        String cardNo = cardNoEdit.getBankCardText();
        // Only the card number is checked here; the mobile is sent as typed.
        if (TextUtils.isEmpty(cardNo)) {
            showToast(R.string.please_input_withdraw_bank_card_no);
            return;
        }
        // From here on, every callback path has to call hideLoading, and all three do.
        showLoading();
        new AddWithdrawCardTask(getActivity(), cardNo, mobileEdit.getInputText(), new HttpCallback<WithdrawCardInfo>() {
            @Override
            public void onSuccess(WithdrawCardInfo info) {
                hideLoading();
                // The card is built from the response fields. The cast below requires the host to
                // be WithdrawActivity.
                BankCard card = new BankCard();
                card.bankcardId = info.bankcardId;
                card.bankName = info.bankName;
                card.cardNoMask = info.cardNoMask;
                // The type is set here to debit, not read from the response.
                card.cardType = BankCardType.DC.getTypeCode();
                ((WithdrawActivity) getActivity()).showWithdrawFragment(Collections.singletonList(card));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                // The server's message is shown as it is.
                showToast(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Only the loading state is closed here, with no toast.
                hideLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "wallet_withdraw_to_new_card";
    }
}
