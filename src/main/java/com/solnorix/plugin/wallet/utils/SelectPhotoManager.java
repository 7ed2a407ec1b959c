/*
 * Starts the camera for a host Fragment, then handles the result. The host must forward its
 * onActivityResult here. The thumbnail Bitmap the camera returns is written as a JPEG into the
 * app's cache directory. The file is then handed to the PhotoCallback together with the key given
 * to selectPhoto. Progress, failure and liveness hooks all go through the same callback, and
 * release() detaches it, after which results are dropped.
 */
package com.solnorix.plugin.wallet.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照取图：selectPhoto(key) 打开相机，onActivityResult 把照片存成文件后以同一 key 回调
 */
public class SelectPhotoManager {
    public static final int SOURCE_CAMERA = 1;
    private static final int REQUEST_TAKE_PHOTO = 0x5e1;

    public enum Mode {
        TAKE_PHOTO
    }

    private final Fragment fragment;
    private PhotoCallback callback;
    /**
     * Holds one slot only, so calling selectPhoto again before a result arrives overwrites the key
     * the first photo will be reported with.
     */
    private int pendingKey;

    public SelectPhotoManager(Fragment fragment, Mode mode, PhotoCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Launch failures, such as no app handling the capture intent, are caught and reported as
     * onFailure with SOURCE_CAMERA instead of being thrown.
     */
    public void selectPhoto(int key) {
        pendingKey = key;
        try {
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(SOURCE_CAMERA, e.getMessage());
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stops silently on another request code, a cancelled or failed capture, a released
        // manager or a host that reports itself gone, so a cancel produces no callback at all.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != Activity.RESULT_OK || callback == null
                || !callback.isHostAlive()) {
            return;
        }
        callback.onShowProgress();
        try {
            // Without an output URI in the intent, the capture result carries only a small Bitmap
            // under the "data" extra; a missing extra or bitmap throws here and ends in the catch
            // as onFailure.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // A millisecond timestamp names the file, so successive photos get separate cache
            // files instead of overwriting one.
            File file = new File(fragment.requireContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            // Progress is hidden before the result is delivered, on both the success path and the
            // failure path, so the host's progress never stays up.
            callback.onHideProgress();
            callback.onPhotoSelected(SOURCE_CAMERA, pendingKey, file);
        } catch (Exception e) {
            callback.onHideProgress();
            callback.onFailure(SOURCE_CAMERA, e.getMessage());
        }
    }

    /**
     * Clearing the callback makes later onActivityResult calls return early, so call this when the
     * host goes away to stop results reaching it.
     */
    public void release() {
        callback = null;
    }

    /**
     * 回调有两套名字，实现任意一套即可
     */
    public interface PhotoCallback {
        /**
         * Each hook in the first group forwards by default to its counterpart in the second group,
         * whose defaults do nothing or report the host as available; an implementation may
         * override either name.
         */
        default void onShowProgress() {
            onPhotoStart();
        }

        default void onHideProgress() {
            onPhotoEnd();
        }

        default boolean isHostAlive() {
            return isPhotoAvailable();
        }

        default void onFailure(int source, String message) {
            onPhotoError(source, message);
        }

        default void onPhotoSelected(int source, int key, File photo) {
            onPhotoReady(source, key, photo);
        }

        default void onPhotoStart() {
        }

        default void onPhotoEnd() {
        }

        default boolean isPhotoAvailable() {
            return true;
        }

        default void onPhotoError(int source, String message) {
        }

        default void onPhotoReady(int source, int key, File photo) {
        }
    }
}
