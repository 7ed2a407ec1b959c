/*
 * Defines the view callbacks and the presenter behind the real-name and bank-card binding screens.
 * Each presenter method starts one network task on view.getActivity() and turns its success,
 * failure or interception into view calls, in most handlers dismissing the progress dialog. Some
 * steps chain: uploadPhoto leads into fetchCardInfo, and verifyRealName leads into
 * requestRealNameSms, which retries itself. The presenter remembers the last phone and send time
 * so it can throttle verification codes.
 */
package com.solnorix.plugin.wallet.activity.auth.contract;

import android.app.Activity;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.activity.auth.model.AgreementInfo;
import com.solnorix.plugin.wallet.data.UserInfoStore;
import com.solnorix.plugin.wallet.entity.MarketInfo;
import com.solnorix.plugin.wallet.entity.OcrResult;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.http.wallet.payload.MobileNumberDecoder;
import com.solnorix.plugin.wallet.mvp.BasePresenter;
import com.solnorix.plugin.wallet.mvp.BaseView;
import com.solnorix.plugin.wallet.task.CheckUcCardTask;
import com.solnorix.plugin.wallet.task.FetchCardInfoTask;
import com.solnorix.plugin.wallet.task.MarketInfoTask;
import com.solnorix.plugin.wallet.task.OldCardAgreementTask;
import com.solnorix.plugin.wallet.task.RecognizeIdCardTask;
import com.solnorix.plugin.wallet.task.ScanIdCardTask;
import com.solnorix.plugin.wallet.task.SendVerifyCodeTask;
import com.solnorix.plugin.wallet.task.SubmitBankCardTask;
import com.solnorix.plugin.wallet.task.UploadImageTask;
import com.solnorix.plugin.wallet.task.VerifyRealNameTask;
import com.solnorix.plugin.wallet.task.WalletMainInfoTask;
import com.solnorix.plugin.wallet.task.auth.AuthRequest;
import com.solnorix.plugin.wallet.track.EventReporter;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.function.Consumer;

import java.io.File;

public interface AuthContract {
    /**
     * Screen-side callbacks the presenter drives. getActivity supplies the context for every task
     * the presenter starts.
     */
    interface View2 extends BaseView {
        void attachPresenter(Presenter presenter);

        void onTokenReceived(String token);

        void onBindSuccess();

        void onUploadSuccess(String message);

        void onTokenFailed();

        void showIdCardResult(OcrResult result);

        void showAgreement(String phone, AuthRequest requestParams, AgreementInfo agreement);

        void showErrorMessage(String msg);

        void showOcrResult(OcrResult result);

        void onScanComplete();

        void showScanGuide();

        void showScanError(String errorMessage);

        void onCodeSent();

        void onCodeSendFailed();

        void onPasswordSet();

        void onUcCardFound();

        Activity getActivity();
    }

    /**
     * Holds no request state apart from the throttle fields. All results flow back through the
     * view passed to the constructor.
     */
    class Presenter extends BasePresenter<View2> {

        private String lastPhone;
        /**
         * Seconds since the epoch of the last successful code send. It starts at 0, so the first
         * send is never throttled.
         */
        private long lastSendTime;

        /**
         * Registers itself with the view right away, so the view can call back into the presenter
         * once construction returns.
         */
        public Presenter(View2 view) {
            super(view);
            view.attachPresenter(this);
        }

        /**
         * Only the activityInfo of the first entry in marketInfo.infos is passed to
         * onUploadSuccess. An empty list, a failure or an interception leaves the view untouched.
         */
        public void loadActivityInfo() {
            new MarketInfoTask(view.getActivity(), new HttpCallback<MarketInfo>() {
                @Override
                public void onSuccess(MarketInfo result) {
                    onMarketInfo(result);
                }

                public void onMarketInfo(MarketInfo marketInfo) {
                    if (CollectionUtils.isEmpty(marketInfo.infos)) {
                        return;
                    }
                    view.onUploadSuccess(marketInfo.infos.get(0).activityInfo);
                }

                @Override
                public void onFail(String code, String message) {
                }

                @Override
                public void onIntercepted(String message) {
                }
            }).execute();
        }

        /**
         * Hands the caller's callback straight to the task. It shows no progress dialog and does
         * not delete the file.
         */
        public void uploadImage(File file, final HttpCallback<String> uploadCallback) {
            new UploadImageTask(view.getActivity(), file, uploadCallback).execute();
        }

        /**
         * The file is deleted in every outcome. On success the dialog stays up and the upload
         * result is passed to fetchCardInfo as its key, whose own callbacks dismiss the dialog.
         */
        public void uploadPhoto(File file) {
            view.showProgressDialog();
            new UploadImageTask(view.getActivity(), file, new HttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    onUploaded(result);
                }

                public void onUploaded(String token) {
                    file.delete();
                    fetchCardInfo(token);
                }

                @Override
                public void onFail(String code, String message) {
                    file.delete();
                    view.dismissProgressDialog();
                }

                @Override
                public void onIntercepted(String message) {
                    file.delete();
                    view.dismissProgressDialog();
                }
            }).execute();
        }

        /**
         * Shows no progress dialog of its own and relies on the caller having shown one. The
         * response is run through MobileNumberDecoder before it reaches onTokenReceived, and any
         * failure or interception ends in onTokenFailed.
         */
        public void fetchCardInfo(String secretKey) {
            new FetchCardInfoTask(view.getActivity(), secretKey, new HttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    onCardInfo(result);
                }

                public void onCardInfo(String result) {
                    result = MobileNumberDecoder.decode(result);
                    view.onTokenReceived(result);
                    view.dismissProgressDialog();
                }

                @Override
                public void onFail(String code, String message) {
                    view.dismissProgressDialog();
                    view.onTokenFailed();
                }

                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                    view.onTokenFailed();
                }
            }).execute();
        }

        /**
         * Both image URLs are written onto the OCR result before it is shown, so the view gets
         * them with the recognized fields. An interception shows an empty error message.
         */
        public void recognizeIdCard(final String frontUrl, final String backUrl) {
            view.showProgressDialog();
            new RecognizeIdCardTask(view.getActivity(), frontUrl, backUrl, new HttpCallback<OcrResult>() {
                @Override
                public void onSuccess(OcrResult result) {
                    onOcrResult(result);
                }

                public void onOcrResult(OcrResult result) {
                    view.dismissProgressDialog();
                    result.idBackUrl = backUrl;
                    result.idFrontUrl = frontUrl;
                    view.showOcrResult(result);
                }

                @Override
                public void onFail(String code, String message) {
                    view.dismissProgressDialog();
                    view.showErrorMessage(message);
                }

                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                    view.showErrorMessage("");
                }
            }).execute();

        }

        /**
         * On success, it starts the SMS agreement request with two attempts before notifying the
         * listener. The listener may be null, and it is not told about interceptions.
         */
        public void verifyRealName(final AuthRequest requestParams, final HttpCallback<String> listener) {
            view.showProgressDialog();
            new VerifyRealNameTask(view.getActivity(), requestParams, new HttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    onRealNameVerified(result);
                }

                public void onRealNameVerified(String phoneNumber) {
                    view.dismissProgressDialog();
                    requestRealNameSms(phoneNumber, requestParams, 2);
                    if (listener != null) {
                        listener.onSuccess(phoneNumber);
                    }
                }

                @Override
                public void onFail(String code, String message) {
                    view.dismissProgressDialog();
                    if (listener != null) {
                        listener.onFail(code, message);
                    }
                }

                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                }
            }).execute();
        }

        /**
         * Counts attempts down. With 2, a failure retries with 1, and a second failure reaches 0,
         * which shows the agreement screen with a null agreement. So at most two requests are
         * sent, and the dialog stays up between them.
         */
        public void requestRealNameSms(final String phone, final AuthRequest requestParams, final int retryTimes) {
            if (retryTimes <= 0) {
                view.dismissProgressDialog();
                view.showAgreement(phone, requestParams, null);
                return;
            }
            final int remains = retryTimes - 1;
            view.showProgressDialog();
            new OldCardAgreementTask(view.getActivity(), "wallet.app.realName.sms", new HttpCallback<AgreementInfo>() {
                @Override
                public void onSuccess(AgreementInfo result) {
                    onAgreement(result);
                }

                public void onAgreement(AgreementInfo agreementInfo) {
                    view.dismissProgressDialog();
                    view.showAgreement(phone, requestParams, agreementInfo);
                }

                @Override
                public void onFail(String code, String message) {
                    requestRealNameSms(phone, requestParams, remains);
                }

                // An interception dismisses the dialog without ever calling showAgreement.
                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                }
            }).execute();
        }

        /**
         * Skips the request when the same phone was sent a code less than 60 seconds ago. For
         * example, after a send at t=1000, a call at 1059 is dropped, while 1060 or another phone
         * goes through. The non-short-circuit & always calls phone.equals, so phone must be
         * non-null.
         */
        public void sendVerifyCode(final String phone) {
            long now = System.currentTimeMillis() / 1000;
            if (((now - lastSendTime) < 60) & phone.equals(lastPhone)) {
                return;
            }
            new SendVerifyCodeTask(view.getActivity(), phone, new HttpCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    onSmsSent(result);
                }

                public void onSmsSent(Void aVoid) {
                    view.dismissProgressDialog();
                    view.onCodeSent();
                    // The time is recorded only on success, so a failed send does not start the
                    // 60-second window.
                    recordSendTime(phone);
                }

                @Override
                public void onFail(String code, String message) {
                    view.dismissProgressDialog();
                    view.showToast(message);
                    view.onCodeSendFailed();
                }

                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                }
            }).execute();
        }

        private void recordSendTime(String phone) {
            long now = System.currentTimeMillis() / 1000;
            lastSendTime = now;
            lastPhone = phone;
        }

        /**
         * The phone and card number are passed to the task in the order it expects, card first.
         * Failure shows the server message as a toast.
         */
        public void submitBankCard(final String phone, String cardNumber) {
            view.showProgressDialog();
            new SubmitBankCardTask(view.getActivity(), cardNumber, phone, new HttpCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    onSubmitted(result);
                }

                public void onSubmitted(Void aVoid) {
                    view.dismissProgressDialog();
                    view.onBindSuccess();
                }

                @Override
                public void onFail(String code, String message) {
                    view.dismissProgressDialog();
                    view.showToast(message);
                }

                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                }
            }).execute();
        }

        /**
         * The consumer always receives null, whether the refresh succeeds, fails or is
         * intercepted. It only marks completion, and the fetched info is not passed on.
         */
        public void refreshWalletInfo(Consumer consumer) {
            view.showProgressDialog();
            new WalletMainInfoTask(view.getActivity(), new HttpCallback<WalletMainInfo>() {
                @Override
                public void onSuccess(WalletMainInfo result) {
                    onWalletInfo(result);
                }

                public void onWalletInfo(WalletMainInfo walletMainInfo) {
                    view.dismissProgressDialog();
                    consumer.accept(null);
                }

                @Override
                public void onFail(String code, String message) {
                    view.dismissProgressDialog();
                    consumer.accept(null);
                }

                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                    consumer.accept(null);
                }
            }).execute();
        }

        /**
         * This engine is run with start rather than execute. On success it reports the event and
         * invalidates UserInfoStore, so later reads fetch fresh user info before the view is told.
         */
        public void setPayPassword(String password) {
            view.showProgressDialog();
            new com.solnorix.plugin.wallet.engine.SetPasswordEngine(view.getActivity(),
                    password, new HttpCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    onPasswordSaved(result);
                }

                public void onPasswordSaved(Void aVoid) {
                    EventReporter.report("setPassword", "success");
                    UserInfoStore.getInstance(view.getActivity().getApplication()).invalidate();
                    view.dismissProgressDialog();
                    view.onPasswordSet();
                }

                @Override
                public void onFail(String code, String message) {
                    view.dismissProgressDialog();
                    view.showToast(message);
                }

                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                }
            }).start();
        }

        /**
         * Shows no dialog itself but dismisses one in every outcome. onUcCardFound runs only when
         * ucCardImg is true in the response.
         */
        public void checkUcCard() {
            new CheckUcCardTask(view.getActivity(), new HttpCallback<CheckUcCardTask.UcCardResponse>() {
                @Override
                public void onSuccess(CheckUcCardTask.UcCardResponse result) {
                    onUcCardChecked(result);
                }

                public void onUcCardChecked(CheckUcCardTask.UcCardResponse response) {
                    view.dismissProgressDialog();
                    if (response.ucCardImg) {
                        view.onUcCardFound();
                    }
                }

                @Override
                public void onFail(String code, String message) {
                    view.dismissProgressDialog();
                }

                @Override
                public void onIntercepted(String message) {
                    view.dismissProgressDialog();
                }
            }).build(view.getActivity()).execute();
        }

        /**
         * The scan guide is shown before the task starts. Failure sends the same message to
         * showScanError and to a toast, and an interception passes an empty message.
         */
        public void scanIdCard() {
            view.showScanGuide();
            new ScanIdCardTask(view.getActivity(), new HttpCallback<OcrResult>() {
                @Override
                public void onSuccess(OcrResult result) {
                    onIdCardScanned(result);
                }

                public void onIdCardScanned(OcrResult result) {
                    view.onScanComplete();
                    view.showIdCardResult(result);
                }

                @Override
                public void onFail(String code, String message) {
                    view.showScanError(message);
                    view.showToast(message);
                }

                @Override
                public void onIntercepted(String message) {
                    view.showScanError("");
                }
            }).build(view.getActivity()).execute();
        }
    }

}
