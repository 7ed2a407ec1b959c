/*
 * Runs the ID-card step of supplementary anti-money-laundering verification: the user uploads both
 * sides of an ID card, gets the recognized fields back, checks them and submits them.
 * inflateAuthLayout builds the form page and wires its clicks, and onCreate can call it at once
 * depending on a launch extra. A picked photo flows through onPhotoPicked and uploadPhoto, and
 * recognition is requested through the presenter once both sides have uploaded. Its result arrives
 * in onOcrSuccess or onOcrError, and the submit click calls submitIdInfo, which ends in
 * onUploadSuccess. The per-side upload flags, ocrResult and the shared selectedDate carry state
 * between these steps.
 */
package com.solnorix.plugin.wallet.activity.aml;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringChecker;
import com.wheelpicker.DateSelectListener;
import com.wheelpicker.PickedDate;
import com.wheelpicker.PickerConfig;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.sensitive.SensitiveChecker;
import com.solnorix.plugin.wallet.activity.aml.mvp.idphoto.IdPhotoPresenter;
import com.solnorix.plugin.wallet.activity.aml.mvp.idphoto.IdPhotoView;
import com.solnorix.plugin.wallet.activity.auth.CarrierIntentChecker;
import com.solnorix.plugin.wallet.activity.auth.AuthInProgressActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.config.UrlBuilder;
import com.solnorix.plugin.wallet.dialog.OneButtonDialog;
import com.solnorix.plugin.wallet.dialog.TwoButtonDialog;
import com.solnorix.plugin.wallet.dialog.datepicker.DatePickerCallback;
import com.solnorix.plugin.wallet.dialog.datepicker.DatePickerHelper;
import com.solnorix.plugin.wallet.entity.OcrResult;
import com.solnorix.plugin.wallet.listeners.OnSafeClickListener;
import com.solnorix.plugin.wallet.task.PhotoUploadTask;
import com.solnorix.plugin.wallet.task.auth.AuthRequest;
import com.solnorix.plugin.wallet.tracking.AnalyticsTracker;
import com.solnorix.plugin.wallet.type.IdPhoto;
import com.solnorix.plugin.wallet.utils.AbstractPhotoPicker;
import com.solnorix.plugin.wallet.utils.DateTextUtils;
import com.solnorix.plugin.wallet.utils.ImageLoader2;
import com.solnorix.plugin.wallet.utils.WebNavigator;
import com.solnorix.plugin.wallet.view.picker.WheelPickerBuilder;
import com.solnorix.utils.AppHolder;
import com.solnorix.utils.date.DateFormatter;
import com.solnorix.utils.text.StringUtils;

import java.io.File;
import java.util.Date;

/**
 * desc   : AML反洗钱补充认证资料-身份证上传
 */
public class UpdateIdPhotoV2Activity extends BaseActivity implements IdPhotoView,
        AbstractPhotoPicker.PhotoPickerListener {
    /**
     * Starts on its first child page; inflateAuthLayout inserts the form at index 1 and flips to
     * it.
     */
    private ViewFlipper viewFlipper;
    /**
     * Filled only through setPresenter; nothing else in this class assigns it, and uploads,
     * recognition and submission all go through it.
     */
    IdPhotoPresenter presenter;
    private Button nextStepButton;
    /**
     * Created in onCreate and released in onDestroy; the side being picked travels as the IdPhoto
     * enum name.
     */
    private AbstractPhotoPicker photoPicker;
    private ImageView positivePhotoImage;
    private ImageView negativePhotoImage;
    private LinearLayout positivePhotoLayout;
    private LinearLayout negativePhotoLayout;
    /**
     * The form's submit area; its click handler gates submission on recognition having succeeded.
     */
    private View uploadInfoView;
    private TextView effectDateView;
    private TextView expiryDateView;
    private EditText addressEdit;
    private EditText issuingAuthorityEdit;
    private EditText realNameEdit;
    private EditText idNoEdit;
    /**
     * Hidden whenever a new photo is picked and shown only by fillOcrResult, so its visibility
     * marks whether current recognized data exists.
     */
    private View idInfoLayout;

    /**
     * Set false when a front photo is picked and true only when its upload succeeds; together with
     * the back flag it triggers recognition.
     */
    private boolean positivePhotoUploaded;
    private boolean negativePhotoUploaded;
    private boolean directUpload;//直接进入上传身份证

    /**
     * One Date shared by both pickers, so a date chosen in one becomes the starting position of
     * the other.
     */
    private final Date selectedDate = new Date();
    /**
     * Null until recognition succeeds and reset to null on recognition error; the photo click
     * handlers use it to decide whether to ask before re-picking.
     */
    private OcrResult ocrResult;

    @Override
    public Context getContext2() {
        return super.getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aml_update_id_photo_v2);
        initViews();
        initListeners();

        // With "1" or "2" the form is shown immediately; any other value or no extra leaves the
        // first page up until nextStepButton is tapped. Only "2" also changes the success path.
        final String directUploadMode = getIntent().getStringExtra("direct_upload");
        if ("1".equals(directUploadMode)) {
            inflateAuthLayout();
        } else if ("2".equals(directUploadMode)) {
            inflateAuthLayout();//直接进入uploadInfoView
            directUpload = true;
        }

        // The form's click listeners read photoPicker only when tapped, so creating it after
        // inflateAuthLayout still works.
        initPhotoPicker();

        new IdPhotoPresenter(this);
    }

    private void initViews() {
        viewFlipper = findViewById(R.id.view_flipper);
        nextStepButton = findViewById(R.id.btn_next_step);
    }

    private void initListeners() {
        nextStepButton.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                inflateAuthLayout();
            }
        });
    }

    /**
     * Fills the request from two sources: image URLs, ID number, birthday, race and gender come
     * from the recognition result, while name, issuing authority, dates and address come from the
     * editable fields.
     */
    private void submitIdInfo() {
        AuthRequest request = new AuthRequest();
        request.idFrontUrl = ocrResult.idFrontUrl;
        request.idBackUrl = ocrResult.idBackUrl;
        request.realName = realNameEdit.getText().toString();
        request.idNo = ocrResult.getIdNo();
        request.birthday = ocrResult.birthday;
        request.issuedBy = issuingAuthorityEdit.getText().toString();
        // The date texts are parsed back through DateTextUtils. They must stay in the form
        // formatEffectDate, formatExpireDate or the pickers wrote them in.
        request.effectiveDate = DateTextUtils.toRequestEffectiveDate(effectDateView.getText().toString());
        request.expiryDate = DateTextUtils.toRequestExpiryDate(expiryDateView.getText().toString());
        request.address = addressEdit.getText().toString();
        request.race = ocrResult.race;
        request.gender = ocrResult.gender;

        presenter.submitIdInfo(request);
    }

    private void initPhotoPicker() {
        // Both capture and gallery results end in onPhotoPicked; the two request codes differ so
        // onActivityResult can route each result to the right path.
        photoPicker = new AbstractPhotoPicker(this) {
            @Override
            protected void onPhotoCaptured(String type, File photo) {
                onPhotoPicked(type, photo);
            }

            @Override
            protected void onPhotoChosen(String type, File photo) {
                onPhotoPicked(type, photo);
            }

            @Override
            public int getCaptureRequestCode() {
                return 1001;
            }

            @Override
            public int getChooseRequestCode() {
                return 1000;
            }
        };
    }

    /**
     * Wheel spans seven years before and fourteen after the current selection, and the chosen date
     * is written as yyyy.MM.dd wrapped by formatEffectDate.
     */
    private void showEffectDatePicker() {
        PickerConfig pickerConfig = WheelPickerBuilder
                .createOptionBuilder(this)
                .setYearsBefore(7)
                .setYearsAfter(14)
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.hcb_font_title_2))
                .build();
        WheelPickerBuilder
                .showDatePicker(this, selectedDate, 2, pickerConfig, new DateSelectListener() {
                    @Override
                    public void onDateSelected(PickedDate date) {
                        selectedDate.setTime(date.getTime());
                        String dateText = DateFormatter.format(date.getTime(), "yyyy.MM.dd");
                        effectDateView.setText(DateTextUtils.formatEffectDate(dateText));
                    }
                });
    }

    /**
     * Unlike the effect picker, a chosen expiry date is written as plain yyyy.MM.dd text, with no
     * wrapper.
     */
    private void showExpiryDatePicker() {
        PickerConfig pickerConfig = WheelPickerBuilder
                .createOptionBuilder(getActivity())
                .setYearsBefore(7)
                .setYearsAfter(14).build();
        DatePickerHelper.show(this, selectedDate, pickerConfig, new DatePickerCallback() {
            @Override
            public void onDefaultSelected() {
                // The "default" choice writes the long-term expiry text and leaves
                // selectedDate unchanged.
                expiryDateView.setText(DateTextUtils.longTermText());
            }

            @Override
            public void onDateSelected(PickedDate date) {
                selectedDate.setTime(date.getTime());
                String dateText = DateFormatter.format(date.getTime(), "yyyy.MM.dd");
                // For example, picking the fifth of March of some year writes its four-digit year
                // followed by ".03.05".
                expiryDateView.setText(dateText);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first empty field, so only one toast shows per
     * attempt; the ID number is not checked here.
     */
    private boolean validateInput() {
        if (StringChecker.isEmpty(realNameEdit.getText().toString())) {
            showToast(R.string.please_input_real_name);
            return false;
        }

        if (StringChecker.isEmpty(addressEdit.getText().toString())) {
            showToast(R.string.please_input_identity_address);
            return false;
        }

        if (StringChecker.isEmpty(issuingAuthorityEdit.getText().toString())) {
            showToast(R.string.please_input_issuing_auth);
            return false;
        }

        if (StringChecker.isEmpty(effectDateView.getText().toString())) {
            showToast(R.string.please_select_id_effect);
            return false;
        }

        if (StringChecker.isEmpty(expiryDateView.getText().toString())) {
            showToast(R.string.please_select_id_expiry);
            return false;
        }

        return true;
    }

    /**
     * Any type other than the front's enum name is treated as the back side. Clearing the flag and
     * hiding the info block forces a fresh recognition before the form can be submitted again.
     */
    private void onPhotoPicked(String type, File photo) {
        if (IdPhoto.POSITIVE.name().equals(type)) {
            AnalyticsTracker.trackEvent("身份证正面", getPageAlias(), "click_upload_idCard_front", null);
            positivePhotoUploaded = false;
            idInfoLayout.setVisibility(View.GONE);
            uploadPhoto(photo, "front");
        } else {
            AnalyticsTracker.trackEvent("身份证反面", getPageAlias(), "click_upload_idCard_back", null);
            negativePhotoUploaded = false;
            idInfoLayout.setVisibility(View.GONE);
            uploadPhoto(photo, "back");
        }
    }

    private void uploadPhoto(final File file, final String side) {
        showProgressDialog(R.string.uploading_id_photo);
        presenter.uploadPhoto(file, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // The presenter is expected to hand back the uploaded image URL as a String.
                String url = (String) data;
                dismissProgressDialog();
                if (side.equals("back")) {
                    // The tag on each side's layout keeps the local file and its remote URL; the
                    // recognition call reads the URLs back from these tags.
                    PhotoUploadTask.Tag result = new PhotoUploadTask.Tag(file);
                    result.url = url;
                    negativePhotoLayout.setTag(result);
                    negativePhotoUploaded = true;
                    ImageLoader2.loadImage(getActivity(), "file://" + file.getAbsolutePath(), negativePhotoImage, R.drawable.img_select_id_negative_photo1);
                }
                if (side.equals("front")) {
                    PhotoUploadTask.Tag result = new PhotoUploadTask.Tag(file);
                    result.url = url;
                    positivePhotoLayout.setTag(result);
                    positivePhotoUploaded = true;
                    ImageLoader2.loadImage(getActivity(), "file://" + file.getAbsolutePath(), positivePhotoImage, R.drawable.img_select_id_positive_photo1);
                }
                // Both sides uploaded: start recognition with the two uploaded URLs
                if (positivePhotoUploaded && negativePhotoUploaded) {
                    final PhotoUploadTask.Tag positivePhotoResult = (PhotoUploadTask.Tag) positivePhotoLayout.getTag();
                    final PhotoUploadTask.Tag negativePhotoResult = (PhotoUploadTask.Tag) negativePhotoLayout.getTag();
                    presenter.requestOcr(positivePhotoResult.url, negativePhotoResult.url);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed or intercepted upload leaves that side's flag false, so recognition
                // cannot start until the side is uploaded again.
                dismissProgressDialog();
                showToast(getString(R.string.uploading_id_photo_error));

            }

            @Override
            public void onIntercepted(String message) {
                dismissProgressDialog();
                showToast(getString(R.string.uploading_id_photo_error));
            }
        });
    }

    /**
     * Inflates the shared auth layout, hides its bank-card, reserved-mobile and scan-tip parts,
     * and inserts it as the second flipper page before showing it.
     */
    private void inflateAuthLayout() {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_auth_v2, null);
        positivePhotoLayout = layoutView.findViewById(R.id.ll_select_id_positive_photo);
        negativePhotoLayout = layoutView.findViewById(R.id.ll_select_id_negative_photo);
        positivePhotoImage = layoutView.findViewById(R.id.iv_select_id_positive_photo);
        negativePhotoImage = layoutView.findViewById(R.id.iv_select_id_negative_photo);
        uploadInfoView = layoutView.findViewById(R.id.auth_upload_info);
        addressEdit = layoutView.findViewById(R.id.et_credentials_address);
        issuingAuthorityEdit = layoutView.findViewById(R.id.et_issuing_authority);
        effectDateView = layoutView.findViewById(R.id.tv_id_effective_date);
        expiryDateView = layoutView.findViewById(R.id.tv_id_expiry_date);
        realNameEdit = layoutView.findViewById(R.id.et_real_name);
        idNoEdit = layoutView.findViewById(R.id.et_id_no);
        idInfoLayout = layoutView.findViewById(R.id.ll_id_info);

        //这几块隐藏
        layoutView.findViewById(R.id.rl_bank_label).setVisibility(View.GONE);
        layoutView.findViewById(R.id.ll_bank_card).setVisibility(View.GONE);
        layoutView.findViewById(R.id.ll_reserved_mobile).setVisibility(View.GONE);
        layoutView.findViewById(R.id.tv_orc_scan_tip).setVisibility(View.GONE);
        ((TextView) layoutView.findViewById(R.id.tv_auth_hint))
                .setText(Html.fromHtml(getString(R.string.update_personal_info_hint)));

        viewFlipper.addView(layoutView, 1);

        // Once a side is uploaded and recognition has succeeded, re-picking asks for confirmation
        // first; otherwise the picker opens directly.
        positivePhotoLayout.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (positivePhotoUploaded && ocrResult != null) {
                    showRetryDialog(IdPhoto.POSITIVE.name());
                } else {
                    photoPicker.pickPhoto(IdPhoto.POSITIVE.name());
                }
            }
        });

        negativePhotoLayout.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (negativePhotoUploaded && ocrResult != null) {
                    showRetryDialog(IdPhoto.NEGATIVE.name());
                } else {
                    photoPicker.pickPhoto(IdPhoto.NEGATIVE.name());
                }
            }
        });

        effectDateView.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                showEffectDatePicker();
            }
        });

        expiryDateView.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                showExpiryDatePicker();
            }
        });

        // Looked up on the activity's content view rather than on the inflated page.
        findViewById(R.id.btn_helper).setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                openHelper();
            }
        });

        uploadInfoView.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The info block becomes visible only after successful recognition, so this stops
                // submission before both photos have been recognized.
                if (!idInfoLayout.isShown()) {
                    showToast(R.string.please_uploading_id_photo);
                    return;
                }

                if (!validateInput()) {
                    return;
                }

                submitIdInfo();
            }
        });

        viewFlipper.showNext();

        // The callback shows the disclosure dialog only when the checker reports true; declining
        // that dialog closes the screen.
        SensitiveChecker dialog = new SensitiveChecker();
        dialog.check("com.56qq.wallet.sensitive.realNameAuth", aBoolean -> {
            showSensitiveDialog(dialog, aBoolean);
        });
    }

    private void showSensitiveDialog(SensitiveChecker dialog, Boolean isFirst) {
        if (isFirst) {
            showDialogSafety(dialog.createDialog(this, getString(R.string.sensitive_d_content_for_auth),
                    getPageAlias(), "com.56qq.wallet.sensitive.realNameAuth", isUpload -> {
                        onSensitiveConfirmed(isUpload);
                    }));
        }
    }

    private void onSensitiveConfirmed(Boolean isUpload) {
        // A false answer finishes the activity; a true answer keeps the user on the form.
        if (!isUpload) {
            finish();
        }
    }

    private void openHelper() {
        AnalyticsTracker.trackEvent("", getPageAlias(), "wallet_helper", null);
        WebNavigator.openWebPage(this,
                UrlBuilder.getUrl(
                        "wallet_helper",
                        "https://static.wallet.example/microweb/vue.html#/mw-tview/index?key=9640844fb4"));
    }

    @Override
    public void setPresenter(IdPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Confirm opens the picker for the same side; cancel does nothing and keeps the current photo
     * and data.
     */
    private void showRetryDialog(final String type) {
        TwoButtonDialog dialog = new TwoButtonDialog(UpdateIdPhotoV2Activity.this, new TwoButtonDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                photoPicker.pickPhoto(type);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setTitle(R.string.notice);
        dialog.setMessage(R.string.pick_photo_again_hint);
        dialog.setCancelText(R.string.cancel);
        dialog.setConfirmText(R.string.upload_again);
        showDialogSafety(dialog);
    }

    @Override
    public void onOcrError(String msg) {
        // Clearing the result makes the next photo tap open the picker without the retry prompt.
        // Picking the new photo hides the info block.
        ocrResult = null;

        // Falls back to the generic recognition-error text when the presenter supplies no message.
        String finalMsg = TextUtils.isEmpty(msg)
                ? AppHolder.getContext().getString(R.string.ocr_error)
                : msg;
        OneButtonDialog dialog = new OneButtonDialog(UpdateIdPhotoV2Activity.this, new OneButtonDialog.DialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.setMessage(finalMsg);
        dialog.setTitle(R.string.ocr_error_title);
        dialog.setButtonText(R.string.upload_again);
        showDialogSafety(dialog);
    }

    @Override
    public void onOcrSuccess(OcrResult result) {
        ocrResult = result;
        fillOcrResult();
    }

    /**
     * Shows the recognized data and locks the fields recognition filled reliably: the ID number is
     * always locked, and the issuing authority stays editable only when it came back empty.
     */
    private void fillOcrResult() {
        idInfoLayout.setVisibility(View.VISIBLE);
        realNameEdit.setText(ocrResult.getRealName());
        idNoEdit.setText(ocrResult.getIdNo());
        idNoEdit.setEnabled(false);
        addressEdit.setText(ocrResult.address);
        issuingAuthorityEdit.setText(ocrResult.issuedBy);
        issuingAuthorityEdit.setEnabled(!StringChecker.isNotEmpty(ocrResult.issuedBy));
        String effectDate = DateTextUtils.formatEffectDate(ocrResult.effectDate);
        String expireDate = DateTextUtils.formatExpireDate(ocrResult.expireDate);
        effectDateView.setText(effectDate);
        expiryDateView.setText(expireDate);
        // Both dates are locked only when both formatted texts are non-empty; if either is
        // missing, both stay editable so the user can pick them.
        if (StringUtils.isNotEmpty(effectDate) && StringUtils.isNotEmpty(expireDate)) {
            effectDateView.setEnabled(false);
            expiryDateView.setEnabled(false);
        } else {
            effectDateView.setEnabled(true);
            expiryDateView.setEnabled(true);
        }
        // A non-empty alert message unlocks the name, shows the message and focuses the field so
        // the user can correct it.
        if (StringChecker.isEmpty(ocrResult.alertMsg)) {
            realNameEdit.setEnabled(false);
        } else {
            realNameEdit.setEnabled(true);
            showToast(ocrResult.alertMsg);
            realNameEdit.requestFocus();
        }
    }

    @Override
    public void onUploadSuccess() {
        // RESULT_OK is set on both paths, before the activity finishes.
        setResult(RESULT_OK);
        if (directUpload) {
            // Direct-upload mode goes straight to the result screen instead of the confirmation
            // dialog.
            startActivity(UploadResultActivity.class);
            finish();
        } else {
            OneButtonDialog dialog = new OneButtonDialog(UpdateIdPhotoV2Activity.this, new OneButtonDialog.DialogClickListener() {
                @Override
                public void onClick() {
                    if (CarrierIntentChecker.isCarrierIntent(getIntent())) {
                        startActivity(new Intent(getActivity(),
                                AuthInProgressActivity.class));
                    }
                    finish();
                }
            });
            // Not cancelable, so the dialog's button is the only way out; it opens the in-progress
            // screen for carrier intents and then finishes.
            dialog.setCancelable(false);
            dialog.setContentText(R.string.upload_id_photo_success);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public boolean isActive() {
        // Reports the view as inactive once the activity is finishing, so callers can skip UI
        // updates.
        return !isFinishing();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; leaving goes through the abandon-confirmation dialog.
        showAbandonOperationDialog(R.string.abandon_aml_upload_id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result; the picker acts on its own capture and choose request codes.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initPhotoPicker has run.
        if (photoPicker != null) {
            photoPicker.release();
        }

        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getPageAlias() {
        return "wallet_aml_upload_id_photo";
    }
}
