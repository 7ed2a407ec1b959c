/*
 * Looks up the user's real-name status and sends them to the matching verification page, then
 * hands the outcome back to the caller. On a fresh create it pushes the intent's token onto
 * TokenStorage, and popToken later pops it at most once per instance. If wallet info is not loaded
 * yet, it fetches that first and then queries the status endpoint; if either request fails, a
 * dialog offers retry or exit. Carrier-type intents finish from onResume using the static resultOk
 * flag, and other intents finish from onActivityResult.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.model.AuthStatus;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.data.UserInfoStore;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.task.RequestTask;
import com.solnorix.plugin.wallet.task.WalletMainInfoTask;
import com.solnorix.plugin.wallet.token.TokenStorage;
import com.solnorix.plugin.wallet.track.Tracker;
import com.solnorix.plugin.wallet.utils.WalletNavigator;

// 查询实名状态并跳转到对应的认证页面
public class CheckAuthActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and can be set from elsewhere through setResultOk.
     * onCreate resets it to false, and onResume reads it only for carrier intents.
     */
    private static boolean resultOk;

    /**
     * Becomes true only after a status response is handled. This stops onResume from finishing the
     * activity on its first resume, before any page has been opened.
     */
    private boolean statusReceived;

    public static void setResultOk(boolean result) {
        resultOk = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The token is pushed only on a fresh create, so a recreated instance does not push the
        // same token a second time. It happens before super.onCreate, so the token is already on
        // the stack during base setup.
        if (savedInstanceState == null) {
            String token = getIntent().getStringExtra("token");
            TokenStorage.INSTANCE.push(token);
        }
        super.onCreate(savedInstanceState);
        setResultOk(false);
        startAuthCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Carrier intents are ignored by onActivityResult, so returning to this screen after the
        // opened page is their only exit. The result code comes from resultOk, which stays false
        // unless setResultOk(true) was called in the meantime.
        if (statusReceived && CarrierAuthUtil.isCarrierIntent(getIntent())) {
            setResult(resultOk ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Both this and finish call popToken, and super.onBackPressed may itself call finish. The
        // tokenPopped guard turns the second call into a no-op.
        super.onBackPressed();
        popToken();
    }

    @Override
    public void finish() {
        super.finish();
        popToken();
    }

    /**
     * Guards popToken so that TokenStorage.pop runs at most once for this instance.
     */
    boolean tokenPopped = false;

    public void popToken() {
        if (!tokenPopped) {
            TokenStorage.INSTANCE.pop();
            tokenPopped = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the transition animation whenever this screen is paused.
        overridePendingTransition(0, 0);
    }

    private void startAuthCheck() {
        // 上报页面曝光数据
        Tracker.trackPageExposure("wallet_auth路由", getPageAlias(), "wallet_auth_exposure", getTrackValues());

        // Cached wallet info lets the status query run at once. Otherwise, queryWalletInfo loads
        // the info and then calls queryRealNameStatus, ignoring the loaded value.
        if (UserInfoStore.getInstance(this).isWalletInfoLoaded()) {
            queryRealNameStatus();
        } else {
            queryWalletInfo();
        }
    }

    private void queryWalletInfo() {
        showProgressDialog();
        new WalletMainInfoTask(this, new HttpCallback<WalletMainInfo>() {
            @Override
            public void onSuccess(WalletMainInfo result) {
                onWalletInfo(result);
            }

            public void onWalletInfo(WalletMainInfo info) {
                queryRealNameStatus();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                // Retry runs the same request again. The negative button finishes the activity,
                // which also pops the token.
                showRetryDialog(message, () -> queryWalletInfo());
            }

            @Override
            public void onIntercepted(String message) {
                dismissProgressDialog();
                showToastThenFinish(message);
            }
        }).execute();
    }

    private void showRetryDialog(String message, Runnable retry) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onNegative() {
                finish();
            }

            @Override
            public void onPositive() {
                retry.run();
            }
        });

        dialog.setMessage(message);
        dialog.setNegativeText(R.string.exits);
        dialog.setPositiveText(R.string.re_try);
        // The dialog is skipped if the activity is already finishing, so a late failure callback
        // does not show it on a closing screen.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void queryRealNameStatus() {
        showProgressDialog();
        // The intent's "type" extra is passed through to the server unchanged and may be null.
        new RequestTask<AuthStatus>(this)
                .path("/user/queryIsRealName.htm")
                .param("type", getIntent().getStringExtra("type"))
                .responseType(AuthStatus.class)
                .callback(new HttpCallback<AuthStatus>() {
                    @Override
                    public void onSuccess(AuthStatus result) {
                        onAuthStatus(result);
                    }

                    public void onAuthStatus(AuthStatus entity) {
                        dismissProgressDialog();

                        handleAuthStatus(entity);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        dismissProgressDialog();
                        showRetryDialog(message, () -> queryRealNameStatus());
                    }

                    @Override
                    public void onIntercepted(String message) {
                        dismissProgressDialog();
                        showToastThenFinish(message);
                    }
                })
                .build()
                .execute();
    }

    private void handleAuthStatus(AuthStatus entity) {
        statusReceived = true;
        // "direct_jump" equal to "1" skips the status switch and always opens AuthV2Activity.
        if ("1".equals(getIntent().getStringExtra("direct_jump"))) {
            openAuthV2(entity);
            return;
        }
        // Status 0 goes to AuthV2, 1 to photo upload, 2 to bank-card binding and 3 to the
        // in-progress page. Any other value, for example 5, sends the whole entity as JSON to
        // AuthFailActivity.
        switch (entity.status) {
            case 0:
                openAuthV2(entity);
                break;
            case 2:// 未绑定银行卡
                openBankcardPage();
                break;
            case 1:// 上传照片
                WalletNavigator.open(this, "ymm://wallet/wallet_aml_upload_photo?direct_upload=1", 0);
                break;
            case 3:// 正在进行实名认证
                startActivity(createIntent(AuthInProgressActivity.class));
                break;
            default:
                AuthFailActivity.start(this, new Gson().toJson(entity));
                break;
        }

    }

    private void openBankcardPage() {
        WalletNavigator.open(this,
                "ymm://wallet/wallet_new_bankcard?bizType=BIND_CARD_AUTH&onlySupportCardV2={\"BANKCARD_QPAY\":\"all\"}", 0);
    }

    private void openAuthV2(AuthStatus entity) {
        Intent intent = createIntent(AuthV2Activity.class);
        intent.putExtra("entity", entity);
        // Request code 18 is the case that onActivityResult matches to forward the verification
        // result.
        startActivityForResult(intent, 18);
    }

    private Intent createIntent(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // Each page opened from here receives the same "type" extra this activity was started
        // with.
        intent.putExtra("type", getIntent().getStringExtra("type"));
        return intent;
    }

    /**
     * On RESULT_OK it copies the three string extras from data into a new result, so data must be
     * non-null in that case. Any other code finishes with RESULT_CANCELED and no data.
     */
    public void finishWithResult(int resultCode, Intent data) {
        boolean success = resultCode == RESULT_OK;
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("resultCode", data.getStringExtra("resultCode"));
            intent.putExtra("message", data.getStringExtra("message"));
            intent.putExtra("data", data.getStringExtra("data"));
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For non-carrier intents every returning result finishes this activity. Code 18 forwards
        // the extras, while the photo and bank-card routes, which are opened with code 0, forward
        // only the result code.
        if (!CarrierAuthUtil.isCarrierIntent(getIntent())) {
            switch (requestCode) {
                case 18://实名认证页面
                    finishWithResult(resultCode, data);
                    break;
                default:
                    setResult(resultCode);
                    finish();
            }
        }
    }

    @Override
    public boolean allowsSwipeBack() {
        return true;
    }

    @Override
    public String getPageAlias() {
        // Used as the page alias in the exposure event sent from startAuthCheck.
        return "wallet_check_auth";
    }
}
