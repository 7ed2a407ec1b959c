/*
 * Collects photos of both sides of the ID card and uploads them one after the other. Tapping
 * either image asks SelectPhotoManager for a photo of side 0 or side 1, and its callback stores
 * the file in photos and displays it. Submit checks that both sides are present; upload(0) then
 * chains into upload(1), and only after the second succeeds does the host move to the under-review
 * step. The fragment must pass onActivityResult and release on to the manager.
 */
package com.solnorix.plugin.iou.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.task.PhotoUploadTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.SelectPhotoManager;

import java.io.File;

/**
 * 拍身份证正反面并上传，完成后进入审核中
 */
public class UploadIdPhotoFragment extends BaseFragment {
    /**
     * Index 0 holds the photo shown in iv_id_positive and index 1 the photo in iv_id_negative. The
     * side number from the manager is used directly as the index.
     */
    private final File[] photos = new File[2];
    private SelectPhotoManager photoManager;

    public static BaseFragment newInstance() {
        return new UploadIdPhotoFragment();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_apply_upload_id_photo);
        photoManager = new SelectPhotoManager(this, SelectPhotoManager.Mode.TAKE_PHOTO,
                new SelectPhotoManager.PhotoCallback() {
                    @Override
                    public boolean isPhotoAvailable() {
                        // Reports the fragment as ready only while it is added to its activity.
                        return isAdded();
                    }

                    @Override
                    public void onPhotoError(int source, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onPhotoReady(int source, int side, File photo) {
                        // A new photo for a side replaces the earlier one for that side.
                        photos[side] = photo;
                        // The side picks both the target image view and the drawable passed for
                        // that side's slot.
                        ImageLoadHelper.displayImage(photo, (ImageView) findView(side == 0 ? R.id.iv_id_positive
                                : R.id.iv_id_negative), side == 0 ? R.drawable.img_sfzzm : R.drawable.img_sfzbm);
                    }
                });
        findView(R.id.iv_id_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoManager.selectPhoto(0);
            }
        });
        findView(R.id.iv_id_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoManager.selectPhoto(1);
            }
        });
        findView(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sides are checked in order, so with neither photo taken the prompt is for side 0
                // first.
                if (photos[0] == null) {
                    showToast(R.string.upload_id_positive_photo);
                } else if (photos[1] == null) {
                    showToast(R.string.upload_id_negative_photo);
                } else {
                    // The loading view opened here stays up across both uploads. It closes on the
                    // final success or on any error or failure.
                    showLoading();
                    upload(0);
                }
            }
        });
    }

    private void upload(final int side) {
        // Uploads one side under the idCard type; the fifth argument is true only for side 1, the
        // last upload.
        new PhotoUploadTask(getActivity(), side, "idCard", photos[side], side == 1, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Success on side 0 starts side 1, and success on side 1 ends the step. An error
                // on side 0 stops the chain before side 1 is sent.
                if (side == 0) {
                    upload(1);
                } else {
                    hideLoading();
                    ApplyFlowCallback flowCallback = (ApplyFlowCallback) getActivity();
                    if (flowCallback != null) {
                        flowCallback.toUnderReview();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
            }
        }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the manager can handle the results of the photo requests it started.
        photoManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void release() {
        // Lets the manager free what it holds when the fragment is released.
        photoManager.release();
    }

    @Override
    public String getPageName() {
        return "wallet_ious_upload_id";
    }
}
