/*
 * Runs the pay-password reset as a chain of steps inside one activity. First it launches the
 * liveness guide; only a "success" answer moves on, anything else leaves with the abandon message.
 * The check-user step calls FindPasswordTask without a code, and the SMS step calls it again with
 * the code. The ticket from that second call opens the reset screen, whose result code is passed
 * straight back to this page's caller.
 */
package com.solnorix.plugin.wallet.activity.password.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.databinding.ActivityFindPasswordBinding;
import com.solnorix.plugin.wallet.databinding.FragmentFindPasswordCheckUserBinding;
import com.solnorix.plugin.wallet.databinding.FragmentFindPasswordIdentifyBinding;
import com.solnorix.plugin.wallet.listeners.OnSafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.FindPasswordTask;
import com.solnorix.plugin.wallet.type.FaceCheckScene;

/**
 * Finds (resets) the pay password: the face check of the scene ("faceCheckScene"), the ID number and
 * reserved phone, the SMS code that gives the ticket, then a new password on ResetPsdActivity;
 * RESULT_OK when it is set. Subclasses change the entry
 * (prepareSetPassword) and the abandon text.
 */
public class FindPasswordActivity extends BaseActivity {
    /**
     * Request codes that separate the face check's answer from the reset screen's in
     * onActivityResult.
     */
    private static final int REQUEST_FACE_CHECK = 1;
    private static final int REQUEST_RESET = 2;
    private ActivityFindPasswordBinding binding;

    public static void start(Context context, FaceCheckScene scene, int requestCode, String memberVoucherId) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        // The scene is stored as its numeric code in string form and handed unchanged to the face
        // check.
        intent.putExtra("faceCheckScene", String.valueOf(scene.getCode()));
        intent.putExtra("memberVoucherId", memberVoucherId);
        // Only an Activity can receive a result. Any other context, or a negative request code,
        // starts the page in a new task with no result; start(context, scene) passes -1, so it
        // always takes that branch.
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
        binding = ActivityFindPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Guarded so that a recreated activity does not launch a second face check.
        if (savedInstanceState == null) {
            prepareSetPassword();
        }
    }

    protected void prepareSetPassword() {
        logEnter();
        startFaceCheck(getIntent().getStringExtra("faceCheckScene"));
    }

    /**
     * An empty hook that runs before the face check; subclasses can record the entry here.
     */
    protected void logEnter() {
    }

    protected String getAbandonMessage() {
        return getString(R.string.abandon_find_password);
    }

    protected void startFaceCheck(String scene) {
        // The target is launched by class name, so an activity must be registered under exactly
        // this name, or the start throws ActivityNotFoundException.
        Intent intent = new Intent().setClassName(this, "com.solnorix.plugin.wallet.activity.liveness.CheckLiveDetectionGuideActivity");
        intent.putExtra("faceCheckScene", scene);
        startActivityForResult(intent, REQUEST_FACE_CHECK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an explicit "success" passes. A cancelled check with null data, or "fail", falls to
        // the next branch and ends the page.
        if (requestCode == REQUEST_FACE_CHECK && data != null && "success".equals(data.getStringExtra("liveness_result"))) {
            showCheckUser();
        } else if (requestCode == REQUEST_FACE_CHECK) {
            showToastThenFinish(getAbandonMessage());
        } else if (requestCode == REQUEST_RESET) {
            // The reset screen's result code is forwarded unchanged, and this page closes either
            // way.
            setResult(resultCode);
            finish();
        }
    }

    private void showCheckUser() {
        // Each step replaces the container's content instead of using fragments, so only one
        // step's views exist at a time.
        binding.fragmentContainer.removeAllViews();
        final FragmentFindPasswordCheckUserBinding user = FragmentFindPasswordCheckUserBinding.inflate(
                getLayoutInflater(), binding.fragmentContainer, true);
        final UserInfoStore store = UserInfoStore.getInstance(this);
        user.tvRealName.setText(store.getRealName());
        user.tvIdNo.setText(store.getIdNo());
        user.btnNextStep.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                String mobile = user.etReservedPhoneNumber.getInputText();
                if (mobile.isEmpty()) {
                    showToast(R.string.please_input_reserved_phone_number);
                    return;
                }
                identify(store.getIdNo(), mobile, null);
            }
        });
    }

    private void identify(final String idNo, final String mobile, final String code) {
        new FindPasswordTask(this, idNo, mobile, code, new HttpCallback<String>() {
            @Override
            public void onSuccess(String ticket) {
                // The same callback serves both rounds, and code tells them apart: with no code
                // the ticket is unused and the SMS step is shown.
                if (code == null) {
                    showIdentify(idNo, mobile);
                } else {
                    startActivityForResult(new Intent().setClassName(FindPasswordActivity.this,
                            "com.solnorix.plugin.wallet.activity.password.reset.ResetPsdActivity")
                            .putExtra("ticket", ticket), REQUEST_RESET);
                }
            }

            @Override
            public void onFail(String errorCode, String msg) {
                // A failure in either round only shows the message; the current step stays for
                // another try.
                showToast(msg);
            }
        }).execute();
    }

    private void showIdentify(final String idNo, final String mobile) {
        binding.fragmentContainer.removeAllViews();
        final FragmentFindPasswordIdentifyBinding sms = FragmentFindPasswordIdentifyBinding.inflate(
                getLayoutInflater(), binding.fragmentContainer, true);
        sms.tvTips.setDefaultFormatTip(mobile);
        sms.etIdentifyCode.startCountDown();
        sms.btnNextStep.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The ID number and phone from the first round are sent again, now together with
                // the code.
                identify(idNo, mobile, sms.etIdentifyCode.getIdentifyCode());
            }
        });
    }
}
