/*
 * Shows why a real-name authentication failed, from an AuthStatus passed as JSON under "entity",
 * and closes on the confirm button.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.google.gson.Gson;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.activity.auth.model.AuthStatus;
import com.solnorix.plugin.wallet.databinding.ActivityAuthFailBinding;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

/**
 * 实名认证失败: why the real-name auth failed (the status's content).
 */
public class AuthFailActivity extends BaseActivity {

    public static void start(Context context, String authStatusJson) {
        // The status travels as a JSON string rather than as the Serializable object; onCreate
        // parses it back with Gson.
        context.startActivity(new Intent(context, AuthFailActivity.class).putExtra("entity", authStatusJson));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAuthFailBinding binding = ActivityAuthFailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With no extra, Gson returns null for the null string, and the next check covers that, so
        // the page opens with an empty message.
        AuthStatus status = new Gson().fromJson(getIntent().getStringExtra("entity"), AuthStatus.class);
        if (status != null && status.content != null) {
            // content holds HTML, so it is rendered through Html.fromHtml rather than set as plain
            // text.
            binding.tvMessage.setText(Html.fromHtml(status.content));
        }
        binding.btnConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return "wallet_auth_fail";
    }
}
