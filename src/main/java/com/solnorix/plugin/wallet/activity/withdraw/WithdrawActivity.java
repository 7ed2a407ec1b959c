/*
 * Gate and host for the withdrawal flow. onCreate checks the stored user state in a fixed order
 * (identity verification, then payment password, then a non-zero balance) and shows a dialog or a
 * page error for the first check that fails; only when all pass does it fetch the user's own debit
 * cards. The card list decides which fragment appears: the new-card fragment when the list is
 * empty, otherwise WithdrawFragment with the cards. Fragments report back through the
 * WithdrawCallback methods, and onActivityResult reloads the cards after verification, password
 * setup or card binding, or closes this screen once the success page returns.
 */
package com.solnorix.plugin.wallet.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.json.JsonUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.aml.UploadIdPhotoActivity;
import com.solnorix.plugin.wallet.activity.auth.CheckAuthActivity;
import com.solnorix.plugin.wallet.activity.payment.SetPasswordActivity;
import com.solnorix.plugin.wallet.activity.withdraw.model.BankCardListResponse;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.storage.PreferenceStore;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.UploadIdDialog;
import com.solnorix.plugin.wallet.entity.BankCard;
import com.solnorix.plugin.wallet.entity.TipsMessage;
import com.solnorix.plugin.wallet.entity.WithdrawResult;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.task.ApiRequest;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.utils.collection.CollectionUtils;

import java.util.List;

public class WithdrawActivity extends BaseActivity implements WithdrawCallback {

    /**
     * Request codes passed to startForResult and matched in onActivityResult; each one must stay
     * distinct.
     */
    private static final int REQUEST_AUTH = 1000;
    private static final int REQUEST_SET_PASSWORD = 1001;
    private static final int REQUEST_WITHDRAW_APPLY_SUCCESS = 1002;
    private static final int REQUEST_BIND_BANK_CARD = 9527;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        UserInfoStore userInfoStore = UserInfoStore.getInstance(this);
        double currentBalance = userInfoStore.getBalance();
        // Order matters here: an unverified user is sent to verification even if the password is
        // also missing. Only an exact zero balance stops the page; any other value goes on to load
        // the cards.
        if (!userInfoStore.hasAuthenticated()) {
            showAuthDialog();
        } else if (!userInfoStore.hasPassword()) {
            showSetPasswordDialog();
        } else if (currentBalance == 0) {
            showPageError(R.string.no_balance_to_withdraw);
        } else {
            PluginEventTracker.reportWithdraw("rate", "enter");
            loadBankCards();
        }
    }

    /**
     * Asks only for the user's own debit cards that can be used for withdrawal, showing a loading
     * indicator until a callback hides it.
     */
    private void loadBankCards() {
        showLoading();
        new ApiRequest<>(this)
                .setPath("/my/bank-card/list.htm")
                .setResultClass(BankCardListResponse.class)
                .addParam("own", true)
                .addParam("usage", "withdraw")
                .addParam("cardType", BankCardType.DC.getTypeCode())
                .setCallback(new HttpCallback<BankCardListResponse>() {
                    @Override
                    public void onSuccess(BankCardListResponse result) {
                        hideLoading();
                        // Caches the server's time description under "withdraw_time_desc" before
                        // either fragment is created; WithdrawFragment reads it back to label its
                        // button.
                        PreferenceStore.getInstance(getActivityContext()).putString("withdraw_time_desc", result.timeDesc);
                        // A missing or empty card list leads to adding a card first, instead of
                        // showing the withdrawal form.
                        if (CollectionUtils.isEmpty(result.bankCardList)) {
                            showNewCardFragment();
                        } else {
                            showWithdrawFragment(result.bankCardList);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoading();
                        showErrorMessage(errorMsg);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        hideLoading();
                        finish();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Cancel closes the activity because withdrawal can't go on without verification; confirm
     * opens verification, and its result comes back under REQUEST_AUTH.
     */
    private void showAuthDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                startForResult(CheckAuthActivity.class, REQUEST_AUTH);
            }
        });
        dialog.setMessage(R.string.please_finish_auth_first);
        dialog.setConfirmText(R.string.auth_immediately);
        // Showing a dialog on a finishing activity can raise a window-token error, so the dialog
        // is skipped in that case.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Same pattern as showAuthDialog: cancel closes the activity, and confirm opens password
     * setup, whose result comes back under REQUEST_SET_PASSWORD.
     */
    private void showSetPasswordDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                startForResult(SetPasswordActivity.class, REQUEST_SET_PASSWORD);
            }
        });
        dialog.setMessage(R.string.please_set_password_first);
        dialog.setConfirmText(R.string.set_immediately);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Verification and password setup share one branch: RESULT_OK reloads the cards directly,
        // without repeating the balance check from onCreate, and any other result closes the
        // activity. When the success page returns, this screen closes too. After card binding the
        // cards reload whatever the result code.
        switch (requestCode) {
            case REQUEST_AUTH:
            case REQUEST_SET_PASSWORD:
                if (resultCode == RESULT_OK) {
                    loadBankCards();
                } else {
                    finish();
                }
                break;
            case REQUEST_WITHDRAW_APPLY_SUCCESS:
                finish();
                break;
            case REQUEST_BIND_BANK_CARD:
                loadBankCards();
                break;
            default:
                break;
        }
    }

    @Override
    public void showNewCardFragment() {
        showFragment(WithdrawToNewCardFragment.newInstance());
    }

    public void showWithdrawFragment(@NonNull List<BankCard> bankCardList) {
        showFragment(WithdrawFragment.newInstance(bankCardList));
    }

    /**
     * Sets this activity's result to OK for its own caller before opening the success page, whose
     * return under REQUEST_WITHDRAW_APPLY_SUCCESS then finishes this screen.
     */
    @Override
    public void onWithdrawSuccess(@NonNull WithdrawResult result) {
        setResult(RESULT_OK);
        WithdrawApplySuccessActivity.start(this, result, REQUEST_WITHDRAW_APPLY_SUCCESS);
    }

    @Override
    public void showWithdrawError(String errorMsg) {
        // The message is parsed as a JSON TipsMessage. If parsing gives null, the text is shown as
        // a plain toast; otherwise a dialog built from it offers to upload ID photos.
        TipsMessage msg = JsonUtils.fromJson(errorMsg, TipsMessage.class);
        if (msg == null) {
            showToast(errorMsg);
        } else {
            UploadIdDialog dialog = new UploadIdDialog(this, msg, new UploadIdDialog.UploadIdDialogListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivityContext(), UploadIdPhotoActivity.class);
                    // The dialog path sends "direct_upload" as "2" and openUploadIdPhoto sends
                    // "1", so the upload screen receives which path led to it.
                    intent.putExtra("direct_upload", "2");
                    startActivity(intent);
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Opens the ID photo upload screen straight away, with no dialog in between.
     */
    @Override
    public void openUploadIdPhoto() {
        Intent intent = new Intent(getActivityContext(), UploadIdPhotoActivity.class);
        intent.putExtra("direct_upload", "1");
        startActivity(intent);
    }
}
