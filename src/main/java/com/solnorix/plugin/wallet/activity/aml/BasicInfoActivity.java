/*
 * Collects extra identity details for the anti-money-laundering check and posts them to
 * /aml/completeInfo.htm. The name and ID come from UserInfoStore and are only shown masked; they
 * are not sent. The ID term, occupation and address area come from picker dialogs, and the address
 * detail comes back from AddressDetailActivity. Each picker writes its choice straight into a
 * TextView, and submit reads those TextViews back, so the shown text is exactly what is sent. On
 * success the screen returns RESULT_OK. A failed request only shows a message, while an
 * intercepted one shows its message and closes the screen.
 */
package com.solnorix.plugin.wallet.activity.aml;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.host.region.Region;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityAmlBasicInfoBinding;
import com.solnorix.plugin.wallet.dialog.IouAreaDialog;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.dialog.datepicker.ExpiryDateListener;
import com.solnorix.plugin.wallet.dialog.datepicker.ExpiryDatePickerDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.RequestTask;
import com.solnorix.plugin.wallet.utils.DateTextUtils;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.picker.DatePickerBuilder;
import com.solnorix.utils.date.DateFormatter;
import com.wheelpicker.PickedDate;
import com.wheelpicker.PickerConfig;

import java.util.Date;

/**
 * 基本信息 (anti-money-laundering): the authenticated owner's name and ID, then the ID's term of validity, the
 * occupation and the address, handed in to the server.
 */
public class BasicInfoActivity extends BaseActivity {
    private static final int REQUEST_ADDRESS_DETAIL = 1;

    private ActivityAmlBasicInfoBinding binding;
    /**
     * This date is passed to the picker as its starting value and updated on each picked date, so
     * reopening the picker starts at the last choice. Choosing long term leaves it unchanged.
     */
    private final Date expiryDate = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAmlBasicInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UserInfoStore store = UserInfoStore.getInstance(this);
        binding.tvRealName.setText(WalletUtils.maskName(store.getDisplayName()));
        binding.tvIdNo.setText(WalletUtils.maskCardNumber(store.getDisplayId()));
        // Each action is a method reference that the onClick helper below wraps in a
        // SafeClickListener.
        onClick(binding.llTermOfValidity, this::showExpiryDatePicker);
        onClick(binding.llOccupationType, this::showOccupationPicker);
        onClick(binding.llAddressArea, this::showAreaPicker);
        // The current detail text is passed along, so the edit screen opens prefilled with it.
        onClick(binding.llAddressDetail, () -> startActivityForResult(new Intent(this, AddressDetailActivity.class)
                .putExtra(AddressDetailActivity.EXTRA_ADDRESS_DETAIL, text(binding.tvAddressDetail)),
                REQUEST_ADDRESS_DETAIL));
        onClick(binding.btnSubmit, this::submit);
    }

    /**
     * Adapts a Runnable to SafeClickListener, so every entry on this screen shares the same click
     * handling.
     */
    private static void onClick(View view, final Runnable action) {
        view.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                action.run();
            }
        });
    }

    private void showExpiryDatePicker() {
        // The date wheel offers years from 7 before to 14 after, as set on the DatePickerBuilder.
        PickerConfig config = DatePickerBuilder.of(this).setYearsBefore(7).setYearsAfter(14).build();
        ExpiryDatePickerDialog.show(this, expiryDate, config, new ExpiryDateListener() {
            @Override
            public void onLongTermSelected() {
                // Only the text changes here. submit later converts this long-term text through
                // DateTextUtils.toRequestExpiryDate.
                binding.tvTermOfValidity.setText(DateTextUtils.longTermText());
            }

            @Override
            public void onDateSelected(PickedDate date) {
                expiryDate.setTime(date.getTime());
                // The date is shown as yyyy.MM.dd. submit converts this text for the request, so
                // changing the format here also changes what that conversion receives.
                binding.tvTermOfValidity.setText(DateFormatter.format(date.getTime(), "yyyy.MM.dd"));
            }
        });
    }

    private void showOccupationPicker() {
        OptionPickerDialog dialog = new OptionPickerDialog(this, new OptionPickerDialog.OptionListener() {
            @Override
            public void onOptionSelected(int position, String option) {
                binding.tvOccupationType.setText(option);
            }
        });
        dialog.setOptions(R.array.array_occupation_type);
        showDialogSafety(dialog);
    }

    private void showAreaPicker() {
        showDialogSafety(new IouAreaDialog(this, new IouAreaDialog.AreaSelectListener() {
            @Override
            public void onAreaSelected(Region province, Region city, Region county) {
                // The three region names are joined with no separator, and this joined text is
                // what submit sends as addressArea.
                binding.tvAddressArea.setText(province.getName() + city.getName() + county.getName());
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked for null because a result can arrive without an Intent.
        if (requestCode == REQUEST_ADDRESS_DETAIL && resultCode == RESULT_OK && data != null) {
            binding.tvAddressDetail.setText(data.getStringExtra(AddressDetailActivity.EXTRA_ADDRESS_DETAIL));
        }
    }

    private void submit() {
        String term = text(binding.tvTermOfValidity);
        String occupation = text(binding.tvOccupationType);
        String area = text(binding.tvAddressArea);
        String detail = text(binding.tvAddressDetail);
        // The checks run in screen order and stop at the first empty field, so one tap shows at
        // most one toast.
        if (TextUtils.isEmpty(term)) {
            showToast(R.string.please_select_term_of_validity);
        } else if (TextUtils.isEmpty(occupation)) {
            // The occupation prompt is built from the generic please_select template, filled with
            // the occupation_type label.
            showToast(getString(R.string.please_select, getString(R.string.occupation_type)));
        } else if (TextUtils.isEmpty(area)) {
            showToast(R.string.please_select_living_address);
        } else if (TextUtils.isEmpty(detail)) {
            showToast(R.string.please_input_address_detail);
        } else {
            showLoading();
            new RequestTask<Void>(this)
                    .path("/aml/completeInfo.htm")
                    .param("idExpiryDate", DateTextUtils.toRequestExpiryDate(term))
                    .param("occupation", occupation)
                    .param("addressArea", area)
                    .param("addressDetail", detail)
                    .callback(new HttpCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            hideLoading();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFail(String code, String message) {
                            hideLoading();
                            showToast(message);
                        }

                        @Override
                        public void onIntercepted(String message) {
                            hideLoading();
                            // An intercepted request closes the screen after its message and sets
                            // no result, so the caller sees a cancel.
                            showToastThenFinish(message);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Override
    public String getPageName() {
        return "wallet_aml_complete_info";
    }
}
