/*
 * Runs the policy-loan withdrawal screen as the view of a presenter pair. WithdrawPresenter loads
 * and submits, and reports back through the WithdrawView callbacks below. On create the screen
 * loads the detail, lists each pledged policy, lets the user pick another term for a policy to get
 * a new trial calculation, and offers the payout cards. Confirm first submits with no code. The
 * agreement dialog and the SMS code dialog then lead to further presenter calls, and a result
 * closes this screen and opens the result page. The detail field is the shared state that every
 * submission reads.
 */
package com.solnorix.plugin.iou.insurance.withdraw;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.iou.agreement.Agreement;
import com.solnorix.plugin.iou.agreement.AgreementDialog;
import com.solnorix.plugin.iou.entity.CashLoanBankCard;
import com.solnorix.plugin.iou.insurance.bankcard.ChooseBankCardView;
import com.solnorix.plugin.iou.insurance.withdraw.model.DrawingsDetail;
import com.solnorix.plugin.iou.insurance.withdraw.model.WithdrawResponse;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 保单贷提现：保单列表（可改期数试算）、到账银行卡、协议、短信验证后提交
 */
public class WithdrawActivity extends BaseActivity implements WithdrawView {
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.v_choose_bank_card)
    View mVFooter;
    @BindView(R.id.choose_bank_card_view)
    ChooseBankCardView mChooseBankCardView;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ptr_list)
    SwipeToLoadListView mListView;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Built with this activity as its view, so its results arrive through the overridden
     * WithdrawView methods.
     */
    private WithdrawPresenter presenter;
    /**
     * Null until the first onDetailLoaded. withdraw() ignores taps while it is null, and
     * onActivityResult only reloads cards once it is set.
     */
    private DrawingsDetail detail;
    private BillAdapter adapter;
    /**
     * A new dialog replaces this on every showPhoneVerify; the confirm handler dismisses the one
     * built last.
     */
    private Dialog verifyDialog;
    /**
     * Saved by showPhoneVerify so that onSmsSent can name the number in its toast. It is null
     * until then.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_insurance_withdraw);
        ButterKnife.bind(this);
        presenter = new WithdrawPresenter(this);
        adapter = new BillAdapter();
        // The mode is set to DISABLE; rows come only from adapter.setData with the loaded detail.
        mListView.setMode(SwipeToLoadView.Mode.DISABLE);
        mListView.setAdapter(adapter);
        // Choosing a card needs no extra step here. Adding one opens the add-card route with
        // request code 1000, which onActivityResult watches for.
        mChooseBankCardView.setListener(new ChooseBankCardView.ChooseBankCardListener() {
            @Override
            public void onChooseBankCard() {
            }

            @Override
            public void onAddBankCard() {
                WalletRouter.handleCommand(WithdrawActivity.this, "wlqq://activity/wallet_add_bankcard?_module_=wallet", 1000);
            }
        });
        // Confirm stays off until a detail with an amount above zero arrives.
        mBtnConfirm.setEnabled(false);
        // The loading dialog is shown before the load starts, and dismissLoading hides it when the
        // presenter calls back.
        showLoadingDialog();
        presenter.loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the add-card route. The result code is not checked, so coming back
        // without adding a card still reloads the list. Nothing reloads before the first detail,
        // because onDetailLoaded shows the cards then.
        if (requestCode == 1000 && detail != null) {
            presenter.loadBankCards();
        }
    }

    @Override
    public String getPageName() {
        return "insurance_withdraw";
    }

    @OnClick(R.id.btn_confirm)
    public void withdraw() {
        // Taps before the detail has loaded do nothing.
        if (detail == null) {
            return;
        }
        // The SMS state is reset before each fresh submission from the main button.
        presenter.clearSmsFlag();
        // A null code marks the first, code-less submission. The submission that carries a code
        // comes from the verify dialog.
        presenter.withdraw(null, mChooseBankCardView.getBankName(), mChooseBankCardView.getBankCardId(), detail);
    }

    @Override
    public void dismissLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onDetailLoaded(@NonNull DrawingsDetail detail) {
        // The check must run before the field is overwritten, to tell the first load from later
        // ones.
        boolean first = this.detail == null;
        this.detail = detail;
        // Locale.ENGLISH always uses a dot as the decimal sign. Example: 1234.5 shows as
        // "1234.50".
        mTvAmount.setText(String.format(Locale.ENGLISH, "%.2f", detail.amount));
        adapter.setData(detail.insuranceBillInfo);
        // Only the first load fills the card view, so later details leave the user's chosen card
        // as it is.
        if (first) {
            showBankCards(detail.bankCardInfos);
        }
        // Example: a total of 0.0 keeps confirm disabled, and 300.0 enables it.
        mBtnConfirm.setEnabled(detail.amount > 0);
    }

    @Override
    public void showBankCards(@NonNull List<CashLoanBankCard> bankCards) {
        mChooseBankCardView.setBankCardsForChoosing(bankCards);
        // An empty list leaves no card chosen. Otherwise the first card is preselected.
        mChooseBankCardView.setChosenBankCard(bankCards.isEmpty() ? null : bankCards.get(0));
    }

    @Override
    public void onContractsLoaded(@NonNull List<Agreement> items) {
        // Confirming the agreements submits again through withdrawWithVerify with the current card
        // and detail. Declining does nothing. Taps on an agreement link are ignored.
        showDialogSafety(new AgreementDialog(this, items, new AgreementDialog.OnAgreementListener() {
            @Override
            public void onAgreementClick(@NonNull String url) {
            }

            @Override
            public void onAgreementResult(boolean confirm) {
                if (confirm) {
                    presenter.withdrawWithVerify(mChooseBankCardView.getBankName(),
                            mChooseBankCardView.getBankCardId(), detail);
                }
            }
        }));
    }

    /**
     * The code dialog: send the code to the phone, then submit with the code typed in.
     */
    @Override
    public void showPhoneVerify(@NonNull String phone) {
        // Each call builds a fresh dialog from code: the phone line, the code field, the send
        // button and the confirm button, stacked vertically.
        verifyDialog = new Dialog(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView phoneText = new TextView(this);
        this.phone = phone;
        phoneText.setText(getString(R.string.f_will_send_sms_identify_code_to_mobile, phone));
        final EditText codeEdit = new EditText(this);
        // The ids come from resources, so these views built in code can still be found by id.
        codeEdit.setId(R.id.et_code);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button sendButton = new Button(this);
        sendButton.setId(R.id.btn_send_code);
        sendButton.setText(R.string.send_identify_code);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the presenter to send. The toast follows in onSmsSent.
                presenter.sendSmsCode();
            }
        });
        Button confirmButton = new Button(this);
        confirmButton.setId(R.id.btn_submit);
        confirmButton.setText(R.string.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                // Input is trimmed first, so blank input counts as empty. The dialog then stays
                // open for another try.
                if (code.isEmpty()) {
                    showMessage(getString(R.string.please_input_identify_code));
                    return;
                }
                // The dialog closes before submitting, so its confirm button can't be pressed a
                // second time.
                verifyDialog.dismiss();
                presenter.withdraw(code, mChooseBankCardView.getBankName(), mChooseBankCardView.getBankCardId(), detail);
            }
        });
        layout.addView(phoneText);
        layout.addView(codeEdit);
        layout.addView(sendButton);
        layout.addView(confirmButton);
        verifyDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        showDialogSafety(verifyDialog);
    }

    @Override
    public void onSmsSent() {
        showToast(getString(R.string.f_had_send_sms_identify_code_to_phone, phone));
    }

    @Override
    public void onWithdrawResult(@NonNull WithdrawResponse response) {
        // Opens the result page with the response, then closes this screen so that Back does not
        // return to a finished withdrawal.
        WithdrawResultActivity.start(this, response);
        super.finish();
    }

    /**
     * One pledged policy: number, amount, term (tap to choose another; the plan is worked out
     * again) and what is repaid in total.
     */
    private class BillAdapter extends BaseListAdapter<DrawingsDetail.InsuranceBill> {
        BillAdapter() {
            super(WithdrawActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; a layout is inflated only when none is handed in, and every field
            // is set again below.
            if (convertView == null) {
                convertView = inflate(R.layout.item_iou_insurance_withdraw);
            }
            // Final so the term listener reads this row's bill, even after the row is reused for
            // another one.
            final DrawingsDetail.InsuranceBill bill = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_insurance_no)).setText(bill.insuranceBillNum);
            ((TextView) convertView.findViewById(R.id.tv_principal)).setText(
                    String.format(Locale.ENGLISH, "%.2f", bill.principal));
            TextView termText = convertView.findViewById(R.id.tv_term);
            termText.setText(String.valueOf(bill.term));
            ((TextView) convertView.findViewById(R.id.tv_repay_amount)).setText(
                    String.format(Locale.ENGLISH, "%.2f", bill.totalRepayAmount));
            // The listener is set again on every bind, so a recycled row never opens the term
            // picker of a bill it showed earlier.
            termText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseTerm(bill);
                }
            });
            return convertView;
        }
    }

    private void chooseTerm(final DrawingsDetail.InsuranceBill bill) {
        // With no terms to offer, tapping the term does nothing.
        if (bill.terms == null || bill.terms.isEmpty()) {
            return;
        }
        // The options keep the order of bill.terms, so a picked index maps straight back to a
        // term. Example: terms [3, 6, 12] and picking "6" gives index 1, which is term 6.
        final List<String> options = new ArrayList<>();
        for (Integer term : bill.terms) {
            options.add(String.valueOf(term));
        }
        OptionPickerDialog dialog = new OptionPickerDialog(this, new OptionPickerDialog.OptionListener() {
            @Override
            public void onOptionSelected(int index, String option) {
                // Sends the policy number, its principal and the chosen term for a new trial
                // calculation. The bill itself is not changed here.
                presenter.calculateTentative(bill.insuranceBillNum, bill.principal, bill.terms.get(index));
            }
        });
        dialog.setOptions(options);
        showDialogSafety(dialog);
    }
}
