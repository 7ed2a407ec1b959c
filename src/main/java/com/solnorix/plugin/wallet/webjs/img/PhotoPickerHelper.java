/*
 * Drives one photo request for a host that implements ActivityDelegate: camera permission, capture
 * or gallery pick, then turning the image into a base64 data URI. selectPhoto asks for the camera
 * permission and opens the in-app CameraActivity first. onActivityResult, which the host must
 * forward, either falls back to a take-or-pick dialog or starts one of three AsyncTasks. Each task
 * reads, and for system camera or gallery images compresses, the file in the background.
 * postExecute then picks the success hook on the main thread by whether mTempFile is set, and
 * onDestroy empties the shared temp dir.
 */
package com.solnorix.plugin.wallet.webjs.img;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.solnorix.phantom.communication.PhantomUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.config.WalletPaths;
import com.solnorix.plugin.wallet.dialog.SelectPhotoDialog;
import com.solnorix.plugin.wallet.ocr.camera.CameraActivity;
import com.solnorix.plugin.wallet.utils.AsyncTaskUtils;
import com.solnorix.plugin.wallet.utils.ImageCompressor;
import com.solnorix.plugin.wallet.utils.WalletLog;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.concurrent.ThreadPool;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.AppLog;
import com.solnorix.utils.io.IoUtils;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.permission.MbPermission;
import com.lorvonix.lib.permission.PermissionItem;
import com.lorvonix.lib.permission.RequestResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public abstract class PhotoPickerHelper {

    private static final String TAG = "AbstractPhotoPicker";
    /**
     * Width or height in pixels at or above which reportInvalidBitmap files a report: 4000x3000 is
     * reported, 3999x3999 is not.
     */
    private static final int MAX_PICTURE_SIZE = 4000;

    private final ActivityDelegate mActivityDelegate;

    /**
     * Type from the last selectPhoto call; it is passed to CameraActivity and reused when falling
     * back to the system camera.
     */
    private String mType;
    /**
     * Output file of the current camera capture. Both camera paths set it and a gallery pick
     * leaves it null, and postExecute uses that difference to choose the success hook.
     */
    private File mTempFile;
    private SelectPhotoDialog mSelectPhotoDialog;
    /**
     * Starts true, so the first attempt uses CameraActivity. It turns false for the rest of this
     * helper's life once that screen asks for the system camera, and later selections then show
     * the dialog.
     */
    private boolean mUseOcrCamera = true;

    /**
     * @param delegate ActivityDelegate
     */
    public PhotoPickerHelper(ActivityDelegate delegate) {
        mActivityDelegate = delegate;
    }

    /**
     * Wraps base64 text as a data URI, so "abc" becomes "data:image/png;base64,abc"; the filename
     * argument does not change the output.
     */
    public static String getSwitch(String filename, String encodedimg) {
        int indexofdot = filename.lastIndexOf(".") + 1;
        filename.substring(indexofdot);
        // 图片类型统一按 png 处理
        return "data:image/png;base64," + encodedimg;
    }

    /**
     * take or pick new photo.
     *
     * @param  type photo type
     */
    public void selectPhoto(final String type) {
        // Asks for CAMERA through the host context. A grant continues into onSelectPhoto with the
        // same type, and a denial ends the request through the delegate's cancel.
        MbPermission.with(PhantomUtils.getHostContext(mActivityDelegate.getContext()))
                    .rationale(mActivityDelegate.getContext().getString(R.string.permission_camera))
                    .requestWithTopHint(new RequestResult() {
                                            @Override
                                            public void onGranted(List<String> grantedPermission) {
                                                WalletLog.log("get permission");
                                                onSelectPhoto(type);
                                            }

                                            @Override
                                            public void onDenied(List<String> requestPermissions, List<String> refusedPermission) {
                                                mActivityDelegate.cancel();
                                            }
                                        }, new PermissionItem[]{new PermissionItem(Manifest.permission.CAMERA, AppContextHolder.getContext().getString(R.string.permission_camera))}
                    );
    }

    /**
     * select photo.
     *
     * @param type photo type
     */
    private void onSelectPhoto(String type){
        // Clears the previous capture file so that a dialog gallery pick, which never sets it, is
        // later treated as a pick rather than a capture.
        mTempFile = null;
        mType = type;
        if (mUseOcrCamera) {
            pickPhotoWithOrcCamera();
        } else {
            // The dialog is built once and reused: item 0 of array_select_photo takes a photo, and
            // any other item opens the gallery.
            if (mSelectPhotoDialog == null) {
                mSelectPhotoDialog = new SelectPhotoDialog(mActivityDelegate.getContext(),
                        new SelectPhotoDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int which, String caption) {
                                if (which == 0) {
                                    takePhoto();
                                } else {
                                    pickPhoto();
                                }
                            }
                        });
                mSelectPhotoDialog.setItems(R.array.array_select_photo);
            }

            // A finishing host gets no dialog; the request is failed instead so the bridge still
            // receives an answer.
            if (!mActivityDelegate.isFinished()) {
                mSelectPhotoDialog.show();
            }else {
                mActivityDelegate.onFail("取消");
            }
        }
    }

    /**
     * Creates the output file first and passes its path and the photo type to CameraActivity as
     * extras; the result returns under the take-photo request code.
     */
    private void pickPhotoWithOrcCamera() {
        mTempFile = createTempFile();
        if (mTempFile == null) {
            mActivityDelegate.onFail("can not create temp file");
            return;
        }
        Intent intent = new Intent(mActivityDelegate.getContext(), CameraActivity.class);
        intent.putExtra("outputFilePath", mTempFile.getAbsolutePath());
        intent.putExtra("contentType", mType);
        mActivityDelegate.startActivityForResult(intent, getTakePhotoRequestCode());
    }

    private void takePhoto() {
        doTakePhoto();
    }

    /**
     * 调摄像头拍照.
     */
    private void doTakePhoto() {
        // The capture file is shared through FileProvider under WalletPaths.AUTHORITY so the
        // camera app can write into it; any exception here is reported as take_photo_fail.
        mTempFile = createTempFile();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(mActivityDelegate.getContext(),
                            WalletPaths.AUTHORITY, mTempFile));
            mActivityDelegate.startActivityForResult(intent, getTakePhotoRequestCode());
        } catch (Exception e) {
            mActivityDelegate.onFail(mActivityDelegate.getContext().getString(R.string.take_photo_fail));
        }
    }

    /**
     * Asks any app offering images for content; the chosen URI arrives as the data of the result
     * intent.
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        mActivityDelegate.startActivityForResult(intent, getPickPhotoRequestCode());
    }

    /**
     * Names the file with System.currentTimeMillis() plus ".jpg", removes a same-named leftover
     * and creates it empty. It returns null if making the dir, deleting or creating fails.
     */
    private File createTempFile() {
        File tempFile = null;
        File dir = WalletPaths.getTempDir();
        tempFile = new File(dir, System.currentTimeMillis() + ".jpg");
        if (!dir.exists() && !dir.mkdirs()) {
            AppLog.error(TAG, "[createTempFile] fail to create dir: " + dir);
            return null;
        }
        if (tempFile.exists() && !tempFile.delete()) {
            AppLog.error(TAG, "[createTempFile] fail to remove: " + tempFile);
            return null;
        }
        try {
            if (tempFile.createNewFile()) {
                return tempFile;
            }
        } catch (IOException e) {
            AppLog.error(TAG, e);
        }
        return null;
    }

    /**
     * The two request codes must differ, because onActivityResult tells the flows apart only by
     * comparing against them.
     */
    public abstract int getPickPhotoRequestCode();

    public abstract int getTakePhotoRequestCode();

    /**
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as the user backing out of the camera or gallery, ends the
        // request as cancelled.
        if (resultCode != Activity.RESULT_OK) {
            mActivityDelegate.cancel();
            return;
        }

        if (requestCode == getTakePhotoRequestCode()) {
            if (mUseOcrCamera) {
                // A null result intent or a true useSystemCamera extra means the system camera is
                // wanted: the flag is switched off and selectPhoto runs again, this time reaching
                // the dialog.
                if (data == null || data.getBooleanExtra("useSystemCamera", false)) {
                    mUseOcrCamera = false;
                    selectPhoto(mType);
                } else {
                    // A file from the in-app camera is only encoded, not compressed, unlike the
                    // system camera path below.
                    AsyncTaskUtils.execute(new HandleBase64Task(), new File[]{mTempFile});
                }
            } else {
                AsyncTaskUtils.execute(new HandleTakePhotoTask(), new File[]{mTempFile});
            }
        } else if (requestCode == getPickPhotoRequestCode()) {
            // The picked URI is copied, compressed and encoded by HandlePickPhotoTask.
            AsyncTaskUtils.execute(new HandlePickPhotoTask(), new Uri[]{data.getData()});
        }
    }

    /**
     * 清理临时目录中的文件
     */
    public void onDestroy() {
        // Runs off the main thread and deletes only regular files at the top level of the temp
        // dir; subdirectories are left as they are.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                File temp = WalletPaths.getTempDir();
                File[] files = temp.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.isFile()) {
                            continue;
                        }
                        if (!file.delete()) {
                            AppLog.error(TAG, "[onDestroy] fail to remove: " + file);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes ImageCompressor the source and a newly created temp file as target and returns the
     * file it yields; exceptions propagate to the calling task, which then returns null info.
     */
    private File compressFile(File file) throws Exception {
        ImageCompressor compressor = new ImageCompressor();
        return compressor.compressFile(file, createTempFile());
    }

    /**
     * Called on the main thread from each task's onPostExecute. Null info, a null base64 string or
     * a null source all become photo_fail. Otherwise the size check is queued and the result goes
     * to the pick hook when mTempFile is null, else to the take hook.
     */
    private void postExecute(ImgInfo info) {
        if (info == null || info.mBase64 == null || info.mSource == null) {
            mActivityDelegate.onFail(mActivityDelegate.getContext().getString(R.string.photo_fail));
            return;
        }

        reportInvalidBitmap(info.mSource);
        if (mTempFile == null) {
            onPickPhotoSuccess(info.mBase64, info.mSource);
        } else {
            onTakePhotoSuccess(info.mBase64, info.mSource);
        }
    }

    // 图片宽或高超过上限时上报
    private void reportInvalidBitmap(final File file) {
        // Decodes only the bounds through inJustDecodeBounds, so no pixels are loaded, and it runs
        // in the background without delaying the result.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (options.outWidth >= MAX_PICTURE_SIZE
                        || options.outHeight >= MAX_PICTURE_SIZE) {
                    ErrorReporter.report(new InvalidIdCardSizeException(
                            String.format(Locale.ENGLISH,
                                          "picture size (%d, %d)",
                                          options.outWidth, options.outHeight))
                    );
                }
            }
        });
    }

    /**
     * Only reported, never thrown; it gives the size report its own exception type.
     */
    private static final class InvalidIdCardSizeException extends RuntimeException {
        public InvalidIdCardSizeException(String message) {
            super(message);
        }
    }

    /**
     * Reads the whole URI into memory in 8 KB chunks. It opens the URI first through the content
     * resolver, which handles both content and file schemes, then by treating the URI path as a
     * plain file. It returns null if neither opens or if reading throws.
     */
    private byte[] getFileByFile(Uri uri) {
        InputStream in = null;
        byte[] data = null;
        try {
            in = mActivityDelegate.getContext().getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (in == null) {
            try{
                File file = new File(uri.getPath());
                if(file != null && file.exists()){
                    in = new FileInputStream(file);
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        if(in == null) {
            return null;
        }
        //分配字节空间
        try {
            BufferedInputStream bin = new BufferedInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = bin.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            data = out.toByteArray();
            IoUtils.closeQuietly(in, bin);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when the URI's path, read as a file, lies in this app's data folder: no photo a user may pick.
     */
    public static boolean isPrivateFile(Context context, Uri uri) throws IOException {
        // Both paths are made canonical, so ".." segments and symlinks are resolved before the
        // prefix test. The trailing separator keeps a sibling like "/data/data/app2/x" from
        // matching dataDir "/data/data/app".
        String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
        return uri.getPath() != null && new File(uri.getPath()).getCanonicalPath().startsWith(dataDir + File.separator);
    }

    /**
     * Returns null for null bytes or an encoding error, which postExecute then turns into
     * photo_fail.
     */
    private String bytesToBase64(String filename, byte[] bytes) {
        if(bytes == null){
            return null;
        }
        try{
            String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            return getSwitch(filename, base64);
        } catch (Exception ex) {
            Ymmlog.d(ImgPickBridge.TAG, "bytesToBase64:" + ex.getMessage());
        }
        return null;
    }

    /**
     * Handles CameraActivity output: shows progress, encodes the captured file unchanged in the
     * background, then hides progress on the main thread before postExecute.
     */
    private class HandleBase64Task extends AsyncTask<File, Void, ImgInfo> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mActivityDelegate.showProgressDialog();
        }

        @Override
        protected ImgInfo doInBackground(File... params) {
            ImgInfo info = null;
            try {
                File file = params[0];
                long l1 = System.currentTimeMillis();
                //byte 数组 转 base64
                byte[] bytes = getFileByFile(Uri.fromFile(file));
                long l2 = System.currentTimeMillis();
                String base64 = bytesToBase64(file.getAbsolutePath(), bytes);
                long l3 = System.currentTimeMillis();
                System.out.println("ImgPickBridge l3-l2 = " + (l3 - l2));
                System.out.println("ImgPickBridge l2-l1 = " + (l2 - l1));

                info = new ImgInfo(file, base64);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }

        @Override
        protected void onPostExecute(ImgInfo info) {
            mActivityDelegate.dismissProgressDialog();
            postExecute(info);
        }
    }

    /**
     * Handles the system camera: compresses the capture first and encodes the compressed file, so
     * both the upload and the data URI come from the compressed copy.
     */
    private class HandleTakePhotoTask extends AsyncTask<File, Void, ImgInfo> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mActivityDelegate.showProgressDialog();
        }

        @Override
        protected ImgInfo doInBackground(File... params) {
            ImgInfo info = null;
            try {
                long l1 = System.currentTimeMillis();
                File file = compressFile(params[0]);
                long l2 = System.currentTimeMillis();
                byte[] bytes = getFileByFile(Uri.fromFile(file));
                String base64 = bytesToBase64(file.getAbsolutePath(), bytes);
                long l3 = System.currentTimeMillis();
                System.out.println("ImgPickBridge l3-l2 = " + (l3 - l2));
                System.out.println("ImgPickBridge l2-l1 = " + (l2 - l1));
                info = new ImgInfo(file, base64);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }

        @Override
        protected void onPostExecute(ImgInfo info) {
            mActivityDelegate.dismissProgressDialog();
            postExecute(info);
        }
    }

    /**
     * Copies the picked content into a new temp file and compresses it. The base64 text is built
     * from the originally read bytes, so the page gets the uncompressed image while the upload
     * uses the compressed file.
     */
    private class HandlePickPhotoTask extends AsyncTask<Uri, Void, ImgInfo> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mActivityDelegate.showProgressDialog();
        }

        @Override
        protected ImgInfo doInBackground(Uri... params) {
            ImgInfo info = null;
            FileOutputStream fos = null;
            try {
                long l1 = System.currentTimeMillis();
                File file = createTempFile();
                Uri uri = params[0];
                // A file of this app's own storage is not a photo the user may pick.
                byte[] bytes = isPrivateFile(mActivityDelegate.getContext(), uri) ? null : getFileByFile(uri);
                // An unreadable or refused URI yields null info, which postExecute turns into photo_fail.
                if (bytes == null) {
                    return info;
                }
                fos = new FileOutputStream(file);
                if (fos != null) {
                    fos.write(bytes, 0, bytes.length);
                    // FileOutputStream writes straight to the file, so the bytes are on disk
                    // before compressFile reads them, even though the stream is only closed in
                    // finally.
                    file = compressFile(file);
                    long l2 = System.currentTimeMillis();
                    String base64 = bytesToBase64(file.getAbsolutePath(), bytes);
                    long l3 = System.currentTimeMillis();
                    System.out.println("ImgPickBridge l3-l2 = " + (l3 - l2));
                    System.out.println("ImgPickBridge l2-l1 = " + (l2 - l1));
                    info = new ImgInfo(file, base64);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(null, fos);
            }
            return info;
        }

        @Override
        protected void onPostExecute(ImgInfo info) {
            mActivityDelegate.dismissProgressDialog();
            postExecute(info);
        }
    }

    /**
     * Pairs the file that will be uploaded with the data URI returned to the page.
     */
    public static class ImgInfo {
        public File mSource;
        public String mBase64;

        public ImgInfo(File source, String base64) {
            this.mSource = source;
            this.mBase64 = base64;
        }
    }

    /**
     * @param type       base64 data of the image
     * @param sourceFile source image file
     */
    protected abstract void onPickPhotoSuccess(String type, File sourceFile);

    /**
     * @param type       base64 data of the image
     * @param sourceFile source image file
     */
    protected abstract void onTakePhotoSuccess(String type, File sourceFile);

    /**
     * Lists what the helper needs from its host: progress UI, a context, launching activities for
     * a result, and the ways a request ends. The helper itself calls cancel and onFail, and leaves
     * onSuccess to the host.
     */
    public interface ActivityDelegate {
        void showProgressDialog();

        void dismissProgressDialog();

        /**
         * Checked before showing the photo dialog.
         */
        boolean isFinished();

        void cancel();

        void onFail(String reason);

        void onSuccess(String ufsUrl, String base64Text);

        Context getContext();

        void startActivityForResult(Intent intent, int requestCode);
    }
}
