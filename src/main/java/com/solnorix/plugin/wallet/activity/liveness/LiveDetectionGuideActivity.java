package com.solnorix.plugin.wallet.activity.liveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.task.QueryNeedFaceCheckTask;

/**
 * The face check before a sensitive step: it passes when the server's answer ("entity") needs
 * none; without the face-check SDK on this device any other check fails. Always RESULT_OK with
 * "liveness_result" = "success" or "fail".
 */
public class LiveDetectionGuideActivity extends BaseActivity {
    protected LivenessResult livenessResult;

    public static void start(Activity activity, QueryNeedFaceCheckTask.NeedFaceCheckResult check, int requestCode) {
        Intent intent = new Intent(activity, LiveDetectionGuideActivity.class);
        intent.putExtra("entity", check);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLivenessFlow();
    }

    protected void startLivenessFlow() {
        QueryNeedFaceCheckTask.NeedFaceCheckResult check =
                (QueryNeedFaceCheckTask.NeedFaceCheckResult) getIntent().getSerializableExtra("entity");
        livenessResult = new LivenessResult();
        livenessResult.faceCheckResult = check != null && !check.needFaceCheck;
        reportFaceCheckResult();
        finish();
    }

    protected void reportFaceCheckResult() {
        Intent data = new Intent();
        data.putExtra("liveness_result", livenessResult != null && livenessResult.faceCheckResult ? "success" : "fail");
        setResult(RESULT_OK, data);
    }

    public void showGiveUpDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onPositiveClick() {
                reportFaceCheckResult();
                finish();
            }
        });
        dialog.setMessage(R.string.abandon_face_check);
        showDialogSafety(dialog);
    }

    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }

    public static class LivenessResult {
        public boolean faceCheckResult;
    }
}
