/*
 * Walks the user through changing the reserved mobile of one bank card over the three pages of a
 * ViewFlipper. loadCards fetches all cards and shows the first, and chooseCard lets the user
 * switch when there are two or more. The next button checks the number and calls requestCode,
 * which stores the returned contract and flips to page 1. confirmCode then sends the SMS code with
 * the contract's authOrderNo and authData and flips to page 2. card, phone and contract are shared
 * state and must be set in that order before confirmCode runs.
 */
package com.solnorix.plugin.wallet.hegui.modifycardinfo;

import android.os.Bundle;
import android.view.View;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityModifyBankcardInfoBinding;
import com.solnorix.plugin.wallet.databinding.ViewModifyBankcardInfoBinding;
import com.solnorix.plugin.wallet.databinding.ViewModifyBankcardInfoIdentifyBinding;
import com.solnorix.plugin.wallet.databinding.ViewModifyBankcardInfoIdentifySuccessBinding;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.entity.BankCard;
import com.solnorix.plugin.wallet.entity.ModifyPhoneContract;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.MobileAuthTask;
import com.solnorix.plugin.wallet.task.ModifyPhoneTask;
import com.solnorix.plugin.wallet.task.QueryBankCardListTask;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合规：补全银行卡预留手机号。三页：选卡并填新手机号 -> 短信验证 -> 完成
 */
public class ModifyBankCardInfoActivity extends BaseActivity {
    private ActivityModifyBankcardInfoBinding binding;
    private ViewModifyBankcardInfoBinding infoPage;
    private ViewModifyBankcardInfoIdentifyBinding identifyPage;
    private ViewModifyBankcardInfoIdentifySuccessBinding successPage;
    /**
     * All cards from loadCards. It is null until the load succeeds, and chooseCard does nothing
     * while it is null.
     */
    private List<BankCard> cards;
    /**
     * The card shown on page 0. requestCode reads its bankcardId, so a card must be shown first.
     */
    private BankCard card;
    /**
     * The validated new mobile, set only when the next button passes the phone check.
     */
    private String phone;
    /**
     * Set by a successful requestCode. confirmCode reads authOrderNo and authData from it.
     */
    private ModifyPhoneContract contract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModifyBankcardInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle(R.string.modify_bank_card_info);
        // The flipper children are bound by index: 0 is the card and phone form, 1 the SMS code
        // page and 2 the success page. Reordering the layout breaks every setDisplayedChild call.
        infoPage = ViewModifyBankcardInfoBinding.bind(binding.viewFlipper.getChildAt(0));
        identifyPage = ViewModifyBankcardInfoIdentifyBinding.bind(binding.viewFlipper.getChildAt(1));
        successPage = ViewModifyBankcardInfoIdentifySuccessBinding.bind(binding.viewFlipper.getChildAt(2));

        infoPage.llBankcard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                chooseCard();
            }
        });
        infoPage.btnNextStep.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String mobile = infoPage.etMobile.getInputText();
                // An invalid number shows the field's own hint as the toast and refocuses the
                // field instead of requesting a code.
                if (!WalletUtils.isPhoneNumber(mobile)) {
                    showToast(infoPage.etMobile.getHint().toString());
                    focusEditText(infoPage.etMobile);
                    return;
                }
                phone = mobile;
                requestCode();
            }
        });
        // Resending from the code page reuses requestCode with the stored phone. That flips to
        // page 1 again and restarts the countdown.
        identifyPage.etIdentifyCode.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
            @Override
            public void onRequestCode() {
                requestCode();
            }
        });
        identifyPage.btnConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                confirmCode();
            }
        });
        successPage.btnComplete.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Only this path sets RESULT_OK. Leaving by back never sets it.
                setResult(RESULT_OK);
                finish();
            }
        });
        loadCards();
    }

    @Override
    public String getPageName() {
        return "wallet_modify_bankcard_info";
    }

    @Override
    public void onBackPressed() {
        // On the code page, back returns to the form and keeps the entered number. On the form or
        // the success page, back leaves the activity.
        if (binding.viewFlipper.getDisplayedChild() == 1) {
            binding.viewFlipper.setDisplayedChild(0);
        } else {
            super.onBackPressed();
        }
    }

    private void loadCards() {
        showLoading();
        new QueryBankCardListTask(this, QueryBankCardListTask.ListType.ALL, new HttpCallback<List<BankCard>>() {
            @Override
            public void onSuccess(List<BankCard> result) {
                hideLoading();
                // An empty list ends the page with a tip, since there is no card to update.
                if (result.isEmpty()) {
                    showTipsAndFinish(R.string.no_bankcard_need_to_modify_info);
                    return;
                }
                cards = result;
                infoPage.tvCount.setText(String.valueOf(result.size()));
                infoPage.tvTips.setText(R.string.f_modify_bankcard_info_tips1);
                showCard(result.get(0));
            }

            @Override
            public void onFailure(String code, String message) {
                hideLoading();
                // A failed load leaves no way to proceed, so the page shows a toast and closes.
                showToastThenFinish(message);
            }
        }).execute();
    }

    private void chooseCard() {
        // With one card there is nothing to choose, so tapping the row does nothing.
        if (cards == null || cards.size() < 2) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (BankCard item : cards) {
            // Labels are the bank name plus the last four digits, in list order, so the picked
            // position indexes cards directly.
            names.add(item.bankName + " " + WalletUtils.lastFour(item.cardNoMask));
        }
        OptionPickerDialog dialog = new OptionPickerDialog(this, new OptionPickerDialog.OptionListener() {
            @Override
            public void onOptionSelected(int position, String option) {
                showCard(cards.get(position));
            }
        });
        dialog.setOptions(names);
        showDialogSafety(dialog);
    }

    private void showCard(BankCard bankCard) {
        card = bankCard;
        infoPage.tvBankcardDesc.setText(bankCard.bankName);
        infoPage.tvBankcardNo.setText(bankCard.cardNoMask);
        // The current reserved mobile is shown with its middle masked.
        infoPage.tvRemind.setText(WalletUtils.maskPhoneMiddle(bankCard.mobile));
    }

    /**
     * A new reserved mobile for the card: the server texts a code to it.
     */
    private void requestCode() {
        showLoading();
        // Sends the card id and the new phone; the last two extra arguments are passed as null.
        new ModifyPhoneTask<ModifyPhoneContract>(this, card.bankcardId, phone, null, null,
                new HttpCallback<ModifyPhoneContract>() {
                    @Override
                    public void onSuccess(ModifyPhoneContract result) {
                        hideLoading();
                        // Stored before flipping so confirmCode can use it. A resend replaces it
                        // with the newest contract.
                        contract = result;
                        identifyPage.tvTips.setText(getString(R.string.f_modify_bankcard_info_tips2,
                                WalletUtils.maskPhoneMiddle(phone)));
                        binding.viewFlipper.setDisplayedChild(1);
                        // The countdown starts only after a successful send. A failure stays on
                        // the current page and shows a toast.
                        identifyPage.etIdentifyCode.startCountDown();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoading();
                        showToast(message);
                    }
                }).execute();
    }

    private void confirmCode() {
        String code = identifyPage.etIdentifyCode.getIdentifyCode();
        // Empty or null input is stopped locally, without a request.
        if (code == null || code.isEmpty()) {
            showToast(R.string.please_input_identify_code);
            return;
        }
        showLoading();
        new MobileAuthTask(this, contract.authOrderNo, code, contract.authData, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                hideLoading();
                identifyPage.etIdentifyCode.stopCountDown();
                // The success text names the card's bank and the masked new phone.
                successPage.tvSuccessTips.setText(getString(R.string.f_modify_bankcard_info_tips3,
                        card.bankName, WalletUtils.maskPhoneMiddle(phone)));
                binding.viewFlipper.setDisplayedChild(2);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                hideLoading();
                showToast(message);
            }
        }).execute();
    }
}
