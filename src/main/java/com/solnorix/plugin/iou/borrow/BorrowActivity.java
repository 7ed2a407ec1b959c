/*
 * Runs the loan application form. The user enters an amount, picks a term, a bank card and a use,
 * accepts the agreements, and then confirms with an SMS code before the loan is applied for.
 * Loading and state live in CashLoanPresenter, which calls back through the CashLoanView methods
 * here, such as showAccount, showTerms, showBankcards, showAgreements and showBorrowStatus, to
 * fill the screen. This class reads the presenter's isTermSelected, isBankcardSelected and min/max
 * amounts to decide which clicks proceed and whether the borrow button is enabled. Typing an
 * in-range amount reloads terms after a one-second pause, picking a term reloads bank cards, and
 * picking a use reloads agreements. Failed loads can be retried by step number, and screens opened
 * for result trigger reloads in onActivityResult.
 */
package com.solnorix.plugin.iou.borrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.borrow.dialog.BankcardDialog;
import com.solnorix.plugin.iou.borrow.dialog.TermDialog;
import com.solnorix.plugin.iou.borrow.dialog.UseWayDialog;
import com.solnorix.plugin.iou.borrow.model.Account;
import com.solnorix.plugin.iou.borrow.model.AgreementItem;
import com.solnorix.plugin.iou.borrow.model.Bankcard;
import com.solnorix.plugin.iou.borrow.model.BorrowBanner;
import com.solnorix.plugin.iou.borrow.model.BorrowStatus;
import com.solnorix.plugin.iou.borrow.model.Term;
import com.solnorix.plugin.iou.borrow.route.RouteUrls;
import com.solnorix.plugin.iou.borrow.view.BorrowIdentifyView;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.oc.bankcard.ModifyBankcardPhoneActivity;
import com.solnorix.plugin.iou.oc.bankcard.model.BankcardItem;
import com.solnorix.plugin.iou.view.TrackedEditText;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.ad.BannerView;
import com.solnorix.plugin.wallet.view.ad.SourceProvider;
import com.solnorix.utils.common.Logger;

import java.net.URLDecoder;
import java.util.List;

public class BorrowActivity extends BaseLoanActivity
        implements CashLoanView, BankcardDialog.BankcardDialogCallback, TermDialog.TermDialogCallback,
            UseWayDialog.UseWayDialogCallback, BorrowIdentifyView.Callback2, Runnable {

    @BindView(R.id.et_amount)
    TrackedEditText mEtAmount;
    @BindView(R.id.tv_limit)
    TextView mTvLimit;
    @BindView(R.id.tv_term)
    TextView mTvTerm;
    @BindView(R.id.tv_bankcard)
    TextView mTvBankcard;
    @BindView(R.id.tv_use_way)
    TextView mTvUseWay;
    @BindView(R.id.agreement)
    AgreementsView mAgreement;
    @BindView(R.id.btn_borrow)
    Button mBtnBorrow;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.identify_view)
    BorrowIdentifyView mIdentifyView;
    @BindView(R.id.iv_act)
    ImageView mIvAct;
    @BindView(R.id.iv_bank_icon)
    ImageView mIvBankIcon;
    @BindView(R.id.banner_view)
    BannerView mBannerView;

    /**
     * Built in onCreate with the "accountType" intent extra. The chosen amount, term, card, use
     * and trade number are stored through its setters and read back from it when checking the
     * form.
     */
    private CashLoanPresenter presenter;
    /**
     * The three pickers are created once in onCreate and reused. Their lists are replaced by
     * showTerms, showBankcards and showUseScenes, and the term and card lists are cleared by
     * showNullMessage.
     */
    private TermDialog termDialog;
    private BankcardDialog bankcardDialog;
    private UseWayDialog useWayDialog;

    @Override
    public Context getPageContext() {
        return super.getActivityContext();
    }

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow);
        ButterKnife.bind(this);
        // The presenter must exist before the listeners below are attached, since the text watcher
        // and the agreement delegate both call it.
        presenter = new CashLoanPresenter(this, getIntent().getStringExtra("accountType"));
        termDialog = new TermDialog(this, this);
        bankcardDialog = new BankcardDialog(this, this);
        useWayDialog = new UseWayDialog(this, this);
        mIdentifyView.setCallback(this);
        mBannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, String url) {
                EventTracker.track("Loan_information_Advertising_ace");
                WalletRouter.openCommonWeb(url);
            }
        });
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cancels any pending delayed term reload, so only the last edit in a burst of
                // typing leads to run().
                mEtAmount.removeCallbacks(BorrowActivity.this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double amount = getAmount();
                // The presenter receives the field's value on every edit, even when it is out of
                // range; empty or unparsable text is sent as 0.
                presenter.setCreditAmount(amount);
                // getMinAmount() acts as the lower bound here and getMaxAmount() as the upper
                // bound, matching submitBorrow. Below the lower bound the button follows
                // updateBorrowButton alone.
                if (amount >= presenter.getMinAmount()) {
                    if (amount > presenter.getMaxAmount()) {
                        updateBorrowButton();
                        // Above the upper bound, the limit line shows an over-limit message in
                        // place of the hint from showAccount, and no term reload is scheduled.
                        mTvLimit.setText(R.string.input_amount_exceed_max_withdraw_credit);
                    } else {
                        // Clearing the text lets the limit hint set in showAccount show again.
                        mTvLimit.setText("");
                        // The button stays disabled until updateBorrowButton runs again, for
                        // example from showBankcards after the reload.
                        mBtnBorrow.setEnabled(false);
                        // reload the terms once the amount has stopped changing for a second
                        mEtAmount.postDelayed(BorrowActivity.this, 1000);
                    }
                } else {
                    updateBorrowButton();
                }
            }
        });
        mAgreement.setDelegate(new AgreementsView.AgreementDelegate() {
            @Override
            public String getAgreementUrl(String name, String url) {
                // The link is built from the web host, the URL-decoded path of the agreement item
                // and the encrypted number from getBorrowInfo(). That number is read each time a
                // URL is built, so the most recently chosen card is the one used.
                return ApiConfig.WEB_HOST.getUrl() +
                        URLDecoder.decode(url) +
                        "&bankCardId=" + presenter.getBorrowInfo().getEncryptionBankNo();
            }
        });
        // loadAccount here is the same call runStep uses as step 0 when a failed load is retried.
        presenter.loadBanners();
        presenter.loadAccount();
    }

    @Override
    public void onBackPressed() {
        EventTracker.track("Loan_information_Return");
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner autoplay runs only while the screen is in the foreground; onPause stops it.
        mBannerView.startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBannerView.stopPlay();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_term:
                EventTracker.track("Loan_information_Repayment_taging");
                // isTermSelected() true is the condition for the term picker to open; otherwise the
                // field's hint text is shown as a toast.
                if (presenter.isTermSelected()) {
                    displayDialog(termDialog);
                } else {
                    showToast(mTvTerm.getHint().toString());
                }
                break;
            case R.id.ll_bankcard:
                // Bank card checks run in the same order as submitBorrow: term first, then
                // isBankcardSelected(). When it is false, the user goes straight to adding a card.
                if (!presenter.isTermSelected()) {
                    showToastRes(R.string.please_select_term);
                } else if (!presenter.isBankcardSelected()) {
                    EventTracker.track("Loan_information_Add_bank");
                    onAddBankcardClick();
                } else {
                    EventTracker.track("Loan_information_Arrival_bank");
                    displayDialog(bankcardDialog);
                }
                break;
            case R.id.ll_use_way:
                EventTracker.track("Loan_information_Use_loan");
                // The use picker opens without any term or card checks.
                displayDialog(useWayDialog);
                break;
            case R.id.btn_borrow:
                EventTracker.track("Loan_information_Borrow_immediately");
                submitBorrow();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the identify view's countdown before the activity is torn down.
        mIdentifyView.cancelCountDown();
        super.onDestroy();
    }

    /**
     * Step numbers are shared with the presenter's showStepError calls and with onActivityResult.
     * They map as 0 load account, 1 reload account, 2 terms, 3 agreements and 4 bank cards; any
     * other number does nothing.
     */
    private void runStep(final int step) {
        switch (step) {
            case 0:
                presenter.loadAccount();
                break;
            case 1:
                presenter.reloadAccount();
                break;
            case 2:
                presenter.loadTerms();
                break;
            case 3:
                presenter.loadAgreements();
                break;
            case 4:
                presenter.loadBankcard();
                break;
        }
    }

    @Override
    public void showStepError(final int step, String message) {
        // The left button closes the form. The right button reruns only the step that failed, so a
        // failed term load retries loadTerms alone.
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                runStep(step);
            }
        });
        dialog.setLeftText(R.string.exits);
        dialog.setRightText(R.string.re_try);
        dialog.setMessage(message);
        displayDialog(dialog);
    }

    @Override
    public void showAccount(Account account) {
        mIdentifyView.setMobile(account.phone);
        // The limit text is set as a hint, so it shows only while the line's own text is empty.
        mTvLimit.setHint(account.maxCreditLimitText);
        mAgreement.setAgree(account.defaultCheck);
    }

    @Override
    public void showBanners(List<BorrowBanner> items) {
        // With an empty list, the banner view keeps the visibility it already has; it is made
        // visible only once items exist.
        if (!Logger.isEmpty(items)) {
            SourceProvider provider = new SourceProvider<BorrowBanner>(items) {
                @Override
                public String getImageUrl(int position) {
                    return getItem(position).imgUrl;
                }

                @Override
                public String getLinkUrl(int position) {
                    return getItem(position).forwardUrl;
                }
            };
            mBannerView.setSourceProvider(provider);
            mBannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUseScenes(List<String> ways, String defaultOne) {
        useWayDialog.setUseWays(ways);
        mTvUseWay.setText(defaultOne);
    }

    @Override
    public void showNullMessage(String message) {
        // An empty message leaves the limit line unchanged, but the term, card and agreement state
        // is always cleared.
        if (!TextUtils.isEmpty(message)) {
            mTvLimit.setText(message);
        }
        termDialog.setTerms(null);
        bankcardDialog.setBankcards(null);
        // INVISIBLE keeps the space the agreement area takes up; showAgreements makes it visible
        // again.
        mAgreement.setVisibility(View.INVISIBLE);
        mTvTerm.setText("");
        mTvBankcard.setText("");
    }

    @Override
    public void showTerms(List<Term> terms, Term selected) {
        // showTerm dereferences the selected term, so a null term here would throw.
        termDialog.setTerms(terms);
        showTerm(selected);
    }

    @Override
    public void showAgreements(List<AgreementItem> agreements) {
        mAgreement.setVisibility(View.VISIBLE);
        AgreementsView.AgreementAdapter adapter = new AgreementsView.AgreementAdapter<AgreementItem>(agreements) {
            @Override
            public String getTitle(int position) {
                return getItem(position).contractName;
            }

            @Override
            public String getUrl(int position) {
                return getItem(position).redirectUrl;
            }
        };
        mAgreement.setAgreements(adapter);
    }

    @Override
    public void showBankcards(List<Bankcard> bankcards, Bankcard selected) {
        // The button state is refreshed before the new cards are set, since isBankcardSelected()
        // decides whether it can be enabled.
        updateBorrowButton();
        bankcardDialog.setBankcards(bankcards);
        showBankcard(selected);
    }

    @Override
    public void onSmsSent(boolean success, String errorMessage) {
        if (success) {
            mIdentifyView.onCodeSent();
        } else {
            mIdentifyView.setError(errorMessage);
        }
        // This check runs before showView, so the entry event is logged only when the code view
        // was hidden beforehand, not on every resend.
        if (mIdentifyView.getVisibility() != View.VISIBLE) {
            EventTracker.track("Loan_information_Enter_confirmation");
        }
        mIdentifyView.showView();
    }

    @Override
    public void showBankcardItem(BankcardItem bankcardItem) {
        // The code view is hidden while the card's phone is changed. Request code 1001 reloads the
        // account through runStep(1) when the result is RESULT_OK.
        mIdentifyView.hideView();
        Intent intent = new Intent(this, ModifyBankcardPhoneActivity.class);
        intent.putExtra("entity", bankcardItem);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void showBorrowStatus(BorrowStatus status) {
        // This screen finishes after opening the status page, so going back from there does not
        // return to the filled form.
        Intent intent = new Intent(this, BorrowStatusActivity.class);
        intent.putExtra("model", status);
        startActivity(intent);
        finish();
    }

    @Override
    public void showApplyError(String message) {
        mIdentifyView.setError(message);
        mIdentifyView.showView();
    }

    @Override
    public void showRetryLimit() {
        EventTracker.track("Loan_information_Three_times");
        // After the retry limit is hit, the code view closes and confirming opens self
        // identification with the current borrow info.
        mIdentifyView.hideView();
        TipsDialog dialog = new TipsDialog(this, new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                EventTracker.track("Loan_information_Determine");
                Intent intent = new Intent(BorrowActivity.this, IdentifySelfActivity.class);
                intent.putExtra("model", presenter.getBorrowInfo());
                startActivity(intent);
            }
        });
        dialog.setMessageRes(R.string.borrow_need_identify_self);
        dialog.setButtonTextRes(R.string.confirm);
        displayDialog(dialog);
    }

    @Override
    public void onTermCloseClick() {
        EventTracker.track("Loan_information_Fork_2");
    }

    @Override
    public void onTermSelected(int index, Term term) {
        // The picker index is appended to the event name; for example, index 2 logs
        // "Loan_information_Staging_2".
        EventTracker.track("Loan_information_Staging_" + index);
        presenter.setTerm(term);
        showTerm(term);
        // Bank cards are reloaded after every term change, and showBankcards then refreshes the
        // button state.
        presenter.loadBankcard();
    }

    @Override
    public void onBankcardCloseClick() {
        EventTracker.track("Loan_information_Fork_1");
    }

    @Override
    public void onSupportedBanksClick() {
        EventTracker.track("Loan_information_Supported_bank");
        WalletRouter.handleCommand(this, RouteUrls.getCarsPageUrl());
    }

    @Override
    public void onAddBankcardClick() {
        EventTracker.track("Loan_information_Add_new");
        // Request code 1000 returns to onActivityResult, which reloads the cards through
        // runStep(4) when the result is RESULT_OK.
        WalletRouter.handleCommand(this,
                presenter.resolveAddBankUrl(), 1000);
    }

    @Override
    public void onBankcardSelected(Bankcard bankcard) {
        presenter.setBankcard(bankcard);
        showBankcard(bankcard);
    }

    @Override
    public void onCloseClick() {
        EventTracker.track("Loan_information_Fork_3");
    }

    @Override
    public void onUseWaySelected(int index, String type) {
        EventTracker.track("Loan_information_Borrowing_" + index);
        mTvUseWay.setText(type);
        presenter.setUseScene(type);
        // Agreements are reloaded each time the use changes.
        presenter.loadAgreements();
    }

    @Override
    public void onUnreceivedCode() {
        EventTracker.track("Loan_information_Cannot_receive");
        // The presenter's answer arrives in showBankcardItem, which opens the phone change screen.
        presenter.loadBankcardItem();
    }

    @Override
    public void onSendCode() {
        EventTracker.track("Loan_information_Get_verificatio");
        // This is the same call that ends submitBorrow, but submitBorrow's form checks are not
        // repeated here.
        presenter.sendVerificationCode();
    }

    @Override
    public void onClose() {
        EventTracker.track("Loan_information_Fork");
    }

    @Override
    public void onCodeSubmit(String code) {
        // The code is stored as the trade number, and then the base class pre-check runs before
        // applyLoan. Loading is hidden here only on failure or error; on success it stays shown
        // while applyLoan runs.
        mIdentifyView.hideView();
        presenter.setTradeNo(code);
        showLoading();
        runPreCheck(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                presenter.applyLoan();
            }

            @Override
            public void onFailure(String code, String message) {
                // A failed pre-check reopens the code view with the failure message through
                // showApplyError.
                hideLoading();
                showApplyError(message);
            }

            @Override
            public void onError(String errorMessage) {
                hideLoading();
            }
        }, getPageName());
    }

    @Override
    public void run() {
        // Runs on the UI thread one second after the text watcher posts it, as long as no further
        // edit has cancelled it.
        presenter.loadTerms();
    }

    private void showBankcard(Bankcard bankcard) {
        // A null card clears both the label and the icon.
        if (bankcard != null) {
            // The label is formatted from the bank name and WalletUtils.lastFour of the masked
            // account number.
            mTvBankcard.setText(getString(R.string.f_bankcard, bankcard.bankName,
                    WalletUtils.lastFour(bankcard.bankAccountNumMask)));
            ImageLoadHelper.displayImage(bankcard.bankLogoUrl, mIvBankIcon, R.drawable.def_ic_bank);
        } else {
            mTvBankcard.setText("");
            mIvBankIcon.setImageBitmap(null);
        }
    }

    private void showTerm(Term term) {
        // The term must not be null here.
        mTvTerm.setText(term.productName);
        mTvTips.setText(term.bottomText);
        ImageLoadHelper.displayImage(term.actImgUrl, mIvAct);
    }

    private void submitBorrow() {
        double amount = getAmount();
        // Checks run in order and stop at the first failure. For example, 250 leaves a remainder
        // of 50 and shows the multiple-of-100 toast, and 100.5 also fails here. An empty field
        // reads as 0, passes this test, and reaches the minimum check.
        if (amount % 100 != 0) {
            showToastRes(R.string.borrow_amount_must_be_multiples_of_hundred);
        } else if (amount < presenter.getMinAmount()) {
            showToast(getString(R.string.f_min_amount_borrow, presenter.getMinAmount()));
        } else if (amount > presenter.getMaxAmount()) {
            showToast(getString(R.string.f_max_amount_borrow, presenter.getMaxAmount()));
        } else if (!presenter.isTermSelected()) {
            showToastRes(R.string.please_select_term);
        } else if (!presenter.isBankcardSelected()) {
            showToastRes(R.string.please_select_or_add_transfer_target_bankcard);
        } else if (!mAgreement.isAgreed()) {
            showToast(mAgreement.getDisagreeMsg());
        } else {
            // Passing every check only sends the code; the loan is applied for later, in
            // onCodeSubmit.
            presenter.sendVerificationCode();
        }
    }

    private double getAmount() {
        double amount = 0;
        try {
            amount = Double.parseDouble(mEtAmount.getText().toString());
        } catch (Exception e) {
            // empty or malformed input counts as zero
        }
        return amount;
    }

    /**
     * Enabled only when isBankcardSelected() is true and the amount is positive. Range and
     * multiple-of-100 rules are left to submitBorrow.
     */
    private void updateBorrowButton() {
        boolean enable = presenter.isBankcardSelected() && getAmount() > 0;
        mBtnBorrow.setEnabled(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, so a cancelled add-card or phone change leaves the
        // form as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    runStep(4);
                    break;
                case 1001:
                    runStep(1);
                    break;
            }
        }
    }

    @Override
    public String getPageName() {
        // Matches the prefix of this screen's event names and is also passed to runPreCheck.
        return "Loan_information";
    }
}
