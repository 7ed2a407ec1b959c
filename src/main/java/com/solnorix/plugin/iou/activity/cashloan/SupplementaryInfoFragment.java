/*
 * Loads a supplementary form from the server for a cash loan, builds its input controls at run
 * time, and collects four license photos and a first-issue date before submitting. initViews wires
 * the listeners and calls loadSupplementaryInfo, and bindInfo then fills the views and decides
 * which photo slots may still be changed. On confirm, validateAndSubmit gathers formParams, and
 * submitApplication uploads risk data once (the submitted flag). After that, continueSubmit and
 * uploadNextPhoto upload each queued photo one at a time, and submitFormData sends the form and
 * navigates. Photo state lives in uploadedKeys and pendingPhotos, both keyed by the slot layout's
 * view id as a string.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.iou.risk.RiskDataUploader;
import com.solnorix.plugin.iou.risk.data.source.RiskInfoCollector;
import com.solnorix.plugin.iou.entity.CashLoanSupplementaryInfoResult;
import com.solnorix.plugin.iou.entity.IouCashLoanHelpInputResult;
import com.solnorix.plugin.iou.entity.SupplementaryInfo;
import com.solnorix.plugin.iou.entity.SupplementaryInfoUiModel;
import com.solnorix.plugin.iou.entity.UploadPhoto;
import com.solnorix.plugin.iou.task.HelpInputTask;
import com.solnorix.plugin.iou.task.IdentifyCodeTask;
import com.solnorix.plugin.iou.task.PhotoUploadTask;
import com.solnorix.plugin.iou.task.SubmitSupplementaryInfoTask;
import com.solnorix.plugin.iou.task.SupplementaryInfoTask;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.iou.view.CustomEditText;
import com.solnorix.plugin.iou.view.CustomIdentifyCode;
import com.solnorix.plugin.iou.view.CustomSelector;
import com.solnorix.plugin.iou.view.FormField;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.WebActivity;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.dialog.DateDialog;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.ImagePreviewDialog;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.track.EventTracker;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.SelectPhotoManager;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.utils.string.StringUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * 补充信息
 */
public class SupplementaryInfoFragment extends BaseCashLoanFragment {

    /**
     * Set to true only after a successful load; request code 9527 with RESULT_OK reloads only
     * while this is still false.
     */
    private boolean infoLoaded;
    /**
     * True when the loan status is 2; getPageName uses it to pick the prefix of every tracked
     * event name.
     */
    private boolean legacyFlow;
    /**
     * Created lazily in submitApplication; a failed check stops submission before any risk data is
     * uploaded.
     */
    private CashLoanChecker submitChecker;

    /**
     * Scrolled back to the top at the end of each bindInfo.
     */
    private ScrollView scrollView;

    /**
     * 驾驶证正页
     */
    private LinearLayout driverFrontLayout;
    private ImageView driverFrontIcon;
    /**
     * The arrow is visible only while the slot can still be changed (see setPhotoEnabled).
     */
    private ImageView driverFrontArrow;

    /**
     * 驾驶证副页
     */
    private LinearLayout driverBackLayout;
    private ImageView driverBackIcon;
    private ImageView driverBackArrow;

    /**
     * 行驶证正页
     */
    private LinearLayout vehicleFrontLayout;
    private ImageView vehicleFrontIcon;
    private ImageView vehicleFrontArrow;

    /**
     * 行驶证副页
     */
    private LinearLayout vehicleBackLayout;
    private ImageView vehicleBackIcon;
    private ImageView vehicleBackArrow;

    /**
     * 驾照初次领证时间
     */
    private LinearLayout issueDateLayout;
    /**
     * The shown text is also the submitted value, and showIssueDateDialog parses it as
     * year-month-day split on "-".
     */
    private TextView issueDateText;

    /**
     * 表单信息
     */
    private LinearLayout fieldContainer;

    /**
     * The left button opens help input; the right button validates and submits.
     */
    private Button leftButton;
    private Button rightButton;

    /**
     * 风控数据已上传
     */
    private boolean submitted;

    /**
     * 已上传或不可修改的照片区域, 以及待上传的照片
     */
    private Stack<String> uploadedKeys;
    /**
     * Photos captured but not yet uploaded, keyed by the layout id string; uploadNextPhoto drains
     * it one entry per request.
     */
    private HashMap<String, UploadPhoto> pendingPhotos;

    /**
     * Created in initViews in TAKE_PHOTO mode; it receives every activity result this fragment
     * does not handle itself and is released in onRelease.
     */
    private SelectPhotoManager photoManager;
    /**
     * Loading is shown around a capture, and onPhotoReady maps the layout id back to one of the
     * four slots.
     */
    private final SelectPhotoManager.PhotoCallback photoCallback = new SelectPhotoManager.PhotoCallback() {
        @Override
        public void onPhotoStart() {
            showLoading();
        }

        @Override
        public void onPhotoEnd() {
            hideLoading();
        }

        @Override
        public boolean isPhotoAvailable() {
            // Reports whether the fragment is still attached.
            return isAdded();
        }

        @Override
        public void onPhotoError(int type, String msg) {
            showToast(msg);
        }

        @Override
        public void onPhotoReady(int type, int viewId, File photo) {
            // The key uses the same layout-id string as uploadedKeys and validateAndSubmit, so all
            // three agree on which slot is meant.
            String key = String.valueOf(viewId);
            // Removing the key means a retaken photo counts as pending again and is uploaded on
            // the next submit.
            uploadedKeys.remove(key);
            String photoType = null;
            // The file URI is also stored as the icon tag by loadImage, so tapping the icon
            // previews the new local photo.
            String uri = "file://" + photo.getAbsolutePath();
            if (viewId == driverFrontLayout.getId()) {
                trackEvent("");
                photoType = "";
                // Side 0 goes with the front pages and side 1 with the back pages; side and card
                // type go to PhotoUploadTask as getSide and getType.
                pendingPhotos.put(key, new UploadPhoto(key, photo, 0, "driverCard"));
                loadImage(uri, driverFrontIcon, R.drawable.img_jszzy);
            } else if (viewId == driverBackLayout.getId()) {
                trackEvent("");
                photoType = "";
                pendingPhotos.put(key, new UploadPhoto(key, photo, 1, "driverCard"));
                loadImage(uri, driverBackIcon, R.drawable.img_jszfy);
            } else if (viewId == vehicleFrontLayout.getId()) {
                trackEvent("");
                photoType = "";
                pendingPhotos.put(key, new UploadPhoto(key, photo, 0, "vehicleCard"));
                loadImage(uri, vehicleFrontIcon, R.drawable.img_xszzy);
            } else if (viewId == vehicleBackLayout.getId()) {
                trackEvent("");
                photoType = "";
                pendingPhotos.put(key, new UploadPhoto(key, photo, 1, "vehicleCard"));
                loadImage(uri, vehicleBackIcon, R.drawable.img_xszfy);
            }
            // An unmatched view id leaves photoType null, so nothing is recorded; the flag passed
            // is whether the callback's type equals 1.
            if (!StringUtil.isEmpty(photoType)) {
                RiskInfoCollector.recordPhoto(photoType, type == 1);
            }
        }
    };

    /**
     * A tap on a slot layout always starts a capture for that layout's id. setPhotoEnabled
     * disables locked layouts, so they get no clicks.
     */
    private final View.OnClickListener photoClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (photoManager != null) {
                photoManager.selectPhoto(v.getId());
            }
        }
    };

    /**
     * Holds the id of the slot layout, not the icon, so a capture started from the icon is keyed
     * the same way as one from the layout. The tap captures only when the icon has no tag and the
     * slot is not in uploadedKeys; otherwise it previews the tagged image. For example, a slot
     * bound with a server URL previews that URL.
     */
    private final class PhotoUploadClickListener extends SafeClickListener {

        private final int viewId;

        PhotoUploadClickListener(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onSafeClick(View v) {
            String imgTag = (String) v.getTag();
            if (TextUtils.isEmpty(imgTag) && !uploadedKeys.contains(String.valueOf(viewId))) {
                if (photoManager != null) {
                    photoManager.selectPhoto(viewId);
                }
            } else {
                ImagePreviewDialog dialog = new ImagePreviewDialog(getActivity());
                // The dialog is built regardless, but it is shown only while the fragment is
                // attached.
                if (isAdded()) {
                    dialog.showImage(imgTag);
                }
            }
        }

    }

    /**
     * 自定义表单
     */
    private DateDialog issueDateDialog;
    /**
     * One picker dialog is shared by all selectors, and its listener writes to whichever selector
     * was tapped last, which is kept here.
     */
    private FormField currentSelector;
    private OptionPickerDialog selectorDialog;
    private final CustomSelector.SelectCallback selectorCallback = new CustomSelector.SelectCallback() {
        @Override
        public void onSelect(FormField source, List<String> options) {
            currentSelector = source;
            // The dialog is created once, on first use.
            if (selectorDialog == null) {
                selectorDialog = new OptionPickerDialog(getActivity(), new OptionPickerDialog.OptionListener() {
                    @Override
                    public void onOptionSelected(int index, String option) {
                        if (currentSelector != null) {
                            currentSelector.setContent(option);
                        }
                    }
                });
            }
            // Options are replaced on each tap so the shared dialog shows the tapped field's list.
            selectorDialog.setOptions(options);
            if (isAdded()) {
                selectorDialog.show();
            }
        }
    };

    /**
     * 手机号验证码
     */
    private CustomIdentifyCode identifyCodeView;
    /**
     * The mobile argument is compared with field names, not content. The loop finds the first form
     * field with that name, checks its content as a phone number, and on failure shows that
     * field's hint.
     */
    private final CustomIdentifyCode.SendCodeCallback identifyCodeCallback = new CustomIdentifyCode.SendCodeCallback() {
        @Override
        public void onSendClick(CustomIdentifyCode source, String mobile) {
            identifyCodeView = source;
            // phone stays null when no field matches or the number is invalid, and
            // submitIdentifyCode then does nothing.
            String phone = null;
            for (int i = 0; i < fieldContainer.getChildCount(); i++) {
                View child = fieldContainer.getChildAt(i);
                if (child instanceof FormField) {
                    FormField pick = (FormField) child;
                    if (TextUtils.equals(pick.getFiled(), mobile)) {
                        String mobileNo = pick.getContent();
                        if (!WalletUtils.isPhoneNumber(mobileNo)) {
                            showToast(pick.getHint());
                        } else {
                            phone = mobileNo;
                        }
                        // The loop stops at the first matching field whether or not its number was
                        // valid.
                        break;
                    }
                }
            }
            submitIdentifyCode(phone);
        }
    };

    /**
     * Rebuilt on each validateAndSubmit with drivingLicenseOpenDate plus one entry per form field
     * name; submitFormData sends it.
     */
    private HashMap<String, Object> formParams;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_iou_cash_loan_supplementary_info);

        // Set before any tracking so that event names get the right page prefix.
        legacyFlow = getCashLoanActivity().getLoanInfo().status == 2;

        scrollView = (ScrollView) findView(R.id.scroll_view);
        driverFrontLayout = (LinearLayout) findView(R.id.layout1);
        driverFrontIcon = (ImageView) findView(R.id.iv_icon1);
        driverFrontArrow = (ImageView) findView(R.id.iv_arrow1);

        driverBackLayout = (LinearLayout) findView(R.id.layout2);
        driverBackIcon = (ImageView) findView(R.id.iv_icon2);
        driverBackArrow = (ImageView) findView(R.id.iv_arrow2);

        vehicleFrontLayout = (LinearLayout) findView(R.id.layout3);
        vehicleFrontIcon = (ImageView) findView(R.id.iv_icon3);
        vehicleFrontArrow = (ImageView) findView(R.id.iv_arrow3);

        vehicleBackLayout = (LinearLayout) findView(R.id.layout4);
        vehicleBackIcon = (ImageView) findView(R.id.iv_icon4);
        vehicleBackArrow = (ImageView) findView(R.id.iv_arrow4);

        issueDateLayout = (LinearLayout) findView(R.id.ll_issue_date);
        issueDateText = (TextView) findView(R.id.tv_issue_date);

        fieldContainer = (LinearLayout) findView(R.id.layout5);

        leftButton = (Button) findView(R.id.btn_left);
        rightButton = (Button) findView(R.id.btn_right);

        // Layouts always start a capture, while icons choose between capture and preview.
        driverFrontLayout.setOnClickListener(photoClickListener);
        driverBackLayout.setOnClickListener(photoClickListener);
        vehicleFrontLayout.setOnClickListener(photoClickListener);
        vehicleBackLayout.setOnClickListener(photoClickListener);

        driverFrontIcon.setOnClickListener(new PhotoUploadClickListener(driverFrontLayout.getId()));
        driverBackIcon.setOnClickListener(new PhotoUploadClickListener(driverBackLayout.getId()));
        vehicleFrontIcon.setOnClickListener(new PhotoUploadClickListener(vehicleFrontLayout.getId()));
        vehicleBackIcon.setOnClickListener(new PhotoUploadClickListener(vehicleBackLayout.getId()));

        issueDateLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showIssueDateDialog();
            }
        });

        leftButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                trackEvent("help_input");
                openHelpInput();
            }
        });

        rightButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                trackEvent("confirm");
                validateAndSubmit();
            }
        });

        // Both collections must exist before loadSupplementaryInfo, because bindInfo, through
        // setPhotoEnabled, and the photo callbacks use them.
        uploadedKeys = new Stack<>();
        pendingPhotos = new HashMap<>();
        photoManager = new SelectPhotoManager(this, SelectPhotoManager.Mode.TAKE_PHOTO, photoCallback);
        loadSupplementaryInfo();
    }

    /**
     * Always consumes the back press. Only the dialog's left button exits; the right button just
     * records the event and leaves the user on the form.
     */
    @Override
    public boolean onBackPressed() {
        trackEvent("exits_dlg");
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                trackEvent("exits_cancel");
                exit();
            }

            @Override
            public void onRightClick() {
                trackEvent("exits_go_on");
            }
        });
        dialog.setMessage(R.string.cash_loan_label36);
        dialog.setLeftButtonText(R.string.cash_loan_label38);
        dialog.setRightButtonText(R.string.cash_loan_label37);
        if (isAdded()) {
            dialog.show();
        }
        return true;
    }

    /**
     * 获取补充信息
     */
    private void loadSupplementaryInfo() {
        // On success the info is bound and marked loaded; on failure a retry dialog can call this
        // method again; on error only the loading indicator is hidden.
        showLoading();
        SupplementaryInfoTask task = new SupplementaryInfoTask(getActivity(), new HttpCallback<SupplementaryInfo>() {
            @Override
            public void onSuccess(SupplementaryInfo result) {
                bindInfo(result);
                infoLoaded = true;
                hideLoading();
            }

            @Override
            public void onFailure(String errorNumCode, String errorMsg) {
                hideLoading();
                showRetryDialog(errorMsg);
            }

            @Override
            public void onError(String exceptionMsg) {
                hideLoading();
            }
        });
        task.execute();
    }

    /**
     * 选择初次领证日期
     */
    private void showIssueDateDialog() {
        // The dialog is configured once, so later changes to the date text do not change its
        // preset selection.
        if (issueDateDialog == null) {
            issueDateDialog = new DateDialog(getActivity(), new DateDialog.DateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day, String dateText) {
                    issueDateText.setText(String.format("", year, month, day));
                }
            });
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so 1 is added; March gives 3. The maximum date is
            // today.
            issueDateDialog.setMaxDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            boolean currentDate = true;
            // Empty, short or non-numeric text makes the split or parse throw, and the dialog then
            // preselects today.
            try {
                String[] dates = issueDateText.getText().toString().split("-");
                issueDateDialog.setSelectedDate(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
            } catch (Exception e) {
                currentDate = false;
            }
            if (!currentDate) {
                issueDateDialog.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        if (isAdded()) {
            issueDateDialog.show();
        }
    }

    /**
     * 重试提示
     */
    private void showRetryDialog(String msg) {
        // A detached fragment shows nothing. The left button exits and the right button reloads
        // the info.
        if (!isAdded()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                exit();
            }

            @Override
            public void onRightClick() {
                loadSupplementaryInfo();
            }
        });
        dialog.setMessage(msg);
        dialog.setLeftButtonText(R.string.exits);
        dialog.setRightButtonText(R.string.re_try);
        dialog.show();
    }

    /**
     * 绑定信息
     */
    private void bindInfo(SupplementaryInfo result) {
        // Controls are rebuilt only when the list is non-null and the container's child count,
        // which includes dividers, differs from the model count. A null list keeps the existing
        // views.
        List<SupplementaryInfoUiModel> models = result.respVoList;
        if (models != null && fieldContainer.getChildCount() != models.size()) {
            fieldContainer.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < models.size(); i++) {
                // Each model adds a divider, but only select, text and identify_code types also
                // add a control.
                fieldContainer.addView(createDivider());
                SupplementaryInfoUiModel model = models.get(i);
                if (StringUtils.isEqual(model.controlType, "select")) {
                    CustomSelector pick = new CustomSelector(getContext());
                    pick.setTitle(model.controlName);
                    pick.setFiled(model.controlField);
                    pick.setHint(model.placeHolder);
                    pick.setContent(model.fieldValue);
                    pick.setCallback(selectorCallback);
                    // The comma-separated controlValue becomes the option list, so "A,B,C" gives
                    // three options.
                    pick.setList(Arrays.asList(model.controlValue.split(",")));
                    // The model's index becomes the control's view id.
                    pick.setId(i);
                    fieldContainer.addView(pick, params);
                } else if (StringUtils.isEqual(model.controlType, "text")) {
                    CustomEditText edit = new CustomEditText(getContext());
                    edit.setTitle(model.controlName);
                    edit.setFiled(model.controlField);
                    edit.setHint(model.placeHolder);
                    edit.setContent(model.fieldValue);
                    edit.setId(i);
                    fieldContainer.addView(edit, params);
                } else if (StringUtils.isEqual(model.controlType, "identify_code")) {
                    CustomIdentifyCode code = new CustomIdentifyCode(getContext());
                    code.setTitle(model.controlName);
                    code.setFiled(model.controlField);
                    // For this type, controlValue is stored as the tag field and sent to
                    // IdentifyCodeTask with the phone number.
                    code.setTagFiled(model.controlValue);
                    code.setHint(model.placeHolder);
                    code.setCallback(identifyCodeCallback);
                    code.setId(i);
                    fieldContainer.addView(code, params);
                }
            }
        }
        // Server URLs become icon tags, so tapping an icon previews the server image.
        issueDateText.setText(result.drivingLicenseOpenDate);
        loadImage(result.driverLicenseFrontUrl, driverFrontIcon, R.drawable.img_jszzy);
        loadImage(result.driverLicenseBackUrl, driverBackIcon, R.drawable.img_jszfy);
        loadImage(result.vehicleLicenseFrontUrl, vehicleFrontIcon, R.drawable.img_xszzy);
        loadImage(result.vehicleLicenseBackUrl, vehicleBackIcon, R.drawable.img_xszfy);
        // Locked slots go into uploadedKeys so validation does not ask for them. Editable slots
        // are removed from both collections, so validation asks for a fresh capture even when a
        // server image is shown.
        setPhotoEnabled(driverFrontLayout, driverFrontArrow, result.driverLicenseFrontEnable);
        setPhotoEnabled(driverBackLayout, driverBackArrow, result.driverLicenseBackEnable);
        setPhotoEnabled(vehicleFrontLayout, vehicleFrontArrow, result.vehicleLicenseFrontEnable);
        setPhotoEnabled(vehicleBackLayout, vehicleBackArrow, result.vehicleLicenseBackEnable);
        scrollView.scrollTo(0, 0);
    }

    /**
     * Both branches drop any queued photo for the slot, so a rebind discards captures that were
     * not yet uploaded.
     */
    private void setPhotoEnabled(LinearLayout layout, ImageView indicator, boolean status) {
        if (status) {
            indicator.setVisibility(View.VISIBLE);
            layout.setEnabled(true);
            uploadedKeys.remove(String.valueOf(layout.getId()));
            pendingPhotos.remove(String.valueOf(layout.getId()));
        } else {
            indicator.setVisibility(View.INVISIBLE);
            layout.setEnabled(false);
            uploadedKeys.add(String.valueOf(layout.getId()));
            pendingPhotos.remove(String.valueOf(layout.getId()));
        }
    }

    /**
     * 获取手机验证码
     */
    private void submitIdentifyCode(String mobileNo) {
        // The request runs only with a non-empty number and a known code view; invalid numbers
        // were already reported with a toast in the callback.
        if (!TextUtils.isEmpty(mobileNo) && identifyCodeView != null) {
            showLoading();
            // The view shows its sending state first. Success starts the countdown, while failure
            // or error lets the user resend.
            identifyCodeView.showSending();
            IdentifyCodeTask task = new IdentifyCodeTask(getActivity(), mobileNo, identifyCodeView.getTagFiled(), new HttpCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    hideLoading();
                    if (identifyCodeView != null) {
                        identifyCodeView.startCountdown();
                    }
                }

                @Override
                public void onFailure(String errorNumCode, String errorMsg) {
                    hideLoading();
                    showToast(errorMsg);
                    if (identifyCodeView != null) {
                        identifyCodeView.showResend();
                    }
                }

                @Override
                public void onError(String exceptionMsg) {
                    hideLoading();
                    if (identifyCodeView != null) {
                        identifyCodeView.showResend();
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, ImageView icon, @DrawableRes int errorPhoto) {
        // The tag keeps the URL for PhotoUploadClickListener; a null or empty URL counts as no
        // image there.
        icon.setTag(url);
        ImageLoadHelper.displayImage(url, icon, errorPhoto);
    }

    /**
     * 创建分割线
     */
    private View createDivider() {
        View view = new View(getContext());
        // Full width, with a height taken from the divider_size dimension.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_size)));
        view.setBackgroundResource(R.drawable.divider_padding_left);
        return view;
    }

    /**
     * 校验表单并提交
     */
    private void validateAndSubmit() {
        // The four slots are checked in a fixed order, and the first missing one shows its
        // message. A slot passes if it is disabled, in uploadedKeys, or has a pending photo.
        String photoKey = String.valueOf(driverFrontLayout.getId());
        if (driverFrontLayout.isEnabled()
                && !uploadedKeys.contains(photoKey)
                && !pendingPhotos.containsKey(photoKey)) {
            showToast(R.string.cash_loan_label32);
            return;
        }
        photoKey = String.valueOf(driverBackLayout.getId());
        if (driverBackLayout.isEnabled()
                && !uploadedKeys.contains(photoKey)
                && !pendingPhotos.containsKey(photoKey)) {
            showToast(R.string.cash_loan_label33);
            return;
        }

        photoKey = String.valueOf(vehicleFrontLayout.getId());
        if (vehicleFrontLayout.isEnabled()
                && !uploadedKeys.contains(photoKey)
                && !pendingPhotos.containsKey(photoKey)) {
            showToast(R.string.cash_loan_label34);
            return;
        }

        photoKey = String.valueOf(vehicleBackLayout.getId());
        if (vehicleBackLayout.isEnabled()
                && !uploadedKeys.contains(photoKey)
                && !pendingPhotos.containsKey(photoKey)) {
            showToast(R.string.cash_loan_label35);
            return;
        }
        // Reset before the date check, so a failed validation leaves no stale values from an
        // earlier attempt.
        formParams = new HashMap<>();
        String issueDate = issueDateText.getText().toString();
        if (StringUtils.isEmpty(issueDate)) {
            showToast(R.string.please_select_issue_date);
            return;
        }
        formParams.put("drivingLicenseOpenDate", issueDate);

        // Fields are checked in view order; the first empty one shows its hint and blocks
        // submission.
        boolean pass = true;
        for (int i = 0; i < fieldContainer.getChildCount(); i++) {
            View view = fieldContainer.getChildAt(i);
            if (view instanceof FormField) {
                FormField formField = (FormField) view;
                String content = formField.getContent();
                if (TextUtils.isEmpty(content)) {
                    pass = false;
                    showToast(formField.getHint());
                    break;
                }
                // A repeated field name overwrites the earlier value in the map.
                formParams.put(formField.getFiled(), content);
            }
        }

        if (pass) {
            submitApplication();
        }
    }

    private void uploadNextPhoto() {
        // Shows uploadedKeys.size()+1 of the combined total; with one locked slot and two pending,
        // this reads 2 of 3 and then 3 of 3.
        showProgress(getString(R.string.f_uploading_photos, uploadedKeys.size() + 1, uploadedKeys.size() + pendingPhotos.size()));
        // Takes any entry, since HashMap order is unspecified; the caller makes sure the map is
        // not empty.
        final UploadPhoto photo = pendingPhotos.values().iterator().next();
        PhotoUploadTask task = new PhotoUploadTask(getActivity(), photo.getSide(), photo.getType(),
                photo.getFile(), pendingPhotos.size() <= 1, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Moving the key from pending to uploaded lets the recursion end. A failure keeps
                // the remaining photos queued, so the next confirm resumes with them.
                uploadedKeys.add(photo.getKey());
                pendingPhotos.remove(photo.getKey());
                if (pendingPhotos.isEmpty()) {
                    // Since submitted is already true, this leads to continueSubmit and then
                    // submitFormData.
                    submitApplication();
                } else {
                    uploadNextPhoto();
                }
            }

            @Override
            public void onFailure(String errorNumCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            public void onError(String exceptionMsg) {
                hideLoading();
            }
        });
        task.execute();
    }

    /**
     * 开始风控
     */
    private void submitApplication() {
        // Risk data is uploaded only once. submitted is set only on success, so a failed upload is
        // tried again on the next confirm.
        if (submitted) {
            continueSubmit();
        } else {
            if (submitChecker == null) {
                submitChecker = new CashLoanChecker();
            }
            // A failed check ends the flow and hides any upload progress that was showing.
            if (!submitChecker.check(getActivity())) {
                hideLoading();
                return;
            }
            showProgress(R.string.submitting);
            // The progress cannot be cancelled while risk data and the later steps run.
            setProgressNotCancelable();
            RiskDataUploader.upload(getContext(), "60", "cash_new", new HttpCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    submitted = true;
                    continueSubmit();
                }

                @Override
                public void onFailure(String errorNumCode, String errorMsg) {
                    hideLoading();
                    showToast(errorMsg);
                }

                @Override
                public void onError(String exceptionMsg) {
                    hideLoading();
                }
            }, new RiskInfoCollector());
        }
    }

    /**
     * 上传图片, 全部上传后提交表单
     */
    private void continueSubmit() {
        // Photos go first, and uploadNextPhoto comes back through submitApplication once the queue
        // is empty.
        if (pendingPhotos.isEmpty()) {
            submitFormData();
        } else {
            uploadNextPhoto();
        }
    }

    /**
     * 提交补充信息
     */
    private void submitFormData() {
        // A null or empty map skips the request and goes straight to the review screen.
        if (formParams != null && !formParams.isEmpty()) {
            SubmitSupplementaryInfoTask task = new SubmitSupplementaryInfoTask(getActivity(), formParams, new HttpCallback<CashLoanSupplementaryInfoResult>() {
                @Override
                public void onSuccess(CashLoanSupplementaryInfoResult result) {
                    hideLoading();
                    // A URL action opens a web page with request code 1001, and returning from it
                    // exits; any other action replaces this screen with the review fragment.
                    if (result.getActionType() == ActionType.URL) {
                        WebActivity.openWebPage(SupplementaryInfoFragment.this, result.forwardValue, null, 1001);
                    } else {
                        replaceFragment(UnderReviewFragment.newInstance());
                    }
                }

                @Override
                public void onFailure(String errorNumCode, String errorMsg) {
                    hideLoading();
                    showToast(errorMsg);
                }

                @Override
                public void onError(String exceptionMsg) {
                    hideLoading();
                }
            });
            task.execute();
        } else {
            hideLoading();
            replaceFragment(UnderReviewFragment.newInstance());
        }
    }

    /**
     * 打开帮我填
     */
    private void openHelpInput() {
        // Fetches help-input data and passes it as the "entity" extra with request code 1000.
        // RESULT_OK reloads the form, and any other result exits.
        showLoading();
        HelpInputTask task = new HelpInputTask(getActivity(), new HttpCallback<IouCashLoanHelpInputResult>() {
            @Override
            public void onSuccess(IouCashLoanHelpInputResult result) {
                hideLoading();
                Intent intent = new Intent(getActivity(), HelpInputActivity.class);
                intent.putExtra("entity", result);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onFailure(String errorNumCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            public void onError(String exceptionMsg) {
                hideLoading();
            }
        });
        task.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is help input, 1001 is the web page after submit, and 9527 reloads only if the
        // first load never succeeded.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    loadSupplementaryInfo();
                } else {
                    exit();
                }
                break;
            case 1001:
                exit();
                break;
            case 9527:
                if (resultCode == Activity.RESULT_OK) {
                    if (!infoLoaded) {
                        loadSupplementaryInfo();
                    }
                }
                break;
            // Any other code goes to the photo manager, which leads to onPhotoReady for camera
            // results.
            default:
                if (photoManager != null) {
                    photoManager.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void onRelease() {
        // Releases the photo manager before the base class cleanup.
        if (photoManager != null) {
            photoManager.release();
        }
        super.onRelease();
    }

    private void trackEvent(String action) {
        // The event name is the page name, an underscore and the action; "confirm" gives
        // cash_add_info_confirm outside the legacy flow.
        EventTracker.onEvent(getPageName() + "_" + action);
    }

    @Override
    public String getPageName() {
        return legacyFlow ? "cash_add_info_old" : "cash_add_info";
    }

    /**
     * Needs no arguments; initViews reads the loan info from the host activity.
     */
    public static BaseFragment newInstance() {
        return new SupplementaryInfoFragment();
    }

}
