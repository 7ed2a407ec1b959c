/*
 * Callbacks CashLoanPresenter uses to render each load step, the SMS and apply results, and
 * step-specific errors, plus the context its HTTP requests run in.
 */
package com.solnorix.plugin.iou.borrow;

import android.content.Context;

import com.solnorix.plugin.iou.borrow.model.Account;
import com.solnorix.plugin.iou.borrow.model.AgreementItem;
import com.solnorix.plugin.iou.borrow.model.Bankcard;
import com.solnorix.plugin.iou.borrow.model.BorrowBanner;
import com.solnorix.plugin.iou.borrow.model.BorrowStatus;
import com.solnorix.plugin.iou.borrow.model.Term;
import com.solnorix.plugin.iou.oc.bankcard.model.BankcardItem;
import com.solnorix.plugin.wallet.base.BaseView2;

import java.util.List;

public interface CashLoanView extends BaseView2 {
    /**
     * The first argument is the failing step: 0 is the account or use scenes, 1 is the reload, 2
     * terms, 3 agreements, 4 bank cards.
     */
    void showStepError(int showLoadingStep, String message);

    void showAccount(Account account);

    void showBorrowStatus(BorrowStatus borrow);

    void showBankcardItem(BankcardItem bankcardItem);

    /**
     * Receives null for an empty term list, so the view uses its own text. Receives the server
     * message on a no-term error.
     */
    void showNullMessage(String defaultMessage);

    void showBanners(List<BorrowBanner> list);

    /**
     * Both arguments are null when the user has no bank cards.
     */
    void showBankcards(List<Bankcard> bankList, Bankcard defaultValue);

    void showTerms(List<Term> list, Term defaultValue);

    void showUseScenes(List<String> useSceneList, String defaultValue);

    /**
     * When success is true, message holds the mobile number. Otherwise it holds the error text.
     */
    void onSmsSent(boolean success, String message);

    void showRetryLimit();

    void showApplyError(String message);

    void showAgreements(List<AgreementItem> list);

    Context getPageContext();
}
