/*
 * Screen for capturing the front and back of an ID card and submitting them. Each side is tracked
 * by either a server picture id, preloaded from query-user-idcard or returned by an upload, or a
 * local file from the camera or gallery, and a new local photo clears that side's id. Camera and
 * gallery results are compressed on background AsyncTasks that disable the submit button until
 * they finish. Submitting runs checkLoanAuth, uploads the sides that lack an id one after another,
 * then posts both ids and leaves by opening IouIndexActivity or routing the server's response.
 */
package com.solnorix.plugin.iou.driverloan.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.os.AsyncTaskCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.activity.IouIndexActivity;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.iou.task.ImageUploadTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.utils.ImageCompressor;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.utils.collection.CollectionUtils;
import com.solnorix.utils.StreamUtils;
import com.solnorix.utils.text.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 上传身份证界面.
 */

public class UploadIdPhotoActivity extends BaseLoanActivity {

    private static final String TAG = "UploadIdPhotoActivity";
    //拍照请求码
    private static final int REQUEST_CODE_CAMERA = 1001;
    //从相册选择现有照片请求码
    private static final int REQUEST_CODE_PICK_PHOTO = 1000;

    @BindView(R.id.tv_tips)
    TextView mTvTip;
    @BindView(R.id.iv_id_positive)
    ImageView mIvIdPositive;
    @BindView(R.id.iv_id_negative)
    ImageView mIvIdNegative;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Output target handed to the camera intent and read again in onActivityResult, so it must be
     * set before the camera starts; it is null when createCameraFile fails.
     */
    private File cameraFile;
    private File positivePhotoFile;
    private File negativePhotoFile;
    /**
     * A server id per side; null means that side's local file still has to be uploaded before the
     * final submit.
     */
    private String positivePicId;
    private String negativePicId;
    /**
     * Side that the next camera or gallery result belongs to; set in startCamera and read only
     * when background processing finishes.
     */
    private PhotoType currentPhotoType;

    /**
     * True only when the intent's onlyUpload string extra is exactly "true"; it selects how
     * finishWithMessage leaves the screen.
     */
    private boolean onlyUpload;

    /**
     * Views are bound before the listeners are attached, because the listeners are set on the
     * bound fields. updateTip runs at once with the stored name and again after the server photos
     * arrive.
     */
    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_driver_loan_upload_id_photo);
        ButterKnife.bind(this);

        onlyUpload = "true".equals(getIntent().getStringExtra("onlyUpload"));
        mIvIdPositive.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                startCamera(PhotoType.ID_POSITIVE);
            }
        });
        mIvIdNegative.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                startCamera(PhotoType.ID_NEGATIVE);
            }
        });
        mBtnSubmit.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                checkAndSubmit();
            }
        });
        updateTip();
        loadIdPhotoInfo();
    }

    /**
     * Entries are matched by controlField, so an entry whose field is neither frontPicId nor
     * backPicId is ignored. A matching entry stores that side's picture id, which lets submit
     * reuse the server copy without a new upload.
     */
    private void loadIdPhotoInfo() {
        hideLoading();
        new HttpRequestBuilder<List<IdPhotoInfo>>(this)
                .path("/app/user/query-user-idcard")
                .responseType(new TypeToken<List<IdPhotoInfo>>() {
                }.getType())
                .callback(new HttpCallback<List<IdPhotoInfo>>() {
                    @Override
                    public void onSucceed(List<IdPhotoInfo> photos) {
                        refresh();
                        // A null or empty list leaves both ids null and the placeholders in place.
                        if (!CollectionUtils.isEmpty(photos)) {
                            for (IdPhotoInfo photo : photos) {
                                if (TextUtils.equals("frontPicId", photo.controlField)) {
                                    positivePicId = photo.imageId;
                                    ImageLoadHelper.displayImage(photo.url, mIvIdPositive, R.drawable.img_select_id_positive_photo);
                                } else if (TextUtils.equals("backPicId", photo.controlField)) {
                                    negativePicId = photo.imageId;
                                    ImageLoadHelper.displayImage(photo.url, mIvIdNegative, R.drawable.img_select_id_negative_photo);
                                }
                            }
                        }
                        updateTip();
                    }

                    @Override
                    public void onError(String code, String message) {
                        refresh();
                        showTitle(code);
                    }

                    @Override
                    public void onException(String message) {
                        refresh();
                        showToast(message);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Uses the locally stored real name: an empty name falls back to the plain tip, and otherwise
     * the masked name is inserted into an HTML string resource.
     */
    private void updateTip() {
        String userName = UserInfoStore.getInstance(this).getRealName();
        if (StringUtils.isEmpty(userName)) {
            mTvTip.setText(R.string.upload_yourself_id_photo);
        } else {
            mTvTip.setText(Html.fromHtml(getString(R.string.f_html_upload_yourself_id_photo, WalletUtils.maskName(userName))));
        }
    }

    /**
     * Records the side first so the asynchronous result can be routed; the camera app writes the
     * picture into cameraFile through EXTRA_OUTPUT instead of returning it in the result intent.
     */
    private void startCamera(PhotoType photoType) {
        currentPhotoType = photoType;
        EventTracker.onEvent("loan_collectinfo_upload_camera");
        cameraFile = createCameraFile();
        try {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            showToastRes(R.string.take_photo_fail);
        }
    }

    /**
     * Builds a timestamp-named .jpg in a fixed folder of external storage, creating the folder if
     * needed and deleting any file of the same name first. Every failure is reported through
     * ErrorReporter and yields null.
     */
    private File createCameraFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.hcb.wallet/upload/");
        File tempFile = new File(dir, System.currentTimeMillis() + ".jpg");
        if (dir.exists() || dir.mkdirs()) {
            if (tempFile.exists() && !tempFile.delete()) {
                ErrorReporter.report(TAG, "[createTempFile] fail to remove: " + dir);
                return null;
            }
            try {
                if (tempFile.createNewFile()) {
                    return tempFile;
                }
            } catch (IOException e) {
                ErrorReporter.report(TAG, e);
            }
        } else {
            ErrorReporter.report(TAG, "[createTempFile] fail to create dir: " + dir);
        }
        return null;
    }

    /**
     * Results other than RESULT_OK are ignored, which leaves the previous photo in place. A
     * gallery pick passes its content Uri to UriCopyTask, and a capture passes cameraFile to
     * PhotoCompressTask.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    AsyncTaskCompat.executeParallel(new UriCopyTask(), data.getData());
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    AsyncTaskCompat.executeParallel(new PhotoCompressTask(), cameraFile);
                }
                break;
        }
    }

    /**
     * Compresses into a fresh temp file from createCameraFile, so each call creates a new file
     * beside the source; exceptions propagate to the calling task.
     */
    private File compressPhoto(File photo) throws Exception {
        ImageCompressor imageCompressor = new ImageCompressor();
        return imageCompressor.compressFile(photo, createCameraFile());
    }

    /**
     * Clearing the side's picture id makes uploadPendingPhotos upload the new file instead of
     * reusing the server copy. A null file or no recorded side shows the processing-failure toast
     * instead.
     */
    private void onPhotoReady(File photo) {
        if (photo != null && currentPhotoType != null) {
            switch (currentPhotoType) {
                case ID_POSITIVE:
                    positivePicId = null;
                    positivePhotoFile = photo;
                    showImage(photo.getAbsolutePath(), mIvIdPositive, R.drawable.img_select_id_positive_photo);
                    break;
                case ID_NEGATIVE:
                    negativePicId = null;
                    negativePhotoFile = photo;
                    showImage(photo.getAbsolutePath(), mIvIdNegative, R.drawable.img_select_id_negative_photo);
                    break;
            }
        } else {
            showToastRes(R.string.handle_photo_fail);
        }
    }

    private void showImage(String filePath, ImageView imageView, @DrawableRes int default_drawable) {
        ImageLoadHelper.displayImage("file://" + filePath, imageView, default_drawable);
    }

    /**
     * Each side passes if it has either a server id or a local file. The front is checked first,
     * so with both missing only the front prompt appears.
     */
    private void checkAndSubmit() {
        if (positivePicId == null && positivePhotoFile == null) {
            showToastRes(R.string.please_select_id_positive_photo);
        } else if (negativePicId == null && negativePhotoFile == null) {
            showToastRes(R.string.please_select_id_negative_photo);
        } else {
            submitIdPhotos();
        }
    }

    /**
     * checkLoanAuth runs first, with the event name and page name passed along; photo upload
     * starts only on its success.
     */
    private void submitIdPhotos() {
        EventTracker.onEvent("loan_collectinfo_upload_submit");
        hideLoading();
        checkLoanAuth(new HttpCallback<Void>() {
            @Override
            public void onSucceed(Void data) {
                uploadPendingPhotos();
            }

            @Override
            public void onError(String code, String message) {
                refresh();
                showToast(message);
            }

            @Override
            public void onException(String message) {
                refresh();
            }
        }, "loan_collectinfo_auth", getPageName());
    }

    /**
     * Uploads start with the front when it lacks an id, and the back is then handled from the
     * upload callback, so only one upload runs at a time. With both ids present it submits
     * directly.
     */
    private void uploadPendingPhotos() {
        if (positivePicId == null) {
            uploadPhoto(positivePhotoFile, PhotoType.ID_POSITIVE);

        } else if (negativePicId == null) {
            uploadPhoto(negativePhotoFile, PhotoType.ID_NEGATIVE);
        } else {
            submitIdInfo();
        }
    }

    /**
     * Rechecks both ids, so a call with nothing left to upload goes straight to submitIdInfo.
     */
    private void uploadPhoto(File file, final PhotoType photoType) {
        if (positivePicId != null && negativePicId != null) {
            submitIdInfo();
        } else {
            if (positivePicId == null && negativePicId == null) {
                // Shows step 1 of 2 when neither side has an id and 2 of 2 otherwise; for example
                // a preloaded front id plus a new back photo shows 2 of 2 straight away.
                showWarning(getString(R.string.f_uploading_photos, 1, 2));
            } else {
                showWarning(getString(R.string.f_uploading_photos, 2, 2));
            }
            // The returned id is stored for the side just uploaded, and a front upload chains to
            // the back while the back still lacks an id. A failure stops the chain but keeps ids
            // already received, so the next submit uploads only the rest.
            new ImageUploadTask(getActivityContext(), file, new HttpCallback<String>() {
                @Override
                public void onSucceed(String picId) {
                    if (photoType == PhotoType.ID_POSITIVE) {
                        positivePicId = picId;
                        if (negativePicId == null) {
                            uploadPhoto(negativePhotoFile, PhotoType.ID_NEGATIVE);
                        } else {
                            submitIdInfo();
                        }
                    } else {
                        negativePicId = picId;
                        submitIdInfo();
                    }
                }

                @Override
                public void onError(String code, String message) {
                    refresh();
                    showToast(message);
                }

                @Override
                public void onException(String message) {
                    refresh();
                }
            }).execute();
        }
    }

    /**
     * Posts both ids once they are set; the string response is handed unchanged to
     * finishWithMessage.
     */
    private void submitIdInfo() {
        showToastRes(R.string.upload_success_and_submitting_result);
        new HttpRequestBuilder<String>(this)
                .path("/app/user/upload-user-idcard")
                .param("frontPicId", positivePicId)
                .param("backPicId", negativePicId)
                .responseType(String.class)
                .callback(new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String commandMessage) {
                        refresh();
                        finishWithMessage(commandMessage);
                    }

                    @Override
                    public void onError(String code, String message) {
                        refresh();
                        showToast(message);
                    }

                    @Override
                    public void onException(String message) {
                        refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * With onlyUpload the response is ignored and IouIndexActivity opens; otherwise WalletRouter
     * handles the response string. Either way this activity finishes.
     */
    private void finishWithMessage(String commandMessage) {
        if (onlyUpload) {
            startActivity(new Intent(this, IouIndexActivity.class));
        } else {
            WalletRouter.handleCommand(this, commandMessage);
        }
        finish();
    }

    @Override public String getPageName() {
        return "loan_collectinfo_upload";
    }

    private enum PhotoType {
        ID_POSITIVE,
        ID_NEGATIVE
    }

    /**
     * Compresses the camera file off the main thread. Submit stays disabled from onPreExecute to
     * onPostExecute, so a side still being processed cannot be submitted, and a null result
     * reaches onPhotoReady as the failure toast.
     */
    private class PhotoCompressTask extends AsyncTask<File, Void, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mBtnSubmit.setEnabled(false);
        }

        @Override
        protected File doInBackground(File... files) {
            try {
                File compressFile = compressPhoto(files[0]);
                if (compressFile != null) {
                    return compressFile;
                }
            } catch (Exception e) {
                // a failed compression is reported as no result
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            onCompressDone(file);
        }

        protected void onCompressDone(File file) {
            mBtnSubmit.setEnabled(true);
            onPhotoReady(file);
        }
    }

    private class UriCopyTask extends AsyncTask<Uri, Void, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mBtnSubmit.setEnabled(false);
        }

        /**
         * Copies the picked content into a new temp file in 1024-byte chunks until read returns
         * -1, then compresses that copy. Both streams close in finally whether or not the copy
         * succeeded, and any exception yields null.
         */
        @Override protected File doInBackground(Uri... uris) {
            InputStream input = null;
            FileOutputStream output = null;
            try {
                File tempFile = createCameraFile();
                input = getContentResolver().openInputStream(uris[0]);
                output = new FileOutputStream(tempFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                File compressFile = compressPhoto(tempFile);
                if (compressFile != null) {
                    return compressFile;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(input, output);
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            onCopyDone(file);
        }

        protected void onCopyDone(File file) {
            mBtnSubmit.setEnabled(true);
            onPhotoReady(file);
        }
    }
}
