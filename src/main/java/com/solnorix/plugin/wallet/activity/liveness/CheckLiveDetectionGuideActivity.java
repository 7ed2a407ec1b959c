/*
 * Runs a server check on whether a face check is needed before falling back to the inherited
 * liveness guide, and reports the outcome to the caller. Without a "faceCheckScene" extra it
 * simply runs the parent flow. With one, it first makes sure the wallet account is authenticated,
 * fetching wallet info with login enabled if it is not. It then queries the check for that scene,
 * with optional parameters parsed from the JSON "ext" extra. The result goes back as a
 * "liveness_result" extra of "success" or "fail" under RESULT_OK.
 */
package com.solnorix.plugin.wallet.activity.liveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.json.Gsons;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.data.WalletAccountManager;
import com.solnorix.plugin.wallet.dialog.TwoButtonDialog;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.http.wallet.WalletRequest;
import com.solnorix.plugin.wallet.task.QueryNeedFaceCheckTask;
import com.solnorix.plugin.wallet.task.WalletInfoTask;
import com.solnorix.plugin.wallet.tracking.AnalyticsTracker;
import com.solnorix.utils.AppHolder;

/**
 * Description: 活体检测引导页
 *
 */
public class CheckLiveDetectionGuideActivity extends LiveDetectionGuideActivity {
    /**
     * Parsed from the "ext" extra only when it is present; otherwise this stays null and the plain
     * scene query is used.
     */
    private QueryParams params;
    private String sceneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void startLivenessFlow() {
        sceneCode = getIntent().getStringExtra("faceCheckScene");
        // A missing scene skips both the authentication step and the query, going straight to the
        // parent flow.
        if (sceneCode == null) {
            super.startLivenessFlow();
        } else {
            if (WalletAccountManager.getInstance(AppHolder.getApp()).isAuthenticated()) {
                startWithScene(sceneCode);
            } else {
                final HttpCallback<WalletMainInfo> callback = new HttpCallback<WalletMainInfo>() {
                    @Override
                    public void onSuccess(WalletMainInfo walletMainInfo) {
                        // Authentication is checked again after wallet info loads; if it is still
                        // missing, the activity finishes with a toast and sets no liveness result.
                        if (WalletAccountManager.getInstance(AppHolder.getApp()).isAuthenticated()) {
                            startWithScene(sceneCode);
                        } else {
                            showToastThenFinish(R.string.please_finish_auth_first);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String message) {
                        showToastThenFinish(message);
                    }

                    @Override
                    public void onIntercepted(String reason) {
                        showToastThenFinish(reason);
                    }
                };

                WalletRequest request = new WalletInfoTask(CheckLiveDetectionGuideActivity.this, callback).build(CheckLiveDetectionGuideActivity.this);
                request.setTryLoginEnable(true);
                request.execute();
            }
        }
    }

    private void startWithScene(String scene) {
        if (getIntent().hasExtra("ext")) {
            // Any field absent from the JSON stays null and is passed to the query task as is.
            params = Gsons.get().fromJson(getIntent().getStringExtra("ext"), QueryParams.class);
            startQueryWithParams(scene, params);
        } else {
            startQuery(scene);
        }

    }

    /**
     * The query callback is an anonymous class, so it cannot call super.startLivenessFlow()
     * itself; this helper reaches the parent flow without re-entering the override, which would
     * query again.
     */
    private void startGuideDirectly() {
        super.startLivenessFlow();
    }

    @Override
    protected void reportFaceCheckResult() {
        // A null result counts as failure, so giving up before any check returns "fail".
        if (livenessResult != null && livenessResult.faceCheckResult) {
            setLivenessResult(true);
        } else {
            setLivenessResult(false);
        }
    }

    @Override
    public void showGiveUpDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(this, new TwoButtonDialog.ButtonListener() {
            @Override
            public void onCancel() {
                AnalyticsTracker.trackClick("", getPageAlias(), "click_give_up_cancel", null);
            }

            @Override
            public void onConfirm() {
                AnalyticsTracker.trackClick("", getPageAlias(), "click_give_up_confirm", null);
                // The result is set before finish() so the caller receives it when the activity
                // closes.
                reportFaceCheckResult();
                finish();
            }
        });
        dialog.setTitle(getString(R.string.abandon_face_check));
        dialog.setCancelText(R.string.cancel);
        dialog.setConfirmText(R.string.confirm);
        // Both the dialog and its exposure event are skipped while the activity is finishing, so a
        // closing activity never shows the window.
        if (!isFinishing()) {
            AnalyticsTracker.trackExposure("", getPageAlias(), "exposure_give_up_biopsy", null);
            dialog.show();
        }
    }

    /**
     * The result code is always RESULT_OK, even on failure; callers must read the
     * "liveness_result" string to learn the outcome.
     */
    private void setLivenessResult(boolean result) {
        Intent data = new Intent();
        data.putExtra("liveness_result", result ? "success" : "fail");
        setResult(Activity.RESULT_OK, data);
    }

    private void startQueryWithParams(String scene, QueryParams params) {
        showProgressDialog();
        HttpCallback<QueryNeedFaceCheckTask.NeedFaceCheckResult> callback = createQueryCallback();

        new QueryNeedFaceCheckTask(this, params.bizType, params.channelId, scene, params.sourceTag, params.orderNo, params.extra, callback)
                .build(this).execute();
    }

    private void startQuery(String scene) {
        showProgressDialog();
        HttpCallback<QueryNeedFaceCheckTask.NeedFaceCheckResult> callback = createQueryCallback();
        new QueryNeedFaceCheckTask(this, scene, callback).build(this).execute();
    }

    /**
     * Both query paths share this callback, and each branch dismisses the progress dialog that the
     * query methods showed.
     */
    private HttpCallback<QueryNeedFaceCheckTask.NeedFaceCheckResult> createQueryCallback() {
        return new HttpCallback<QueryNeedFaceCheckTask.NeedFaceCheckResult>() {
            @Override
            public void onSuccess(QueryNeedFaceCheckTask.NeedFaceCheckResult result) {
                dismissProgressDialog();
                // When no check is needed, the activity reports success and closes without showing
                // the guide.
                if (result.needFaceCheck) {
                    startGuideDirectly();
                } else {
                    setLivenessResult(true);
                    finish();
                }
            }

            @Override
            public void onFail(String errorCode, String message) {
                dismissProgressDialog();
                setLivenessResult(false);
                showToastThenFinish(message);
            }

            @Override
            public void onIntercepted(String reason) {
                // Unlike onFail, interception closes silently with no toast, though it still
                // reports "fail".
                dismissProgressDialog();
                setLivenessResult(false);
                finish();
            }
        };
    }

    private static class QueryParams {
        public String bizType;
        public String channelId;
        public String sourceTag;
        public String orderNo;
        public String extra;
    }
}
