package com.solnorix.plugin.wallet.activity.aml;

import android.os.Bundle;
import android.view.View;

import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityAmlBasicInfoBinding;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.utils.WalletUtils;

/**
 * 基本信息 (anti-money-laundering): the authenticated owner's name and ID. (No request to hand in the other
 * fields exists; the page shows what the wallet holds.)
 */
public class BasicInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAmlBasicInfoBinding binding = ActivityAmlBasicInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UserInfoStore store = UserInfoStore.getInstance(this);
        binding.tvRealName.setText(WalletUtils.maskName(store.getDisplayName()));
        binding.tvIdNo.setText(WalletUtils.maskCardNumber(store.getDisplayId()));
        binding.btnSubmit.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return "wallet_aml_complete_info";
    }
}
