/*
 * Drives a three-page real-name verification flow inside a ViewFlipper: identity and bank-card
 * details first, then an SMS code with optional agreements, then a payment password. Identity data
 * comes from one of two sources. Either two ID photos are uploaded one at a time and sent together
 * for recognition once both have URLs, or the presenter finds a stored card through checkUcCard
 * and scanIdCard; both paths end in fillIdInfo. The activity is the view side of AuthContract: it
 * passes user actions to the presenter, and the presenter calls back into the View2 methods, which
 * advance the flipper. Shared fields (ocrResult, the two upload flags, smsToken, bankCardNum)
 * carry data between those steps, and finishWithResult returns the card number to the caller.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.hcb.wallet.http.util.HttpStringUtils;
import com.hcb.wallet.http.util.ThreadUtils;
import com.wheelpicker.DateSelectListener;
import com.wheelpicker.PickedDate;
import com.wheelpicker.PickerConfig;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.sensitive.SensitiveChecker;
import com.solnorix.plugin.wallet.activity.auth.contract.AuthContract;
import com.solnorix.plugin.wallet.activity.auth.model.Agreement;
import com.solnorix.plugin.wallet.activity.auth.model.AgreementInfo;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.service.ServiceHelper;
import com.solnorix.plugin.wallet.data.UserInfoStore;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.LoadingDialog;
import com.solnorix.plugin.wallet.dialog.MessageDialog;
import com.solnorix.plugin.wallet.dialog.authguide.AuthGuideDialog;
import com.solnorix.plugin.wallet.dialog.datepicker.ExpiryDateListener;
import com.solnorix.plugin.wallet.dialog.datepicker.ExpiryDatePickerDialog;
import com.solnorix.plugin.wallet.entity.OcrResult;
import com.solnorix.plugin.wallet.config.RemoteConfig;
import com.solnorix.plugin.wallet.track.Tracker;
import com.solnorix.plugin.wallet.task.PhotoUploadTask;
import com.solnorix.plugin.wallet.task.auth.AuthRequest;
import com.solnorix.plugin.wallet.type.IdPhoto;
import com.solnorix.plugin.wallet.utils.AbstractPhotoPicker;
import com.solnorix.plugin.wallet.utils.DateTextUtils;
import com.solnorix.plugin.wallet.utils.FileUriConverter;
import com.solnorix.plugin.wallet.utils.FormatUtils;
import com.solnorix.plugin.wallet.utils.ImageLoader;
import com.solnorix.plugin.wallet.utils.WalletNavigator;
import com.solnorix.plugin.wallet.view.BankCardEditText;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.wallet.view.picker.DatePickerBuilder;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.text.StringUtils;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.date.DateFormatter;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ChooserInvoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.Invoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.InvokeCallback;
import com.lorvonix.lib.picker.picture.CommonPickChooser;
import com.lorvonix.lib.picker.picture.OnChooseCallback;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息输入normal
 */
public class AuthV2Activity extends BaseActivity implements AuthContract.View2, AbstractPhotoPicker.PhotoCallback {

    /**
     * Holds the steps in child order 0 identity form, 1 verification code, 2 password. The later
     * two are inserted lazily by showVerifyCodeView and showPasswordView, and onBackPressed relies
     * on these indexes.
     */
    private ViewFlipper viewFlipper;

    /**
     * Clickable containers for the two ID sides. Their view tags hold the PhotoUploadTask.Tag
     * whose url is sent for recognition.
     */
    private LinearLayout positivePhotoLayout;
    private LinearLayout negativePhotoLayout;

    private ImageView negativePhotoView;
    private ImageView positivePhotoView;

    private Button uploadButton;
    private View idInfoView;
    private View verifyCodeView;
    private View pswView;

    private AuthContract.Presenter presenter;
    private AbstractPhotoPicker photoPicker;
    /**
     * Set true when that side's upload succeeds or when fillIdInfo loads a stored card. Set false
     * as soon as a new photo is picked for that side.
     */
    private boolean positivePhotoUploaded;
    private boolean negativePhotoUploaded;
    /**
     * Set by showOcrResult or showIdCardResult and cleared by showErrorMessage. submitAuthInfo and
     * the pick-again checks read it.
     */
    private OcrResult ocrResult;

    private BankCardEditText bankCardEdit;
    private EditText reservedPhoneEdit;
    private EditText identityAddressEdit;
    private EditText issuingAuthorityEdit;
    private TextView idEffectiveDateText;
    private TextView idExpiryDateText;
    /**
     * Only the loading dialog shown while a stored card is scanned; kept so later callbacks and
     * onDestroy can dismiss it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Hidden text under the bank-card section, made visible with whatever onUploadSuccess
     * receives.
     */
    private TextView bindCardTipText;

    private EditText realNameEdit;
    private EditText idNoEdit;
    private TextView notifyUpdateText;

    private TextView scanOcrText;

    private IdentifyCodeEditView identifyCodeEdit;
    private TextView verifyTipsText;
    private View nextStepButton;
    private MultipleAgreementView agreementsView;
    /**
     * Token from showAgreement, sent back with the entered code in submitBankCard.
     */
    private String smsToken;

    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private View submitPswButton;

    /**
     * Card number captured in showAgreement and returned in the result JSON by finishWithResult.
     */
    private String bankCardNum;
    /**
     * One Date shared by both date pickers. Whichever picker was used last sets the starting date
     * of the next one opened.
     */
    private final Date selectedDate = new Date();

    /**
     * Supplies the context the presenter works with, taken from the base activity's getContext.
     */
    @Override
    public Context getAppContext() {
        return super.getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_v2);
        setActivityTitle(R.string.real_name_auth);

        // Views are cached first because the listeners bound next, and every presenter callback,
        // write into these fields.
        initViews();
        initPhotoPicker();
        bindClickListeners();

        // the presenter registers itself through attachPresenter
        new AuthContract.Presenter(this);
        // This works only because the constructor call above has already assigned presenter;
        // otherwise this line would throw NullPointerException.
        presenter.loadActivityInfo();

        // The check's answer goes to showSensitiveNotice, which decides whether a notice dialog
        // must be accepted before the stored-card lookup starts.
        SensitiveChecker checker = new SensitiveChecker();
        checker.check(
                "com.56qq.wallet.sensitive.realNameAuth",
                allowed -> showSensitiveNotice(checker, allowed));
    }

    /**
     * A true answer means a notice must be shown; the flow then continues in onSensitiveResult. A
     * false answer skips the notice and goes straight to checkUcCard.
     */
    private void showSensitiveNotice(SensitiveChecker checker, Boolean allowed) {
        if (allowed) {
            showDialogSafety(checker.buildDialog(this,
                    getString(R.string.sensitive_d_content_for_auth),
                    getPageAlias(),
                    "com.56qq.wallet.sensitive.realNameAuth",
                    this::onSensitiveResult));
        } else {
            presenter.checkUcCard();
        }
    }

    /**
     * Declining the notice closes the screen. Accepting continues exactly like the no-notice
     * branch above.
     */
    private void onSensitiveResult(Boolean allowed) {
        if (allowed) {
            presenter.checkUcCard();
        } else {
            finish();
        }
    }

    private void bindClickListeners() {
        //点击正面照，无论调取相册还是拍照
        positivePhotoLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                //点击身份证正面照
                Tracker.trackClick(getPageAlias(), "upload_idCard_front", "Main", null);

                // A second tap after a successful upload and recognition asks for confirmation
                // before replacing the photo. If recognition failed, showErrorMessage cleared
                // ocrResult, so the picker opens directly.
                if (positivePhotoUploaded && ocrResult != null) {
                    showPickAgainDialog(IdPhoto.POSITIVE.name());
                } else {
                    photoPicker.choosePhoto(IdPhoto.POSITIVE.name());
                }
            }
        });

        negativePhotoLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                //点击身份证反面照
                Tracker.trackClick(getPageAlias(), "upload_idCard_back", "Main", null);

                // Same rule as the front side, keyed on the back-side flag.
                if (negativePhotoUploaded && ocrResult != null) {
                    showPickAgainDialog(IdPhoto.NEGATIVE.name());
                } else {
                    photoPicker.choosePhoto(IdPhoto.NEGATIVE.name());
                }
            }
        });

        idEffectiveDateText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                showEffectiveDatePicker();
            }
        });

        idExpiryDateText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                showExpiryDatePicker();
            }
        });

        findViewById(R.id.tv_doubt).setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                showReserveMobileDialog();
            }
        });

        scanOcrText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                pickBankCardImage();
            }
        });

        uploadButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                // idInfoView is shown only by fillIdInfo and hidden again by onPhotoSelected. A
                // hidden form therefore means no recognized identity is on screen yet.
                if (!idInfoView.isShown()) {
                    //显示上传身份证的toast
                    showToast(R.string.please_uploading_id_photo);
                    return;
                }

                //其他验证
                if (!validateInputs()) {
                    return;
                }

                Tracker.trackClick(getPageAlias(), "click_auth_nextstep", "Main", null);
                submitAuthInfo();
            }
        });
    }

    /**
     * 自动识别银行卡号码
     */
    private void pickBankCardImage() {
        // Bank-card OCR path. The chosen image Uri is turned into a File and handed to
        // presenter.uploadPhoto; the outcome is shown through onTokenReceived or onTokenFailed.
        Tracker.trackClick(getPageAlias(), "click_ocr_btn", "common_wallet_bankCard_ocr", null);

        CommonPickChooser chooser = (CommonPickChooser) CommonPickChooser.GENERATOR.generate(
                LayoutInflater.from(this), null);
        chooser.setPageName("wallet_pick_image");
        chooser.setReferPageName(getClazzName());
        chooser.setTipImage(199, 0);
        // Permission denial shows a toast and cancelling does nothing.
        chooser.setOnChooseCallback(new OnChooseCallback() {
            @Override
            public void onPermissionDenied() {
                showToast(getString(R.string.no_take_picture_permission));
            }

            @Override
            public void onChooseCancel() {
            }
        });

        new ChooserInvoke(chooser).choice()
                .invoke(this, new InvokeCallback<Uri>() {
                    @Override
                    public void onResult(Invoke invoke, Uri selectItem) {
                        handleChosenUri(invoke, selectItem);
                    }

                    private void handleChosenUri(Invoke<?, Uri> invoke, Uri selectItem) {
                        try {
                            // If the Uri cannot be converted, the exception is only printed and
                            // nothing is uploaded.
                            File imageFile = new FileUriConverter(selectItem).toFile();
                            presenter.uploadPhoto(imageFile);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onTokenReceived(String token) {
        Tracker.trackExposure(getPageAlias(), "exposure_ocr_success", "common_wallet_bankCard_ocr", null);
        // The token is placed as-is into the bank-card field, where validateInputs later checks
        // only that the field is non-empty.
        bankCardEdit.setText(token);
    }

    @Override
    public void onTokenFailed() {
        Tracker.trackExposure(getPageAlias(), "exposure_ocr_fail", "common_wallet_bankCard_ocr", null);

        // A failed scan leaves the card field untouched and only shows a fixed title and message.
        MessageDialog dialog = new MessageDialog(this, null);
        dialog.setTitle(R.string.scan_fail);
        dialog.setMessage(R.string.scan_fail_tip);
        dialog.setButtonText(R.string.i_known);
        showDialogSafety(dialog);
    }

    /**
     * Opened from the tv_doubt link next to the reserved phone field; purely informational.
     */
    private void showReserveMobileDialog() {
        MessageDialog dialog = new MessageDialog(this, null);
        dialog.setTitle(R.string.reserve_mobile_dec);
        dialog.setMessage(R.string.reserve_mobile_summary);
        dialog.setButtonText(R.string.i_known);
        showDialogSafety(dialog);
    }

    /**
     * side is the IdPhoto name, passed unchanged as the picker token so onPhotoSelected can route
     * the result. Cancelling keeps the current photo and flags.
     */
    private void showPickAgainDialog(final String side) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                photoPicker.choosePhoto(side);
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.setTitle(R.string.notice);
        dialog.setMessage(R.string.pick_photo_again_hint);
        dialog.setNegativeText(R.string.cancel);
        dialog.setPositiveText(R.string.upload_again);
        showDialogSafety(dialog);
    }

    /**
     * 展示有效日期
     */
    private void showEffectiveDatePicker() {
        // The expiry picker uses the same window of 7 years before and 14 years after.
        PickerConfig config = DatePickerBuilder.of(this).setYearsBefore(7).setYearsAfter(14).build();

        DatePickerBuilder.show(this, selectedDate, 2, config, new DateSelectListener() {
            @Override
            public void onDateSelected(PickedDate pickedDate) {
                selectedDate.setTime(pickedDate.getTime());
                // Example: picking 1 March 2020 gives "2020.03.01", which formatEffectDate turns
                // into the displayed text. submitAuthInfo converts that text back with
                // toRequestEffectiveDate.
                String showDate = DateFormatter.format(pickedDate.getTime(), "yyyy.MM.dd");
                idEffectiveDateText.setText(DateTextUtils.formatEffectDate(showDate));
            }
        });
    }

    /**
     * 展示到期日期
     */
    private void showExpiryDatePicker() {
        PickerConfig config = DatePickerBuilder.of(getActivity()).setYearsBefore(7).setYearsAfter(14).build();

        ExpiryDatePickerDialog.show(this, selectedDate, config, new ExpiryDateListener() {
            @Override
            public void onLongTermSelected() {
                // Long term writes a fixed label instead of a date and leaves selectedDate
                // unchanged. At submit the label goes through toRequestExpiryDate like any date
                // text.
                idExpiryDateText.setText(DateTextUtils.longTermText());
            }

            @Override
            public void onDateSelected(PickedDate pickedDate) {
                selectedDate.setTime(pickedDate.getTime());
                String showDate = DateFormatter.format(pickedDate.getTime(), "yyyy.MM.dd");
                // Unlike the effective date, the expiry text shows the raw "yyyy.MM.dd" string
                // without a formatting step.
                idExpiryDateText.setText(showDate);
            }
        });
    }

    private void submitAuthInfo() {
        // Photo URLs, ID number, race, gender and birthday come only from ocrResult; the rest
        // comes from the form. ocrResult is read without a null check, because fillIdInfo sets it
        // before the form becomes visible.
        AuthRequest request = new AuthRequest();

        request.idBackUrl = ocrResult.idBackUrl;
        request.idFrontUrl = ocrResult.idFrontUrl;
        request.realName = realNameEdit.getText().toString();
        request.idNo = ocrResult.getIdNo();
        request.address = identityAddressEdit.getText().toString();
        request.issuedBy = issuingAuthorityEdit.getText().toString();
        // The TextViews hold display text, so both dates are converted back into request values
        // through DateTextUtils.
        request.effectiveDate = DateTextUtils.toRequestEffectiveDate(idEffectiveDateText.getText().toString());
        request.expiryDate = DateTextUtils.toRequestExpiryDate(idExpiryDateText.getText().toString());
        // The card number comes from getBankCardText, while validateInputs checked the plain
        // getText value.
        request.bankCardNo = (bankCardEdit.getBankCardText());
        request.mobile = reservedPhoneEdit.getText().toString();

        request.race = ocrResult.race;
        request.gender = ocrResult.gender;
        request.birthday = ocrResult.birthday;

        //进行网络请求
        presenter.verifyRealName(request, new HttpCallback() {
            @Override
            public void onIntercepted(String s) {

            }

            @Override
            public void onSuccess(Object res) {
                // The result is cast to String and passed to onSubmitted, which ignores it. The
                // screen moves on only through View2 callbacks such as showAgreement.
                onSubmitted((String) res);
            }

            @Override
            public void onFail(String code, String message) {

                // Failure handling is ordered: code 1145 opens the unsupported-card dialog, 1148
                // and 1149 open the guide through handleAuthGuideCode, and any other code shows
                // the server message as a toast.
                if ("1145".equals(code)) {
                    //提示不支持的银行卡
                    showUnsupportedBankCard(message);
                    return;
                }

                if (handleAuthGuideCode(code, message)) {
                    return;
                }

                showToast(message);
            }

            public void onSubmitted(String msg) {
            }
        });
    }

    /**
     * Returns true when it consumed the code by showing the guide dialog with the server message
     * as its title. Otherwise it returns false, so the caller falls back to a toast.
     */
    private boolean handleAuthGuideCode(String code, String message) {
        if ("1148".equals(code)
                || "1149".equals(code)) {
            AuthGuideDialog dialog = new AuthGuideDialog(getContext());
            dialog.setTitle(message);
            dialog.setPageAlias(getPageAlias());
            showDialogSafety(dialog);
            return true;
        }
        return false;
    }

    /**
     * 显示不支持的银行卡
     *
     * @param message
     */
    public void showUnsupportedBankCard(final String message) {
        // The server message becomes the dialog body and a fixed guide string the tip. Confirming
        // only records a click with the message attached.
        String tip = getContext().getString(R.string.guide_use_bank);
        ConfirmDialog dialog =
                new ConfirmDialog(getContext(), new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        Map<String, String> trackMap = new HashMap<>();
                        trackMap.put("", message);
                        Tracker.trackClick(getPageAlias(), "click_alert_ok",
                                "common_wallet_bind_unsupportedBankCard", trackMap);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dialog.setMessage(message);
        dialog.setTip(tip);
        dialog.setPageAlias(getPageAlias());
        dialog.setDisplayMode(8);
        dialog.setPositiveText(R.string.known);
        dialog.setOnShowListener(this::onUnsupportedBankDialogShown);
        showDialogSafety(dialog);

    }

    private void onUnsupportedBankDialogShown(DialogInterface dialog) {
        // Runs on every display of the dialog, so each showing is counted once.
        Tracker.trackExposure(getPageAlias(), "exposure_alert",
                "common_wallet_bind_unsupportedBankCard", null);
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one, so only one toast appears.
     * For example, with the name filled and the address empty, only the address prompt shows. The
     * ID number is not checked here because fillIdInfo fills it and disables it.
     */
    private boolean validateInputs() {

        if (HttpStringUtils.isEmpty(realNameEdit.getText().toString())) {
            showToast(R.string.please_input_real_name);
            return false;
        }

        if (HttpStringUtils.isEmpty(identityAddressEdit.getText().toString())) {
            showToast(R.string.please_input_identity_address);
            return false;
        }

        if (HttpStringUtils.isEmpty(issuingAuthorityEdit.getText().toString())) {
            showToast(R.string.please_input_issuing_auth);
            return false;
        }

        if (HttpStringUtils.isEmpty(idEffectiveDateText.getText().toString())) {
            showToast(R.string.please_select_id_effect);
            return false;
        }

        if (HttpStringUtils.isEmpty(idExpiryDateText.getText().toString())) {
            showToast(R.string.please_select_id_expiry);
            return false;
        }

        if (HttpStringUtils.isEmpty(reservedPhoneEdit.getText().toString())) {
            showToast(R.string.please_input_mobile);
            return false;
        }

        if (HttpStringUtils.isEmpty(bankCardEdit.getText().toString())) {
            showToast(R.string.please_input_bank_card_no);
            return false;
        }

        return true;
    }

    private void initViews() {
        viewFlipper = findViewById(R.id.view_flipper);

        positivePhotoLayout = findViewById(R.id.ll_select_id_positive_photo);
        negativePhotoLayout = findViewById(R.id.ll_select_id_negative_photo);
        positivePhotoView = findViewById(R.id.iv_select_id_positive_photo);
        negativePhotoView = findViewById(R.id.iv_select_id_negative_photo);
        uploadButton = findViewById(R.id.auth_upload_info);
        idInfoView = findViewById(R.id.ll_id_info);
        bankCardEdit = findViewById(R.id.et_bank_card_no);
        scanOcrText = findViewById(R.id.tv_orc_scan);
        bindCardTipText = findViewById(R.id.tv_bind_card_tip);
        reservedPhoneEdit = findViewById(R.id.et_reserved_phone_number);
        identityAddressEdit = findViewById(R.id.et_credentials_address);
        issuingAuthorityEdit = findViewById(R.id.et_issuing_authority);
        idEffectiveDateText = findViewById(R.id.tv_id_effective_date);
        idExpiryDateText = findViewById(R.id.tv_id_expiry_date);
        realNameEdit = findViewById(R.id.et_real_name);
        idNoEdit = findViewById(R.id.et_id_no);
        notifyUpdateText = findViewById(R.id.tv_notify_update);
        ((TextView)findViewById(R.id.tv_auth_hint)).setText(Html.fromHtml(getString(R.string.personal_info_hint)));

        // The custom right view is attached only when the layout contains a TitleBarView with this
        // id.
        TitleBarView customTitleBar = (TitleBarView) findViewById(R.id.title_bar);
        if (customTitleBar != null) {
            View rightTitleView = createTitleBarRightView();
            customTitleBar.setRightView(rightTitleView);
        }

        findViewById(R.id.btn_helper).setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                openHelper();
            }
        });
    }

    private void openHelper() {
        Tracker.trackClick(getPageAlias(), "wallet_helper", "Main", null);
        // The helper page address is read from remote config under wallet_helper, with the second
        // argument as the fallback address.
        WalletNavigator.openUrl(this, RemoteConfig.getString(
                "wallet_helper",
                "https://static.walletapp.example/microweb/vue.html#/mw-tview/index?key=9640844fb4"
        ));
    }

    private View createTitleBarRightView() {
        // Inflated without a parent; setRightView places it into the title bar.
        View view = getLayoutInflater().inflate(R.layout.layout_title_im, null);
        ImageView imView = view.findViewById(R.id.iv_im);

        // The IM icon is hidden when isImAvailable returns false. The exposure event is tracked
        // only in the branch where the icon stays visible.
        if (!ServiceHelper.isImAvailable(AppContextHolder.get())) {
            imView.setVisibility(View.GONE);
        } else {
            Map<String, String> trackValues = new HashMap<>();
            // The same scene value is sent again on click and is used to build the service URL in
            // openOnlineService; keep all three in step.
            trackValues.put("Service_Type", "3");
            trackValues.put("Service_Scene", "4E6EF8C9");
            Tracker.trackExposure(getPageAlias(), "Online_Service",
                    "common_wallet_service", trackValues);
        }

        imView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                openOnlineService();
            }
        });
        return view;
    }

    private void openOnlineService() {
        Map<String, String> trackValues = new HashMap<>();
        trackValues.put("Service_Type", "3");
        trackValues.put("Service_Scene", "4E6EF8C9");
        Tracker.trackClick(getPageAlias(), "Online_Service",
                "common_wallet_service", trackValues);
        WalletNavigator.openServiceUrl(this, ServiceHelper.buildServiceUrl("4E6EF8C9"));
    }

    @Override
    public void attachPresenter(AuthContract.Presenter presenter) {
        // Called from the presenter constructor in onCreate; every other method assumes presenter
        // is already set.
        this.presenter = presenter;
    }

    @Override
    public void showErrorMessage(String errMsg) {
        Tracker.trackExposure(getPageAlias(), "abnormal_reminder", "Main", null);

        // Clearing the result makes the next photo tap open the picker directly instead of the
        // pick-again dialog. An empty message falls back to the generic OCR error text.
        this.ocrResult = null;
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = AppContextHolder.get().getString(R.string.ocr_error);
        }

        MessageDialog dialog = new MessageDialog(this, null);
        dialog.setContent(errMsg);
        dialog.setTitle(R.string.ocr_error_title);
        dialog.setButtonText(R.string.upload_again);
        showDialogSafety(dialog);
    }

    @Override
    public void showOcrResult(OcrResult ocrResult) {
        // Result of the photo path. isUcSource is false, so the previews and layout tags stay as
        // uploadIdPhoto set them.
        this.ocrResult = ocrResult;

        Tracker.trackExposure(getPageAlias(), "sixelements_ocr", "Main", null);

        fillIdInfo(false);
    }

    /**
     * Copies ocrResult into the form and decides per field whether the user may edit it. With
     * isUcSource true, the photos did not come from this screen. Previews then load from cosUrls,
     * while layout tags and request URLs use ufsUrls. Both uploaded flags are also set, so later
     * taps ask before replacing a photo.
     */
    private void fillIdInfo(boolean isUcSource) {
        idInfoView.setVisibility(View.VISIBLE);

        realNameEdit.setText(ocrResult.getName());
        idNoEdit.setText(ocrResult.getIdNo());
        // The ID number is locked; submitAuthInfo reads it from ocrResult in any case.
        idNoEdit.setEnabled(false);
        identityAddressEdit.setText(ocrResult.address);

        issuingAuthorityEdit.setText(ocrResult.issuedBy);
        // Issuing authority is editable only when recognition returned none. For example, an empty
        // issuedBy leaves the field empty and enabled.
        issuingAuthorityEdit.setEnabled(!(HttpStringUtils.isNotEmpty(ocrResult.issuedBy)));

        String effectDate = DateTextUtils.formatEffectDate(ocrResult.effectDate);
        String expireDate = DateTextUtils.formatExpireDate(ocrResult.expireDate);
        idEffectiveDateText.setText(effectDate);
        idExpiryDateText.setText(expireDate);

        // Both dates lock together only when both formatted values are non-empty. If either is
        // missing, both stay editable so the user can complete them through the pickers.
        if (StringUtils.isNotEmpty(effectDate) && StringUtils.isNotEmpty(expireDate)) {
            idEffectiveDateText.setEnabled(false);
            idExpiryDateText.setEnabled(false);
        } else {
            idEffectiveDateText.setEnabled(true);
            idExpiryDateText.setEnabled(true);
        }

        if (HttpStringUtils.isEmpty(ocrResult.alertMsg)) {
            realNameEdit.setEnabled(false); //默认是不可改变
        } else {
            realNameEdit.setEnabled(true); //如果提示，就可以改变了
            // The alert text is shown and focus moves to the name so the user can correct it.
            showToast(ocrResult.alertMsg);
            realNameEdit.requestFocus();
        }

        if (isUcSource) {
            ImageLoader.load(getActivity(), ocrResult.cosUrls.idCardBackURL,
                    negativePhotoView, R.drawable.img_select_id_negative_photo1);
            negativePhotoUploaded = true;

            ImageLoader.load(getActivity(), ocrResult.cosUrls.idCardFrontURL,
                    positivePhotoView, R.drawable.img_select_id_positive_photo1);
            positivePhotoUploaded = true;

            // Tags get a null File because no local photo exists on this path; only the URL is
            // set.
            PhotoUploadTask.Tag backTag = new PhotoUploadTask.Tag(null);
            backTag.url = ocrResult.ufsUrls.idCardBackURL;
            negativePhotoLayout.setTag(backTag);

            PhotoUploadTask.Tag frontTag = new PhotoUploadTask.Tag(null);
            frontTag.url = ocrResult.ufsUrls.idCardFrontURL;
            positivePhotoLayout.setTag(frontTag);

            // On the stored-card path the request URLs are written here, and submitAuthInfo reads
            // them back from ocrResult.
            ocrResult.idBackUrl = ocrResult.ufsUrls.idCardBackURL;
            ocrResult.idFrontUrl = ocrResult.ufsUrls.idCardFrontURL;
        }
    }


    @Override
    public void onUploadSuccess(String token) {
        bindCardTipText.setVisibility(View.VISIBLE);
        bindCardTipText.setText(token);

    }

    @Override
    public void showAgreement(String smsToken, AuthRequest authRequest, AgreementInfo agreementInfo) {
        // Entry into step two. smsToken is kept for submitBankCard and the card number for
        // finishWithResult. showVerifyCodeView must run before showNext so that child 1 exists.
        // The first code is requested for the reserved phone right away, without waiting for a
        // tap.
        this.smsToken = smsToken;
        bankCardNum = authRequest.bankCardNo;
        showVerifyCodeView(agreementInfo);

        Tracker.trackExposure(getPageAlias(), "get_verify_code", "Main", null);
        viewFlipper.showNext();
        presenter.sendVerifyCode(reservedPhoneEdit.getText().toString());
    }

    @Override
    public void showScanGuide() {
        // The dialog is kept in loadingDialog so onScanComplete, showScanError and onDestroy can
        // dismiss it.
        loadingDialog = new LoadingDialog(this, true, 100L);
        loadingDialog.setMessage(getString(R.string.updating_uc_info));
        showDialogSafety(loadingDialog);
    }

    @Override
    public void onScanComplete() {
        // Dismisses only while the dialog is showing, so a repeated call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showScanError(String msg) {
        // Dismissal and toast run 3000 ms later, so the loading message stays up for three seconds
        // after an error. An empty message skips the toast.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        }, 3000L);
    }

    @Override
    public void onUcCardFound() {
        // Shows the update link, which reruns scanIdCard on each tap, and starts the first scan at
        // once.
        notifyUpdateText.setVisibility(View.VISIBLE);
        notifyUpdateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.scanIdCard();
            }
        });

        presenter.scanIdCard();
    }

    @Override
    public void showIdCardResult(OcrResult ocrResult) {
        // Same as showOcrResult but marks the source as a stored card, so fillIdInfo also loads
        // both photos and their URLs.
        this.ocrResult = ocrResult;
        Tracker.trackEvent("wallet", "get_uc_card_suc", MonitorEvent.INFO, null);
        fillIdInfo(true);
    }

    private void showVerifyCodeView(AgreementInfo agreementInfo) {
        // The code page is built only once; later calls reuse it and only refresh the agreements.
        // Index 1 places it directly after the form.
        if (verifyCodeView == null) {

            verifyCodeView = LayoutInflater.from(this).inflate(R.layout.layout_auth_v2_verify_code, null);
            viewFlipper.addView(verifyCodeView, 1); //第1个位置

            verifyTipsText = verifyCodeView.findViewById(R.id.tv_tips);

            identifyCodeEdit = verifyCodeView.findViewById(R.id.et_identify_code);
            identifyCodeEdit.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
                @Override
                public void onRequestCode() {
                    presenter.sendVerifyCode(reservedPhoneEdit.getText().toString());
                }

                @Override
                public boolean canRequestCode() {
                    // No new code can be requested once the activity is finishing.
                    boolean activityAlive = !isFinishing();
                    return activityAlive;
                }

            });

            nextStepButton = verifyCodeView.findViewById(R.id.btn_next_step);
            nextStepButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onPerformClick(View v) {
                    if (validateVerifyCode()) {
                        Tracker.trackClick(getPageAlias(), "click_submit_code",
                                "Main", null);
                        // Sends the entered code together with the smsToken saved in
                        // showAgreement.
                        presenter.submitBankCard(identifyCodeEdit.getIdentifyCode(), smsToken);
                    }
                }
            });

        }

        fillAgreements(agreementInfo);
    }

    /**
     * Keeps the AgreementInfo in the view tag so validateVerifyCode can tell whether agreement is
     * required. Example: null info or an empty list hides the view and clears the tag, and the
     * agreement check is then skipped.
     */
    private void fillAgreements(AgreementInfo agreementInfo) {
        if (verifyCodeView != null) {
            agreementsView = verifyCodeView.findViewById(R.id.agreements_view);
        }

        if (agreementsView == null) {
            return;
        }

        boolean shown = agreementInfo != null
                && !CollectionUtils.isEmpty(agreementInfo.agreements);

        if (shown) {
            agreementsView.setVisibility(View.VISIBLE);
            agreementsView.setTag(agreementInfo);

            // Each Agreement becomes an item built from its text and url.
            List<MultipleAgreementView.AgreementItem> items = agreementInfo.agreements.stream()
                .map(AuthV2Activity::toAgreementItem)
                .collect(Collectors.toList());
            agreementsView.setAgreeAgreements(items);
            agreementsView.setPage(getPageAlias());
        } else {
            agreementsView.setVisibility(View.GONE);
            agreementsView.setTag(null);
        }
    }

    private static MultipleAgreementView.AgreementItem toAgreementItem(Agreement o) {
        return new MultipleAgreementView.AgreementItem.AgreementItemBuilder(o.text, o.url).build();
    }

    /**
     * An empty code blocks first. Then, when the tag holds a non-empty agreement list, an
     * unchecked agreement blocks with the view's own message.
     */
    private boolean validateVerifyCode() {
        if (HttpStringUtils.isEmpty(identifyCodeEdit.getIdentifyCode())) {
            showToast(R.string.please_input_identify_code);
            return false;
        }

        if (agreementsView != null) {
            AgreementInfo agreementInfo = (AgreementInfo) agreementsView.getTag();
            boolean shown = agreementInfo != null
                    && !CollectionUtils.isEmpty(agreementInfo.agreements);

            if (!agreementsView.isAgreed() && shown) {
                showToast(agreementsView.getDisagreeMsg());
                return false;
            }
        }


        return true;
    }

    @Override
    public void onCodeSent() {
        // The countdown starts only after sending succeeded, and the tip shows the phone number
        // masked by FormatUtils.
        identifyCodeEdit.startCountDown();
        verifyTipsText.setText(getString(R.string.f_had_send_sms_identify_code_to_phone,
                FormatUtils.maskPhone(reservedPhoneEdit.getText().toString())));
    }

    @Override
    public void onCodeSendFailed() {
        // On failure the countdown stops and the tip is recoloured with AC3.
        identifyCodeEdit.stopCountDown();
        verifyTipsText.setText(getString(R.string.f_sms_identify_code_to_phone_fail,
                FormatUtils.maskPhone(reservedPhoneEdit.getText().toString())));

        verifyTipsText.setTextColor(getResources().getColor(R.color.AC3));
    }

    @Override
    public void onBindSuccess() {
        // The password page is inserted before showNext so child 2 exists. The name and ID number
        // shown in the form are then stored locally and the title switches.
        showPasswordView();
        viewFlipper.showNext();
        Tracker.trackExposure(getPageAlias(), "input_pwd", "Main", null);
        //保存实名信息
        UserInfoStore.getInstance(this).saveRealNameInfo(
                realNameEdit.getText().toString(), idNoEdit.getText().toString());

        setActivityTitle(R.string.setting_pws);
    }

    @Override
    public void onPasswordSet() {
        // Wallet info is refreshed before the success dialog appears; the dialog's continue button
        // finishes with the result.
        presenter.refreshWalletInfo(o -> showPasswordSuccessDialog(o));
    }

    private void showPasswordSuccessDialog(Object o) {
        MessageDialog dialog = new MessageDialog(this, new MessageDialog.OnConfirmListener() {
            @Override
            public void onClick() {
                finishWithResult();
            }
        });
        dialog.setContent(getString(R.string.set_password_success));
        dialog.setConfirmText(getString(R.string.continue_str));
        dialog.setOnShowListener(this::onPasswordSuccessDialogShown);

        showDialogSafety(dialog);
    }

    private void onPasswordSuccessDialogShown(DialogInterface dialog) {
        // Exposure values come from the base activity's getTrackValues.
        Tracker.trackExposure(getPageAlias(), "exposure_success_alert", "Main",
                getTrackValues());
    }

    private void showPasswordView() {
        // Created once, at index 2 after the code page. The password is trimmed before validation
        // and before sending, so leading or trailing spaces never count.
        if (pswView == null) {
            pswView = LayoutInflater.from(this).inflate(R.layout.layout_auth_v2_psw, null);
            viewFlipper.addView(pswView, 2); //第2个位置

            passwordEdit = pswView.findViewById(R.id.et_password);
            passwordAgainEdit = pswView.findViewById(R.id.et_password_again);
            submitPswButton = pswView.findViewById(R.id.btn_auth_psw);
            submitPswButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onPerformClick(View v) {
                    if (validatePassword()) {
                        Tracker.trackClick(getPageAlias(), "click_set_pwd", "Main", null);
                        String payPassword = passwordEdit.getText().toString().trim();
                        presenter.setPayPassword(payPassword);
                    }
                }
            });
        }
    }

    /**
     * Example: "123456" and "123457" may both pass isValidPassword and still fail the equality
     * check. The second field is then cleared and the keyboard reopens on it.
     */
    private boolean validatePassword() {
        String firstPassword = passwordEdit.getText().toString().trim();
        if (!FormatUtils.isValidPassword(firstPassword)) {
            showToast(R.string.please_input_new_password);
            showSoftInput(passwordEdit);
            return false;
        }

        String secondPassword = passwordAgainEdit.getText().toString().trim();
        if (!FormatUtils.isValidPassword(secondPassword)) {
            showToast(R.string.please_input_new_password_again);
            showSoftInput(passwordAgainEdit);
            return false;
        }

        if (!TextUtils.equals(firstPassword, secondPassword)) {
            showToast(R.string.input_password_not_same);
            passwordAgainEdit.setText("");
            showSoftInput(passwordAgainEdit);
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // On the code page, back returns to the form. On the password page, the exit dialog steps
        // in if UserInfoStore reports no password set. Every other case, including the form page,
        // uses default back handling.
        if (viewFlipper.getDisplayedChild() == 1) {
            viewFlipper.showPrevious();
        } else if (viewFlipper.getDisplayedChild() == 2
                && !UserInfoStore.getInstance(getContext()).isPasswordSet()) {

            showExitConfirmDialog();

        } else {
            super.onBackPressed();
        }
    }

    private void showExitConfirmDialog() {
        //保持在设置密码
        ConfirmDialog exitDialog = new ConfirmDialog(getContext(), new ConfirmDialog.Listener() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                presenter.refreshWalletInfo(this::onRefreshed);
            }

            private void onRefreshed(Object o) {
                finishWithResult();
            }
        });
        exitDialog.setMessage(R.string.retain_to_setting_pws);
        exitDialog.setNegativeText(R.string.exits);
        exitDialog.setPositiveText(R.string.continue_setting);
        showDialogSafety(exitDialog);
    }

    private void initPhotoPicker() {
        // Camera and album results both go to onPhotoSelected. Codes 1001 and 1000 are handed to
        // the picker, which receives every activity result through onActivityResult.
        photoPicker = new AbstractPhotoPicker(this) {
            @Override
            protected void onCameraPhotoPicked(String photoToken, File photo) {
                onPhotoSelected(photoToken, photo);
            }

            @Override
            protected void onAlbumPhotoPicked(String photoToken, File photo) {
                onPhotoSelected(photoToken, photo);
            }

            @Override
            public int getCameraRequestCode() {
                return 1001;
            }

            @Override
            public int getAlbumRequestCode() {
                return 1000;
            }
        };
    }

    private void onPhotoSelected(String photoToken, File photo) {
        // The token is the IdPhoto name given to choosePhoto, and any token other than the
        // positive name is treated as the back side. A new photo clears that side's flag and hides
        // the form, so old form data stays hidden and recognition waits until both sides have URLs
        // again.
        if (IdPhoto.POSITIVE.name().equals(photoToken)) {
            positivePhotoUploaded = false;
            idInfoView.setVisibility(View.GONE);

            uploadIdPhoto(photo, "front");
        } else {
            negativePhotoUploaded = false;
            idInfoView.setVisibility(View.GONE);

            uploadIdPhoto(photo, "back");
        }
    }

    private void uploadIdPhoto(File photo, final String side) {
        // side is "front" or "back" and decides which layout tag, flag and preview the upload
        // result updates.
        showProgressDialog(R.string.uploading_id_photo);

        presenter.uploadImage(photo, new HttpCallback() {
            @Override
            public void onIntercepted(String s) {
                dismissProgressDialog();
                showToast(getString(R.string.uploading_id_photo_error));
            }

            @Override
            public void onSuccess(Object data) {
                onUploaded((String) data);
            }

            public void onUploaded(String url) {
                dismissProgressDialog();

                if (side.equals("back")) {
                    PhotoUploadTask.Tag backTag = new PhotoUploadTask.Tag(photo);
                    backTag.url = url;
                    negativePhotoLayout.setTag(backTag);
                    negativePhotoUploaded = true;
                    ImageLoader.load(getActivity(), "file://" + photo.getAbsolutePath(), negativePhotoView,
                            R.drawable.img_select_id_negative_photo1);
                }

                if (side.equals("front")) {
                    PhotoUploadTask.Tag frontTag = new PhotoUploadTask.Tag(photo);
                    frontTag.url = url;
                    positivePhotoLayout.setTag(frontTag);
                    positivePhotoUploaded = true;
                    ImageLoader.load(getActivity(), "file://" + photo.getAbsolutePath(), positivePhotoView,
                            R.drawable.img_select_id_positive_photo1);
                }

                // Recognition starts only once both flags are true; for example, front done then
                // back done triggers it on the back's success. Re-uploading one side triggers it
                // again as soon as that side finishes, reusing the other side's stored tag URL.
                if (positivePhotoUploaded && negativePhotoUploaded) {
                    PhotoUploadTask.Tag tag1 = (PhotoUploadTask.Tag) positivePhotoLayout.getTag();
                    PhotoUploadTask.Tag tag2 = (PhotoUploadTask.Tag) negativePhotoLayout.getTag();

                    presenter.recognizeIdCard(tag1.url, tag2.url);
                }
            }

            @Override
            public void onFail(String code, String message) {
                // A failure leaves that side's flag false, so recognition waits for a successful
                // re-upload.
                dismissProgressDialog();
                showToast(getString(R.string.uploading_id_photo_error));
            }


        });
    }

    /**
     * 完成时回调
     */
    private void finishWithResult() {

        // Returns RESULT_OK with string extras. data is a JSON object with bankCardNum, which is
        // still null if showAgreement never ran; org.json then leaves the key out, giving {}.
        Intent intent = new Intent();
        intent.putExtra("resultCode", "1");
        intent.putExtra("message", "实名认证成功");

        JSONObject data = new JSONObject();
        try {
            data.put("bankCardNum", bankCardNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("data", data.toString());
        setResult(Activity.RESULT_OK, intent);

        //需要跳转到待审核页面
        if (CarrierAuthUtil.isCarrierIntent(getIntent())) {
            // Callers recognized by CarrierAuthUtil are sent on to AuthInProgressActivity before
            // this activity finishes.
            startActivity(new Intent(this, AuthInProgressActivity.class));
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded so the picker can deliver camera and album photos.
        photoPicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the picker and dismisses the scan dialog so no window stays attached to the
        // destroyed activity.
        if (photoPicker != null) {
            photoPicker.release();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getPageAlias() {
        // Page alias for every tracking call on this screen, also passed to dialogs and the
        // sensitive notice; changing it changes all reported page names.
        return "wallet_sixelements_auth_new";
    }

    @Override
    public boolean isSkippable() {
        return false;
    }
}
