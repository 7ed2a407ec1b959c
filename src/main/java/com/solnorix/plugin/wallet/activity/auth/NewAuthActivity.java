/*
 * Runs the auth screen. It picks the first step from the AuthStatus in the intent's "entity"
 * extra, and when UserInfoStore reports no login it loads wallet info, offering retry or exit on
 * error. The fields hold what fragments pass in through AuthFlowView: saveAuthInfo stores name, ID
 * and card, and goToIdentify stores the phone before showing IdentifyFragment. onAuthSuccess sets
 * RESULT_OK, then either finishes at once for an already authenticated user or records name and ID
 * and waits for the success dialog's confirm. finishAuth opens AuthInProgressActivity only for a
 * carrier-type intent, then finishes.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.model.AuthStatus;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.request.WalletInfoRequest;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;

/**
 * Hosts the auth flow. It starts on CheckSixElementsFragment (CheckFourElementsFragment when only
 * the card is missing) and keeps the entered details between steps through AuthFlowView.
 */
public class NewAuthActivity extends BaseActivity implements AuthFlowView {
    /**
     * These stay null until saveAuthInfo runs, and onAuthSuccess passes realName and idNo to
     * markAuthenticated as they are.
     */
    private String realName;
    private String idNo;
    private String bankCardNo;
    /**
     * Set only by goToIdentify, just before the identify step is shown.
     */
    private String phone;
    /**
     * Starts false; only markPasswordSet changes it, and nothing here resets it.
     */
    private boolean passwordSet;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        PluginEventTracker.reportAuth("rate", "enter");
        initFragment();
    }

    private void initFragment()
    {
        setTitleText(R.string.real_name_auth);

        // A missing extra yields null, which leads to CheckSixElementsFragment with a null status.
        AuthStatus authStatus = (AuthStatus) getIntent().getSerializableExtra("entity");

        // status 2: the ID is known and only a card of the user's own is missing (no photos needed)
        showFragment(authStatus != null && authStatus.status == 2
                ? CheckFourElementsFragment.newInstance() : CheckSixElementsFragment.newInstance(authStatus));

        // The wallet info request runs only for a user who is not logged in, and the first step is
        // already shown meanwhile.
        if (!UserInfoStore.getInstance(this).isLoggedIn())
        {
            fetchWalletInfo();
        }
    }

    private void fetchWalletInfo()
    {
        showLoading();
        new WalletInfoRequest(this, new HttpCallback<WalletMainInfo>()
        {
            @Override
            public void onSuccess(WalletMainInfo vo)
            {
                hideLoading();
            }

            @Override
            public void onError(String code, String message)
            {
                hideLoading();
                showErrorDialog(message);
            }

            @Override
            public void onFailure(String message)
            {
                hideLoading();
            }
        }).send();
    }

    private void showErrorDialog(String message)
    {
        // Retry calls fetchWalletInfo again, which builds a fresh dialog if the error repeats;
        // exit finishes the activity.
        final ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onNegativeClick()
            {
                finish();
            }

            @Override
            public void onPositiveClick()
            {
                fetchWalletInfo();
            }
        });
        dialog.setContentMessage(message);
        dialog.setNegativeText(R.string.exits);
        dialog.setPositiveText(R.string.re_try);
        // The dialog is not shown once the activity is finishing, since its window is about to go
        // away.
        if (!isFinishing())
        {
            dialog.show();
        }
    }

    @Override
    public void saveAuthInfo(String realName, String idNo, String bankCardNo)
    {
        this.realName = realName;
        this.idNo = idNo;
        this.bankCardNo = bankCardNo;
    }

    @Override
    public String getBankCardNo()
    {
        return bankCardNo;
    }

    @Override
    public String getPhone()
    {
        return phone;
    }

    @Override
    public void markPasswordSet()
    {
        passwordSet = true;
    }

    @Override
    public boolean isPasswordSet()
    {
        return passwordSet;
    }

    @Override
    public void goToIdentify(String phone)
    {
        this.phone = phone;
        showFragment(IdentifyFragment.newInstance());
    }

    @Override
    public void onAuthSuccess()
    {
        // Set before either branch, so the result is in place however finish is reached.
        setResult(RESULT_OK);
        EventTracker.onEvent("wallet_newauth_success");

        // An already authenticated user skips the dialog and leaves at once.
        if (UserInfoStore.getInstance(getActivityContext()).hasAuthenticated())
        {
            finishAuth();
        }
        else
        {
            // Recorded before the dialog shows, so the store is updated even if onConfirm never
            // runs.
            UserInfoStore.getInstance(this).markAuthenticated(realName, idNo);

            final TipsDialog tipsDialog = new TipsDialog(this, new TipsDialog.Callback2()
            {
                @Override
                public void onConfirm()
                {
                    EventTracker.onEvent("wallet_authdetail_success_sure");
                    finishAuth();
                }
            });
            tipsDialog.setMessageRes(R.string.auth_success);
            if (!isFinishing())
            {
                tipsDialog.show();
            }
        }
    }

    private void finishAuth()
    {
        if (CarrierIntentChecker.isCarrierIntent(getIntent()))
        {
            // Only a carrier-type intent opens the in-progress screen; the activity finishes in
            // every case.
            startActivity(new Intent(this, AuthInProgressActivity.class));
        }
        finish();
    }

    @Override
    public String getPageName()
    {
        return "wallet_newauth";
    }

}
