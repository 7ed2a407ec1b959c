/*
 * Collects the same four identity fields as the four-element page plus front and back ID photos,
 * with a tip and an agreement list taken from an AuthStatus passed in the arguments. Each picked
 * photo is wrapped in an IdPhotoUploadTask.PhotoItem and stored as its ImageView's tag, which both
 * marks that side as chosen and carries it to the upload. On submit the tags, text fields and
 * agreements are checked and saveAuthInfo runs. IdPhotoUploadTask then uploads both photos, and
 * the url fields of those PhotoItems go with the text to SixElementsAuthTask, whose result reaches
 * onAuthSubmitted. Views are bound with ButterKnife and released in onDestroyView.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.iou.view.TrackedEditText;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.model.Agreement;
import com.solnorix.plugin.wallet.activity.auth.model.AgreementInfo;
import com.solnorix.plugin.wallet.activity.auth.model.AuthStatus;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.statistics.EventTracker;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.IdPhotoUploadTask;
import com.solnorix.plugin.wallet.task.SixElementsAuthTask;
import com.solnorix.plugin.wallet.type.IdPhoto;
import com.solnorix.plugin.wallet.utils.AbstractPhotoPicker;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.WalletEditText;
import com.solnorix.utils.text.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the PickerListener given to AbstractPhotoPicker; isHostInvalid reports true once the
 * fragment is no longer added.
 */
public class CheckSixElementsFragment extends BaseAuthFragment implements AbstractPhotoPicker.PickerListener {

    @BindView(R.id.tv_tip) TextView mTvTip;
    @BindView(R.id.et_real_name) TrackedEditText mEtRealName;
    @BindView(R.id.et_id_no) WalletEditText mEtIdNo;
    @BindView(R.id.et_bank_card_no) WalletEditText mEtBankCardNo;
    @BindView(R.id.et_reserved_phone_number) WalletEditText mEtReservedPhoneNumber;
    /**
     * The tags of these two ImageViews hold the chosen PhotoItem, or null while no photo has been
     * picked for that side.
     */
    @BindView(R.id.iv_id_photo_positive) ImageView mIvIdPhotoPositive;
    @BindView(R.id.iv_id_photo_negative) ImageView mIvIdPhotoNegative;
    @BindView(R.id.btn_next_step) Button mBtnNextStep;
    @BindView(R.id.ll_tip) LinearLayout mLlTip;
    @BindView(R.id.agreements) AgreementsView mAgreementsView;

    private AbstractPhotoPicker photoPicker;
    /**
     * Set in initView and unbound in onDestroyView; the bound view fields must not be used after
     * unbinding.
     */
    Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_auth_check_six_elements);
        // Binding must follow setContentView so that rootView already contains the annotated
        // views.
        unbinder = ButterKnife.bind(this, rootView);

        Bundle arguments = getArguments();
        // With no arguments or no AuthStatus, initView returns here, before the next-step
        // listener, the prefill and the photo picker are set up, so photoPicker stays null and the
        // button does nothing.
        if (arguments == null) {
            return;
        }
        AuthStatus authStatus = (AuthStatus) arguments.getSerializable("entity");
        if (authStatus == null) {
            return;
        }

        // Empty content hides the whole tip row; otherwise the content is rendered as HTML.
        if (StringHelper.isEmpty(authStatus.content)) {
            mLlTip.setVisibility(View.GONE);
        } else {
            mLlTip.setVisibility(View.VISIBLE);
            mTvTip.setText(Html.fromHtml(authStatus.content));
        }

        AgreementInfo agreements = authStatus.agreements;
        // A null AgreementInfo is handed on as null; otherwise the adapter maps each Agreement, by
        // index, to its text and url.
        if (agreements == null) {
            mAgreementsView.setAgreements(null);
        } else {
            mAgreementsView.setAgreements(
                    agreements.title,
                    new AgreementsView.AgreementAdapter<Agreement>(agreements.agreements) {

                        @Override
                        public String getText(int index) {
                            return ((Agreement) getItem(index)).text;
                        }

                        @Override
                        public String getUrl(int index) {
                            return ((Agreement) getItem(index)).url;
                        }
                    });
        }

        // The event is logged before validation, so it counts taps that later fail a check.
        mBtnNextStep.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("wallet_authdetail_next_btn");
                submitForm();
            }
        });

        final UserInfoStore userInfoStore = UserInfoStore.getInstance(getContext());

        // Same prefill rule as the four-element page: masked text shown, full value kept in the
        // tag, field disabled so that submitForm reads the tag.
        if (!TextUtils.isEmpty(userInfoStore.getDisplayName())) {
            mEtRealName.setEnabled(false);
            mEtRealName.setText(WalletUtils.maskName(userInfoStore.getDisplayName()));
            mEtRealName.setTag(userInfoStore.getDisplayName());
        }

        if (!TextUtils.isEmpty(userInfoStore.getDisplayId())) {
            mEtIdNo.setEnabled(false);
            mEtIdNo.setText(WalletUtils.maskCardNumber(userInfoStore.getDisplayId()));
            mEtIdNo.setTag(userInfoStore.getDisplayId());
        }

        initPhotoPicker();
    }

    private void initPhotoPicker() {
        // Taken and chosen photos both reach onPhotoPicked with the photo type string that was
        // passed to pick.
        photoPicker = new AbstractPhotoPicker(this) {

            @Override
            public int getCameraRequestCode() {
                return 1001;
            }

            @Override
            public int getAlbumRequestCode() {
                return 1000;
            }

            @Override
            protected void onPhotoTaken(@NonNull String photoType, @NonNull File image) {
                CheckSixElementsFragment.this.onPhotoPicked(photoType, image);
            }

            @Override
            protected void onPhotoChosen(@NonNull String photoType, @NonNull File image) {
                CheckSixElementsFragment.this.onPhotoPicked(photoType, image);
            }
        };
    }

    private void submitForm() {
        // Photos are checked before any text field, and a null tag means that side was never
        // picked.
        if (null == mIvIdPhotoPositive.getTag()) {
            showToast(R.string.please_select_id_positive_photo);
            return;
        }

        if (null == mIvIdPhotoNegative.getTag()) {
            showToast(R.string.please_select_id_negative_photo);
            return;
        }

        String realName;
        if (!mEtRealName.isEnabled()) {
            realName = (String) mEtRealName.getTag();
        } else {
            realName = mEtRealName.getText().toString().trim();
        }

        String idNo;
        if (!mEtIdNo.isEnabled()) {
            idNo = (String) mEtIdNo.getTag();
        } else {
            idNo = mEtIdNo.getInputText();
        }

        if (StringUtils.isBlank(realName)) {
            showToast(R.string.please_input_real_name);
            requestInputFocus(mEtRealName);
            return;
        }

        if (StringUtils.isBlank(idNo)) {
            showToast(R.string.please_input_id_no);
            requestInputFocus(mEtIdNo);
            return;
        }

        String bankCardNo = mEtBankCardNo.getInputText();
        if (StringUtils.isBlank(bankCardNo)) {
            showToast(R.string.please_input_bank_card_no);
            requestInputFocus(mEtBankCardNo);
            return;
        }

        String phoneNo = mEtReservedPhoneNumber.getInputText();
        if (StringUtils.isBlank(phoneNo)) {
            showToast(R.string.please_input_reserved_phone_number);
            requestInputFocus(mEtReservedPhoneNumber);
            return;
        }

        // The agreements view owns both the agreed state and the message shown when it is not
        // agreed.
        if (!mAgreementsView.isAgreed()) {
            showToast(mAgreementsView.getDisagreeMsg());
            return;
        }

        // Saved before the upload starts, so the values stay stored if either request fails.
        saveAuthInfo(realName, idNo, phoneNo);

        uploadIdPhotos(realName, idNo, bankCardNo, phoneNo);
    }

    private void uploadIdPhotos(final String realName, final String idNo, final String bankCardNo, final String phoneNo) {
        PluginEventTracker.reportAuth("rate", "start");

        showLoading();

        // The upload task gets both PhotoItems in one list, front first, then back.
        List<IdPhotoUploadTask.PhotoItem> idPhotos = new ArrayList<>();
        idPhotos.add((IdPhotoUploadTask.PhotoItem) mIvIdPhotoPositive.getTag());
        idPhotos.add((IdPhotoUploadTask.PhotoItem) mIvIdPhotoNegative.getTag());

        new IdPhotoUploadTask(getContext(), idPhotos, new HttpCallback<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                // The Boolean result is not read. Loading is left on here because
                // submitSixElementsAuth shows it again and hides it in its own callbacks. Both
                // URLs are read from the PhotoItem objects currently held in the tags.
                submitSixElementsAuth(
                        ((IdPhotoUploadTask.PhotoItem) mIvIdPhotoPositive.getTag()).url,
                        ((IdPhotoUploadTask.PhotoItem) mIvIdPhotoNegative.getTag()).url,
                        realName, idNo, bankCardNo, phoneNo);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            public void error(String error) {
                // Errors here only hide loading, with no message, as on the four-element page.
                hideLoading();
            }
        }).start();
    }

    /**
     * Unlike the four-element page, every failure code here ends in a toast; there is no phone
     * mismatch dialog.
     */
    private void submitSixElementsAuth(final String idPositiveUrl, final String idNegativeUrl,
                                       String realName,
                                       String idNo,
                                       String bankCardNo,
                                       String phoneNo) {
        showLoading();
        // Both uploaded photo URLs are passed here, in the places where the four-element page
        // passes null.
        new SixElementsAuthTask(getActivity(), idPositiveUrl, idNegativeUrl, realName, idNo, bankCardNo, phoneNo, new HttpCallback() {
            @Override
            public void succeed(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                hideLoading();
                onAuthSubmitted(result);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            public void error(String error) {
                hideLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "wallet_auth_check_four_elements";
    }

    @OnClick({
            R.id.ll_select_id_positive_photo,
            R.id.ll_select_id_negative_photo})
    void onClickView(View view) {
        // photoPicker is null when initView returned early for missing arguments, so taps on the
        // photo rows are then ignored.
        if (photoPicker == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_select_id_positive_photo:
                // The enum name is the photo type string that the picker hands back to
                // onPhotoPicked.
                photoPicker.pick(IdPhoto.POSITIVE.name());
                break;
            case R.id.ll_select_id_negative_photo:
                photoPicker.pick(IdPhoto.NEGATIVE.name());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the picker.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    private void onPhotoPicked(@NonNull String photoType, @NonNull File image) {
        // Any photo type other than POSITIVE is treated as the back side.
        if (IdPhoto.POSITIVE.name().equals(photoType)) {
            EventTracker.onEvent("wallet_authdetail_upload_frontphoto");
            // A new PhotoItem replaces any earlier tag, so only the most recently picked file is
            // uploaded; the file URI is shown with that side's default drawable passed alongside.
            mIvIdPhotoPositive.setTag(new IdPhotoUploadTask.PhotoItem(image));
            ImageLoadHelper.displayImage(
                    "file://" + image.getAbsolutePath(),
                    mIvIdPhotoPositive,
                    R.drawable.img_select_id_positive_photo);
        } else {
            EventTracker.onEvent("wallet_authdetail_upload_backphoto");
            mIvIdPhotoNegative.setTag(new IdPhotoUploadTask.PhotoItem(image));
            ImageLoadHelper.displayImage(
                    "file://" + image.getAbsolutePath(),
                    mIvIdPhotoNegative,
                    R.drawable.img_select_id_negative_photo);
        }
    }

    @Override
    public boolean isHostInvalid() {
        return !isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // photoPicker is null-checked because initView can return before creating it.
        if (photoPicker != null) {
            photoPicker.release();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A null AuthStatus is still stored under "entity", and initView then returns early right
     * after binding.
     */
    public static BaseFragment newInstance(@Nullable AuthStatus authStatus) {
        BaseFragment fragment = new CheckSixElementsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("entity", authStatus);
        fragment.setArguments(arguments);
        return fragment;
    }
}
