/*
 * Makes the network calls for the new-card steps and reports back to the step, BasePresenter's
 * view, through callbacks or view methods. checkCardNo, recognizeBankCard, requestSignContract and
 * requestIdentifyCode show the step's progress dialog first. checkCardNo and recognizeBankCard
 * pass their results through dismissing, which hides the dialog before the caller hears anything.
 * The sign-contract and identify-code calls pass the caller's callback on unchanged. The two
 * submit calls show no dialog. Because the constructor calls setPresenter, building a presenter is
 * all a step does to link the two.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption.mvp.presenter;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.activity.payment.newoption.BaseNewOptionFragment;
import com.solnorix.plugin.wallet.activity.payment.newoption.pay.NewCardSubmitParam;
import com.solnorix.plugin.wallet.entity.NewOption;
import com.solnorix.plugin.wallet.entity.SignContract;
import com.solnorix.plugin.wallet.http.wallet.payload.MobileNumberDecoder;
import com.solnorix.plugin.wallet.mvp.BasePresenter;
import com.solnorix.plugin.wallet.task.FetchCardInfoTask;
import com.solnorix.plugin.wallet.task.IdentifyCodeTask;
import com.solnorix.plugin.wallet.task.RequestBuilder;
import com.solnorix.plugin.wallet.task.SignContractTask;
import com.solnorix.plugin.wallet.task.UploadImageTask;

import java.io.File;

/**
 * The server calls of the new-card flow: the card check, reading a card photo, the sign order and
 * its SMS code, and the SMS-confirmed bind (or bind and pay). Made by a step, it becomes the step's
 * presenter.
 */
public class PaymentPresenter extends BasePresenter<BaseNewOptionFragment> {

    public PaymentPresenter(BaseNewOptionFragment view) {
        super(view);
        // Runs right after super, so the step's mPresenter is already set when the constructor
        // returns.
        view.setPresenter(this);
    }

    /** The card's bank and type; fails when the bank or the type is not taken here. */
    public void checkCardNo(String cardNo, String onlySupportCardV2, String bizType, HttpCallback<NewOption> callback) {
        // dismissing closes the dialog on every outcome, including an intercepted request.
        view.showProgressDialog();
        new RequestBuilder<NewOption>(view.getActivity())
                .url("/my/checkCardNo.htm")
                .param("cardNo", cardNo)
                .param("onlySupportCardV2", onlySupportCardV2)
                .param("bizType", bizType)
                .responseType(NewOption.class)
                .callback(dismissing(callback))
                .build()
                .execute();
    }

    /** Uploads the photo and fills in the number read from it; the view hears of a failure. */
    public void recognizeBankCard(File file) {
        view.showProgressDialog();
        // Two calls in a row: the upload returns a token, and FetchCardInfoTask exchanges it for
        // the card number. The dialog stays up across both. It is closed once, either by
        // dismissing on the second call or directly when the upload fails.
        new UploadImageTask(view.getActivity(), file, new HttpCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // The photo is deleted as soon as the upload answers, on success and on failure,
                // so the caller must not reuse the file afterwards.
                file.delete();
                new FetchCardInfoTask(view.getActivity(), token, dismissing(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String cardNo) {
                        // The returned number goes through MobileNumberDecoder.decode before the
                        // step fills it in.
                        view.onFillBankCard(MobileNumberDecoder.decode(cardNo));
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // A failed read ends in the same view call as a failed upload.
                        view.showBankOcrFile();
                    }
                })).execute();
            }

            @Override
            public void onFail(String code, String msg) {
                file.delete();
                view.dismissProgressDialog();
                view.showBankOcrFile();
            }
        }).execute();
    }

    /** A sign order for the four elements; the bank sends the SMS code. */
    public void requestSignContract(String cardNo, String holderName, String idNo, String phone, String bankCode,
                                    HttpCallback<SignContract> callback) {
        view.showProgressDialog();
        // Only the dialog is handled here. The SignContract answer and any failure go to the
        // caller's callback as they are.
        new SignContractTask(view.getActivity(), cardNo, holderName, idNo, phone, bankCode, callback).execute();
    }

    public void requestIdentifyCode(String authOrderNo, String bizType, HttpCallback<Void> callback) {
        view.showProgressDialog();
        // Sends the SMS code for the sign order named by authOrderNo, with the flow's bizType.
        new IdentifyCodeTask(view.getActivity(), authOrderNo, bizType, callback).execute();
    }

    /** Binds the card with the SMS code and pays the order with it. */
    public void submitForPay(String ticket, String authOrderNo, String identifyCode, String phone,
                             String tradeVoucherNo, HttpCallback<NewCardSubmitParam> callback) {
        // Unlike the calls above, this shows and hides no dialog. The answer is parsed as
        // NewCardSubmitParam, and tradeVoucherNo links the bind to the cashier's order.
        new RequestBuilder<NewCardSubmitParam>(view.getActivity())
                .url("/my/newCardPay.htm")
                .param("ticket", ticket)
                .param("authOrderNo", authOrderNo)
                .param("identifyCode", identifyCode)
                .param("cardMobile", phone)
                .param("tradeVoucherNo", tradeVoucherNo)
                .responseType(NewCardSubmitParam.class)
                .callback(callback)
                .build()
                .execute();
    }

    /** Binds the card with the SMS code. */
    public void submitAuth(String authOrderNo, String identifyCode, String authType, String authData, String phone,
                           HttpCallback<Void> callback) {
        // The same SMS confirmation as submitForPay, but without an order. The response is typed
        // Void, so success carries no data.
        new RequestBuilder<Void>(view.getActivity())
                .url("/my/newCardAuth.htm")
                .param("authOrderNo", authOrderNo)
                .param("identifyCode", identifyCode)
                .param("authType", authType)
                .param("authData", authData)
                .param("cardMobile", phone)
                .callback(callback)
                .build()
                .execute();
    }

    /**
     * Wraps a caller's callback. On success, failure or interception it first hides the dialog and
     * then forwards the call unchanged. Because the dialog is closed before the callback runs, a
     * dialog the callback opens stays up.
     */
    private <T> HttpCallback<T> dismissing(HttpCallback<T> callback) {
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                view.dismissProgressDialog();
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String code, String msg) {
                view.dismissProgressDialog();
                callback.onFail(code, msg);
            }

            @Override
            public void onIntercepted(String msg) {
                view.dismissProgressDialog();
                callback.onIntercepted(msg);
            }
        };
    }
}
