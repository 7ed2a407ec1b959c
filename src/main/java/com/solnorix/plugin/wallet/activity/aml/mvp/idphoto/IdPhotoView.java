/*
 * The contract the ID-photo presenter calls: the view receives recognition and submit outcomes and
 * supplies the activity the tasks run against.
 */
package com.solnorix.plugin.wallet.activity.aml.mvp.idphoto;

import android.app.Activity;
import android.content.Context;

import com.solnorix.plugin.wallet.entity.OcrResult;

/**
 * The page that hands in the ID card again (AML): the two photos, the fields read from them, the submit.
 */
public interface IdPhotoView {
    void setPresenter(IdPhotoPresenter presenter);

    void onOcrError(String msg);

    void onOcrSuccess(OcrResult result);

    void onUploadSuccess();

    /** False once the page is finishing: late answers are dropped. */
    boolean isActive();

    /**
     * The context used for the toast after a failed submit.
     */
    Context getContext2();

    Activity getActivity();
}
