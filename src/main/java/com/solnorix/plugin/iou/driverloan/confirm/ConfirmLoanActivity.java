/*
 * Runs the final loan confirmation step, using the loan product, amount and use-way read from the
 * launching intent. It first loads deposit info (identity hints, bank cards, add-card option) and,
 * only after that succeeds, the agreement list, keeping one loading indicator up across both
 * requests. The user picks a card through BankCardDialog, requests a verification code tied to
 * that card with a 60-second resend countdown, fills in name and ID, and ticks the agreement box.
 * Submission validates the fields in order, runs a product check, then applies; on success it
 * opens the review status screen and finishes when that returns. selectedBankCard, the dialog and
 * the timer are state shared across these callbacks.
 */
package com.solnorix.plugin.iou.driverloan.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.driverloan.auth.reviewstatus.ReviewStatusActivity;
import com.solnorix.plugin.iou.driverloan.confirm.model.Agreement;
import com.solnorix.plugin.iou.driverloan.confirm.model.BankCard;
import com.solnorix.plugin.iou.driverloan.confirm.model.ConfirmInfo;
import com.solnorix.plugin.iou.driverloan.loanway.LoanProduct;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.iou.url.CarsPageUrl;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.AddBankCardActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.track.EventTracker;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

public class ConfirmLoanActivity extends BaseLoanActivity {
    private TextView loanAmountText;
    private TextView useWayText;
    private TextView firstNameText;
    private EditText nameEdit;
    private TextView idNoText;
    private EditText idNoEdit;
    private TextView phoneText;
    private EditText codeEdit;
    private Button sendCodeButton;
    private RelativeLayout bankCardLayout;
    private ImageView bankIcon;
    private TextView cardDescText;
    private LinearLayout addCardLayout;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button supportedBanksButton;
    private Button confirmButton;

    /**
     * Its tag doubles as storage: null means a card is added through the native screen, otherwise
     * the tag holds the router command for the web add-card page.
     */
    private TextView addBankCardText;

    /**
     * Null until the first deposit-info request succeeds; the card row relies on null to decide
     * whether to reload instead of showing the dialog.
     */
    private BankCardDialog bankCardDialog;
    /**
     * The card that the verification code and the application are tied to; null when the user has
     * no card.
     */
    private BankCard selectedBankCard;

    /**
     * Non-null only while a resend countdown runs; resetSendCodeButton cancels and clears it.
     */
    private CountDownTimer countDownTimer;

    private BigDecimal amount;
    private LoanProduct loanProduct;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverloan_confirm);

        loanAmountText = (TextView) findViewById(R.id.tv_loan_amount);
        useWayText = (TextView) findViewById(R.id.tv_use_way);
        firstNameText = (TextView) findViewById(R.id.tv_first_name);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idNoText = (TextView) findViewById(R.id.tv_first_id_no);
        idNoEdit = (EditText) findViewById(R.id.et_id_no);
        phoneText = (TextView) findViewById(R.id.tv_phone_number);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        bankCardLayout = (RelativeLayout) findViewById(R.id.layout1);
        bankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        cardDescText = (TextView) findViewById(R.id.tv_card_desc);
        addCardLayout = (LinearLayout) findViewById(R.id.layout2);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        supportedBanksButton = (Button) findViewById(R.id.btn_supported_banks);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        addBankCardText = (TextView) findViewById(R.id.tv_add_new_back_card);

        bankCardLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no dialog, deposit info has not yet loaded, so a tap retries the load;
                // showing is guarded because a dialog cannot be shown over a finishing activity.
                if (bankCardDialog == null) {
                    loadDepositInfo();
                } else {
                    if (!isFinishing()) {
                        bankCardDialog.show();
                    }
                }
            }
        });
        addCardLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                EventTracker.track("loan_collectinfo_confirm_add");
                // Both branches use request code 1000, so onActivityResult reloads deposit info
                // after either add-card path returns.
                if (addBankCardText.getTag() == null) {
                    launchForResult(AddBankCardActivity.class, 1000);
                } else {
                    WalletRouter.handleCommand(getActivityContext(), (String) addBankCardText.getTag(), 1000);
                }
            }
        });
        sendCodeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The code request sends the selected card's encrypted number, so a card must be
                // chosen first.
                if (selectedBankCard == null) {
                    showToastRes(R.string.please_select_arrival_bank_card);
                } else {
                    sendVerificationCode();
                }
            }
        });
        supportedBanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("loan_collectinfo_confirm_supportedbank");
                WalletRouter.openCommonWeb(CarsPageUrl.getUrl());
            }
        });
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkAndSubmit();
            }
        });

        Intent intent = this.getIntent();
        // amount must be present, since doubleValue is called on it right away and both loading
        // requests send it along with loanProduct's ids.
        loanProduct = (LoanProduct) intent.getSerializableExtra("entity");
        amount = (BigDecimal) intent.getSerializableExtra("amount");
        // The use-way set here is later read back from this view and sent as spendType in both the
        // agreement and the application requests.
        useWayText.setText(intent.getStringExtra("type"));
        loanAmountText.setText(getString(R.string.f_cash_loan6,
                amount.doubleValue()));
        loadDepositInfo();
    }

    /**
     * 加载银行卡信息
     */
    private void loadDepositInfo() {
        // The indicator shown here stays up on success and is hidden only by loadAgreements'
        // callbacks or by this request's own error paths.
        showLoading();
        new HttpRequestBuilder<>(this)
                .path("/app/pay/cash/query-user-deposit-info")
                .param("amount", amount)
                .param("funderId", loanProduct.getFunderId())
                .responseClass(ConfirmInfo.class)
                .callback(new HttpCallback<ConfirmInfo>() {
                    @Override
                    public void onSuccess(ConfirmInfo response) {
                        // When the add-card type is "URL", the page URL is encoded into a single
                        // url query value of a router command, so its own ?, & and = characters
                        // stay intact.
                        if (TextUtils.equals(response.getAddCardType(), "URL")) {
                            addBankCardText.setTag("wlqq://activity/common_web?url="
                                    + URLEncoder.encode(response.getAddCardUrl()));
                        } else {
                            addBankCardText.setTag(null);
                        }
                        addBankCardText.setText(response.getAddCardText());
                        firstNameText.setText(response.getFirstName());
                        idNoText.setText(response.getFirstIdNo());
                        phoneText.setText(WalletUtils.maskPhoneMiddle(response.getPhoneNumber()));

                        // The dialog is built once and kept; later reloads only replace its cards.
                        if (bankCardDialog == null) {
                            bankCardDialog = new BankCardDialog(getActivityContext(),
                                    new BankCardDialog.OnBankCardSelectListener() {
                                @Override
                                public void onBankCardSelected(BankCard bankCard) {
                                    updateSelectedCard(bankCard);
                                }
                            });
                        }
                        bankCardDialog.updateBankCards(response.getBankCards());
                        // The first card is preselected; with no cards the card row is hidden and
                        // selectedBankCard becomes null.
                        if (response.getBankCards() == null || response.getBankCards().isEmpty()) {
                            updateSelectedCard((BankCard) null);
                        } else {
                            updateSelectedCard(response.getBankCards().get(0));
                        }

                        // 加载协议列表
                        loadAgreements();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                        // The error dialog's retry reruns the whole chain from this request.
                        showErrorDialog(errorMessage);
                    }

                    @Override
                    public void onFail(String responseString) {
                        hideLoading();
                    }
                })
                .build().execute();
    }

    /**
     * 加载协议列表
     */
    private void loadAgreements() {
        // Sends the same funder and amount as the deposit request, plus the product's business and
        // product codes.
        new HttpRequestBuilder<>(this)
                .path("/app/asset-contract/query-contract-list")
                .param("funderId", loanProduct.getFunderId())
                .param("amount", amount)
                .param("businessCode", loanProduct.getBusinessCode())
                .param("productCode", loanProduct.getProductCode())
                .param("spendType", useWayText.getText().toString())
                .responseType(new TypeToken<List<Agreement>>() {
                }.getType())
                .callback(new HttpCallback<List<Agreement>>() {
                    @Override
                    public void onSuccess(List<Agreement> response) {
                        hideLoading();
                        // This hideLoading closes the indicator opened in loadDepositInfo.
                        showAgreements(response);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                        showErrorDialog(errorMessage);
                    }

                    @Override
                    public void onFail(String responseString) {
                        hideLoading();
                    }
                })
                .build().execute();
    }

    /**
     * 显示协议
     *
     * @param response 协议数据
     */
    private void showAgreements(List<Agreement> response) {
        try {
            // start and end offset of each agreement title within the content text
            final int[][] INDEX_ARRAY = new int[response.size()][2];
            // The hint is the read-and-agree prompt followed by every title run together with no
            // separator. checkAndSubmit shows it as the toast when the box is unticked, and since
            // a TextView shows its hint only while its text is empty, it is visible only for an
            // empty list.
            StringBuilder hintBuilder = new StringBuilder(getString(R.string.please_read_and_agree));
            StringBuilder contentBuilder = new StringBuilder();
            for (int i = 0, length = response.size(); i < length; i++) {
                if (i > 0) {
                    contentBuilder.append("\n");
                }
                // Worked offsets: titles "A" and "BC" give content "A\nBC" with ranges [0,1) and
                // [2,4); the newline is appended before the start is recorded, so it lies outside
                // every range.
                INDEX_ARRAY[i][0] = contentBuilder.length();
                String text = response.get(i).getTitle();
                contentBuilder.append(text);
                hintBuilder.append(text);
                INDEX_ARRAY[i][1] = contentBuilder.length();
            }

            SpannableString spannableContent = new SpannableString(contentBuilder.toString());
            for (int i = 0, length = response.size(); i < length; i++) {
                // Each title's range gets a span carrying that agreement's link suffix, so a tap
                // opens the matching contract.
                spannableContent.setSpan(new AgreementClickableSpan(response.get(i).getLinkSuffix()), INDEX_ARRAY[i][0],
                        INDEX_ARRAY[i][1], SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            agreementText.setText(spannableContent);
            agreementText.setHint(hintBuilder.toString());

            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // Any exception, including a null list failing at response.size(), replaces the text
            // with the agreement error message.
            e.printStackTrace();
            agreementText.setText(R.string.agreement_error);
        }
    }

    /**
     * Used when either loading request fails; the left button closes the screen and the right one
     * restarts from loadDepositInfo.
     */
    private void showErrorDialog(final String message) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        loadDepositInfo();
                    }
                });

        confirmDialog.setMessageText(message);
        confirmDialog.setLeftButtonText(R.string.exits);
        confirmDialog.setRightButtonText(R.string.re_try);
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * Does not call super, so Back never closes the screen directly; only the dialog's left button
     * finishes it, while the right button just records the choice and stays.
     */
    @Override
    public void onBackPressed() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        EventTracker.track("loan_collectinfo_confirm_exits");
                        ConfirmLoanActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                        EventTracker.track("loan_collectinfo_confirm_continue");
                    }
                });

        confirmDialog.setMessageRes(R.string.cash_loan_label36);
        confirmDialog.setLeftButtonText(R.string.cash_loan_label38);
        confirmDialog.setRightButtonText(R.string.cash_loan_label37);
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * Requires bankCardDialog to be non-null, which holds because this runs only after
     * loadDepositInfo creates the dialog or from the dialog's own listener.
     */
    private void updateSelectedCard(BankCard bankCard) {
        bankCardDialog.setSelectedCard(bankCard);
        if (bankCard == null) {
            bankCardLayout.setVisibility(View.GONE);
        } else {
            bankCardLayout.setVisibility(View.VISIBLE);
            ImageLoadHelper.displayImage(bankCard.getBankLogoUrl(), bankIcon, R.drawable.def_ic_bank);
            cardDescText.setText(getString(R.string.f_cash_loan7,
                    bankCard.getBankName(), WalletUtils.maskBankCardMiddle(bankCard.getCardNumber())));

            // A code already sent belongs to the previous card, so moving to a card with a
            // different encrypted number stops the countdown, clears the entered code and asks for
            // a new one. The first selection and re-picking the same card keep both.
            if (selectedBankCard != null) {
                if (!TextUtils.equals(selectedBankCard.getEncryptionBankNo(), bankCard.getEncryptionBankNo())) {
                    showToastRes(R.string.please_send_and_input_identify_code);
                    resetSendCodeButton();
                    codeEdit.setText("");
                }
            }
        }
        // Assigned only after the comparison above, which needs the previous card.
        selectedBankCard = bankCard;
    }

    private void sendVerificationCode() {
        EventTracker.track("loan_collectinfo_confirm_code");
        showLoadingMessage(R.string.sending_identify_code);
        new HttpRequestBuilder<>(this)
                .path("/app/pay/cash/send-verification-code")
                .param("funderId", loanProduct.getFunderId())
                .param("encryptionBankNo", selectedBankCard.getEncryptionBankNo())
                .callback(new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        hideLoading();
                        // The countdown starts only when the server accepted the request; on
                        // errors the button stays enabled.
                        startCountDown();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                    }

                    @Override
                    public void onFail(String responseString) {
                        hideLoading();
                    }
                })
                .build().execute();
    }

    private void startCountDown() {
        // Disabling the button blocks a second request while the countdown runs;
        // resetSendCodeButton enables it again.
        sendCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                if (!isFinishing()) {
                    // Integer division truncates, so 59,950 ms left shows as 59.
                    int leftSeconds = (int) (l / 1000);
                    sendCodeButton.setText(getString(R.string.f_time_retry, leftSeconds));
                } else {
                    // If the activity is finishing, the timer stops itself instead of updating a
                    // closing screen.
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }

            @Override
            public void onFinish() {
                resetSendCodeButton();
            }
        };
        countDownTimer.start();
    }

    private void resetSendCodeButton() {
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(R.string.re_send_identify_code);
        // With no timer running, only the button text and state are reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void checkAndSubmit() {
        // Checks run in this order and stop at the first failure: name, ID number, code, card,
        // agreement box. The code and agreement messages are taken from those views' hints, and
        // the submit event is tracked only after every check passes.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToastRes(R.string.please_fix_name);
            focusEditText(nameEdit);
        } else if (TextUtils.isEmpty(idNoEdit.getText().toString().trim())) {
            showToastRes(R.string.please_fix_id_no);
            focusEditText(idNoEdit);
        } else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            showToast(codeEdit.getHint().toString());
            focusEditText(codeEdit);
        } else if (selectedBankCard == null) {
            showToastRes(R.string.please_select_arrival_bank_card);
        } else if (!agreeCheckBox.isChecked()) {
            showToast(agreementText.getHint().toString());
        } else {
            EventTracker.track("loan_collectinfo_confirm_submit");
            verifyProduct();
        }
    }

    private void verifyProduct() {
        // The indicator opened here stays up through a successful product check and is hidden by
        // applyCashLoan's callbacks.
        showLoading();
        // runProductCheck is inherited; along with the callback it receives an event name and this
        // page's name.
        runProductCheck(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void o) {
                applyCashLoan();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }

            @Override
            public void onFail(String responseString) {
                hideLoading();
            }
        }, "loan_collectinfo_product", getPageName());
    }

    private void applyCashLoan() {
        // Sends the encrypted card number as bankCardNumber, and the name and ID trimmed, with the
        // ID upper-cased, so "12345x" goes out as "12345X"; the code is sent as typed.
        new HttpRequestBuilder<>(this)
                .path("/app/pay/cash/apply-cash-loan")
                .param("voucher", codeEdit.getText().toString())
                .param("price", amount)
                .param("productId", loanProduct.getProductId())
                .param("bankCardNumber", selectedBankCard.getEncryptionBankNo())
                .param("bankName", selectedBankCard.getBankName())
                .param("spendType", useWayText.getText().toString())
                .param("userName", nameEdit.getText().toString().trim())
                .param("idCardNum", idNoEdit.getText().toString().trim().toUpperCase())
                .callback(new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        hideLoading();
                        // RESULT_OK is set before the review screen opens, so the caller receives
                        // it when this activity finishes on request 1001.
                        setResult(RESULT_OK);
                        launchForResult(ReviewStatusActivity.class, 1001);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                    }

                    @Override
                    public void onFail(String responseString) {
                        hideLoading();
                    }
                })
                .build().execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9527 reloads only on RESULT_OK, 1000 (add card) reloads whatever the result, and
        // 1001 (review status) closes this screen.
        if (requestCode == 9527 && resultCode == RESULT_OK) {
            loadDepositInfo();
        } else if (requestCode == 1000) {
            loadDepositInfo();
        } else if (requestCode == 1001) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so its callbacks stop once the activity is destroyed.
        resetSendCodeButton();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        // Also passed to runProductCheck in verifyProduct.
        return "loan_collectinfo_confirm";
    }

    /**
     * 服务协议点击
     */
    private class AgreementClickableSpan extends ClickableSpan {
        /**
         * Holds the link suffix that showAgreements passes for this agreement.
         */
        private final String bankNo;

        AgreementClickableSpan(String bankNo) {
            this.bankNo = bankNo;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn in AC1 without an underline.
            ds.setColor(getResources().getColor(R.color.AC1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            EventTracker.track("loan_collectinfo_confirm_agreement");
            // The URL is CONTRACT_DETAIL's URL, then the suffix, then "&bankCardId=" and the
            // selected card's encrypted number; when no card is selected, nothing follows the =.
            StringBuilder urlBuilder = new StringBuilder(ApiConfig.CONTRACT_DETAIL.getUrl());
            urlBuilder.append(bankNo).append("&bankCardId=");
            if (selectedBankCard != null) {
                urlBuilder.append(selectedBankCard.getEncryptionBankNo());
            }
            WalletRouter.openCommonWeb(urlBuilder.toString());
        }
    }
}
