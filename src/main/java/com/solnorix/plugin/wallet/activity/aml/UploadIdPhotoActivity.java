/*
 * Lets the user attach photos of the front and back of an ID card, then sends them to the server
 * in three steps. Each photo comes from an OCR camera screen, the system camera or the gallery.
 * System camera and gallery results are compressed or copied into a timestamped file in the upload
 * directory by a background AsyncTask. handleSelectedPhoto then stores the result as
 * positivePhotoFile or negativePhotoFile, following currentPhotoSide. Submitting sets uploadStep
 * to 1, and continueUpload drives the chain: each successful upload saves its URL, increments the
 * step and calls continueUpload again, until step 3 submits both URLs. Leaving after confirmation,
 * or finishing after a successful submit, empties the upload directory before finish.
 */
package com.solnorix.plugin.wallet.activity.aml;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.AuthInProgressActivity;
import com.solnorix.plugin.wallet.activity.auth.CarrierIntentChecker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.helper.ConfigHelper;
import com.solnorix.plugin.wallet.helper.EventTracker;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.ocr.camera.CameraActivity;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.SubmitIdPhotosTask;
import com.solnorix.plugin.wallet.task.UploadPhotoTask;
import com.solnorix.plugin.wallet.type.IdPhoto;
import com.solnorix.plugin.wallet.utils.ImageCompressor;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.webjs.img.PhotoPickerHelper;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UploadIdPhotoActivity extends BaseActivity {

    private static final int REQUEST_CODE_PICK_GALLERY_PHOTO = 1000;
    /**
     * Used for both the OCR camera screen and the system camera intent, so onActivityResult tells
     * them apart by useOcrCamera rather than by request code.
     */
    private static final int REQUEST_CODE_PICK_OCR_PHOTO = 1001;

    /**
     * 上传身份证的流程：上传正面-》上传反面-》提交server
     */
    private int uploadStep;
    /**
     * Child index 1 holds the photo form that showIdPhotoForm switches to.
     */
    private ViewFlipper viewFlipper;
    private ImageView positivePhotoView;
    private ImageView negativePhotoView;
    /**
     * Side picked by the latest tap on a preview. It is read again when a photo result arrives, so
     * a result always goes to the side tapped most recently.
     */
    private IdPhoto currentPhotoSide;
    /**
     * Created on first use and reused for later taps.
     */
    private OptionPickerDialog selectPhotoDialog;

    /**
     * Output file for the camera. Each openOcrCamera or openSystemCamera call replaces it.
     */
    private File tempPhotoFile;
    /**
     * Set only by handleSelectedPhoto. Both files must be non-null before submit. If either is
     * non-null, back shows the exit confirmation.
     */
    private File positivePhotoFile;
    private File negativePhotoFile;

    // 已经成功上传的图片的url
    private String positivePhotoUrl;
    /**
     * Filled by handleUploadedUrl at steps 1 and 2. Both URLs are sent by SubmitIdPhotosTask at
     * step 3.
     */
    private String negativePhotoUrl;

    // 以 direct_upload=2 启动时，上传成功后跳转到结果页
    private boolean directUpload;
    /**
     * Read from config in onCreate with a default of false. It is switched off for the rest of
     * this activity when the OCR screen asks to use the system camera.
     */
    private boolean useOcrCamera;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aml_upload_id_card_photo);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        positivePhotoView = (ImageView) findViewById(R.id.iv_id_positive);
        negativePhotoView = (ImageView) findViewById(R.id.iv_id_negative);

        // Next step only switches to the form and performs no checks.
        findViewById(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                showIdPhotoForm();
            }
        });

        positivePhotoView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                selectIdPhoto(IdPhoto.POSITIVE);
            }
        });
        negativePhotoView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                selectIdPhoto(IdPhoto.NEGATIVE);
            }
        });
        // Submit checks that both sides are present and then starts the chain at step 1, so
        // pressing it again after a failed step uploads both photos again from the front side.
        findViewById(R.id.btn_submit).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (positivePhotoFile == null) {
                    showToast(R.string.please_select_id_positive_photo);
                    return;
                }
                if (negativePhotoFile == null) {
                    showToast(R.string.please_select_id_negative_photo);
                    return;
                }
                uploadStep = 1;
                continueUpload();
            }
        });

        TextView tvTips = (TextView) findViewById(R.id.tv_tips);
        // The masked real name is inserted into an HTML string resource, and Html.fromHtml renders
        // its markup in the tips view.
        String msg = getString(R.string.f_html_upload_yourself_id_photo, WalletUtils.maskName(UserInfoStore.getInstance(this).getRealName()));
        tvTips.setText(Html.fromHtml(msg));

        // "1" opens the form at once. "2" also sets directUpload, so a successful submit goes to
        // UploadResultActivity, which itself relaunches this screen with "2" after a failed
        // review. Any other value leaves child 0 shown.
        String flag = getIntent().getStringExtra("direct_upload");
        if ("1".equals(flag)) {
            showIdPhotoForm();
        } else if ("2".equals(flag)) {
            showIdPhotoForm();
            directUpload = true;
        }

        // Read after the intent handling; no earlier code in onCreate uses it.
        useOcrCamera = ConfigHelper.getBoolean("plugin_wallet_use_ocr_camera_v2", false);
    }

    private void showIdPhotoForm() {
        EventTracker.onEvent("wallet_upload_id_photo");
        viewFlipper.setDisplayedChild(1);
    }

    @Override
    public void onBackPressed() {
        boolean idPhotoPresent = negativePhotoFile != null || positivePhotoFile != null;
        if (idPhotoPresent) {
            showExitConfirmDialog(R.string.abandon_aml_upload_id);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * cleanUploadFolder deletes the files in the background and calls finish only after the
     * deletion pass.
     */
    @Override
    public void onExitConfirmed() {
        cleanUploadFolder();
    }

    // 选择照片
    private void selectIdPhoto(IdPhoto photoSide) {
        // Stored before branching because every result path later reads it to choose the side.
        currentPhotoSide = photoSide;
        // The OCR camera skips the source picker entirely.
        if (useOcrCamera) {
            openOcrCamera();
        } else {
            if (selectPhotoDialog == null) {
                selectPhotoDialog = new OptionPickerDialog(this, new OptionPickerDialog.OptionListener() {
                    @Override
                    public void onOptionSelected(int position, String value) {
                        // Position 0 opens the system camera and any other position opens the
                        // gallery, so this mapping depends on the item order in
                        // R.array.array_select_photo.
                        if (position == 0) {
                            openSystemCamera();
                        } else {
                            pickGalleryImage();
                        }
                    }
                });
                selectPhotoDialog.setOptions(R.array.array_select_photo);
            }
            // Showing a dialog on a finishing activity is avoided.
            if (!isFinishing()) {
                selectPhotoDialog.show();
            }
        }
    }

    private void openOcrCamera() {
        tempPhotoFile = createTempFile();
        // createTempFile returns null when the directory or file cannot be created, and the cause
        // has already been reported.
        if (tempPhotoFile == null) {
            showErrorToast("can not create temp file");
        } else {
            // The side is passed as "IDCardFront" or "IDCardBack" together with the output path,
            // and the result comes back under REQUEST_CODE_PICK_OCR_PHOTO.
            CameraActivity.start(this, currentPhotoSide == IdPhoto.POSITIVE ? "IDCardFront" : "IDCardBack",
                    tempPhotoFile.getAbsolutePath(), REQUEST_CODE_PICK_OCR_PHOTO);
        }
    }

    // 打开系统相机
    private void openSystemCamera() {
        tempPhotoFile = createTempFile();
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full image into tempPhotoFile, which is
            // why the result handling reads that file and not the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(tempPhotoFile));
            startActivityForResult(cameraIntent, REQUEST_CODE_PICK_OCR_PHOTO);
        } catch (Exception e) {
            showToast(R.string.take_photo_fail);
        }
    }

    // 从相册选择照片
    private void pickGalleryImage() {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT with an image type lets any provider return an image, and its Uri
        // comes back in the result intent data.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_PICK_GALLERY_PHOTO);
    }

    // 存储照片的目录
    private File getUploadDir() {
        // All temp, copied and compressed photos land in this directory, and cleanUploadFolder
        // empties it.
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.hcb.wallet/upload/");
    }

    /**
     * Names the file by the current millisecond timestamp plus ".jpg". An existing file with that
     * name is deleted first. Returns null if mkdirs fails, the old file cannot be deleted,
     * createNewFile returns false or an IOException is thrown.
     */
    private File createTempFile() {
        final String dirName = "UploadIdPhotoActivity";
        File tempFile = null;
        File uploadFolder = getUploadDir();
        File file = new File(uploadFolder, System.currentTimeMillis() + ".jpg");

        // Because of short-circuit evaluation, mkdirs runs only when the folder is missing.
        if (!uploadFolder.exists() && !uploadFolder.mkdirs()) {
            ErrorReporter.report(dirName, "[createTempFile] fail to create dir: " + uploadFolder);
        } else if (file.exists() && !file.delete()) {
            ErrorReporter.report(dirName, "[createTempFile] fail to remove: " + file);
        } else {
            try {
                if (file.createNewFile()) {
                    tempFile = file;
                }
            } catch (IOException e) {
                ErrorReporter.report(dirName, e);
            }
        }
        return tempFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // 从相册选择
            case REQUEST_CODE_PICK_GALLERY_PHOTO:
                // A cancelled pick leaves the current photos unchanged.
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    // executeParallel runs the copy on the thread pool, not the serial AsyncTask
                    // queue.
                    AsyncTaskCompat.executeParallel(new CopyUriToFileTask(), uri);
                }
                break;

            // 拍照
            case REQUEST_CODE_PICK_OCR_PHOTO:
                if (resultCode == RESULT_OK) {
                    // With useOcrCamera set, the result is from the OCR screen. Its
                    // useSystemCamera extra turns OCR off and reopens selection for the same side,
                    // which now shows the picker dialog. Otherwise the OCR photo is used as-is,
                    // without compression.
                    if (useOcrCamera) {
                        boolean useSystemCamera = intent.getBooleanExtra("useSystemCamera", false);
                        if (useSystemCamera) {
                            useOcrCamera = false;
                            selectIdPhoto(currentPhotoSide);
                        } else {
                            handleSelectedPhoto(tempPhotoFile);
                        }
                    } else {
                        // The system camera output is compressed on a background thread before
                        // use.
                        AsyncTaskCompat.executeParallel(new CompressPhotoTask(), tempPhotoFile);
                    }
                }
                break;

            // A result for request code 9527 resumes the chain at the current step, but only when
            // an upload has started (uploadStep is non-zero).
            case 9527:
                if (uploadStep != 0) {
                    continueUpload();
                }
                break;
        }
    }

    /*
     * 压缩照片
     */
    private File compressPhoto(File photo) throws Exception {
        // Writes the compressed image into a fresh temp file and leaves the source file in the
        // upload directory for later cleanup.
        return new ImageCompressor().compressFile(photo, createTempFile());
    }

    private void handleSelectedPhoto(File photo) {
        // A null photo here means compressing or copying failed, or the content was rejected as
        // private.
        if (photo == null || currentPhotoSide == null) {
            showToast(R.string.handle_photo_fail);
            return;
        }

        switch (currentPhotoSide) {
            case POSITIVE:
                showPhotoPreview(photo, positivePhotoView,
                        R.drawable.img_select_id_positive_photo);
                positivePhotoFile = photo;
                break;
            case NEGATIVE:
                showPhotoPreview(photo, negativePhotoView,
                        R.drawable.img_select_id_negative_photo);
                negativePhotoFile = photo;
                break;
        }
    }

    private void showPhotoPreview(File photo, ImageView preview, @DrawableRes int defaultImage) {
        ImageLoadHelper.displayImage("file://" + photo.getAbsolutePath(), preview, defaultImage);
    }

    /**
     * Shows loading while running. An exception yields null, which handleSelectedPhoto turns into
     * the failure toast.
     */
    private class CompressPhotoTask extends AsyncTask<File, Integer, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected File doInBackground(File... photo) {
            try {
                return UploadIdPhotoActivity.this.compressPhoto(photo[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(File compressed) {
            hideLoading();
            handleSelectedPhoto(compressed);
        }
    }

    /**
     * Copies the picked content into a temp file and then compresses that copy, so the stored
     * photo is always a local file in the upload directory.
     */
    private class CopyUriToFileTask extends AsyncTask<Uri, Integer, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected File doInBackground(Uri... uri) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File tempFile = null;
            try {
                tempFile = createTempFile();
                // Content flagged as private by PhotoPickerHelper is rejected with null.
                if (PhotoPickerHelper.isPrivateFile(getActivity(), uri[0])) {
                    return null;
                }
                try {
                    // The ContentResolver is tried first. If it throws or returns null, the Uri
                    // path is tried as a plain file path.
                    inputStream = getActivity().getContentResolver().openInputStream(uri[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    inputStream = null;
                }
                // 无法通过 ContentResolver 打开时，按文件路径读取
                if (inputStream == null) {
                    File file = new File(uri[0].getPath());
                    if (file.exists()) {
                        inputStream = new FileInputStream(file);
                    }
                }
                if (inputStream != null) {
                    fileOutputStream = new FileOutputStream(tempFile);
                    // Copies in 1024-byte chunks until read returns -1.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                    return compressPhoto(tempFile);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, including on the early return and on
                // exceptions.
                StreamUtils.closeQuietly(inputStream, fileOutputStream);
            }
            return null;
        }

        @Override
        protected void onPostExecute(File photo) {
            hideLoading();
            handleSelectedPhoto(photo);
        }
    }

    /**
     * 清理上传目录
     */
    @SuppressLint("StaticFieldLeak")
    private void cleanUploadFolder() {
        // Deletes only regular files directly inside the upload directory and reports any file
        // that cannot be removed. onPostExecute calls finish regardless of failures.
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                File[] files = getUploadDir().listFiles();
                if (files != null) {
                    for (File file : files) {
                        boolean fileExists = file.isFile() && file.exists();
                        if (fileExists && !file.delete()) {
                            ErrorReporter.report("UploadIdPhotoActivity",
                                    "[cleanFolder] fail to remove: " + file);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                finish();
            }
        });
    }



    /*
     * 上传照片
     */
    private void continueUpload() {
        // Step 1 uploads the front, 2 uploads the back and 3 submits the URLs. Any other value
        // does nothing. After a successful submit, uploadStep stays at 3.
        switch (uploadStep) {
            case 1:
                showLoadingMessage(R.string.uploading_id_positive_photo);
                uploadPhoto(positivePhotoFile);
                break;
            case 2:
                showLoadingMessage(R.string.uploading_id_negative_photo);
                uploadPhoto(negativePhotoFile);
                break;
            case 3:
                showLoadingMessage(R.string.submitting);
                submitIdPhotos();
                break;
        }
    }

    private void uploadPhoto(File photo) {
        // The callback drives the chain. Only onSuccess advances uploadStep, so after an error or
        // exception the step stays where it failed.
        new UploadPhotoTask(this, photo, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                handleUploadedUrl(response);
            }

            @Override
            public void onError(String code, String message) {
                // Loading is hidden and the server message is shown. uploadStep is left unchanged.
                hideLoading();
                showErrorDialog(message);
            }

            // Example: at step 1 the response URL becomes positivePhotoUrl, the step becomes 2 and
            // the back upload starts. At step 2 it becomes negativePhotoUrl, the step becomes 3
            // and submission starts.
            void handleUploadedUrl(String url) {
                if (uploadStep == 1) {
                    positivePhotoUrl = url;
                } else if (uploadStep == 2) {
                    negativePhotoUrl = url;
                }
                uploadStep++;
                continueUpload();
            }

            @Override
            public void onException(String stackTrace) {
                // An exception only hides loading and shows no message.
                hideLoading();
            }
        }).start();
    }

    private void submitIdPhotos() {
        new SubmitIdPhotosTask(this, positivePhotoUrl, negativePhotoUrl, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                hideLoading();
                // The result is set before the success UI, so the caller receives RESULT_OK
                // whenever this activity finishes.
                setResult(RESULT_OK);
                showUploadSuccess();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showErrorDialog(message);
            }

            @Override
            public void onException(String stackTrace) {
                hideLoading();
            }
        }).start();
    }

    private void showErrorDialog(String message) {
        TipsDialog dialog = new TipsDialog(this);
        dialog.setMessage(message);
        dialog.setButtonText(R.string.confirm);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showUploadSuccess() {
        // In direct mode the result page opens, and the cleanup then finishes this activity.
        if (directUpload) {
            navigateTo(UploadResultActivity.class);
            cleanUploadFolder();
        } else {
            TipsDialog dialog = new TipsDialog(this, new TipsDialog.Callback2() {
                @Override
                public void onConfirm() {
                    // For carrier intents, AuthInProgressActivity is started before the cleanup
                    // finishes this activity.
                    if (CarrierIntentChecker.isCarrierIntent(getIntent())) {
                        startActivity(new Intent(UploadIdPhotoActivity.this, AuthInProgressActivity.class));
                    }
                    cleanUploadFolder();
                }
            });
            // Not cancelable, so confirming is the only way past the dialog, and confirming
            // triggers the cleanup.
            dialog.setCancelable(false);
            dialog.setMessage(R.string.upload_id_photo_success);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public String getPageName() {
        return "wallet_aml_upload_id_photo";
    }
}
