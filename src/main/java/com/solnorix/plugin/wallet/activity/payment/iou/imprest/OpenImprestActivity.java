/*
 * Runs the screen for applying to open imprest credit. onCreate binds the views, wraps the name,
 * ID, card and phone inputs in an ImprestForm, and asks OpenImprestPresenter to load prefill data.
 * The presenter calls back showInfo to fill and reveal the form. apply then checks the form, the
 * verification code and the agreement before passing the unmasked values to presenter.apply. A
 * successful application opens OpenImprestResultActivity, and whatever it returns is passed
 * straight back to this screen's caller.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.OpenImprestInfo;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.OpenImprestResult;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.SyncLoanInfo;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.mvp.OpenImprestPresenter;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.mvp.OpenImprestView;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.util.SourceChecker;
import com.solnorix.plugin.wallet.base.BaseBindActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.storage.PaymentCache;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.TrackedWalletEditText;
import com.solnorix.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpenImprestActivity extends BaseBindActivity implements OpenImprestView {

    @BindView(R.id.container)
    FrameLayout mFlContainer;
    @BindView(R.id.iv_top_background)
    ImageView mIvTopBg;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;
    /**
     * The three fields that may show masked prefilled values use TrackedWalletEditText; the phone,
     * which is never masked, is a plain EditText.
     */
    @BindView(R.id.et_real_name)
    TrackedWalletEditText mEtRealName;
    @BindView(R.id.et_id_no)
    TrackedWalletEditText mEtIdNo;
    @BindView(R.id.et_bankcard_no)
    TrackedWalletEditText mEtBankcardNo;
    @BindView(R.id.et_mobile_phone)
    EditText mEtMobilePhone;
    @BindView(R.id.identify_code)
    IdentifyCodeEditView mIdentifyCodeEditView;
    @BindView(R.id.agreement)
    AgreementsView mAgreementsView;

    /**
     * May be null when start was called without a PayWay; it is only handed on to the result
     * screen.
     */
    private PayWay payWay;
    /**
     * Created in initViews. It must exist before any presenter callback or code-send click,
     * because each of these reads it.
     */
    private ImprestForm imprestForm;
    private OpenImprestPresenter presenter;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the form are set up before the presenter is created and loadInfo runs, so
        // showInfo always finds imprestForm ready.
        initViews();

        payWay = (PayWay) getIntent().getSerializableExtra("entity");
        presenter = new OpenImprestPresenter(this, getIntent().getStringExtra("source"));
        presenter.loadInfo();
    }

    private void initViews() {
        mIdentifyCodeEditView.setNotReceiveVerifyCodeTip(null);
        mIdentifyCodeEditView.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
            @Override
            public void onSendCode() {
                // Only the phone is checked before sending a code. The rest of the form is
                // validated later in apply.
                if (imprestForm.validatePhone()) {
                    presenter.sendVerifyCode(imprestForm.getPhone());
                }
            }

            @Override
            public boolean isHostAlive() {
                // Lets the code view know whether this screen is still active, since it reports
                // not alive once finishing has begun.
                return !isFinishing();
            }
        });

        // The masked fields get this flag because a partly deleted mask would no longer match in
        // readText and would be read back with its '*' characters.
        mEtRealName.setClearAllWhenClickDeleteIfHasMask(true);
        mEtIdNo.setClearAllWhenClickDeleteIfHasMask(true);
        mEtBankcardNo.setClearAllWhenClickDeleteIfHasMask(true);

        imprestForm = new ImprestForm(mEtRealName, mEtIdNo, mEtBankcardNo, mEtMobilePhone) {
            @Override
            public void showError(@NonNull String error) {
                showToast(error);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_imprest;
    }

    @Override
    public String getPageName() {
        return "loan_open_imprest";
    }

    /**
     * Checks run in order: form fields, then the verification code, then the agreement (only when
     * it is shown). Each failure shows a message and stops the submission.
     */
    @OnClick
    void apply() {
        if (imprestForm.validate()) {
            String verifyCode = mIdentifyCodeEditView.getIdentifyCode();
            if (com.hcb.wallet.http.util.StringUtils.isEmpty(verifyCode)) {
                focusInput(mIdentifyCodeEditView.getEditText());
                showToastRes(R.string.please_input_identify_code);
                return;
            }
            // The agreement view is hidden in showInfo when there is no contract title, and in
            // that case no consent is required.
            if (mAgreementsView.getVisibility() == View.VISIBLE) {
                if (!mAgreementsView.isAgreed()) {
                    showToast(mAgreementsView.getDisagreeMsg());
                    return;
                }
            }
            // For untouched prefilled fields the getters return the unmasked tag values, not the
            // '*' text on screen.
            presenter.apply(imprestForm.getName(),
                    imprestForm.getIdNo(),
                    imprestForm.getBankCardNo(),
                    imprestForm.getPhone(),
                    verifyCode);
        }
    }

    @OnClick
    void exit() {
        onBackPressed();
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showInfo(@NonNull final OpenImprestInfo info) {
        // The background and container are set up only here, once the loaded info arrives.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.background));
        mFlContainer.setVisibility(View.VISIBLE);

        ImageLoadHelper.displayImage(info.bgPicUrl, mIvTopBg);
        mTvLabel1.setText(info.firstLine);
        mTvLabel2.setText(info.secondLine);
        mTvLabel3.setText(info.thirdLine);

        // Each setter shows a masked value (the phone excepted) and locks the field when the
        // server marks it not editable.
        imprestForm.setName(info.userName, info.userNameEditable);
        imprestForm.setIdNo(info.idcards, info.idcardsEditable);
        imprestForm.setBankCardNo(info.bankCard, info.bankCardEditable);
        imprestForm.setPhone(info.phone, info.phoneEditable);

        if (StringUtils.isEmpty(info.contractTitle)) {
            mAgreementsView.setVisibility(View.GONE);
        } else {
            mAgreementsView.setAgreement(info.contractTitle, buildContractUrl(info.contractUrl));
            mAgreementsView.setAgree(info.checkedContract);
            // The contract URL carries the current name as userName, so it is rebuilt after every
            // edit of the name field.
            mEtRealName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mAgreementsView.setAgreement(info.contractTitle,
                            buildContractUrl(info.contractUrl));
                }
            });
        }
        // Runs after the setters so focus lands on the first field the prefill left empty.
        focusFirstEmpty();
    }

    /**
     * Adds query parameters to the server's contract URL. For a payment source, a remaining amount
     * of 12.5 becomes amount=12.50; Locale.ENGLISH keeps '.' as the decimal separator whatever the
     * device locale. userName is added only when the form has a name and uses the unmasked value.
     */
    private String buildContractUrl(String contractUrl) {
        Uri.Builder uri = Uri.parse(contractUrl).buildUpon();
        if (SourceChecker.isPaymentSource(getIntent().getStringExtra("source"))) {
            uri = uri.appendQueryParameter("businessCode", PaymentCache.getInstance(this).getBuzNo())
                    .appendQueryParameter("amount", String.format(
                            Locale.ENGLISH, "%.2f", PaymentCache.getInstance(this).getRemainingAmount()));
        }
        if (!StringUtils.isEmpty(imprestForm.getName())) {
            uri = uri.appendQueryParameter("userName", imprestForm.getName());
        }

        return uri.build().toString();
    }

    /**
     * List order sets the priority. Only the first empty input gets focus, and if every input is
     * filled no focus change happens.
     */
    private void focusFirstEmpty() {
        List<EditText> inputs = new ArrayList<>();
        inputs.add(mEtRealName);
        inputs.add(mEtIdNo);
        inputs.add(mEtBankcardNo);
        inputs.add(mEtMobilePhone);
        inputs.add(mIdentifyCodeEditView.getEditText());

        for (EditText editText : inputs) {
            if (StringUtils.isEmpty(editText.getText())) {
                editText.requestFocus();
                break;
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        showTip(message);
    }

    @Override
    public void showSyncLoanDialog(@NonNull final SyncLoanInfo info) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Confirming retries through the presenter with the account id from the sync info;
                // cancelling does nothing.
                presenter.syncLoan(info.appAccountId);
            }
        });
        dialog.setMessage(info.errorMsg);
        dialog.setCancelText(R.string.cancel);
        dialog.setConfirmText(R.string.confirm);
        displayDialog(dialog);
    }

    @Override
    public void resetVerifyCode() {
        mIdentifyCodeEditView.onCodeSent();
    }

    @Override
    public void showResult(@NonNull OpenImprestResult result) {
        // Request code 1000; onActivityResult handles any request code the same way.
        OpenImprestResultActivity.start(this, result, payWay, 1000);
    }

    @Override
    public void finishWithCancel() {
        // 2 is the result code this screen uses for every non-OK outcome.
        setResult(2, null);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result screen's code and data are forwarded. Any code other than RESULT_OK is
        // replaced by 2 while keeping the same data, and the screen then closes.
        setResult(resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            setResult(2, data);
        }
        finish();
    }

    /**
     * The source extra is always put, even when null; the PayWay is put only when non-null, so
     * getSerializableExtra yields null otherwise.
     */
    public static void start(@NonNull Activity activity,
                             @Nullable PayWay payWay,
                             @Nullable String source,
                             int requestCode) {
        Intent intent = new Intent(activity, OpenImprestActivity.class);
        if (payWay != null) {
            intent.putExtra("entity", payWay);
        }
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, requestCode);
    }
}
