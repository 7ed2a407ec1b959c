/*
 * Drives the AML ID-photo page: each photo is uploaded on its own, then the two resulting
 * addresses go to recognition together, and finally the confirmed fields are submitted. Every task
 * runs against the view's activity. Each answer reaches the view only while view.isActive() holds,
 * so a finishing page receives nothing. The constructor links presenter and view both ways, so the
 * view has its presenter as soon as this object exists.
 */
package com.solnorix.plugin.wallet.activity.aml.mvp.idphoto;

import android.widget.Toast;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.entity.OcrResult;
import com.solnorix.plugin.wallet.mvp.BasePresenter;
import com.solnorix.plugin.wallet.task.AuthTask;
import com.solnorix.plugin.wallet.task.RecognizeIdCardTask;
import com.solnorix.plugin.wallet.task.UploadImageTask;
import com.solnorix.plugin.wallet.task.auth.AuthRequest;

import java.io.File;

/**
 * Uploads each ID photo, has both read (OCR) and hands in the confirmed ID info. Registers itself with
 * the view.
 */
public class IdPhotoPresenter extends BasePresenter<IdPhotoView> {

    public IdPhotoPresenter(IdPhotoView view) {
        super(view);
        // Registering here means callers need no separate setPresenter call after building the
        // presenter.
        view.setPresenter(this);
    }

    /** The callback gets the photo's address. */
    public void uploadPhoto(File file, HttpCallback<String> callback) {
        // The callback goes straight to the task with no isActive check, so the caller must handle
        // a page that finished before the upload answered.
        new UploadImageTask(view.getActivity(), file, callback).execute();
    }

    public void requestOcr(final String frontUrl, final String backUrl) {
        new RecognizeIdCardTask(view.getActivity(), frontUrl, backUrl, new HttpCallback<OcrResult>() {
            @Override
            public void onSuccess(OcrResult result) {
                if (view.isActive()) {
                    // The two URLs that were sent are written onto the result, so the view gets
                    // the photos' addresses together with the fields read from them.
                    result.idFrontUrl = frontUrl;
                    result.idBackUrl = backUrl;
                    view.onOcrSuccess(result);
                }
            }

            @Override
            public void onFail(String code, String message) {
                if (view.isActive()) {
                    view.onOcrError(message);
                }
            }

            @Override
            public void onIntercepted(String message) {
                if (view.isActive()) {
                    // An intercepted answer also goes through onOcrError, but without the
                    // interceptor's message.
                    view.onOcrError("");
                }
            }
        }).execute();
    }

    public void submitIdInfo(AuthRequest request) {
        new AuthTask(view.getActivity(), request, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (view.isActive()) {
                    view.onUploadSuccess();
                }
            }

            @Override
            public void onFail(String code, String message) {
                if (view.isActive()) {
                    // A failed submit only shows the server message as a toast; the view gets no
                    // callback and stays as it is.
                    Toast.makeText(view.getContext2(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onIntercepted(String message) {
            }
        }).execute();
    }
}
