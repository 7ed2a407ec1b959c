/*
 * Drives the authentication page by sending HTTP requests through HttpRequestBuilder and pushing
 * each result into an AuthView. Loading is a chain: loadAuthPage fetches page info, and its
 * success starts loadIdPhotos. That success starts loadFourElements, which may call loadRealName
 * before the four elements are shown. The submit methods post user input and report back through
 * view callbacks, and two of them share postFourElements, differing only in what success does.
 * Every error and exception branch calls view.refresh(), and BaseAuthCallback supplies a shared
 * onError for the four-element check.
 */
package com.solnorix.plugin.iou.driverloan.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.host.client.utils.JsonUtils;
import com.solnorix.plugin.iou.presenter.BasePresenter2;
import com.solnorix.plugin.iou.driverloan.auth.fourelements.SyncLoanInfo;
import com.solnorix.plugin.iou.driverloan.auth.model.AuthPageInfo;
import com.solnorix.plugin.iou.driverloan.auth.model.FourElementsInfo;
import com.solnorix.plugin.iou.driverloan.auth.model.UploadIdResult;
import com.solnorix.plugin.iou.driverloan.auth.model.WalletAuthInfo;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;

import java.util.List;

/**
 * Works only through the inherited view field; every request builder is created with
 * view.getContext(), so the view must be able to supply a Context for the presenter's whole
 * lifetime.
 */
public class AuthPresenter extends BasePresenter2<AuthView> {

    public AuthPresenter(@NonNull AuthView view) {
        super(view);
    }

    /**
     * Entry point of the loading chain. hideLoading is called once before the first request, and
     * success hands on to loadIdPhotos instead of calling refresh, so refresh is reached only at
     * the end of the chain or on a failure.
     */
    public void loadAuthPage() {
        view.hideLoading();
        new HttpRequestBuilder<AuthPageInfo>(view.getContext())
                .path("/app/user/query-six-element")
                .responseType(AuthPageInfo.class)
                .callback(new HttpCallback<AuthPageInfo>() {
                    @Override
                    public void onSucceed(AuthPageInfo pageInfo) {
                        view.showAuthPage(pageInfo);
                        loadIdPhotos();
                    }

                    @Override
                    public void onError(String code, String message) {
                        view.refresh();
                        view.showError(0, message);
                    }

                    // An exception closes the screen through finish, while a server error in
                    // onError only shows the message and leaves the page open; the other two
                    // loading steps follow the same split.
                    @Override
                    public void onException(String message) {
                        view.refresh();
                        view.finish();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Package-visible second step of the chain: success passes the photo list to the view and then
     * starts loadFourElements.
     */
    final void loadIdPhotos() {
        // The response is a JSON list, so the element type is passed as a TypeToken's Type,
        // because Java has no class literal for List<IdPhotoInfo>.
        new HttpRequestBuilder<List<IdPhotoInfo>>(view.getContext())
                .path("/app/user/query-user-idcard")
                .responseType(new TypeToken<List<IdPhotoInfo>>(){}.getType())
                .callback(new HttpCallback<List<IdPhotoInfo>>() {
                    @Override
                    public void onSucceed(List<IdPhotoInfo> photos) {
                        view.showIdPhotos(photos);
                        loadFourElements();
                    }

                    @Override
                    public void onError(String code, String message) {
                        view.refresh();
                        view.showError(0, message);
                    }

                    @Override
                    public void onException(String message) {
                        view.refresh();
                        view.finish();
                    }
                })
                .build()
                .execute();
    }

    private void loadFourElements() {
        new HttpRequestBuilder<FourElementsInfo>(view.getContext())
                .path("/app/user/sixpage/query-four-element")
                .responseType(FourElementsInfo.class)
                .callback(new HttpCallback<FourElementsInfo>() {
                    @Override
                    public void onSucceed(final FourElementsInfo fourElementsInfo) {
                        // A type of -1 makes the presenter fill in name and ID from the real-name
                        // lookup before showing; any other type is shown exactly as returned and
                        // ends the chain with refresh.
                        if (fourElementsInfo.type == -1) {
                            loadRealName(fourElementsInfo);
                        } else {
                            view.showFourElements(fourElementsInfo);
                            view.refresh();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        view.refresh();
                        view.showError(0, message);
                    }

                    @Override
                    public void onException(String message) {
                        view.refresh();
                        view.finish();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Receives the four-element result and mutates that same object, so the view is handed the
     * merged data rather than the raw response.
     */
    private void loadRealName(final FourElementsInfo fourElementsInfo) {
        view.hideLoading();
        new HttpRequestBuilder<WalletAuthInfo>(view.getContext())
                .path("/app/user/query-user-real-name")
                .responseType(WalletAuthInfo.class)
                .callback(new HttpCallback<WalletAuthInfo>() {
                    @Override
                    public void onSucceed(WalletAuthInfo authInfo) {
                        // Name and ID are copied even when empty or null, overwriting whatever the
                        // four-element response held.
                        fourElementsInfo.userName = authInfo.authName;
                        fourElementsInfo.idcards = authInfo.authId;
                        // && binds tighter than ||, so type becomes 0 when hadAuth is true or when
                        // both authName and authId are non-empty; for example hadAuth false, a
                        // name set and an empty id leaves type at -1.
                        if (authInfo.hadAuth ||
                                !TextUtils.isEmpty(authInfo.authName) && !TextUtils.isEmpty(authInfo.authId)) {
                            fourElementsInfo.type = 0;
                        }
                        view.showFourElements(fourElementsInfo);
                        view.refresh();
                    }

                    @Override
                    public void onError(String code, String message) {
                        view.refresh();
                        view.showError(0, message);
                    }

                    @Override
                    public void onException(String message) {
                        view.refresh();
                        view.finish();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Posts the four elements and, only when the server accepts them, requests a verification code
     * for the same phone; server errors go through BaseAuthCallback.onError.
     */
    public void checkFourElementsAndSendCode(@NonNull final String userName,
                                              @NonNull final String idcards,
                                              @NonNull final String bankCard,
                                              @NonNull final String phone) {
        // BaseAuthCallback leaves onSucceed and onException open, so this anonymous subclass
        // supplies both while inheriting the shared onError.
        final BaseAuthCallback httpCallback = new BaseAuthCallback() {
            @Override
            public void onSucceed(Void aVoid) {
                sendVerificationCode(phone);
            }

            @Override
            public void onException(String message) {
                view.refresh();
            }
        };

        postFourElements(userName, idcards, bankCard, phone, httpCallback);
    }

    /**
     * Also public, so it can be called again on its own without repeating the four-element check.
     * On success refresh runs before onCodeSent; server errors surface as a toast rather than
     * through showError, and exceptions only refresh.
     */
    public void sendVerificationCode(String phone) {
        view.hideLoading();
        new HttpRequestBuilder<Void>(view.getContext())
                .path("/app/user/send-verification-code")
                .param("phone", phone)
                .callback(new HttpCallback<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        view.refresh();
                        view.onCodeSent();
                    }

                    @Override
                    public void onError(String code, String message) {
                        view.refresh();
                        view.showToast(message);
                    }

                    @Override
                    public void onException(String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Shared by checkFourElementsAndSendCode and checkFourElements: this method only calls
     * hideLoading and sends the four parameters, and the caller's callback decides what success
     * means.
     */
    private void postFourElements(@NonNull String userName,
                                  @NonNull String idcards,
                                  @NonNull String bankCard,
                                  @NonNull String phone,
                                  BaseAuthCallback httpCallback) {
        view.hideLoading();
        new HttpRequestBuilder<Void>(view.getContext())
                .path("/app/user/check-four-element")
                .param("userName", userName)
                .param("idcards", idcards)
                .param("bankCard", bankCard)
                .param("phone", phone)
                .callback(httpCallback)
                .build()
                .execute();
    }

    /**
     * Same request as checkFourElementsAndSendCode, but success only calls onFourElementsVerified
     * and does not request a code.
     */
    public void checkFourElements(@NonNull String userName,
                                   @NonNull String idcards,
                                   @NonNull String bankCard,
                                   @NonNull String phone) {
        BaseAuthCallback httpCallback = new BaseAuthCallback() {
            @Override
            public void onSucceed(Void aVoid) {
                view.onFourElementsVerified();
            }

            @Override
            public void onException(String message) {
                view.refresh();
            }
        };

        postFourElements(userName, idcards, bankCard, phone, httpCallback);
    }

    /**
     * Sends two server picture ids plus an optional message code that is passed to param even when
     * null. The parameter backPkicId is sent under the key backPicId, and success passes the
     * result's forwordUrl field to the view.
     */
    public void uploadIdCards(@NonNull String frontPicId,
                               @NonNull String backPkicId,
                               @Nullable String msgCode) {
        view.hideLoading();
        new HttpRequestBuilder<UploadIdResult>(view.getContext())
                .path("/app/user/upload-idcards")
                .param("frontPicId", frontPicId)
                .param("backPicId", backPkicId)
                .param("msgCode", msgCode)
                .responseType(UploadIdResult.class)
                .callback(new HttpCallback<UploadIdResult>() {
                    @Override
                    public void onSucceed(UploadIdResult uploadIdResult) {
                        view.showForwardUrl(uploadIdResult.forwordUrl);
                    }

                    @Override
                    public void onError(String code, String message) {
                        view.refresh();
                        view.showToast(message);
                    }

                    @Override
                    public void onException(String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Posts the account id; success calls refresh and then onAccountConfirmed.
     */
    public void confirmAccountAuth(@NonNull String appAccountId) {
        view.hideLoading();
        new HttpRequestBuilder<Void>(view.getContext())
                .path("/app/user/confirm-account-auth")
                .param("appAccountId", appAccountId)
                .callback(new HttpCallback<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        view.refresh();
                        view.onAccountConfirmed();
                    }

                    @Override
                    public void onError(String code, String message) {
                        view.refresh();
                        view.showToast(code);
                    }

                    @Override
                    public void onException(String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Declared as a non-static inner class so onError can reach the presenter's view. When the
     * error code equals the one value checked here, message is parsed as JSON into SyncLoanInfo
     * and shown; any other code shows message as a toast.
     */
    abstract class BaseAuthCallback implements HttpCallback<Void> {
            @Override
            public void onError(String code, String message) {
                view.refresh();
                if ("20400060".equals(code)) {
                    SyncLoanInfo syncLoanInfo = JsonUtils.fromJson(message, SyncLoanInfo.class);
                    view.showSyncLoanInfo(syncLoanInfo);
                } else {
                    view.showToast(message);
                }
            }
    }
}
