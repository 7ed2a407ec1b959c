/*
 * Adapts PhotoPickerHelper to the auth screens. A screen, given either as a PhotoPickerListener or
 * as a PhotoCallback, receives the camera and album intents, and pick remembers the photo type
 * asked for so that the result hooks can return it. The helper's progress, cancel and success
 * callbacks do nothing here; only failures reach the user, as a toast. Subclasses choose request
 * codes and receive the photo file by overriding one name in each of several chains of hooks, all
 * of which end in no-op defaults.
 */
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
    /**
     * Holds the type of the most recent pick only. Starting a second pick before the first result
     * arrives means both results report the second type.
     */
    private String pickedType;

    public AbstractPhotoPicker(final PhotoPickerListener listener) {
        // Progress and cancel do nothing, and isFinished is always false, so the helper never
        // treats the screen as gone. onSuccess here does nothing, because photos are delivered
        // through onTakePhotoSuccess and onPickPhotoSuccess below.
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
                // The message shows on the listener's context, so that context must be able to
                // show a toast when a failure arrives.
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

    /**
     * Adapts a PhotoCallback to a PhotoPickerListener, so the toast and intents use the callback's
     * application context.
     */
    public AbstractPhotoPicker(final PhotoCallback callback) {
        this(new PhotoPickerListener() {
            @Override
            public Context getContext() {
                return callback.getAppContext();
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                callback.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * choosePhoto and pickPhoto are other names for pick.
     */
    public void choosePhoto(String type) {
        pick(type);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen must forward its own activity results here, or the helper never sees the
        // photo.
        onActivityResult(requestCode, resultCode, data);
    }

    public void pickPhoto(String type) {
        pick(type);
    }

    public void pick(String type) {
        // The type is stored before the picker starts, so the result hooks can pass it on
        // whichever way the photo comes back.
        pickedType = type;
        selectPhoto(type);
    }

    public void release() {
        // Passes on to the helper's onDestroy; the screen calls it when it is done with the
        // picker.
        onDestroy();
    }

    @Override
    public int getTakePhotoRequestCode() {
        // Unless a subclass overrides a link, the chain is getTakePhotoRequestCode, then
        // getCameraRequestCode, then getCaptureRequestCode, which returns -1. The same holds for
        // the album side.
        return getCameraRequestCode();
    }

    @Override
    public int getPickPhotoRequestCode() {
        return getAlbumRequestCode();
    }

    @Override
    protected void onTakePhotoSuccess(String base64, File sourceFile) {
        // The base64 text is dropped; subclasses get only the file, with the type stored by pick.
        onPhotoTaken(pickedType, sourceFile);
    }

    @Override
    protected void onPickPhotoSuccess(String base64, File sourceFile) {
        onPhotoChosen(pickedType, sourceFile);
    }

    /** Each picker overrides one pair of request-code names: camera/album or capture/choose. */
    public int getCameraRequestCode() {
        return getCaptureRequestCode();
    }

    public int getAlbumRequestCode() {
        return getChooseRequestCode();
    }

    /**
     * The -1 defaults apply only when a subclass overrides neither name of a pair.
     */
    public int getCaptureRequestCode() {
        return -1;
    }

    public int getChooseRequestCode() {
        return -1;
    }

    /**
     * Camera results pass from onPhotoTaken to onPhotoCaptured and then to onCameraPhotoPicked. A
     * subclass overrides whichever level it needs, and overriding a higher level cuts off the ones
     * below unless it calls super.
     */
    protected void onPhotoTaken(String type, File photo) {
        onPhotoCaptured(type, photo);
    }

    protected void onPhotoCaptured(String type, File photo) {
        onCameraPhotoPicked(type, photo);
    }

    /**
     * Album results go from onPhotoChosen to onAlbumPhotoPicked.
     */
    protected void onPhotoChosen(String type, File photo) {
        onAlbumPhotoPicked(type, photo);
    }

    /**
     * Does nothing by default, so a subclass that overrides neither this nor a hook above it never
     * sees the photo.
     */
    protected void onCameraPhotoPicked(String type, File photo) {
    }

    protected void onAlbumPhotoPicked(String type, File photo) {
    }

    /**
     * A screen that gives its application context.
     */
    public interface PhotoCallback {
        /**
         * Used as the listener's context, so the toast and the started intents run from the
         * application context.
         */
        Context getAppContext();

        void startActivityForResult(Intent intent, int requestCode);
    }

    /**
     * The screen (Activity or Fragment) the picker starts the camera and album from.
     */
    /** A screen that picks photos itself (a fragment: its context and results). */
    public interface PickerListener extends PhotoPickerListener {
    }

    /**
     * The picker needs both a context and a way to start an activity for a result.
     */
    public interface PhotoPickerListener {
        Context getContext();

        void startActivityForResult(Intent intent, int requestCode);
    }
}
