/*
 * Starts the face capture as soon as it is created and closes when the capture answers. The user
 * id comes from the NeedFaceCheckResult passed as "entity", or from the signed-in user when that
 * extra is absent. The capture's pass flag is kept in livenessResult, and reportFaceCheckResult
 * turns it into the result extra. The back key instead offers a give-up dialog; its confirm
 * reports whatever is stored, which is "fail" if the capture has not answered.
 */
package com.solnorix.plugin.wallet.activity.liveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.QueryNeedFaceCheckTask;
import com.solnorix.stub.face.FaceCapture;

/**
 * The face check before a sensitive step: the device's face capture matches the user ("entity":
 * the user the server named, else the signed-in one). Always RESULT_OK with "liveness_result" =
 * "success" or "fail".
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
        String userId = check != null ? check.userId : UserInfoStore.getInstance(this).getUid();
        // Each answer builds a fresh LivenessResult, reports it and finishes, so one capture
        // answer ends the page.
        FaceCapture.start(this, userId, passed -> {
            livenessResult = new LivenessResult();
            livenessResult.faceCheckResult = passed;
            reportFaceCheckResult();
            finish();
        });
    }

    protected void reportFaceCheckResult() {
        Intent data = new Intent();
        // A null livenessResult, as when the user gives up before the capture answers, reports
        // "fail". Only a stored true reports "success".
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
