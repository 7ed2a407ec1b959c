/*
 * Shows the under-review message once a real-name authentication has been handed in.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.os.Bundle;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityAuthInProgressBinding;

/**
 * 实名认证审核中: the real-name auth is being reviewed. Shown to carriers once their auth is handed
 * in, so CheckAuthActivity answers its carrier caller OK when this page is left.
 */
public class AuthInProgressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flagged as soon as the page is created, before any view work, so leaving it at any point
        // counts as an OK result.
        CheckAuthActivity.setResultOk(true);
        ActivityAuthInProgressBinding binding = ActivityAuthInProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvMessage.setText(R.string.under_review);
    }

    @Override
    public String getPageName() {
        return "wallet_auth_in_progress";
    }
}
