/*
 * Collects a new user's cash loan confirmation: front and back ID card photos, name, ID number,
 * bank card, phone and consent to the agreement. initViews fills and locks fields according to the
 * loan status number in the shared cash loan info. The confirm button then starts a chain of
 * asynchronous steps linked by callbacks: photo uploads one at a time, a four-element check, a
 * risk data upload, and the loan application, which ends by navigating to contract signing or
 * supplementary info. photoMap and uploadedIds together track which photo slot still needs
 * uploading, each keyed by the string form of its slot layout's view id, and riskChecked lets the
 * risk upload be skipped once it has succeeded.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.risk.RiskDataUploader;
import com.solnorix.plugin.iou.risk.collect.source.RiskInfoCollector;
import com.solnorix.plugin.iou.url.CarsPageUrl;
import com.solnorix.plugin.iou.url.WhiteServerUrl;
import com.solnorix.plugin.iou.entity.IouCashLoanStatus;
import com.solnorix.plugin.iou.entity.IouCheckFourElementsResult;
import com.solnorix.plugin.iou.entity.UploadPhoto;
import com.solnorix.plugin.iou.task.CashLoanUserApplyTask;
import com.solnorix.plugin.iou.task.CheckFourElementsTask;
import com.solnorix.plugin.iou.task.PhotoUploadTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.ImagePreviewDialog;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.track.EventTracker;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.SelectPhotoManager;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.utils.text.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Stack;

public class ConfirmLoanByNewFragment extends BaseCashLoanFragment {
    private LinearLayout layoutMessage;
    private TextView tvMessage;
    private TextView tvLoanAmount;
    private TextView tvUseWay;
    private LinearLayout layoutIdFront;
    private ImageView ivIconFront;
    private ImageView ivArrowFront;
    private LinearLayout layoutIdBack;
    private ImageView ivIconBack;
    private ImageView ivArrowBack;
    private EditText etName;
    private EditText etIdNo;
    private EditText etBankCardNo;
    private EditText etPhoneNumber;
    private CheckBox cbAgree;
    private Button btnAgreement;
    private Button btnSupportedBanks;
    private Button btnConfirm;

    // Photos picked but not yet uploaded, keyed by the id of their layout
    private HashMap<String, UploadPhoto> photoMap;

    // Keys of photos that are already on the server
    private Stack<String> uploadedIds;
    private SelectPhotoManager photoManager;

    /**
     * Copied from the loan status during setup and compared against 0, 1, 5 and 7 to choose the
     * prefilling, the validation, the step after uploading and the page shown after applying.
     */
    private int loanStatus;
    // Set once the risk data has been uploaded
    private boolean riskChecked;
    /**
     * Created lazily by runAfterAgreement and reused on later attempts.
     */
    private CashLoanChecker loginGuard;

    private final SelectPhotoManager.PhotoCallback photoCallback = new SelectPhotoManager.PhotoCallback() {
        @Override
        public void onShowProgress() {
            showLoadingView();
        }

        @Override
        public void onHideProgress() {
            dismissLoading();
        }

        @Override
        public boolean isHostAlive() {
            // Reports whether the fragment is still attached to its activity.
            return isAdded();
        }

        @Override
        public void onFailure(int sourceType, String message) {
            ConfirmLoanByNewFragment.this.showToast(message);
        }

        @Override
        public void onPhotoSelected(int sourceType, int resultCode, File photo) {
            boolean takePhoto = false;
            // resultCode carries the view id that was passed to selectPhoto, so it matches the
            // front or back layout id and also serves as the map key.
            String photoKey = String.valueOf(resultCode);

            // Removing the key makes a re-picked photo count as pending again, so the new file is
            // uploaded on the next confirm instead of being skipped as already sent.
            uploadedIds.remove(photoKey);

            String path = "file://" + photo.getAbsolutePath();
            String event = null;
            if (resultCode == layoutIdFront.getId()) {
                EventTracker.onEvent("cash_confirm_borrow_sfzzm");
                event = "";
                loadImage(path, ivIconFront, R.drawable.img_sfzzm);
                // Putting under the same key replaces any earlier pick for this slot, so each slot
                // holds at most one pending photo; the third argument is 0 for the front and 1 for
                // the back.
                photoMap.put(photoKey, new UploadPhoto(photoKey, photo, 0, ""));
            } else if (resultCode == layoutIdBack.getId()) {
                EventTracker.onEvent("cash_confirm_borrow_sfzbm");
                event = "";
                loadImage(path, ivIconBack, R.drawable.img_sfzbm);
                photoMap.put(photoKey, new UploadPhoto(photoKey, photo, 1, ""));
            }
            if (!StringUtils.isEmpty(event)) {
                if (sourceType == 1) {
                    takePhoto = true;
                }
                RiskInfoCollector.recordPhotoSource(event, takePhoto);
            }
        }
    };

    /**
     * Attached to both slot layouts and always opens the picker keyed by the tapped layout's id;
     * for statuses 1 and 5 the layouts are disabled, so Android delivers no clicks to them.
     */
    private final View.OnClickListener photoClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            if (photoManager != null) {
                photoManager.selectPhoto(view.getId());
            }
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_cash_loan_confirm_by_new);

        layoutMessage = (LinearLayout) findView(R.id.layout_message);
        tvMessage = (TextView) findView(R.id.tv_message);
        tvLoanAmount = (TextView) findView(R.id.tv_loan_amount);
        tvUseWay = (TextView) findView(R.id.tv_use_way);
        layoutIdFront = (LinearLayout) findView(R.id.layout1);
        ivIconFront = (ImageView) findView(R.id.iv_icon1);
        ivArrowFront = (ImageView) findView(R.id.iv_arrow1);
        layoutIdBack = (LinearLayout) findView(R.id.layout2);
        ivIconBack = (ImageView) findView(R.id.iv_icon2);
        ivArrowBack = (ImageView) findView(R.id.iv_arrow2);
        etName = (EditText) findView(R.id.et_name);
        etIdNo = (EditText) findView(R.id.et_id_no);
        etBankCardNo = (EditText) findView(R.id.et_bank_card_no);
        etPhoneNumber = (EditText) findView(R.id.et_phone_number);
        cbAgree = (CheckBox) findView(R.id.cb_agree);
        btnAgreement = (Button) findView(R.id.btn_agreement);
        btnSupportedBanks = (Button) findView(R.id.btn_supported_banks);
        btnConfirm = (Button) findView(R.id.btn_confirm);

        layoutIdFront.setOnClickListener(photoClickListener);
        layoutIdBack.setOnClickListener(photoClickListener);
        // The icons are keyed by their layout's id rather than their own, so a photo picked from
        // an icon lands in the same photoMap slot as one picked from the layout.
        ivIconFront.setOnClickListener(new PhotoPickerClickListener(layoutIdFront.getId()));
        ivIconBack.setOnClickListener(new PhotoPickerClickListener(layoutIdBack.getId()));
        btnAgreement.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                WalletRouter.openCommonWeb(WhiteServerUrl.getUrl());
            }
        });
        btnSupportedBanks.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                WalletRouter.openCommonWeb(CarsPageUrl.getUrl());
            }
        });
        btnConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("cash_confirm_borrow_confirm");
                validateAndSubmit();
            }
        });

        photoMap = new HashMap<>();

        uploadedIds = new Stack<>();
        photoManager = new SelectPhotoManager(this, SelectPhotoManager.Mode.TAKE_PHOTO, photoCallback);

        tvLoanAmount.setText(getString(R.string.f_cash_loan6, getCashLoanInfo().getLoanAmount()));
        tvUseWay.setText(getCashLoanInfo().getLoanUsage());

        IouCashLoanStatus status = getCashLoanInfo().getLoanStatus();
        loanStatus = status.status;
        // Any status other than 0, 1, 5 and 7 matches no case, so nothing is prefilled and every
        // input stays editable.
        switch (loanStatus) {
            case 0: {
                // When stored user info has a name or ID number, the field is locked showing a
                // masked form while its tag keeps the raw value that verifyFourElements sends.
                UserInfoStore userInfoStore = UserInfoStore.getInstance(getContext());
                if (!TextUtils.isEmpty(userInfoStore.getDisplayName())) {
                    etName.setEnabled(false);
                    etName.setText(WalletUtils.maskName(userInfoStore.getDisplayName()));
                    etName.setTag(userInfoStore.getDisplayName());
                }
                if (!TextUtils.isEmpty(userInfoStore.getDisplayId())) {
                    etIdNo.setEnabled(false);
                    etIdNo.setText(WalletUtils.maskBankCardMiddle(userInfoStore.getDisplayId()));
                    etIdNo.setTag(userInfoStore.getDisplayId());
                }
            }
            break;
            case 1:
            case 5:
            case 7:
                // Status 7 shows the server's result description and leaves both photo slots
                // enabled and unrecorded, so both photos must be picked and uploaded again;
                // statuses 1 and 5 lock the slots and record both as already uploaded.
                if (loanStatus == 7){
                    layoutMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(status.resultDesc);
                } else {
                    layoutIdFront.setEnabled(false);
                    layoutIdBack.setEnabled(false);

                    uploadedIds.add(String.valueOf(layoutIdFront.getId()));
                    uploadedIds.add(String.valueOf(layoutIdBack.getId()));

                    ivArrowFront.setVisibility(View.INVISIBLE);
                    ivArrowBack.setVisibility(View.INVISIBLE);
                }

                // For statuses 1, 5 and 7 all four inputs are locked and show masked values from
                // the status, and loadImage stores the server image URLs as icon tags so tapping
                // an icon previews them.
                etBankCardNo.setEnabled(false);
                etIdNo.setEnabled(false);
                etName.setEnabled(false);
                etPhoneNumber.setEnabled(false);

                loadImage(status.idCardFrontUrl, ivIconFront, R.drawable.img_sfzzm);
                loadImage(status.idCardBackUrl, ivIconBack, R.drawable.img_sfzbm);
                etPhoneNumber.setText(WalletUtils.maskPhoneMiddle(status.phone));
                etIdNo.setText(WalletUtils.maskBankCardMiddle(status.idCardNo));
                etName.setText(WalletUtils.maskName(status.userName));
                etBankCardNo.setText(WalletUtils.maskCardNumber(status.bankCardNo));

                // Consent is ticked and locked, so these statuses always pass the agreement check.
                cbAgree.setChecked(true);
                cbAgree.setEnabled(false);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        EventTracker.onEvent("cash_confirm_borrow_exits_dlg");
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                EventTracker.onEvent("cash_confirm_borrow_exits_cancel");
                quitCashLoan();
            }

            @Override
            public void onNegativeClick() {
                EventTracker.onEvent("cash_confirm_borrow_exits_go_on");
            }
        });
        dialog.setMessage(R.string.cash_loan_label36);
        dialog.setPositiveText(R.string.cash_loan_label38);
        dialog.setNegativeText(R.string.cash_loan_label37);
        if (isAdded()) {
            dialog.show();
        }
        return true;
    }

    private void loadImage(String path, ImageView view, @DrawableRes int defRes) {
        // The tag is set before loading because PhotoPickerClickListener reads it both to choose
        // between preview and picker and as the image to preview; defRes is passed along to
        // ImageLoadHelper.
        view.setTag(path);
        ImageLoadHelper.displayImage(path, view, defRes);
    }

    private void validateAndSubmit() {
        // Checks run in order (agreement, status shortcut, photos, fields), and the first failure
        // shows a toast and stops without any request.
        if (!cbAgree.isChecked()) {
            showToast(R.string.please_read_and_agree_hcb_iou_service_agreement);
            return;
        }

        // Statuses 1 and 5 have both photos recorded as uploaded and all fields locked, so they
        // skip the remaining checks, the four-element check and the risk upload, applying with the
        // bank card and bank name from the loaded status.
        if (loanStatus == 1 || loanStatus == 5) {
            showLoadingView();
            submitLoanApply(getCashLoanInfo().getLoanStatus().bankCardNo, getCashLoanInfo().getLoanStatus().bankName);
            return;
        }

        // A slot passes if it has a pending photo or is recorded as uploaded; for example, after a
        // confirm whose uploads succeeded but whose four-element check failed, both keys are in
        // uploadedIds and photoMap is empty, so a retry passes here.
        String photoKey = String.valueOf(layoutIdFront.getId());
        if (!photoMap.containsKey(photoKey) && !uploadedIds.contains(photoKey)) {
            showToast(R.string.please_select_id_positive_photo);
            return;
        }

        photoKey = String.valueOf(layoutIdBack.getId());
        if (!photoMap.containsKey(photoKey) && !uploadedIds.contains(photoKey)) {
            showToast(R.string.please_select_id_negative_photo);
            return;
        }

        // Field checks run only for status 0; a locked name or ID field holds masked text, so it
        // is checked only when enabled, while bank card and phone are always checked, each failure
        // using the field's hint as the toast and focusing the field.
        if (loanStatus == 0) {
            String name = etName.getText().toString().trim();
            if (etName.isEnabled() && TextUtils.isEmpty(name)) {
                showToast(etName.getHint().toString());
                focusInput(etName);
                return;
            }
            String idNo = etIdNo.getText().toString().trim();
            if (etIdNo.isEnabled() && !WalletUtils.isIdNumberLength(idNo)) {
                showToast(etIdNo.getHint().toString());
                focusInput(etIdNo);
                return;
            }
            String cardNo = etBankCardNo.getText().toString().trim();
            if (!WalletUtils.isAccountNumber(cardNo)) {
                showToast(etBankCardNo.getHint().toString());
                focusInput(etBankCardNo);
                return;
            }
            String phoneNo = etPhoneNumber.getText().toString().trim();
            if (!WalletUtils.isPhoneNumber(phoneNo)) {
                showToast(etPhoneNumber.getHint().toString());
                focusInput(etPhoneNumber);
                return;
            }
        }

        proceed();
    }

    // Uploads the pending photos one at a time, then continues the application
    private void uploadPhotos() {
        // Callers reach this only with photoMap non-empty; the counter is built from both
        // collections, so with two pending and none uploaded it shows 1 of 2, and after the first
        // success 2 of 2.
        showProgressDialog(getString(R.string.f_uploading_photos, uploadedIds.size() + 1, uploadedIds.size() + photoMap.size()));

        // HashMap iteration order is not defined, so front and back may upload in either order;
        // the chosen photo stays in the map until its upload succeeds.
        final UploadPhoto photo = photoMap.values().iterator().next();

        // The fifth argument is true when this is the last pending photo.
        PhotoUploadTask task = new PhotoUploadTask(getActivity(), photo.getSide(), photo.getType(), photo.getFile(),
                photoMap.size() <= 1, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Moving the key before recursing lets the next call take a different photo and
                // compute the next counter value.
                uploadedIds.add(photo.getKey());
                photoMap.remove(photo.getKey());
                if (!photoMap.isEmpty()) {
                    uploadPhotos();
                    return;
                }

                // Status 7 already passed runAfterAgreement before uploading, so it applies
                // directly with the bank data from the status; the other statuses continue to the
                // four-element check.
                if (loanStatus == 7) {
                    showLoadingView();
                    submitLoanApply(getCashLoanInfo().getLoanStatus().bankCardNo,
                            getCashLoanInfo().getLoanStatus().bankName);
                } else {
                    verifyFourElements();
                }
            }

            @Override
            public void onError(String code, String message) {
                // Errors dismiss the progress and keep the remaining photos pending, so the next
                // confirm resumes with only those.
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onException(String message) {
                dismissLoading();
            }
        });
        task.execute();
    }

    private void verifyFourElements() {
        // Locked name and ID fields are read from their tags because their text is masked;
        // editable ones are read from the typed text.
        showProgressDialog(R.string.submitting);

        String name = etName.isEnabled() ? etName.getText().toString().trim() : (String) etName.getTag();
        String idNo = etIdNo.isEnabled() ? etIdNo.getText().toString().trim() : (String) etIdNo.getTag();
        final String cardNo = etBankCardNo.getText().toString().trim();
        final String phoneNo = etPhoneNumber.getText().toString().trim();

        CheckFourElementsTask task = new CheckFourElementsTask(getActivity(),
                name, idNo, phoneNo, cardNo, getCashLoanInfo().getLoanAmount(),
                new HttpCallback<IouCheckFourElementsResult>() {
            @Override
            public void onSuccess(IouCheckFourElementsResult result) {
                // The contract URL is written into the shared loan status so later steps in the
                // flow can read it.
                getCashLoanInfo().getLoanStatus().contractUrl = result.contractUrl;
                // Applies with the server's bankCardId when one is returned, otherwise with the
                // card number as typed.
                if (TextUtils.isEmpty(result.bankCardId)) {
                    applyForLoan(etBankCardNo.getText().toString().trim(), result.bankName);
                } else {
                    applyForLoan(result.bankCardId, result.bankName);
                }
            }

            @Override
            public void onError(String code, String message) {
                dismissLoading();
                // One particular error code is shown as a dialog built from the message; every
                // other error is shown as a toast.
                if (TextUtils.equals("", code)) {
                    showBankCardError(message);
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onException(String message) {
                dismissLoading();
            }
        });
        task.execute();
    }

    private void showBankCardError(String bankCardNo) {
        // The event is recorded even when detached, but the dialog is shown only while attached,
        // with the received text formatted into the resource string.
        EventTracker.onEvent("cash_confirm_borrow_bank_card_error");
        if (!isAdded()) {
            return;
        }
        TipsDialog dialog = new TipsDialog(getActivity(), null);
        dialog.setMessage(getString(R.string.f_cash_loan9, bankCardNo + ""));
        dialog.show();
    }

    private void proceed() {
        // With pending photos the upload runs first, and for status 7 only after the risk upload;
        // with none pending, for example when an earlier attempt already uploaded both, it goes
        // straight to the four-element check.
        boolean uploadPhotos = !photoMap.isEmpty();
        if (uploadPhotos) {
            if (loanStatus == 7) {
                runAfterAgreement(new Runnable() {
                    @Override
                    public void run() {
                        uploadPhotos();
                    }
                });
            } else {
                uploadPhotos();
            }
        } else {
            verifyFourElements();
        }
    }

    // Uploads the risk data once before running the given action
    private void runAfterAgreement(final Runnable runnable) {
        // riskChecked is set only on success, so a failed upload or a failed check leaves it false
        // and the next attempt uploads again.
        if (riskChecked) {
            runnable.run();
        } else {
            if (loginGuard == null) {
                loginGuard = new CashLoanChecker();
            }
            // When the check fails, only the loading view is dismissed and the action is dropped,
            // not queued.
            if (loginGuard.check(getActivity())) {
                showProgressDialog(R.string.submitting);
                // Not cancelable, so the progress cannot be dismissed while the risk upload is in
                // flight.
                setProgressNotCancelable();

                RiskDataUploader.upload(getContext(), "60", "cash_new", new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // The progress is not dismissed here; the action that runs next shows its
                        // own progress or dismisses it.
                        riskChecked = true;
                        runnable.run();
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissLoading();
                        showToast(message);
                    }

                    @Override
                    public void onException(String message) {
                        dismissLoading();
                    }
                }, new RiskInfoCollector());
            } else {
                dismissLoading();
            }
        }
    }

    public void applyForLoan(final String bankCardNo, final String bankName) {
        // runAfterAgreement already runs the action at once when riskChecked is true, so both
        // branches end in submitLoanApply with the same arguments.
        if (riskChecked) {
            submitLoanApply(bankCardNo, bankName);
        } else {
            runAfterAgreement(new Runnable() {
                @Override
                public void run() {
                    submitLoanApply(bankCardNo, bankName);
                }
            });
        }
    }

    private void submitLoanApply(final String bankCardNo, final String bankName) {
        // Callers show the progress beforehand and every callback outcome dismisses it; on success
        // statuses 5 and 7 go to supplementary info and every other status goes to contract
        // signing.
        CashLoanUserApplyTask task = new CashLoanUserApplyTask(getActivity(), getCashLoanInfo().getLoanAmount(),
                getCashLoanInfo().getProduct().productId, bankCardNo, bankName, getCashLoanInfo().getLoanUsage(),
                new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        dismissLoading();
                        if (loanStatus != 5 && loanStatus != 7) {
                            navigateTo(SignContractFragment.newInstance());
                        } else {
                            navigateTo(SupplementaryInfoFragment.newInstance());
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissLoading();
                        showToast(message);
                    }

                    @Override
                    public void onException(String message) {
                        dismissLoading();
                    }
                });
        task.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoManager != null) {
            // Forwarding here lets the photo manager turn camera results into photoCallback calls.
            photoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onFragmentDestroy() {
        if (photoManager != null) {
            // The photo manager is released before the base class tears the fragment down.
            photoManager.release();
        }
        super.onFragmentDestroy();
    }

    @Override
    public String getPageName() {
        return "cash_confirm_borrow";
    }

    public static BaseFragment newInstance() {
        return new ConfirmLoanByNewFragment();
    }

    // Previews the photo if one is set, otherwise lets the user pick one
    private class PhotoPickerClickListener extends SafeClickListener {
        private final int viewId;

        PhotoPickerClickListener(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onSafeClick(View view) {
            String tag = (String) view.getTag();
            // Previews when the icon's tag holds a path, set by loadImage from a pick or a server
            // URL, or the slot is recorded as uploaded; otherwise it opens the picker keyed by the
            // layout id, like the layout listener.
            if (!TextUtils.isEmpty(tag) || uploadedIds.contains(String.valueOf(viewId))) {
                ImagePreviewDialog dialog = new ImagePreviewDialog(getActivity());
                if (isAdded()) {
                    dialog.showImage(tag);
                }
            } else if (photoManager != null) {
                photoManager.selectPhoto(viewId);
            }
        }
    }
}
