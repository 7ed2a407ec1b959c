/*
 * Drives the quick cash loan screen by running a chain of HTTP requests and pushing each result to
 * a CashLoanView. loadAccount starts the chain. Each step's success starts the next: account, use
 * scenes, terms, bank cards, then agreements. The user's choices collect in one BorrowInfo, which
 * later requests read for their parameters. applyLoan sends that BorrowInfo with the SMS code and
 * counts wrong-code failures; after three, further sends and applies are refused. Each request
 * calls view.hideLoading() first, and view.refresh() runs on failure, on error, or where a success
 * ends the chain.
 */
package com.solnorix.plugin.iou.borrow;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.base.BasePresenter2;
import com.solnorix.plugin.iou.borrow.model.Account;
import com.solnorix.plugin.iou.borrow.model.AgreementItem;
import com.solnorix.plugin.iou.borrow.model.Bankcard;
import com.solnorix.plugin.iou.borrow.model.BankcardInfo;
import com.solnorix.plugin.iou.borrow.model.BorrowBanner;
import com.solnorix.plugin.iou.borrow.model.BorrowInfo;
import com.solnorix.plugin.iou.borrow.model.BorrowStatus;
import com.solnorix.plugin.iou.borrow.model.Term;
import com.solnorix.plugin.iou.borrow.model.UseWay;
import com.solnorix.plugin.iou.borrow.route.RouteUrls;
import com.solnorix.plugin.iou.oc.bankcard.model.BankcardItem;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.utils.collection.CollectionUtils;

import java.util.List;

public class CashLoanPresenter extends BasePresenter2<CashLoanView> {
    /**
     * Holds the loan being built: account, amount, use scene, term product and bank card. The
     * setters below and the load callbacks write it, and the agreement, SMS and apply requests
     * read it. getBorrowInfo returns this same instance.
     */
    private final BorrowInfo borrowInfo;
    /**
     * Counts only BORROW_CODE_ERROR failures from applyLoan. It starts at 0 and nothing in this
     * class resets it, so once it reaches 3, sendVerificationCode and applyLoan show the retry
     * limit for the rest of this presenter's life.
     */
    private int codeErrorCount;
    /**
     * Term number of the last setTerm call, kept so loadTerms can pick the same term again from a
     * new list. It starts at -1, so the first load takes the list's first entry unless a term's
     * number is -1.
     */
    private int selectedTermValue = -1;
    /**
     * Written from the bank-card response in loadBankcard and read only by resolveAddBankUrl. It
     * stays null until that request succeeds.
     */
    private ActionType bankUrlType;
    private String bankUrl;

    public CashLoanPresenter(@NonNull final CashLoanView cashLoanView, final String accountType) {
        super(cashLoanView);
        borrowInfo = new BorrowInfo(accountType);
        this.codeErrorCount = 0;
    }

// LOAN LOAD

    public void loadAccount() {
        // The chain calls view.refresh() only on a failure, an error, or the final success
        // (agreements, or the empty-terms branch). This success therefore leaves it to later
        // steps.
        view.hideLoading();
        new HttpRequestBuilder<Account>(view.getPageContext())
                .path("/app/pay/cash/quick-cash-loan-home")
                .param("accountType", getAccountType())
                .responseType(Account.class)
                .callback(new HttpCallback<Account>() {
                    @Override public void onSuccess(final Account account) {
                        borrowInfo.applyAccount(account);
                        // Sets the requested amount to the account's maximum credit limit.
                        // loadTerms then sends that amount as creditLimitAmount.
                        setCreditAmount(account.maxCreditLimit);
                        view.showAccount(account);
                        // Starts the chain: use scenes, then terms, then bank cards, then
                        // agreements.
                        loadUseScenes();
                    }

                    @Override public void onFailure(final String errorCode, final String message) {
                        view.refresh();
                        // Step index 0 marks a failure while loading the account or use scenes.
                        view.showStepError(0, message);
                    }

                    @Override public void onError(final String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Banners are optional. Failures and errors are ignored, and neither hideLoading nor refresh
     * is called.
     */
    public void loadBanners() {
        new HttpRequestBuilder<List<BorrowBanner>>(view.getPageContext())
                .path("/app/activity/query-ad-list")
                .param("entranceCode", "cash_loan_page")
                .responseType(new TypeToken<List<BorrowBanner>>() {}.getType())
                .callback(new HttpCallback<List<BorrowBanner>>() {
                    @Override public void onSuccess(final List<BorrowBanner> list) {
                        view.showBanners(list);
                    }

                    @Override public void onFailure(final String code, final String msg) {
                        // do nothing
                    }

                    @Override public void onError(final String msg) {
                        // do nothing
                    }
                })
                .build()
                .execute();
    }

    /**
     * Unlike loadAccount, this only re-applies and re-shows the account. It does not reset the
     * amount to the credit limit or reload scenes, terms, cards or agreements. Failures report
     * step index 1.
     */
    public void reloadAccount() {
        view.hideLoading();
        new HttpRequestBuilder<Account>(view.getPageContext())
                .path("/app/pay/cash/quick-cash-loan-home")
                .param("accountType", getAccountType())
                .responseType(Account.class)
                .callback(new HttpCallback<Account>() {
                    @Override public void onSuccess(final Account account) {
                        view.refresh();
                        borrowInfo.applyAccount(account);
                        view.showAccount(account);
                    }

                    @Override public void onFailure(final String errorCode, final String message) {
                        view.refresh();
                        view.showStepError(1, message);
                    }

                    @Override public void onError(final String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    private void loadUseScenes() {
        new HttpRequestBuilder<UseWay>(view.getPageContext())
                .path("/app/pay/query-loan-use-scene")
                .responseType(UseWay.class)
                .callback(new HttpCallback<UseWay>() {
                    @Override public void onSuccess(final UseWay useWay) {
                        // The first scene from the server becomes the default use scene before the
                        // list is shown.
                        final String useScene = useWay.useSceneList.get(0);
                        setUseScene(useScene);
                        view.showUseScenes(useWay.useSceneList, useScene);
                        loadTerms();
                    }

                    @Override public void onFailure(final String errorCode, final String message) {
                        view.refresh();
                        view.showStepError(0, message);
                    }

                    @Override public void onError(final String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends the current amount from borrowInfo, so calling this again after setCreditAmount
     * fetches term products for the new amount. The bank cards and agreements are then reloaded.
     */
    public void loadTerms() {
        view.hideLoading();
        new HttpRequestBuilder<List<Term>>(view.getPageContext())
                .path("/app/pay/cash/quick-cash-loan-term-product")
                .param("creditLimitAmount", borrowInfo.getAmount())
                .param("accountType", getAccountType())
                .responseType(new TypeToken<List<Term>>() {}.getType())
                .callback(new HttpCallback<List<Term>>() {
                    @Override public void onSuccess(final List<Term> list) {
                        // With an empty or missing list, the previous product selection is cleared
                        // and showNullMessage gets null, so the view shows its own default text.
                        // The chain stops here.
                        if (CollectionUtils.isEmpty(list)) {
                            view.refresh();
                            borrowInfo.clearSelectedProduct();
                            view.showNullMessage(null);
                        } else {
                            // Keeps the previously chosen term if the new list still offers it,
                            // and otherwise uses the first entry. Example: after the user picked
                            // 6, a list [3, 6, 12] keeps 6, but [3, 12] falls back to 3. If
                            // several entries match, the last one wins because the loop does not
                            // break.
                            Term term = null;
                            for (final Term t : list) {
                                if (t.term == selectedTermValue) {
                                    term = t;
                                }
                            }
                            if (term == null) {
                                term = list.get(0);
                            }
                            setTerm(term);
                            view.showTerms(list, term);
                            loadBankcard();
                        }
                    }

                    @Override public void onFailure(final String errorCode, final String message) {
                        view.refresh();
                        // A no-term error code is handled like an empty list, except that the
                        // server's message is passed to showNullMessage. Other failures report
                        // step index 2.
                        if (ErrorCode.BORROW_NO_TERM.is(errorCode)) {
                            borrowInfo.clearSelectedProduct();
                            view.showNullMessage(message);
                        } else {
                            view.showStepError(2, message);
                        }
                    }

                    @Override public void onError(final String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Queries the contract list for the chosen funder, amount, business, product and use scene, so
     * every earlier step must already have filled borrowInfo. Failures report step index 3.
     */
    public void loadAgreements() {
        view.hideLoading();
        new HttpRequestBuilder<List<AgreementItem>>(view.getPageContext())
                .path("/app/asset-contract/query-contract-list")
                .param("funderId", borrowInfo.getFunderId())
                .param("amount", borrowInfo.getAmount())
                .param("businessCode", borrowInfo.getBusinessCode())
                .param("productCode", borrowInfo.getProductCode())
                .param("spendType", borrowInfo.getUseWay())
                .responseType(new TypeToken<List<AgreementItem>>() {}.getType())
                .callback(new HttpCallback<List<AgreementItem>>() {
                    @Override public void onSuccess(final List<AgreementItem> list) {
                        view.refresh();
                        view.showAgreements(list);
                    }

                    @Override public void onFailure(final String errorCode, final String message) {
                        view.refresh();
                        view.showStepError(3, message);
                    }

                    @Override public void onError(final String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    public void loadBankcard() {
        view.hideLoading();
        new HttpRequestBuilder<BankcardInfo>(view.getPageContext())
                .path("/app/pay/cash/query-user-deposit-info")
                .param("funderId", borrowInfo.getFunderId())
                .responseType(BankcardInfo.class)
                .callback(new HttpCallback<BankcardInfo>() {
                    @Override public void onSuccess(final BankcardInfo info) {
                        // The add-card link and its type are kept even when the user has no cards,
                        // so resolveAddBankUrl can offer a way to add one.
                        bankUrl = info.addBankUrl;
                        bankUrlType = ActionType.parse(info.addBankUrlType);
                        if (CollectionUtils.isEmpty(info.bankList)) {
                            // With no cards, the selection is cleared with null and the view gets
                            // null for both the list and the default.
                            setBankcard(null);
                            view.showBankcards(null, null);
                        } else {
                            // The first card returned becomes the default selection.
                            final Bankcard bankcard = info.bankList.get(0);
                            setBankcard(bankcard);
                            view.showBankcards(info.bankList, bankcard);
                        }
                        // The last link of the chain runs whether or not a card was found.
                        // Failures here report step index 4.
                        loadAgreements();
                    }

                    @Override public void onFailure(final String errorCode, final String message) {
                        view.refresh();
                        view.showStepError(4, message);
                    }

                    @Override public void onError(final String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

// LOAN APPLY

    public void sendVerificationCode() {
        // Once three wrong codes have been counted, no SMS request is sent.
        if (codeErrorCount >= 3) {
            view.showRetryLimit();
        } else {
            view.hideLoading();
            new HttpRequestBuilder<Void>(view.getPageContext())
                    .path("/app/pay/cash/send-verification-code")
                    .param("funderId", borrowInfo.getFunderId())
                    .param("encryptionBankNo", this.borrowInfo.getEncryptionBankNo())
                    .callback(new HttpCallback<Void>() {
                        @Override public void onSuccess(final Void aVoid) {
                            view.refresh();
                            // On success the message slot carries the mobile number the code went
                            // to. On failure it carries the server's error text.
                            view.onSmsSent(true, borrowInfo.getMobile());
                        }

                        @Override public void onFailure(final String errorCode, final String message) {
                            view.refresh();
                            view.onSmsSent(false, message);
                        }

                        @Override public void onError(final String message) {
                            view.refresh();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * Stand-alone request, not part of the load chain. Failures are shown as a toast instead of a
     * step error.
     */
    public void loadBankcardItem() {
        view.hideLoading();
        new HttpRequestBuilder<BankcardItem>(view.getPageContext())
                .path("/app/user/query-four-element-bank-info")
                .responseType(BankcardItem.class)
                .callback(new HttpCallback<BankcardItem>() {
                    @Override public void onSuccess(final BankcardItem bankcardItem) {
                        view.refresh();
                        view.showBankcardItem(bankcardItem);
                    }

                    @Override public void onFailure(final String errorCode, final String message) {
                        view.refresh();
                        view.showToast(message);
                    }

                    @Override public void onError(final String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends the whole BorrowInfo with the SMS code stored by setTradeNo as msgCode. Call this only
     * after the chain and the SMS step have filled borrowInfo.
     */
    public void applyLoan() {
        view.hideLoading();
        new HttpRequestBuilder<BorrowStatus>(view.getPageContext())
                .path("/app/pay/cash/apply-quick-cash-loan")
                .param("msgCode", borrowInfo.getCode())
                .param("bankCardCode", borrowInfo.getEncryptionBankNo())
                .param("bankName", borrowInfo.getBankName())
                .param("price", borrowInfo.getAmount())
                .param("productId", borrowInfo.getProductId())
                .param("spendType", borrowInfo.getUseWay())
                .param("couponNo", borrowInfo.getCouponNo())
                .param("accountType", getAccountType())
                .param("activityNo", borrowInfo.getActivityNo())
                .param("bankCardNumber", borrowInfo.getBankNo())
                .responseType(BorrowStatus.class)
                .callback(new HttpCallback<BorrowStatus>() {
                    @Override public void onSuccess(final BorrowStatus borrow) {
                        view.refresh();
                        view.showBorrowStatus(borrow);
                    }

                    @Override public void onFailure(final String code, final String msg) {
                        view.refresh();
                        // Only a wrong-code failure raises the count, but the limit check runs
                        // after any failure. Example: the first two wrong codes show
                        // showApplyError, and the third raises the count to 3 and shows
                        // showRetryLimit. Every later failure also shows the retry limit.
                        if (ErrorCode.BORROW_CODE_ERROR.is(code)) {
                            codeErrorCount++;
                        }
                        if (codeErrorCount >= 3) {
                            view.showRetryLimit();
                        } else {
                            view.showApplyError(msg);
                        }
                    }

                    @Override public void onError(final String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    private String getAccountType() {
        return borrowInfo.getAccountType();
    }

// PRESENTER API

    public void setTerm(final Term t) {
        // Records the term number so a later loadTerms can keep this choice.
        selectedTermValue = t.term;
        borrowInfo.applyTerm(t);
    }

    public void setUseScene(final String useScene) {
        borrowInfo.setUseWay(useScene);
    }

    public void setCreditAmount(final double amount) {
        borrowInfo.setAmount(amount);
    }

    public void setBankcard(final Bankcard bankcard) {
        borrowInfo.applyBankcard(bankcard);
    }

    /**
     * Picks where "add bank card" leads. With no link from loadBankcard, or a type other than
     * NATIVE or URL, it uses the default add-card route. A NATIVE link is returned as is, and a
     * URL link is wrapped in the common web page route.
     */
    public String resolveAddBankUrl() {
        if (TextUtils.isEmpty(bankUrl)) { return RouteUrls.getAddBankcardUrl(); }
        if (bankUrlType == ActionType.NATIVE) { return bankUrl; }
        if (bankUrlType == ActionType.URL) { return RouteUrls.getCommonWebUrl(bankUrl); }
        return RouteUrls.getAddBankcardUrl();
    }

    /**
     * Answered from borrowInfo's encrypted bank number, not from what the view shows.
     */
    public boolean isBankcardSelected() {
        return borrowInfo.hasEncryptionBankNo();
    }

    /**
     * Answered by whether borrowInfo has a funder id, not by selectedTermValue.
     */
    public boolean isTermSelected() {
        return borrowInfo.hasFunderId();
    }

    public double getMaxAmount() {
        return borrowInfo.getMaxCredit();
    }

    public double getMinAmount() {
        return borrowInfo.getMinCredit();
    }

    /**
     * Stores the value via setCode. applyLoan sends getCode() as msgCode.
     */
    public void setTradeNo(final String number) {
        borrowInfo.setCode(number);
    }

    public BorrowInfo getBorrowInfo() {
        return borrowInfo;
    }
}
