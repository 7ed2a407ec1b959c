/*
 * Collects enterprise, controller and spouse details for an insurance application and submits
 * them. On creation it finds the form views, wires the next-step button and the address row, and
 * loads the agreement list, shown as clickable links in one text view; a load error offers retry
 * or exit. Submitting validates the required fields in order and stops at the first failure; the
 * first time, it then runs a CashLoanChecker and a risk-data upload before SubmitInfoTask, and
 * protocolSigned lets later attempts skip both. Success sets RESULT_OK and shows a dialog that
 * opens ApplyStatusActivity and closes this screen.
 */
package com.solnorix.plugin.iou.insurance.collectinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.host.region.Region;
import com.solnorix.plugin.iou.activity.cashloan.CashLoanChecker;
import com.solnorix.plugin.iou.entity.insurance.CollectInfoAgreement;
import com.solnorix.plugin.iou.insurance.applystatus.ApplyStatusActivity;
import com.solnorix.plugin.iou.risk.RiskDataUploader;
import com.solnorix.plugin.iou.task.insurance.AgreementListTask;
import com.solnorix.plugin.iou.task.insurance.SubmitInfoTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.IouAreaDialog;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.track.EventTracker;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.utils.string.StringUtils;

import java.util.List;

public class CollectInfoActivity extends BaseActivity {

    private EditText enterpriseNameEdit;
    private EditText socialCreditCodeEdit;
    private EditText controllerNameEdit;
    private EditText controllerIdEdit;
    private LinearLayout addressLayout;
    private TextView businessAddressText;
    private EditText businessAddressEdit;
    private EditText spouseNameEdit;
    private EditText spouseIdEdit;
    private EditText spouseMobileEdit;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button nextStepButton;
    private IouAreaDialog areaDialog;

    /**
     * Set only when the risk-data upload succeeds; it lives in memory only, so a new instance of
     * this activity runs the check and upload again.
     */
    private boolean protocolSigned;

    /**
     * Created on the first unsigned submit and reused on later ones.
     */
    private CashLoanChecker cashLoanChecker;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_collect_info);

        enterpriseNameEdit = findViewById(R.id.et_enterprise_name);
        socialCreditCodeEdit = findViewById(R.id.et_social_credit_code);
        controllerNameEdit = findViewById(R.id.et_controller_name);
        controllerIdEdit = findViewById(R.id.et_controller_id);
        addressLayout = findViewById(R.id.ll_address);
        businessAddressText = findViewById(R.id.tv_business_address);
        businessAddressEdit = findViewById(R.id.et_business_address);
        spouseNameEdit = findViewById(R.id.et_spouse_name);
        spouseIdEdit = findViewById(R.id.et_spouse_id);
        spouseMobileEdit = findViewById(R.id.et_spouse_mobile);
        agreeCheckBox = findViewById(R.id.cb_agree);
        agreementText = findViewById(R.id.tv_agreement);
        nextStepButton = findViewById(R.id.btn_next_step);

        nextStepButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitForm();
            }
        });

        addressLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showAreaDialog();
            }
        });

        // The agreement list loads as soon as the form appears; until it succeeds the agreement
        // text stays empty.
        loadAgreements();
    }

    @Override
    public String getPageName() {
        return "insurance_collect_info";
    }

    /**
     * Each callback hides the loading indicator. An error opens a dialog whose retry calls this
     * method again, so retries repeat until success or exit; a failure only hides the indicator
     * and leaves the text unset.
     */
    private void loadAgreements() {
        showLoading();
        AgreementListTask agreementListTask = new AgreementListTask(this, new HttpCallback<List<CollectInfoAgreement>>() {

            @Override
            public void onSuccess(List<CollectInfoAgreement> agreementList) {
                hideLoading();
                showAgreements(agreementList);
            }

            @Override
            public void onError(String errno, String message) {
                hideLoading();
                showErrorDialog(message);
            }

            @Override
            public void onFailure(String errno) {
                hideLoading();
            }
        });
        agreementListTask.start();
    }

    /**
     * Builds two strings from the same names: the displayed text (read_and_agree prefix) and the
     * hint (please_read_and_agree prefix). The hint later doubles as the toast when the agree box
     * is unchecked. Any exception, such as from a null list, falls back to the agreement_error
     * text; an empty list leaves only the prefix.
     */
    private void showAgreements(List<CollectInfoAgreement> agreementList) {
        try {
            int length = agreementList.size();
            StringBuffer hintBuilder = new StringBuffer(getString(R.string.please_read_and_agree));
            StringBuilder realStringBuilder = new StringBuilder(getString(R.string.read_and_agree));
            // start and end offset of each agreement name within the displayed text
            int[][] index = new int[length][2];
            for (int i = 0; i < length; i++) {
                index[i][0] = realStringBuilder.length();
                String name = agreementList.get(i).getName();
                realStringBuilder.append(name);
                hintBuilder.append(name);
                // Names are appended with no separator. With a 4-character prefix and names of
                // length 3 and 5, the offsets are {4,7} and {7,12}, each span covering exactly one
                // name.
                index[i][1] = realStringBuilder.length();
            }

            SpannableString spannable = new SpannableString(realStringBuilder.toString());
            for (int i = 0; i < length; i++) {
                spannable.setSpan(new AgreementClickableSpan(agreementList.get(i).getUrl()),
                        index[i][0],
                        index[i][1],
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            agreementText.setText(spannable);
            agreementText.setHint(hintBuilder.toString());
            // Without a movement method the ClickableSpans would not receive clicks.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            agreementText.setText(R.string.agreement_error);
        }
    }

    /**
     * Exit closes the screen, retry reloads the agreements; the isFinishing check keeps the dialog
     * from opening over a closing activity.
     */
    private void showErrorDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onNegativeClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                loadAgreements();
            }
        });
        confirmDialog.setMessage(message);
        confirmDialog.setNegativeText(R.string.exits);
        confirmDialog.setPositiveText(R.string.re_try);
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * The dialog is built once and reused. The chosen province, city and county names are joined
     * with no separator into businessAddressText, which submitForm later uses as the address
     * prefix.
     */
    private void showAreaDialog() {
        if (areaDialog == null) {
            areaDialog = new IouAreaDialog(this, new IouAreaDialog.AreaSelectListener() {
                @Override
                public void onAreaSelected(Region province, Region city, Region county) {
                    businessAddressText.setText(String.format("%s%s%s", province.getName(), city.getName(), county.getName()));
                }
            });
        }
        if (!isFinishing()) {
            areaDialog.show();
        }
    }

    /**
     * Fields are checked in screen order and the first failure toasts, focuses that field where it
     * is editable, and returns. The enterprise name and credit code failures reuse the field's own
     * hint as the message.
     */
    private void submitForm() {
        String companyName = enterpriseNameEdit.getText().toString().trim();
        if (StringUtils.isBlank(companyName)) {
            CharSequence hint = enterpriseNameEdit.getHint();
            showToast(hint.toString());
            enterpriseNameEdit.requestFocus();
            return;
        }
        // Uppercased before validation, and the uppercased value is what gets submitted.
        String socialCreditCode = socialCreditCodeEdit.getText().toString().trim().toUpperCase();
        if (!WalletUtils.isValidSocialCreditCode(socialCreditCode)) {
            CharSequence hint = socialCreditCodeEdit.getHint();
            showToast(hint.toString());
            socialCreditCodeEdit.requestFocus();
            return;
        }
        String controller = controllerNameEdit.getText().toString().trim();
        if (StringUtils.isBlank(controller)) {
            showToastRes(R.string.please_input_right_enterprise_controller_name);
            controllerNameEdit.requestFocus();
            return;
        }
        String controllerId = controllerIdEdit.getText().toString().trim();
        if (!WalletUtils.isIdCardNumber(controllerId)) {
            showToastRes(R.string.please_input_right_enterprise_controller_id);
            controllerIdEdit.requestFocus();
            return;
        }
        String address = businessAddressText.getText().toString();
        // The area text stays empty until an area is picked; it is a TextView, so nothing is
        // focused here.
        if (TextUtils.isEmpty(address)) {
            showToastRes(R.string.please_select_business_address);
            return;
        }
        String detailAddress = businessAddressEdit.getText().toString().trim();
        if (StringUtils.isBlank(detailAddress)) {
            showToastRes(R.string.please_input_address_detail);
            businessAddressEdit.requestFocus();
            return;
        }
        // The toast reuses the hint built in showAgreements.
        if (!(agreeCheckBox.isChecked())) {
            showToast(agreementText.getHint().toString());
            return;
        }

        // The area and detail are joined with no separator, e.g. area "XY" and detail "Road 1"
        // give "XYRoad 1". Spouse fields are not validated and may be empty strings.
        submitWithAgreement(companyName, socialCreditCode, controller, controllerId, (address + detailAddress),
                spouseNameEdit.getText().toString().trim(),
                spouseIdEdit.getText().toString().trim(),
                spouseMobileEdit.getText().toString().trim()
        );
    }

    private void submitWithAgreement(@NonNull final String enterpriseName,
                                     @NonNull final String socialCreditCode,
                                     @NonNull final String controllerName,
                                     @NonNull final String controllerId,
                                     @NonNull final String address,
                                     final String spouseName,
                                     final String spouseId,
                                     final String spouseMobile) {
        // Once the upload has succeeded, later submits go straight to the server call.
        if (protocolSigned) {
            submitInfo(enterpriseName, socialCreditCode, controllerName, controllerId, address, spouseName, spouseId, spouseMobile);
        } else {
            if (null == cashLoanChecker) {
                cashLoanChecker = new CashLoanChecker();
            }
            // If the checker fails, nothing is uploaded or submitted.
            if (!cashLoanChecker.check(this)) {
                hideLoading();
                return;
            }

            showLoading();
            RiskDataUploader.upload(this, "80", null, new HttpCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Set before submitInfo so a failed submit can be retried without repeating
                    // the upload.
                    protocolSigned = true;

                    // The loading indicator from the upload stays up into submitInfo, which shows
                    // it again and hides it in each of its callbacks.
                    submitInfo(enterpriseName, socialCreditCode, controllerName, controllerId, address, spouseName, spouseId, spouseMobile);
                }

                @Override
                public void onError(String errno, String message) {
                    hideLoading();
                    showToast(message);
                }

                @Override
                public void onFailure(String errno) {
                    hideLoading();
                }
            });
        }
    }

    private void submitInfo(@NonNull String enterpriseName,
                            @NonNull String socialCreditCode,
                            @NonNull String controllerName,
                            @NonNull String controllerId,
                            @NonNull String address,
                            String spouseName,
                            String spouseId,
                            String spouseMobile) {
        // Tracked on every attempt that reaches the submit call, whether or not it succeeds.
        EventTracker.track("insurance_collect_info_submit");
        showLoading();
        SubmitInfoTask submitInfoTask = new SubmitInfoTask(this, enterpriseName, socialCreditCode, controllerName, controllerId, address,
                spouseName, spouseId, spouseMobile, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                hideLoading();
                // The result is set before the dialog so the caller receives RESULT_OK once the
                // confirm button finishes this screen.
                setResult(RESULT_OK);
                showSuccessDialog();
            }

            @Override
            public void onError(String errno, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String errno) {
                hideLoading();
            }
        });
        submitInfoTask.start();
    }

    private void showSuccessDialog() {
        TipsDialog tipsDialog = new TipsDialog(this, new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                // ApplyStatusActivity is opened before finish, so it replaces this form.
                openActivity(ApplyStatusActivity.class);
                finish();
            }
        });
        tipsDialog.setButtonText(R.string.confirm);
        tipsDialog.setMessage(R.string.submit_info_success);
        if (!isFinishing()) {
            tipsDialog.show();
        }
    }

    /**
     * Draws each agreement name in the AC1 color without underline, and opens its URL through
     * WalletRouter's common web page when tapped.
     */
    private class AgreementClickableSpan extends ClickableSpan {
        private final String url;

        AgreementClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.AC1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            WalletRouter.openCommonWeb(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9527 with RESULT_OK triggers a reload of the agreements; other results
        // are ignored here.
        if (requestCode == 9527 && RESULT_OK == resultCode) {
            loadAgreements();
        }
    }
}
