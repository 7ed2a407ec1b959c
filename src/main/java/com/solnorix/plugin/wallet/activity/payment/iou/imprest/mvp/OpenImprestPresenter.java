/*
 * Drives the imprest opening page through four wallet requests: load the page data, send the SMS
 * code, apply, and sync an existing loan account. Each request is an ImprestTask for one endpoint,
 * and its callback hands the answer to the view. The presenter keeps only the view and the source,
 * which it sends with the load, apply and sync requests. An apply answer that names an existing
 * loan account opens the sync dialog instead of a result, and the sync then shows its result the
 * same way.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest.mvp;

import android.content.Context;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.OpenImprestInfo;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.OpenImprestResult;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Loads the opening page, sends the SMS code and applies; an existing loan account is offered to
 * be synced instead. A page that cannot load is left with a cancel.
 */
public class OpenImprestPresenter {
    private final OpenImprestView view;
    private final String source;

    public OpenImprestPresenter(OpenImprestView view, String source) {
        this.view = view;
        this.source = source;
    }

    public void loadInfo() {
        new ImprestTask<OpenImprestInfo>(view.getActivity(), "/loan/imprest/info.htm", OpenImprestInfo.class,
                new HttpCallback<OpenImprestInfo>() {
                    @Override
                    public void onSuccess(OpenImprestInfo info) {
                        view.showInfo(info);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // Without page data the page cannot be filled, so the message is shown and
                        // the page is closed as canceled.
                        view.showMessage(message);
                        view.finishWithCancel();
                    }
                }).addParam("source", source).execute();
    }

    public void sendVerifyCode(String phone) {
        ImprestTask<Void> task = new ImprestTask<>(view.getActivity(), "/loan/imprest/sendCode.htm", Void.class,
                new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        view.resetVerifyCode();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        view.showMessage(message);
                    }
                });
        // The task encrypts the phone before it is sent; success reads no data and only resets the
        // code field.
        task.addParam("phone", task.encryptFourElements(phone));
        task.execute();
    }

    public void apply(String name, String idNo, String bankCardNo, String phone, String verifyCode) {
        ImprestTask<ApplyResult> task = new ImprestTask<>(view.getActivity(), "/loan/imprest/apply.htm", ApplyResult.class,
                new HttpCallback<ApplyResult>() {
                    @Override
                    public void onSuccess(ApplyResult result) {
                        // A non-null syncLoan takes precedence: no result is shown, and the user
                        // chooses the sync in the dialog.
                        if (result.syncLoan != null) {
                            view.showSyncLoanDialog(result.syncLoan);
                        } else {
                            result.source = source;
                            view.showResult(result);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        view.showMessage(message);
                    }
                });
        // The four personal details are encrypted with the task's encryptFourElements, while the
        // SMS code and the source are sent as they are.
        task.addParam("source", source);
        task.addParam("realName", task.encryptFourElements(name));
        task.addParam("idNo", task.encryptFourElements(idNo));
        task.addParam("bankCardNo", task.encryptFourElements(bankCardNo));
        task.addParam("phone", task.encryptFourElements(phone));
        task.addParam("verifyCode", verifyCode);
        task.execute();
    }

    public void syncLoan(String appAccountId) {
        new ImprestTask<ApplyResult>(view.getActivity(), "/loan/imprest/syncLoan.htm", ApplyResult.class,
                new HttpCallback<ApplyResult>() {
                    @Override
                    public void onSuccess(ApplyResult result) {
                        // The source is stamped here as in apply, so a shown result always carries
                        // the source of the flow that started the opening.
                        result.source = source;
                        view.showResult(result);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        view.showMessage(message);
                    }
                }).addParam("appAccountId", appAccountId).addParam("source", source).execute();
    }

    /** The apply answer: the result, or the loan account to sync. */
    static class ApplyResult extends OpenImprestResult {
        /**
         * Non-null when the user already has a loan account to sync instead.
         */
        com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.SyncLoanInfo syncLoan;
    }

    static class ImprestTask<T> extends WalletHttpTask<T> {
        /**
         * Lets one task class serve every endpoint: getResultType returns the type passed in, such
         * as ApplyResult.class for apply and sync.
         */
        private final Type type;

        ImprestTask(Context context, String api, Type type, HttpCallback<T> callback) {
            super(context, api, null, callback);
            this.type = type;
        }

        @Override
        public Type getResultType() {
            return type;
        }
    }
}
