package com.solnorix.plugin.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solnorix.plugin.wallet.webjs.img.PhotoPickerHelper;

import java.io.File;

/**
 * The photo picker of the auth screens: PhotoPickerHelper driven by a screen, handing on the photo
 * type given to pick; a cancel is silent and a failure is shown as a toast.
 */
public abstract class AbstractPhotoPicker extends PhotoPickerHelper {
    private String pickedType;

    public AbstractPhotoPicker(final PhotoPickerListener listener) {
        super(new ActivityDelegate() {
            @Override
            public void showProgressDialog() {
            }

            @Override
            public void dismissProgressDialog() {
            }

            @Override
            public boolean isFinished() {
                return false;
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onFail(String reason) {
                Toast.makeText(listener.getContext(), reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String ufsUrl, String base64Text) {
            }

            @Override
            public Context getContext() {
                return listener.getContext();
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                listener.startActivityForResult(intent, requestCode);
            }
        });
    }

    public void pick(String type) {
        pickedType = type;
        selectPhoto(type);
    }

    public void release() {
        onDestroy();
    }

    @Override
    public int getTakePhotoRequestCode() {
        return getCameraRequestCode();
    }

    @Override
    public int getPickPhotoRequestCode() {
        return getAlbumRequestCode();
    }

    @Override
    protected void onTakePhotoSuccess(String base64, File sourceFile) {
        onPhotoTaken(pickedType, sourceFile);
    }

    @Override
    protected void onPickPhotoSuccess(String base64, File sourceFile) {
        onPhotoChosen(pickedType, sourceFile);
    }

    public abstract int getCameraRequestCode();

    public abstract int getAlbumRequestCode();

    protected abstract void onPhotoTaken(String type, File photo);

    protected abstract void onPhotoChosen(String type, File photo);

    /**
     * The screen (Activity or Fragment) the picker starts the camera and album from.
     */
    public interface PhotoPickerListener {
        Context getContext();

        void startActivityForResult(Intent intent, int requestCode);
    }
}
