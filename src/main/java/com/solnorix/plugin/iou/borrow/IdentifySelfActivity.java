/*
 * Screen where the borrower enters name, ID number and SMS code before the loan is applied for.
 * onCreate reads the BorrowInfo passed as the "model" extra, shows the masked mobile and sends a
 * code at once through IdentifySelfPresenter. The presenter calls back startCountdown after a sent
 * code, and VerifyCodeCountdown then hides the send button and shows the remaining seconds until
 * it finishes. Submitting validates the three fields, passes a runWithCheck gate, then has the
 * presenter apply. A successful apply opens BorrowStatusActivity and closes this screen.
 */
package com.solnorix.plugin.iou.borrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.borrow.model.BorrowInfo;
import com.solnorix.plugin.iou.borrow.model.BorrowStatus;
import com.solnorix.plugin.iou.borrow.route.VerifyCodeCountdown;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.view.TrackedEditText;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.track.EventTracker;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.TrackedWalletEditText;
import com.solnorix.utils.string.StringUtils;

public class IdentifySelfActivity extends BaseLoanActivity implements VerifyCodeCountdown.TickListener, IdentifySelfView {
    // VIEW ATTRIBUTES
    @BindView(R.id.et_name) TrackedWalletEditText mEtName;
    @BindView(R.id.et_id) TrackedWalletEditText mEtId;
    @BindView(R.id.tv_mobile) TextView mTvMobile;
    @BindView(R.id.et_code) TrackedEditText mEtCode;
    @BindView(R.id.tv_resend_code_tips) TextView mTvResendCodeTips;
    @BindView(R.id.btn_send_code) Button mBtnSendCode;
    @BindView(R.id.btn_submit) Button mBtnSubmit;
    // DATA ATTRIBUTES
    private IdentifySelfPresenter identifyPresenter;
    /**
     * Runs the resend countdown and reports back through the TickListener methods below. It must
     * be cancelled in onDestroy.
     */
    private VerifyCodeCountdown authPresenter;

    /**
     * Supplies IdentifySelfView's context for the presenter's HTTP requests.
     */
    @Override public Context getContext() {
        return super.getActivityContext();
    }

    @Override protected void onCreate(@NonNull final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_self);
        ButterKnife.bind(this);
        // The BorrowInfo built on the loan screen. The presenter reads its funder, card, amount
        // and product for both requests.
        final BorrowInfo model = (BorrowInfo) getIntent().getSerializableExtra("model");
        identifyPresenter = new IdentifySelfPresenter(this, model);
        authPresenter = new VerifyCodeCountdown(this);
        // ui
        mEtName.addTextChangedListener(textWatcher);
        mEtId.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);

        mTvMobile.setText(WalletUtils.maskPhoneMiddle(model.getMobile()));

        // A code is requested as soon as the screen opens, without waiting for a tap.
        identifyPresenter.sendVerificationCode();
    }

    @OnClick({R.id.btn_send_code, R.id.btn_submit}) public void onViewClicked(final View view) {
        if (view.getId() == R.id.btn_send_code) {
            EventTracker.onEvent("Loan_authentication_page_Get_verificatio");
            identifyPresenter.sendVerificationCode();
        } else if (view.getId() == R.id.btn_submit) {
            EventTracker.onEvent("Loan_authentication_page_Submit_button");
            submitForm();
        }
    }

    @Override public void onBackPressed() {
        EventTracker.onEvent("Loan_authentication_page_Return");
        super.onBackPressed();
    }

// API

    @Override protected void onDestroy() {
        // Stops the countdown so its ticks do not touch views after the activity is gone.
        authPresenter.cancel();
        super.onDestroy();
    }

    @Override public void onCountdownStart() {
        mBtnSendCode.setVisibility(View.GONE);
        mTvResendCodeTips.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the seconds text and swaps the send button back in, so a new code can be requested.
     */
    @Override public void onCountdownFinish() {
        mTvResendCodeTips.setText("");
        mTvResendCodeTips.setVisibility(View.GONE);
        mBtnSendCode.setVisibility(View.VISIBLE);
    }

    @Override public void onCountdownTick(int leftSeconds) {
        mTvResendCodeTips.setText(this.getString(R.string.f_time_retry, leftSeconds));
    }

    @Override public void startCountdown() {
        authPresenter.start();
    }

    @Override public void openBorrowStatus(BorrowStatus borrow) {
        final Intent intent = new Intent(this, BorrowStatusActivity.class);
        intent.putExtra("model", borrow);
        startActivity(intent);
        // Finishing removes this form from the back stack, so Back from the status screen does not
        // return to it.
        finish();
    }

// HELPER

    private final TextWatcher textWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(final CharSequence text, final int start,
                                                final int count, final int after) {
            // do nothing
        }

        @Override public void onTextChanged(final CharSequence text, final int start,
                                            final int before, final int count) {
            // do nothing
        }

        // Submit stays disabled until all three fields have at least one character. Full
        // validation happens in submitForm.
        @Override public void afterTextChanged(final Editable editable) {
            mBtnSubmit.setEnabled((mEtName.getText().length() > 0) && (mEtId.getText().length() > 0)
                                          && (mEtCode.getText().length() > 0));
        }
    };

    /**
     * Checks run in order and stop at the first failure, which shows a toast and focuses that
     * field. The order is: name not blank (the toast shows the field's hint), an ID that passes
     * isIdCardNumber, then a non-empty code.
     */
    private void submitForm() {
        final String name = mEtName.getInputText();
        if (StringUtils.isBlank(name)) {
            showToast(mEtName.getHint().toString());
            mEtName.requestFocus();
        } else {
            final String id = mEtId.getInputText();
            if (!WalletUtils.isIdCardNumber(id)) {
                showToast(getString(R.string.please_input_right_id));
                mEtId.requestFocus();
            } else {
                final String code = mEtCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    showToast(mEtCode.getHint().toString());
                    mEtCode.requestFocus();
                } else {
                    submitApply(name, id, code);
                }
            }
        }
    }

    private void submitApply(final String name, final String id, final String code) {
        hideLoading();
        // The apply request is sent only if the "Loan_information" check succeeds. A failed check
        // shows its message and sends nothing.
        runWithCheck(new HttpCallback<Void>() {
            @Override public void onSuccess(final Void v) {
                identifyPresenter.applyLoan(name, id, code);
            }

            @Override public void onFailure(final String errorCode, final String message) {
                refresh();
                showToast(message);
            }

            @Override public void onError(final String message) {
                refresh();
            }
        }, "Loan_information", getPageName());
    }

    @Override public String getPageName() {
        return "Loan_authentication_page";
    }
}
