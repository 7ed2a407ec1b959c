package com.solnorix.plugin.wallet.activity.password.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityFindPasswordBinding;
import com.solnorix.plugin.wallet.type.FaceCheckScene;

/**
 * Finds (resets) the pay password: the face check of the scene ("faceCheckScene"), then a new
 * password on ResetPsdActivity; RESULT_OK when it is set. Subclasses change the entry
 * (prepareSetPassword) and the abandon text.
 */
public class FindPasswordActivity extends BaseActivity {
    private static final int REQUEST_FACE_CHECK = 1;
    private static final int REQUEST_RESET = 2;

    public static void start(Context context, FaceCheckScene scene, int requestCode, String memberVoucherId) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        intent.putExtra("faceCheckScene", String.valueOf(scene.getCode()));
        intent.putExtra("memberVoucherId", memberVoucherId);
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, FaceCheckScene scene, int requestCode) {
        start(context, scene, requestCode, null);
    }

    public static void start(Context context, FaceCheckScene scene) {
        start(context, scene, -1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityFindPasswordBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState == null) {
            prepareSetPassword();
        }
    }

    protected void prepareSetPassword() {
        logEnter();
        startFaceCheck(getIntent().getStringExtra("faceCheckScene"));
    }

    protected void logEnter() {
    }

    protected String getAbandonMessage() {
        return getString(R.string.abandon_find_password);
    }

    protected void startFaceCheck(String scene) {
        Intent intent = new Intent().setClassName(this, "com.solnorix.plugin.wallet.activity.liveness.CheckLiveDetectionGuideActivity");
        intent.putExtra("faceCheckScene", scene);
        startActivityForResult(intent, REQUEST_FACE_CHECK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACE_CHECK && data != null && "success".equals(data.getStringExtra("liveness_result"))) {
            startActivityForResult(new Intent().setClassName(this, "com.solnorix.plugin.wallet.activity.password.reset.ResetPsdActivity"), REQUEST_RESET);
        } else if (requestCode == REQUEST_FACE_CHECK) {
            showToastThenFinish(getAbandonMessage());
        } else if (requestCode == REQUEST_RESET) {
            setResult(resultCode);
            finish();
        }
    }
}
