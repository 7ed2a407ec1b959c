/*
 * Drives the SMS-verification step of adding a new card. If the shared NewOption has no
 * authOrderNo yet, it first requests a sign contract and stores the returned order number.
 * Otherwise it reuses that order and the agreements passed in the "agreeInfos" argument. Either
 * way it then fetches remote agreements with one retry, merges the local ones into them, shows the
 * SMS tip for the mobile number and focuses the code field. The confirm button checks the code and
 * any shown agreements, then submits a pay-time card submission or a plain auth, as
 * NewOption.isForPay decides, and reports success with onAddSuccess(true).
 */
package com.solnorix.plugin.wallet.activity.payment.newoption;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.HttpStringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.model.Agreement;
import com.solnorix.plugin.wallet.activity.auth.model.AgreementInfo;
import com.solnorix.plugin.wallet.activity.payment.log.PaymentLogger;
import com.solnorix.plugin.wallet.activity.payment.newoption.mvp.presenter.PaymentPresenter;
import com.solnorix.plugin.wallet.activity.payment.newoption.pay.NewCardSubmitParam;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.data.UserInfoStore;
import com.solnorix.plugin.wallet.entity.NewOption;
import com.solnorix.plugin.wallet.entity.SignContract;
import com.solnorix.plugin.wallet.track.Tracker;
import com.solnorix.plugin.wallet.task.OldCardAgreementTask;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.collections.CollectionUtils;
import com.lorvonix.lib.util.JsonUtils;

import java.util.stream.Collectors;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignContractFragment extends BaseNewOptionFragment {
    private ReceiveSmsCodeView mTvTips;
    private IdentifyCodeEditView mEtIdentifyCode;
    /**
     * Its tag carries the merged AgreementInfo that checkPay reads to decide whether ticking is
     * required.
     */
    private MultipleAgreementView mCbAgree;


    public static BaseFragment newInstance() {
        BaseFragment fragment = new SignContractFragment();
        return fragment;
    }

    @Override
    protected void onCreateLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_new_option_sign_contract);
        mTvTips = (ReceiveSmsCodeView) findViewById(R.id.tv_tips);
        mEtIdentifyCode = (IdentifyCodeEditView) findViewById(R.id.et_identify_code);
        mCbAgree = (MultipleAgreementView) findViewById(R.id.agreements_view);
        mEtIdentifyCode.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
            @Override
            public void onRequestCode() {
                Tracker.trackClick(getPageAlias(), "click_getVerifyCode", "main", null);
                getIdentifyCode();
            }

            // Reports isAdded, so the code view can tell whether the fragment is still attached.
            @Override
            public boolean isAttached() {
                return isAdded();
            }
        });
        mEtIdentifyCode.setEventListener(new IdentifyCodeEditView.IdentifyCodeEventListener() {
            @Override
            public void onReceiveCodeFail() {
                Tracker.trackClick(getPageAlias(), "click_receive_code_fail", "main", null);
            }

            @Override
            public void onInputCode() {
                Tracker.trackClick(getPageAlias(), "click_input_verify_code", "main", null);
            }
        });
        Button btnAuth = (Button) findViewById(R.id.btn_pay);
        btnAuth.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackClick(getPageAlias(), "click_confirm", "main", null);
                checkPay();
            }
        });
        // The label follows the flow: pay-now text when paying, plain confirm when only binding.
        btnAuth.setText(getNewOption().isForPay() ? R.string.pay_immediately : R.string.confirm);

        // Created before applyAuth below, which goes through mPresenter.
        new PaymentPresenter(this);

        // An empty authOrderNo means no sign contract exists yet, so one is requested. Otherwise
        // the local agreements come from the "agreeInfos" JSON argument and the phone number
        // already on NewOption.
        if (TextUtils.isEmpty(getNewOption().authOrderNo)) {
            applyAuth();
        } else {
            String agreeInfos = getArguments().getString("agreeInfos", "");
            Type type = new TypeToken<List<Agreement>>() {
            }.getType();
            // An empty or absent argument yields null, which doProtocol treats as having no local
            // agreements.
            List<Agreement> agreements = !TextUtils.isEmpty(agreeInfos) ? (List<Agreement>) JsonUtils.fromJson(agreeInfos, type) : null;
            getProtocolList(agreements, getNewOption().phoneNumber, 2);
        }
        trackStart();
    }

    private void trackStart() {
        // authed is "1" for a logged-in user and "0" otherwise.
        String authed = UserInfoStore.getInstance(AppContextHolder.get()).isLogin() ? "1" : "0";
        Map<String, Object> properties = new HashMap<>();
        properties.put("authed", authed);
        Tracker.trackPageView("", getPageAlias(), "pageview", properties);
    }

    /**
     * With retryCount 2 at most two remote requests are made; once the count reaches 0 the SMS
     * step still starts, with only the local agreements. Success and giving up both run
     * startShowMsgCode and then doProtocol, so the user can go on even if remote agreements never
     * load.
     */
    public void getProtocolList(List<Agreement> agreements, String mobileNumber, int retryCount) {
        if (retryCount <= 0) {
            dismissProgressDialog();
            startShowMsgCode(mobileNumber);
            doProtocol(agreements, null);
            return;
        }
        retryCount--;
        showProgressDialog();
        int finalRetryCount = retryCount;
        new OldCardAgreementTask(getContext(), "wallet.app.sign.newCard", new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                onAgreementLoaded((AgreementInfo) data);
            }

            public void onAgreementLoaded(AgreementInfo data) {
                dismissProgressDialog();
                startShowMsgCode(mobileNumber);
                doProtocol(agreements, data);
            }

            @Override
            public void onFail(String msgCode, String msg) {
                getProtocolList(agreements, mobileNumber, finalRetryCount);
            }

            // Interception only closes the progress dialog; the SMS tip and agreements are not set
            // up.
            @Override
            public void onIntercepted(String message) {
                dismissProgressDialog();
            }
        }).execute();
    }

    /**
     * Example: remote [A, B] and local [C] display A, B, C in that order. Remote null or empty
     * with local [C] gives a new AgreementInfo holding just C. Duplicates are not removed. With
     * both sides empty the view is hidden and its tag cleared, so checkPay will not require the
     * checkbox.
     */
    private void doProtocol(List<Agreement> localProtocol, AgreementInfo remoteAgreementInfo) {
        if (mCbAgree == null) {
            return;
        }
        boolean remoteVisible = remoteAgreementInfo != null && !CollectionUtils.isEmpty(remoteAgreementInfo.agreements);
        boolean localVisible = !CollectionUtils.isEmpty(localProtocol);

        if (localVisible) {
            // 把本地协议合并到远程协议中
            if (!remoteVisible) {
                remoteAgreementInfo = new AgreementInfo();
                remoteAgreementInfo.agreements = new ArrayList<>();
            }
            // addAll changes the remote info's own list, and that info becomes the view's tag
            // below.
            remoteAgreementInfo.agreements.addAll(localProtocol);
        }


        boolean visible = remoteAgreementInfo != null && !CollectionUtils.isEmpty(remoteAgreementInfo.agreements);
        if (visible) {
            mCbAgree.setVisibility(View.VISIBLE);
            mCbAgree.setTag(remoteAgreementInfo);
            mCbAgree.setAgreeAgreements(remoteAgreementInfo.agreements.stream()
                    .map(agreement -> new MultipleAgreementView.AgreementItem.AgreementItemBuilder(
                            agreement.text,
                            agreement.url
                    ).build())
                    .collect(Collectors.toList())
            );
            mCbAgree.setPage(getPageAlias());
        } else {
            mCbAgree.setVisibility(View.GONE);
            mCbAgree.setTag(null);
        }
    }

    /**
     * Shows the tip formatted with the mobile number, clears any earlier code and raises the soft
     * keyboard on the code field.
     */
    private void startShowMsgCode(String mobileNumber) {
        mTvTips.setDefaultFormatTip(mobileNumber);
        mEtIdentifyCode.reset();
        showSoftInput(mEtIdentifyCode.getEditText());
    }


    /**
     * Requests a sign contract from the card number, holder name, ID number, phone and bank code.
     * On success the returned authOrderNo is written into the shared NewOption, where
     * getIdentifyCode and auth read it later. The agreements and mobile number from the response
     * then start the agreement fetch.
     */
    private void applyAuth() {
        NewOption newOption = getNewOption();
        PaymentLogger.log("abc_request_sign_contract");
        mPresenter.requestSignContract(
                newOption.bankCardNo,
                newOption.cardHolderName,
                newOption.idNo,
                newOption.phoneNumber,
                newOption.bankCode,
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onContractLoaded((SignContract) data);
                    }

                    public void onContractLoaded(SignContract data) {
                        getNewOption().authOrderNo = data.authOrderNo;
                        getProtocolList(data.agreeInfos, data.mobileNumber, 2);
                    }

                    @Override
                    public void onFail(String msgCode, String msg) {
                        // Failure logs the message under the same event name and leaves the SMS
                        // step unstarted.
                        PaymentLogger.log("abc_request_sign_contract", msg);
                        dismissProgressDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onIntercepted(String message) {
                        PaymentLogger.log("abc_request_sign_contract", message);
                        dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * Asks for a fresh SMS code for the stored authOrderNo and bizType; on success the field is
     * reset and focused for entry.
     */
    private void getIdentifyCode() {
        PaymentLogger.log("abc_get_identify_code");
        mPresenter.requestIdentifyCode(getNewOption().authOrderNo, getNewOption().bizType, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                onCodeSent((Void) data);
            }

            public void onCodeSent(Void data) {
                dismissProgressDialog();
                mEtIdentifyCode.reset();
                showSoftInput(mEtIdentifyCode.getEditText());
            }

            @Override
            public void onFail(String msgCode, String msg) {
                PaymentLogger.log("abc_get_identify_code", msg);
                dismissProgressDialog();
                showToast(msg);
            }

            @Override
            public void onIntercepted(String message) {
                PaymentLogger.log("abc_get_identify_code", message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * An empty code only re-focuses the field. A shown but unticked agreement list blocks with its
     * disagree message. Only when both checks pass is auth called.
     */
    private void checkPay() {
        String identifyCode = mEtIdentifyCode.getIdentifyCode();
        if (HttpStringUtils.isEmpty(identifyCode)) {
            showToast(R.string.please_input_identify_code);
            showSoftInput(mEtIdentifyCode.getEditText());
        } else {
            // The code is stored on NewOption before the agreement check, so it is kept even when
            // that check then blocks.
            getNewOption().identifyCode = identifyCode;
            AgreementInfo agreementInfo = (AgreementInfo) mCbAgree.getTag();
            boolean visible = agreementInfo != null && !CollectionUtils.isEmpty(agreementInfo.agreements);
            if (!mCbAgree.isChecked() && visible) {
                showToast(mCbAgree.getDisagreeMsg());
            } else {
                auth(identifyCode);
            }
        }
    }

    /**
     * The pay path also sends the ticket and trade voucher number, and the bind path sends
     * authType and authData instead. Both rely on the progress dialog shown here and close it in
     * each callback.
     */
    private void auth(String identifyCode) {
        showProgressDialog();
        PaymentLogger.log("abc_sign_contract");
        NewOption newOption = getNewOption();
        if (getNewOption().isForPay()) {
            mPresenter.submitForPay(
                    newOption.ticket,
                    newOption.authOrderNo,
                    identifyCode,
                    newOption.phoneNumber,
                    newOption.mTradeVoucherNo,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            onNewCardSubmitted((NewCardSubmitParam) data);
                        }

                        public void onNewCardSubmitted(NewCardSubmitParam data) {
                            dismissProgressDialog();
                            // cardId and verifyCode from the response are kept on the shared
                            // NewOption before success is reported.
                            getNewOption().cardId = data.cardId;
                            getNewOption().verifyCode = data.verifyCode;
                            onAddSuccess(true);
                        }

                        @Override
                        public void onFail(String msgCode, String msg) {
                            PaymentLogger.log("abc_sign_contract", msg);
                            dismissProgressDialog();
                            showToast(msg);
                        }

                        @Override
                        public void onIntercepted(String message) {
                            PaymentLogger.log("abc_sign_contract", message);
                            dismissProgressDialog();
                        }
                    }
            );
        } else {
            mPresenter.submitAuth(newOption.authOrderNo, identifyCode, newOption.authType, newOption.authData, newOption.phoneNumber
                    , new HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            onAuthSubmitted((Void) data);
                        }

                        public void onAuthSubmitted(Void data) {
                            dismissProgressDialog();
                            onAddSuccess(true);
                        }

                        @Override
                        public void onFail(String msgCode, String msg) {
                            PaymentLogger.log("abc_sign_contract", msg);
                            dismissProgressDialog();
                            showToast(msg);
                        }

                        @Override
                        public void onIntercepted(String message) {
                            PaymentLogger.log("abc_sign_contract", message);
                            dismissProgressDialog();
                        }
                    });
        }
    }

    @Override
    protected void onDestroyLazy() {
        // Releases the code view before the base class tears down.
        mEtIdentifyCode.release();
        super.onDestroyLazy();
    }

    @Override
    public String getPageAlias() {
        // Splits tracking and the agreement view's page between the pay flow and plain binding.
        return getNewOption().isForPay() ? "wallet_new_card_for_pay_sign" : "wallet_new_card_sign";
    }
}
