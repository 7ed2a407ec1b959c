/*
 * Edits one address-detail string. The text passed in EXTRA_ADDRESS_DETAIL prefills the field, and
 * submit returns the trimmed text under the same key with RESULT_OK.
 */
package com.solnorix.plugin.wallet.activity.aml;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityAmlAddressDetailBinding;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

/**
 * 详细地址: the address detail of {@link BasicInfoActivity}; the typed text goes back in EXTRA_ADDRESS_DETAIL.
 */
public class AddressDetailActivity extends BaseActivity {
    public static final String EXTRA_ADDRESS_DETAIL = "address_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityAmlAddressDetailBinding binding = ActivityAmlAddressDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives null, which leaves the field empty.
        binding.etAddressDetail.setText(getIntent().getStringExtra(EXTRA_ADDRESS_DETAIL));
        binding.btnSubmit.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String detail = binding.etAddressDetail.getText().toString().trim();
                // Input that is only whitespace trims to empty and is refused with a toast, so the
                // caller never receives a blank detail.
                if (TextUtils.isEmpty(detail)) {
                    showToast(R.string.please_input_address_detail);
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ADDRESS_DETAIL, detail));
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return "wallet_aml_address_detail";
    }
}
