/*
 * Loads the detail of one special account, chosen by the cardType extra, and fills the screen from
 * it. The scroll view stays invisible until a detail arrives, so a half-filled page is never
 * shown. On a server error the screen shows the server's message and closes; on a request failure
 * it shows a generic message and closes. When the detail carries an action URI, a button hands
 * that URI to WalletRouter with request code 1000, and a RESULT_OK for that code reloads the
 * detail.
 */
package com.solnorix.plugin.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivitySpecialAccountBinding;
import com.solnorix.plugin.wallet.entity.SpecialAccountDetail;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.SpecialAccountDetailTask;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;

import java.util.Locale;

/**
 * 专用账户: one special account (extra cardType): icon, balance, description, tips and its action.
 */
public class SpecialAccountActivity extends BaseActivity {
    private ActivitySpecialAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpecialAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.scrollView.setVisibility(View.INVISIBLE);
        loadDetail();
    }

    private void loadDetail() {
        showLoading();
        new SpecialAccountDetailTask(this, getIntent().getStringExtra("cardType"), new HttpCallback<SpecialAccountDetail>() {
            @Override
            public void onSuccess(SpecialAccountDetail detail) {
                hideLoading();
                showDetail(detail);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                showToastThenFinish(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showToastThenFinish(R.string.get_list_fail);
            }
        }).execute();
    }

    private void showDetail(final SpecialAccountDetail detail) {
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.titleBar.setTitle(detail.accountName);
        ImageLoadHelper.displayImage(detail.iconUrl, binding.ivIcon);
        // The balance gets two decimals using Locale.CHINA, so the decimal separator is always a
        // dot; for example, 12.5 becomes 12.50 before it is placed into f_amount.
        binding.tvBalance.setText(getString(R.string.f_amount, String.format(Locale.CHINA, "%.2f", detail.balance)));
        // Html.fromHtml is only given non-null text. A null description or tips leaves that field
        // empty.
        binding.tvDesc.setText(detail.desc == null ? "" : Html.fromHtml(detail.desc));
        binding.tvTips.setText(detail.tips == null ? "" : Html.fromHtml(detail.tips));
        // Without an action URI the button is hidden. A reload whose detail has lost the URI also
        // hides a button that was shown earlier.
        if (TextUtils.isEmpty(detail.actionUri)) {
            binding.btnSubmit.setVisibility(View.GONE);
        } else {
            binding.btnSubmit.setVisibility(View.VISIBLE);
            binding.btnSubmit.setText(detail.buttonText);
            binding.btnSubmit.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    WalletRouter.handleCommand(getActivity(), detail.actionUri, 1000);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // A reload shows the loading state again and rewrites every field, including the
            // button's click listener.
            loadDetail();
        }
    }

    @Override
    public String getPageName() {
        return "special_account";
    }
}
