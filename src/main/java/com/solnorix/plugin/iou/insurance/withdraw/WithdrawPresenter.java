/*
 * Drives the insurance-pledge withdraw screen by sending HTTP requests through HttpRequestBuilder
 * and reporting each outcome to a WithdrawView. loadDetail has to succeed first, because later
 * steps read the cached drawingsDetail for the phone number, bank cards and insurance bills. A
 * call to withdraw takes one of three paths. It rejects the call when no bank card is chosen. It
 * loads the contracts while no SMS step is pending. Once withdrawWithVerify has set needSmsVerify,
 * it asks for the phone code and then submits the application with that code. Each request shows
 * its error or failure text on the view and clears its loading state.
 */
package com.solnorix.plugin.iou.insurance.withdraw;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.agreement.Agreement;
import com.solnorix.plugin.iou.entity.CashLoanBankCard;
import com.solnorix.plugin.iou.insurance.withdraw.model.DrawingsDetail;
import com.solnorix.plugin.iou.insurance.withdraw.model.TentativeCalcResult;
import com.solnorix.plugin.iou.insurance.withdraw.model.WithdrawResponse;
import com.solnorix.plugin.iou.insurance.withdraw.track.WithdrawTracker;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.track.EventTracker;
import com.solnorix.utils.collection.CollectionUtils;
import com.solnorix.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPresenter {

    private final WithdrawView view;

    /**
     * Set by loadDetail and changed in place by calculateTentative and loadBankCards.
     * sendVerifyToPhone and onWithdrawSuccess also read it, so all of these need loadDetail to
     * have succeeded first.
     */
    private DrawingsDetail drawingsDetail;

    /**
     * True from withdrawWithVerify until clearSmsFlag. While it is set, withdraw takes the
     * SMS-and-apply path instead of loading contracts.
     */
    private boolean needSmsVerify;

    public WithdrawPresenter(WithdrawView view) {
        this.view = view;
    }

    public void loadDetail() {
        new HttpRequestBuilder<DrawingsDetail>(view.getContext())
                .path("/app/pledge/query-drawings-detail")
                .responseClass(DrawingsDetail.class)
                .callback(new HttpCallback<DrawingsDetail>() {
                    @Override
                    public void onSuccess(DrawingsDetail data) {
                        // Turning a missing card list into an empty one lets onWithdrawSuccess and
                        // the view iterate it without null checks.
                        if (data.bankCardInfos == null) {
                            data.bankCardInfos = new ArrayList<>();
                        }
                        drawingsDetail = data;
                        view.dismissLoading();
                        view.onDetailLoaded(data);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        view.dismissLoading();
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.dismissLoading();
                        view.showMessage(errorMessage);
                    }
                })
                .build()
                .execute();
    }

    /**
     * 申请提现
     *
     * @param voucherCode 短信验证码
     * @param bankName 银行名称
     * @param bankCardNumber 银行卡号
     * @param detail 已选保单
     */
    public void withdraw(String voucherCode, String bankName, String bankCardNumber,
                         DrawingsDetail detail) {
        // This check runs before either branch, so a missing card stops both the contract load and
        // the SMS step.
        if (StringUtils.isEmpty(bankName) || StringUtils.isEmpty(bankCardNumber)) {
            view.showMessage(view.getContext().getString(R.string.pls_choose_bank_card_for_withdrawing));
            return;
        }

        // Example: withdrawWithVerify calls withdraw with a null code, so the view is asked to
        // show the phone prompt. A later withdraw call that carries the entered code passes the
        // same flag check and goes to applyWithdraw.
        if (needSmsVerify) {
            if (StringUtils.isEmpty(voucherCode)) {
                sendVerifyToPhone();
                return;
            }
            applyWithdraw(voucherCode, bankName, bankCardNumber, detail);
            return;
        }

        // Without the flag, confirming only fetches the agreements for the chosen card and bills,
        // and nothing is submitted.
        loadInsuranceContracts(bankName, bankCardNumber, detail);
    }

    private void sendVerifyToPhone() {
        // Uses the phone number from the detail cached by loadDetail, not from the detail that was
        // passed to withdraw.
        view.showPhoneVerify(drawingsDetail.phone);
    }

    /**
     * 发送短信
     */
    public void sendSmsCode() {
        // The view hears about the code through onSmsSent only when the request succeeds. Either
        // failure path only hides the dialog and shows the message.
        view.showLoadingDialog();
        new HttpRequestBuilder<Void>(view.getContext())
                .path("/app/pay/send-sms-code")
                .param("verifyType", "SMS")
                .responseClass(Void.class)
                .callback(new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        view.hideLoadingDialog();
                        view.onSmsSent();
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMessage);
                    }
                })
                .build()
                .execute();
    }

    private void loadInsuranceContracts(@NonNull String bankName,
                                        @NonNull String bankCardNumber,
                                        @NonNull DrawingsDetail drawingsDetail) {
        view.showLoadingDialog();
        new HttpRequestBuilder<List<Agreement>>(view.getContext())
                .path("/app/pledge/get-insurance-contract-list")
                .param("bankCardNumber", bankCardNumber)
                .param("bankName", bankName)
                .param("insuranceList", buildInsuranceListJson(drawingsDetail))
                .responseType(new TypeToken<List<Agreement>>() {
                }.getType())
                .callback(new HttpCallback<List<Agreement>>() {
                    @Override
                    public void onSuccess(List<Agreement> data) {
                        view.hideLoadingDialog();
                        view.onContractsLoaded(data);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMessage);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Turns each insurance bill into one array element holding term, insurancePledgeNo (taken from
     * insuranceBillNum) and loanAmount (taken from principal). If put throws JSONException for a
     * bill, that bill is left out, its stack trace is printed, and the other bills are still sent.
     * An empty bill list produces "[]".
     */
    private String buildInsuranceListJson(@NonNull DrawingsDetail drawingsDetail) {
        JSONArray insuranceListArray = new JSONArray();
        for (DrawingsDetail.InsuranceBill insuranceBill : drawingsDetail.insuranceBillInfo) {
            JSONObject insuranceObj = new JSONObject();
            try {
                insuranceObj.put("term", insuranceBill.term);
                insuranceObj.put("insurancePledgeNo", insuranceBill.insuranceBillNum);
                insuranceObj.put("loanAmount", insuranceBill.principal);
                insuranceListArray.put(insuranceObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return insuranceListArray.toString();
    }

    public void clearSmsFlag() {
        // After this reset, the next withdraw goes back to loading contracts.
        needSmsVerify = false;
    }

    public void withdrawWithVerify(String bankName, String bankNo, DrawingsDetail detail) {
        // The flag is set before withdraw is called with no code, which makes withdraw ask for
        // phone verification as long as a bank card is chosen.
        needSmsVerify = true;
        withdraw(null, bankName, bankNo, detail);
    }

    private void applyWithdraw(@NonNull String voucher,
                               @NonNull String bankName,
                               @NonNull final String bankCardNumber,
                               @NonNull DrawingsDetail drawingsDetail) {
        EventTracker.onEvent("insurance_withdraw_confirm");
        // Tracking starts before the request so that the success or failure callback can close it.
        WithdrawTracker.trackStart();

        view.showLoadingDialog();
        new HttpRequestBuilder<WithdrawResponse>(view.getContext())
                .path("/app/pay/apply-insurance-pledge-loan")
                .param("amount", String.format(Locale.ENGLISH, "%.2f", drawingsDetail.amount))
                .param("bankCardNumber", bankCardNumber)
                .param("bankName", bankName)
                .param("voucher", voucher)
                .param("voucherType", "SMS")
                .param("insuranceList", buildInsuranceListJson(drawingsDetail))
                .responseClass(WithdrawResponse.class)
                .callback(new HttpCallback<WithdrawResponse>() {
                    @Override
                    public void onSuccess(WithdrawResponse data) {
                        view.hideLoadingDialog();
                        onWithdrawSuccess(bankCardNumber, data);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMsg);
                        WithdrawTracker.trackFailure(code, errorMsg);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMessage);
                        // The failure text is passed in the code position with a null message,
                        // unlike onError, which passes both.
                        WithdrawTracker.trackFailure(errorMessage, null);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Copies the logo of the first cached card whose encryptionBankNo equals the submitted number
     * into the response. If no card matches, bankLogoUrl keeps whatever the server returned. The
     * view receives the result before the success event is tracked.
     */
    private void onWithdrawSuccess(String bankCardNumber, WithdrawResponse result) {
        for (CashLoanBankCard bankCard : drawingsDetail.bankCardInfos) {
            if (TextUtils.equals(bankCard.encryptionBankNo, bankCardNumber)) {
                result.bankLogoUrl = bankCard.bankLogoUrl;
                break;
            }
        }
        view.onWithdrawResult(result);

        WithdrawTracker.trackSuccess();
    }

    /**
     * 详细还款计划试算
     */
    public void calculateTentative(final String insuranceBillNum, double amount, final int term) {
        view.showLoadingDialog();
        new HttpRequestBuilder<TentativeCalcResult>(view.getContext())
                .path("/app/pay/apply-tentative-caculation")
                .param("amount", String.format(Locale.ENGLISH, "%.2f", amount))
                .param("term", term)
                .responseClass(TentativeCalcResult.class)
                .callback(new HttpCallback<TentativeCalcResult>() {
                    @Override
                    public void onSuccess(TentativeCalcResult data) {
                        view.hideLoadingDialog();
                        // An empty plan leaves the cached bill unchanged and skips the redraw; the
                        // dialog has already been hidden.
                        if (CollectionUtils.isEmpty(data.repayList)) {
                            return;
                        }
                        // Only the first bill with a matching number is updated. A number that
                        // matches nothing changes no bill but still triggers the redraw below.
                        for (DrawingsDetail.InsuranceBill bill : drawingsDetail.insuranceBillInfo) {
                            if (TextUtils.equals(bill.insuranceBillNum, insuranceBillNum)) {
                                bill.term = term;
                                bill.totalRepayAmount = data.totalRepayAmount;
                                bill.totalPrincipal = data.totalPrincipal;
                                bill.totalInterest = data.totalInterest;
                                // The first plan entry's date becomes the bill's start date, which
                                // is why an empty plan is turned away above.
                                bill.billStartRepayDate = data.repayList.get(0).repayDate;
                                bill.repayList = data.repayList;
                                break;
                            }
                        }

                        view.onDetailLoaded(drawingsDetail);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMessage);
                    }
                })
                .build().execute();
    }

    /**
     * Queries the same endpoint as loadDetail but keeps only the bank cards, so bills whose terms
     * were recalculated stay as they are.
     */
    public void loadBankCards() {
        view.showLoadingDialog();
        new HttpRequestBuilder<DrawingsDetail>(view.getContext())
                .path("/app/pledge/query-drawings-detail")
                .responseClass(DrawingsDetail.class)
                .callback(new HttpCallback<DrawingsDetail>() {
                    @Override
                    public void onSuccess(DrawingsDetail data) {
                        view.hideLoadingDialog();
                        if (data.bankCardInfos == null) {
                            data.bankCardInfos = new ArrayList<>();
                        }
                        // Only the card list inside the cached detail is replaced, and the detail
                        // object itself is kept.
                        drawingsDetail.bankCardInfos = data.bankCardInfos;
                        view.showBankCards(drawingsDetail.bankCardInfos);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.hideLoadingDialog();
                        view.showMessage(errorMessage);
                    }
                }).build()
                .execute();
    }
}
