/*
 * Withdrawal form shown when the user already has at least one debit card. newInstance passes the
 * card list as JSON in the arguments, and initView parses it, preselects the first card, wires the
 * amount field, the card picker and the buttons, and labels the withdraw button with the time
 * description cached by WithdrawActivity. Tapping withdraw checks the amount against the stored
 * balance, then asks for the payment password, and only a submitted password sends
 * WithdrawRequest. Results go to the host activity through WithdrawCallback, so the host must
 * implement it; other server errors appear inline under the form.
 */
package com.solnorix.plugin.wallet.activity.withdraw;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.json.JsonUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.storage.PreferenceStore;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.request.WithdrawRequest;
import com.solnorix.plugin.wallet.dialog.BankCardListDialog;
import com.solnorix.plugin.wallet.dialog.PasswordDialog;
import com.solnorix.plugin.wallet.entity.BankCard;
import com.solnorix.plugin.wallet.entity.WithdrawResult;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.plugin.wallet.utils.AutoSizeTextWatcher;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.AmountEditText;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.utils.text.StringUtils;

import java.util.List;

public class WithdrawFragment extends BaseFragment {

    private LinearLayout selectCardLayout;
    private ImageView bankIconView;
    private TextView bankNameView;
    private TextView cardDescView;
    private AmountEditText amountInput;
    private ImageButton clearButton;
    private TextView balanceView;
    private Button withdrawAllButton;
    private TextView errorMsgView;
    private Button withdrawButton;

    /**
     * Built once in initView with the full card list; it stays null only when initView stopped
     * early on bad arguments.
     */
    private BankCardListDialog bankCardDialog;
    /**
     * The card the withdrawal is sent to; showSelectedCard updates it on the first display and on
     * every pick from the dialog.
     */
    private BankCard selectedCard;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_withdraw);
        PluginEventTracker.reportWithdraw("type", "existBankCard");

        List<BankCard> bankCardList = null;
        // Parse errors are swallowed so that the check below treats missing, malformed and empty
        // lists in the same way.
        try {
            bankCardList = (List<BankCard>) JsonUtils.fromJson(getArguments().getString("list"), new TypeToken<List<BankCard>>() {
            }.getType());
        } catch (Exception e) {
            // a missing or malformed list is reported below
        }
        // Without a card there is nothing to withdraw to, so the page shows a parameter error and
        // stops before any view is bound.
        if (bankCardList == null || bankCardList.isEmpty()) {
            showPageError(R.string.page_param_error);
            return;
        }
        selectCardLayout = (LinearLayout) findView(R.id.btn_select_card);
        bankIconView = (ImageView) findView(R.id.iv_bank_icon);
        bankNameView = (TextView) findView(R.id.tv_bank_name);
        cardDescView = (TextView) findView(R.id.tv_bank_card_desc);
        amountInput = (AmountEditText) findView(R.id.et_amount);
        clearButton = (ImageButton) findView(R.id.btn_clear);
        balanceView = (TextView) findView(R.id.tv_balance);
        withdrawAllButton = (Button) findView(R.id.btn_withdraw_all);
        errorMsgView = (TextView) findView(R.id.tv_error_msg);
        withdrawButton = (Button) findView(R.id.btn_withdraw);

        // The button starts disabled, and the watcher enables it as soon as the field holds any
        // text; the actual amount checks happen in onWithdrawClick.
        withdrawButton.setEnabled(false);

        // The base watcher gets two text-size dimensions, and super.afterTextChanged is kept so
        // its own handling still runs before the button and the clear icon update.
        amountInput.addTextChangedListener(new AutoSizeTextWatcher(amountInput,
                getResources().getDimensionPixelSize(R.dimen.text_s1),
                getResources().getDimensionPixelSize(R.dimen.text_s4)) {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                withdrawButton.setEnabled(s.length() > 0);
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, unlike GONE, keeps the icon's space, so the amount field does not
                    // shift when the text is cleared.
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountInput.setText("");
            }
        });

        selectCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankCardDialog();
            }
        });

        withdrawAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("wallet_withdraw_all_money");
                double currentBalance = UserInfoStore.getInstance(getActivity()).getBalance();
                // Clearing and then appending leaves the caret after the value: a balance of 150.5
                // becomes the text "150.5" with the cursor at its end.
                amountInput.setText("");
                amountInput.append(String.valueOf(currentBalance));
            }
        });

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWithdrawClick();
            }
        });

        balanceView.setText(getString(
                R.string.f_available_balance,
                UserInfoStore.getInstance(getActivity()).getBalance()));

        // The first card in the list is the default choice, and the dialog below marks it as
        // selected.
        selectedCard = bankCardList.get(0);

        showSelectedCard(selectedCard);

        createBankCardDialog(bankCardList, selectedCard);

        // WithdrawActivity stores this value from the card-list response before creating the
        // fragment; if it is missing or empty, the button keeps its layout text.
        String desc = PreferenceStore.getInstance(getContext()).getString("withdraw_time_desc", null);
        if (StringUtils.isNotEmpty(desc)) {
            withdrawButton.setText(getString(R.string.f_withdraw_immediately_time_desc, desc));
        }

        // Focuses the amount field once the form is ready, so the user can start typing right
        // away.
        requestInputFocus(amountInput);
    }

    private void createBankCardDialog(List<BankCard> bankCardList, BankCard bankCard) {
        bankCardDialog = new BankCardListDialog(getActivity(), new BankCardListDialog.Callback2() {

            @Override
            public void onBankCardSelected(BankCard bankCard) {
                EventTracker.trackEvent("wallet_withdraw_change_bankcard");
                showSelectedCard(bankCard);
            }

            @Override
            public void onNewCard() {
                getWithdrawCallback().showNewCardFragment();
            }
        });
        bankCardDialog.setPageName("wallet_withdraw_bankcardlist");
        bankCardDialog.setBankCards(bankCardList);
        bankCardDialog.setSelectedCard(bankCard);
    }

    /**
     * Debit cards use the DC description string and every other type uses the CC string; both get
     * an empty first argument and the lastFourSubstring of the masked card number.
     */
    private void showSelectedCard(BankCard bankCard) {
        selectedCard = bankCard;
        if (BankCardType.DC == bankCard.getCardType()) {
            String dcDesc = getString(R.string.f_dc_detail_desc, "", WalletUtils.lastFourSubstring(bankCard.cardNoMask));
            cardDescView.setText(dcDesc);
        } else {
            String ccDesc = getString(R.string.f_cc_detail_desc, "", WalletUtils.lastFourSubstring(bankCard.cardNoMask));
            cardDescView.setText(ccDesc);
        }

        bankNameView.setText(bankCard.bankName);
        ImageLoadHelper.displayImage(WalletUtils.getBankLogoUrl(bankCard.bankCode), bankIconView, R.drawable.def_ic_bank);
    }

    /**
     * The dialog is null only after bad arguments. The isAdded check keeps it from being shown
     * while the fragment is detached from its activity.
     */
    private void showBankCardDialog() {
        if (bankCardDialog == null) {
            showPageError(R.string.page_param_error);
            return;
        }
        if (isAdded()) {
            bankCardDialog.show();
        }
    }

    /**
     * Checks run in order: an amount of zero or less is rejected first, then any amount above the
     * cached balance. With a balance of 100, an amount of 120 shows the no-balance message, while
     * exactly 100 passes on to the password dialog.
     */
    private void onWithdrawClick() {
        EventTracker.trackEvent("wallet_withdraw_withdraw_now");
        // Clears the previous message so that only the outcome of this attempt is shown.
        errorMsgView.setText("");
        double currentBalance = UserInfoStore.getInstance(getActivity()).getBalance();
        double amount = amountInput.getAmount();
        if (amount <= 0) {
            errorMsgView.setText(R.string.please_input_withdraw_amount);
            requestInputFocus(amountInput);
        } else if (amount > currentBalance) {
            errorMsgView.setText(R.string.no_balance_to_withdraw);
            requestInputFocus(amountInput);
        } else {
            showPasswordDialog();
        }
    }

    /**
     * Cancelling leaves the form unchanged; the password listener below only records tracking
     * events.
     */
    private void showPasswordDialog() {
        PasswordDialog dialog = new PasswordDialog(getActivity(), new PasswordDialog.Callback2() {
            @Override
            public void onSubmit(String password) {
                requestWithdraw(password);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setInputPasswordListener(new InputPasswordView.InputPasswordListener() {
            @Override
            public void onForgetPassword() {
                EventTracker.trackEvent("wallet_withdraw_forget_password");
            }

            @Override
            public void onInputPassword() {
                EventTracker.trackEvent("wallet_withdraw_input_password");
            }
        });

        if (isAdded()) {
            dialog.show();
        }
    }

    /**
     * The amount is read from the field again when the request is built, and a null selected card
     * sends an empty card id.
     */
    private void requestWithdraw(String password) {
        PluginEventTracker.reportWithdraw("rate", "start");
        showLoading();
        WithdrawRequest request = new WithdrawRequest(getActivity(), amountInput.getAmount(),
                selectedCard == null ? "" : selectedCard.bankcardId, password,
                new HttpCallback<WithdrawResult>() {
                    @Override
                    public void onSuccess(WithdrawResult result) {
                        PluginEventTracker.reportWithdraw("rate", "success");
                        hideLoading();
                        // Fills the result with the card's masked number, the bank name and the
                        // entered amount before passing it on, because the success page reads
                        // these fields from the result.
                        result.bankCardNo = selectedCard.cardNoMask;
                        result.bankName = selectedCard.bankName;
                        result.amount = amountInput.getAmount();
                        getWithdrawCallback().onWithdrawSuccess(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoading();
                        // Two error codes are handed to the activity: one shows a dialog built
                        // from the message, and the other opens the ID upload directly. Any other
                        // error is shown under the form.
                        if (ErrorCode.WITHDRAW_UPLOAD_ID.is(errorCode)) {
                            getWithdrawCallback().showWithdrawError(errorMsg);
                        } else if (ErrorCode.WITHDRAW_UPLOAD_ID_DIRECTLY.is(errorCode)) {
                            getWithdrawCallback().openUploadIdPhoto();
                        } else {
                            errorMsgView.setText(errorMsg);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        hideLoading();
                    }
                });
        request.execute();
    }

    /**
     * Casts the host activity; a host that doesn't implement WithdrawCallback makes this cast
     * throw ClassCastException.
     */
    private WithdrawCallback getWithdrawCallback() {
        return (WithdrawCallback) getActivity();
    }

    @Override
    public String getPageName() {
        return "wallet_withdraw";
    }

    /**
     * Stores the cards as a JSON string under "list"; initView reads it back with a TypeToken so
     * the BankCard element type is restored.
     */
    public static BaseFragment newInstance(List<BankCard> bankCardList) {
        Bundle args = new Bundle();
        args.putString("list", JsonUtils.toJson(bankCardList));

        BaseFragment fragment = new WithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
