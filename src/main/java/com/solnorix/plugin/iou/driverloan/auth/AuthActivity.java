/*
 * Runs the driver-loan identity step. The user enters name, ID number, card number and reserved
 * phone, has these four elements checked and an SMS code sent, attaches both ID card photos when
 * the layout has them, and submits. The page creates AuthPresenter and asks it to load the page.
 * The presenter answers through the AuthView methods, which fill fields, start the code countdown,
 * chain the SMS send after verification, or close the page with RESULT_OK. Each request starts
 * with showLoading, and answers such as refresh and showForwardUrl hide it.
 */
package com.solnorix.plugin.iou.driverloan.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.driverloan.auth.fourelements.SyncLoanInfo;
import com.solnorix.plugin.iou.driverloan.auth.model.AuthPageInfo;
import com.solnorix.plugin.iou.driverloan.auth.model.FourElementsInfo;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;

import java.util.List;

/**
 * 司机贷六要素认证：姓名、身份证号、银行卡、预留手机（四要素校验 + 短信）与身份证正反面
 */
public class AuthActivity extends BaseLoanActivity implements AuthView {
    /**
     * Created at the end of onCreate, after the click listeners are set; the listeners only use it
     * when tapped, so it exists by then.
     */
    protected AuthPresenter presenter;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText cardNoEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    private ImageView frontImage;
    private ImageView backImage;
    /**
     * Image ids of the two ID sides, filled only by showIdPhotos and read by submit.
     */
    private String frontPicId;
    private String backPicId;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Subclasses may supply another layout, and onCreate looks up the same view ids in it.
     */
    protected int getLayoutId() {
        return R.layout.activity_loan_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        nameEdit = findViewById(R.id.et_real_name);
        idNoEdit = findViewById(R.id.et_id_no);
        cardNoEdit = findViewById(R.id.et_bank_card_no);
        phoneEdit = findViewById(R.id.et_reserved_phone_number);
        codeEdit = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.btn_send_code);
        frontImage = findViewById(R.id.iv_id_positive);
        backImage = findViewById(R.id.iv_id_negative);
        View.OnClickListener uploadListener = new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                launchForResult(UploadIdPhotoActivity.class, 1001);
            }
        };
        // Both sides share one listener and one request code, so tapping either opens the same
        // upload page, and returning from it reloads both photos.
        if (frontImage != null) {
            frontImage.setOnClickListener(uploadListener);
            backImage.setOnClickListener(uploadListener);
        }
        sendCodeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (checkFourElements()) {
                    showLoading();
                    // The ID number is upper-cased before it is sent, so a trailing x goes out as
                    // X.
                    presenter.checkFourElementsAndSendCode(text(nameEdit), text(idNoEdit).toUpperCase(),
                            text(cardNoEdit), text(phoneEdit));
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submit();
            }
        });
        presenter = new AuthPresenter(this);
        // Loading is shown before the page data request, and refresh hides it again.
        showLoading();
        presenter.loadAuthPage();
    }

    @Override
    public String getPageName() {
        return "loan_auth";
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * Fields are checked in display order, and the first empty one stops the check; its hint
     * becomes the toast and it takes focus.
     */
    private boolean checkFourElements() {
        EditText[] fields = {nameEdit, idNoEdit, cardNoEdit, phoneEdit};
        for (EditText field : fields) {
            if (TextUtils.isEmpty(text(field))) {
                showToast(field.getHint().toString());
                focusEditText(field);
                return false;
            }
        }
        return true;
    }

    private void submit() {
        // Photos are required only when the layout has the front image view; after them the four
        // elements and then the SMS code are checked, in that order, before the upload.
        if (frontImage != null && TextUtils.isEmpty(frontPicId)) {
            showToastRes(R.string.please_select_id_positive_photo);
        } else if (frontImage != null && TextUtils.isEmpty(backPicId)) {
            showToastRes(R.string.please_select_id_negative_photo);
        } else if (checkFourElements()) {
            if (TextUtils.isEmpty(text(codeEdit))) {
                showToast(codeEdit.getHint().toString());
                focusEditText(codeEdit);
                return;
            }
            showLoading();
            presenter.uploadIdCards(frontPicId, backPicId, text(codeEdit));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the upload page reloads the photos, because the result code is not
        // checked.
        if (requestCode == 1001) {
            presenter.loadIdPhotos();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the button after the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {
        hideLoading();
    }

    @Override
    public void showAuthPage(AuthPageInfo authPageInfo) {
        if (authPageInfo == null) {
            return;
        }
        setTitleText(authPageInfo.title);
        ((TextView) findViewById(R.id.tv_tips)).setText(authPageInfo.tips);
        if (!TextUtils.isEmpty(authPageInfo.buttonText)) {
            ((Button) findViewById(R.id.btn_submit)).setText(authPageInfo.buttonText);
        }
    }

    @Override
    public void showIdPhotos(List<IdPhotoInfo> photoInfos) {
        if (photoInfos == null) {
            return;
        }
        for (IdPhotoInfo photo : photoInfos) {
            // controlField decides which side a record fills, and records with any other value are
            // ignored.
            if ("frontPicId".equals(photo.controlField)) {
                frontPicId = photo.imageId;
                if (frontImage != null) {
                    ImageLoadHelper.displayImage(photo.url, frontImage, R.drawable.img_select_id_positive_photo);
                }
            } else if ("backPicId".equals(photo.controlField)) {
                backPicId = photo.imageId;
                if (backImage != null) {
                    ImageLoadHelper.displayImage(photo.url, backImage, R.drawable.img_select_id_negative_photo);
                }
            }
        }
    }

    /**
     * type 0: the real name is known, so name and ID number are shown fixed.
     */
    @Override
    public void showFourElements(FourElementsInfo info) {
        nameEdit.setText(info.userName);
        idNoEdit.setText(info.idcards);
        cardNoEdit.setText(info.bankCard);
        phoneEdit.setText(info.phone);
        // Only type 0 locks name and ID number; every other type keeps both editable.
        boolean fixed = info.type == 0;
        nameEdit.setEnabled(!fixed);
        idNoEdit.setEnabled(!fixed);
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onCodeSent() {
        sendCodeButton.setEnabled(false);
        // Counts 60000 ms in 1000 ms steps; millis / 1000 truncates, so 59400 ms left shows 59.
        // onFinish re-enables the button with resend text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millis) {
                sendCodeButton.setText(getString(R.string.f_time_retry, (int) (millis / 1000)));
            }

            @Override
            public void onFinish() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.re_send_identify_code);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onFourElementsVerified() {
        showLoading();
        // Verification success leads straight into sending the SMS to the entered phone;
        // onCodeSent then starts the countdown.
        presenter.sendVerificationCode(text(phoneEdit));
    }

    @Override
    public void showForwardUrl(String forwardUrl) {
        hideLoading();
        // RESULT_OK is set before routing, so the caller sees success even when no forward URL is
        // given.
        setResult(RESULT_OK);
        if (!TextUtils.isEmpty(forwardUrl)) {
            WalletRouter.handleCommand(this, forwardUrl);
        }
        finish();
    }

    /**
     * The four elements already belong to a loan account: joining it ends the auth.
     */
    @Override
    public void showSyncLoanInfo(final SyncLoanInfo syncLoanInfo) {
        if (syncLoanInfo == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                showLoading();
                // Confirming sends the account id from the sync info, and onAccountConfirmed then
                // closes the page with RESULT_OK.
                presenter.confirmAccountAuth(syncLoanInfo.appAccountId);
            }
        });
        dialog.setMessage(syncLoanInfo.errorMsg);
        showDialogSafety(dialog);
    }

    @Override
    public void onAccountConfirmed() {
        setResult(RESULT_OK);
        finish();
    }
}
