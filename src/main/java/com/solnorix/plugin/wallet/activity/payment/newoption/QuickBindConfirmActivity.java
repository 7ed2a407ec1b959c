/*
 * Runs a two-step flow for quick-binding a bank card: a confirm panel with the bank logo, the
 * debit-card description and optional agreements, then a password panel. Agreements are fetched in
 * onCreate with one retry and stored on the agreements view's tag. The confirm click reads that
 * tag to decide whether the checkbox must be ticked. Confirming swaps the panels and marks the
 * window secure. A complete password from the keyboard is sent for checking, and on success the
 * activity returns RESULT_OK with the verify voucher and bank code to its caller. All tracking
 * events use the page name chosen by the forPay extra.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.model.Agreement;
import com.solnorix.plugin.wallet.activity.auth.model.AgreementInfo;
import com.solnorix.plugin.wallet.activity.result.PayErrorChecker;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardResponse;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.http.wallet.payload.MobileNumberDecoder;
import com.solnorix.plugin.wallet.track.Tracker;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.service.CheckPwdResult;
import com.solnorix.plugin.wallet.task.OldCardAgreementTask;
import com.solnorix.plugin.wallet.task.RequestBuilder;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.plugin.wallet.type.FaceCheckScene;
import com.solnorix.plugin.wallet.utils.ImageLoader;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.PasswordEditText;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;
import com.solnorix.plugin.wallet.view.ReactiveTextView;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.stream.Collectors;

import java.util.HashMap;

public class QuickBindConfirmActivity extends BaseActivity {
    private LinearLayout confirmLayout;
    private MultipleAgreementView agreementsView;
    private ImageButton cancelButton;
    private Button confirmButton;
    private PasswordEditText passwordEditText;
    private PasswordKeyboard passwordKeyboard;
    private ReactiveTextView forgetPwdView;
    private LinearLayout pwdLayout;
    /**
     * Read from the "bankType" extra; initConfirmViews and the password success path dereference
     * it, so the extra must be present.
     */
    private QuickBindCardResponse.BankItem bankItem;
    /**
     * From the "forPay" extra, default false; here it only selects the tracking page name in
     * getTrackPage.
     */
    private boolean forPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_bind_confrim);
        forPay = getIntent().getBooleanExtra("forPay", false);
        bankItem = (QuickBindCardResponse.BankItem) getIntent().getSerializableExtra("bankType");
        // Started before initConfirmViews assigns agreementsView, which is why showAgreements
        // looks the view up itself while the field is still null.
        requestAgreement(2);
        initConfirmViews();
        initPasswordViews();
    }

    /**
     * Each call spends one unit of retryCount, so requestAgreement(2) makes at most two requests:
     * 2 becomes 1 for the first, a failure calls with 1, which becomes 0 for the retry, and a
     * further failure calls with 0, which gives up and hides the agreements by passing null.
     */
    public void requestAgreement(int retryCount) {
        if (retryCount <= 0) {
            dismissProgressDialog();
            showAgreements(null);
            return;
        }
        retryCount--;
        showProgressDialog();
        // Copied into an effectively final local so the anonymous callback can pass the
        // decremented count to the retry.
        int finalRetryCount = retryCount;
        new OldCardAgreementTask(getContext(), "wallet.app.quickBindCard.comfirmCard", new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                showAgreementInfo((AgreementInfo) data);
            }

            public void showAgreementInfo(AgreementInfo data) {
                dismissProgressDialog();
                showAgreements(data);
            }

            @Override
            public void onFail(String msgCode, String msg) {
                requestAgreement(finalRetryCount);
            }

            // An intercepted request only closes the progress dialog; it neither retries nor
            // updates the agreements view.
            @Override
            public void onIntercepted(String message) {
                dismissProgressDialog();
            }
        }).execute();
    }


    /**
     * The keyboard reports each keystroke, the edit text mirrors only the entered length, and a
     * finished entry triggers verifyPassword.
     */
    private void initPasswordViews() {
        pwdLayout = findViewById(R.id.ll_pwd);
        passwordEditText = findViewById(R.id.view_password);
        passwordKeyboard = findViewById(R.id.password_keyboard);
        forgetPwdView = findViewById(R.id.tv_forget_pwd);
        passwordKeyboard.setCallback(new PasswordKeyboard.InputCallback() {
            @Override
            public void onInput(String password, int count, boolean completed) {
                passwordEditText.setInputLength(count);
                // The password is sent only when the keyboard reports the entry complete, never on
                // partial input.
                if (completed) {
                    verifyPassword(password);
                }
            }
        });

        passwordKeyboard.setEventListener(() -> trackPasswordInput());
        forgetPwdView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackClick(getTrackPage(), "click_forget_pwd", "common_wallet_pwd_keyboard", null);
                finish();
                openFindPassword();
            }
        });
        findViewById(R.id.btn_dismiss).setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackClick(getTrackPage(), "click_close", "common_wallet_pwd_keyboard", null);
                finish();
            }
        });
    }

    private void trackPasswordInput() {
        Tracker.trackClick(getTrackPage(), "click_input_pwd", "common_wallet_pwd_keyboard", null);
    }


    /**
     * Returns the description of a card entry whose cardType equals the debit type code, or an
     * empty string when bankItem lists no such card; with several matches findAny may return any
     * one of them.
     */
    @SuppressWarnings("Convert2MethodRef")
    private String getCardDesc() {
        QuickBindCardResponse.CardItem item = bankItem.cardTypeList.stream()
                .filter(card -> isDebitCard(card))
                .findAny()
                .orElse(null);
        return item != null ? item.cardDesc : "";
    }

    private static boolean isDebitCard(QuickBindCardResponse.CardItem card) {
        // cardType is a String, so the numeric code is turned into its decimal text before
        // comparing; a null cardType simply fails equals.
        return String.valueOf(BankCardType.DC.getTypeCode()).equals(card.cardType);
    }

    private void openFindPassword() {
        FindPasswordActivity.start(this, FaceCheckScene.ResetPWD, 1006);
    }

    /**
     * Must run after bankItem is read, as the logo URL and the card description both come from it.
     */
    private void initConfirmViews() {
        confirmLayout = findViewById(R.id.ll_confirm);
        agreementsView = findViewById(R.id.agreements_view);
        ImageView icon = findViewById(R.id.iv_bank_icon);
        ImageLoader.display(this, bankItem.logoUrl, icon);
        TextView name = findViewById(R.id.tv_bank_name);
        name.setText(getCardDesc());

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (ImageButton) findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("checked", agreementsView.isChecked());
                Tracker.trackClick(
                        getTrackPage(),
                        "click_quick_bind_card_confirm",
                        "main",
                        properties
                );

                // The tag holds the AgreementInfo set by showAgreements; the checkbox is required
                // only when that info has at least one agreement, so with no tag or an empty list
                // the user can go on unchecked.
                AgreementInfo info = (AgreementInfo) agreementsView.getTag();
                boolean visible = info != null && !CollectionUtils.isEmpty(info.agreements);
                if (!agreementsView.isChecked() && visible) {
                    showToast(agreementsView.getDisagreeMsg());
                    return;
                }

                confirmLayout.setVisibility(View.GONE);
                pwdLayout.setVisibility(View.VISIBLE);
                // FLAG_SECURE is added only once the password panel is visible, keeping the keypad
                // out of screenshots and screen recordings.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                Tracker.trackExposure(getTrackPage(), "exposure_pwd_input", null);
            }
        });
        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackClick(getTrackPage(), "click_quick_bind_card_close", "main", null);
                finish();
            }
        });

        agreementsView.setPage(getTrackPage());

        Tracker.trackPageExposure(getTrackPage(), "exposure_quick_bind_card_alert", "main", null);
    }

    /**
     * With at least one agreement the list is shown and data is kept as the view's tag for the
     * confirm check. Otherwise the view is hidden and the tag cleared, so a null from exhausted
     * retries removes the checkbox requirement.
     */
    private void showAgreements(AgreementInfo data) {
        if (agreementsView == null) {
            agreementsView = findViewById(R.id.agreements_view);
        }
        boolean visible = data != null && !CollectionUtils.isEmpty(data.agreements);
        if (visible) {
            agreementsView.setVisibility(View.VISIBLE);
            agreementsView.setTag(data);
            agreementsView.setAgreeAgreements(data.agreements.stream()
                    .map(agreement -> toAgreementView(agreement))
                    .collect(Collectors.toList())
            );
            agreementsView.setPage(getTrackPage());
        } else {
            agreementsView.setVisibility(View.GONE);
            agreementsView.setTag(null);
        }
    }

    /**
     * Carries only the agreement's text and url into the list item.
     */
    private static MultipleAgreementView.AgreementItem toAgreementView(Agreement agreement) {
        return new MultipleAgreementView.AgreementItem.AgreementItemBuilder(
                agreement.text,
                agreement.url
        ).build();
    }

    /**
     * This name tags every tracking event and the agreements view, separating the pay flow from
     * plain card binding.
     */
    private String getTrackPage() {
        return forPay ? "wallet_new_card_for_pay_no" : "wallet_new_card_no";
    }

    /**
     * Sends the entered password, passed through MobileNumberDecoder.encrypt, to the check
     * endpoint while a progress dialog is shown.
     */
    private void verifyPassword(String password) {
        showProgressDialog();
        new RequestBuilder<CheckPwdResult>(this)
                .url("/my/checkPwd.htm")
                .param("password", MobileNumberDecoder.encrypt(password))
                .responseType(CheckPwdResult.class)
                .callback(new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onPasswordVerified((CheckPwdResult) data);
                    }

                    public void onPasswordVerified(CheckPwdResult data) {
                        dismissProgressDialog();
                        // The caller gets RESULT_OK with the voucher as verifyNo, the literal "ok"
                        // as verifyResult and the bank's code, then this screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("verifyNo", data.verifyVoucher);
                        intent.putExtra("verifyResult", "ok");
                        intent.putExtra("bankCode", bankItem.bankCode);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(String msgCode, String msg) {
                        dismissProgressDialog();
                        // The keyboard is cleared on every failure, so the next attempt starts
                        // from an empty entry.
                        passwordKeyboard.clear();
                        // A locked-password code opens the unlock dialog instead of showing the
                        // server message.
                        if (PayErrorChecker.isPasswordLocked(msgCode)) {
                            showLockedDialog();
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onIntercepted(String message) {
                        dismissProgressDialog();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Confirm jumps to password reset; cancel does nothing beyond closing the dialog.
     */
    private void showLockedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Callback() {
            @Override
            public void onConfirm() {
                FindPasswordActivity.start(getContext(), FaceCheckScene.ResetPWD);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setConfirmText(R.string.psw_unlocked);
        dialog.setCancelText(R.string.cancel);
        dialog.setMessage(R.string.psw_locked_hint);

        // Skipped while the activity is finishing, because a failure callback can arrive after
        // closing has begun and the dialog would have no live window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public String getPageAlias() {
        return QuickBindConfirmActivity.class.getSimpleName();
    }
}
