/*
 * Translucent activity that runs one card photo request started by ImgPickBridge.picker. onCreate
 * builds a PhotoPickerHelper whose success hooks upload the file with UploadIdFileTask, then reads
 * and checks the type extra and starts selection. Activity results are forwarded to the helper.
 * Every ending posts through ThreadHelper, answers the bridge with invokeCallback and finishes the
 * activity.
 */
package com.solnorix.plugin.wallet.webjs.img;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.task.UploadIdFileTask;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.ThreadHelper;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.io.File;

public class UploadCardJsbActivity extends BaseActivity implements PhotoPickerHelper
        .ActivityDelegate {

    private String mType = null;
    private PhotoPickerHelper mPhotoPicker;
    private static final int CODE_PICK_PHOTO = 1000;
    private static final int CODE_TAKE_PHOTO = 1001;

    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed for Android to
     * launch an activity from outside an activity.
     */
    public static void start(String type) {
        Intent intent = new Intent(AppContextHolder.getContext(), UploadCardJsbActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    public void parseParams() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent);
        initPhotoPicker();
        parseParams();
        Ymmlog.d(ImgPickBridge.TAG, "onCreate " + mType);
        // The type is checked again here; a null, empty or unknown type fails the request and
        // closes the screen before any permission prompt.
        if(!ImgPickBridge.isValidParam(mType)) {
            ImgPickBridge.invokeCallback(PickInfo.buildFail("参数异常"));
            finish();
            return;
        }
        mPhotoPicker.selectPhoto(mType);
    }

    @Override
    public void onBackPressed() {
        // Answers the bridge with a cancel result directly rather than through cancel(), since
        // super.onBackPressed already finishes the activity.
        super.onBackPressed();
        ImgPickBridge.invokeCallback(PickInfo.buildCancel());
    }

    @Override
    public String getPageAlias() {
        return "UploadCardJsbActivity";
    }

    private void initPhotoPicker() {
        mPhotoPicker = new PhotoPickerHelper(this) {

            @Override
            protected void onTakePhotoSuccess(String type, File sourceFile) {
                Ymmlog.d(ImgPickBridge.TAG, "onTakePhotoSuccess:" + sourceFile);
                onSetPhoto(type, sourceFile);
            }

            @Override
            protected void onPickPhotoSuccess(String photoUri, File sourceFile) {
                Ymmlog.d(ImgPickBridge.TAG, "onPickPhotoSuccess:" + sourceFile);
                onSetPhoto(photoUri, sourceFile);
            }

            @Override
            public int getPickPhotoRequestCode() {
                return CODE_PICK_PHOTO;
            }

            @Override
            public int getTakePhotoRequestCode() {
                return CODE_TAKE_PHOTO;
            }
        };
    }

    private void onSetPhoto(String base64Text, File sourceFile) {
        Ymmlog.d(ImgPickBridge.TAG, "onSetPhoto " + sourceFile);
        uploadIdFile(base64Text, sourceFile);
    }

    /**
     * Uploads sourceFile and on success returns the upload's string as ufsUrl along with the
     * base64 text. An intercepted request only hides progress and sends no answer to the bridge.
     */
    private void uploadIdFile(final String base64Text, File sourceFile) {
        showProgressDialog();
        new UploadIdFileTask(this, sourceFile, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                UploadCardJsbActivity.this.dismissProgressDialog();
                UploadCardJsbActivity.this.onSuccess(s, base64Text);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                UploadCardJsbActivity.this.dismissProgressDialog();
                UploadCardJsbActivity.this.onFail(errorMessage);
            }

            @Override
            public void onIntercepted(String interceptMessage) {
                UploadCardJsbActivity.this.dismissProgressDialog();
            }
        }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ymmlog.d(ImgPickBridge.TAG, "onActivityResult requestCode:" + requestCode + "  resultCode:" +
                resultCode);

        // Non-OK results end here as a cancel and never reach the helper.
        if (resultCode != Activity.RESULT_OK) {
            cancel();
            return;
        }

        mPhotoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The helper empties the shared temp dir in the background.
        if(mPhotoPicker != null) {
            mPhotoPicker.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isFinished() {
        return isFinishing();
    }

    /**
     * Each ending answers the bridge and then finishes. Because invokeCallback clears the stored
     * callback, a second ending for the same request reaches no caller.
     */
    @Override
    public void cancel() {
        ThreadHelper.post(() -> {
            ImgPickBridge.invokeCallback(PickInfo.buildCancel());
            finish();
        });
    }

    @Override
    public void onFail(String reason) {
        ThreadHelper.post(() -> {
            ImgPickBridge.invokeCallback(PickInfo.buildFail(reason));
            finish();
        });
    }

    @Override
    public void onSuccess(String ufsUrl, String base64Text) {
        ThreadHelper.post(() -> {
            ImgPickBridge.invokeCallback(PickInfo.buildSuccess(ufsUrl, base64Text));
            finish();
        });
    }
}
