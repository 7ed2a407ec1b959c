// Stand-in for the lorvonix common-business invoke library: shows a CommonPickChooser in a bottom
// dialog and answers with the Uri of the photo taken (camera permission asked first) or picked
// from the album.
package com.lorvonix.lib.commonbusiness.ymmbase.invoke;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lorvonix.lib.permission.MbPermission;
import com.lorvonix.lib.permission.PermissionItem;
import com.lorvonix.lib.permission.RequestResult;
import com.lorvonix.lib.picker.picture.CommonPickChooser;
import com.lorvonix.lib.picker.picture.PickerActivity;

import java.util.List;

public class ChooserInvoke extends Invoke<CommonPickChooser, Uri> {
    private final CommonPickChooser chooser;

    public ChooserInvoke(CommonPickChooser chooser) {
        this.chooser = chooser;
    }

    public ChooserInvoke choice() {
        return this;
    }

    @Override
    public void invoke(final Context context, final InvokeCallback<Uri> callback) {
        final Dialog dialog = new Dialog(context);
        if (chooser.getParent() != null) {
            ((ViewGroup) chooser.getParent()).removeView(chooser);
        }
        dialog.setContentView(chooser);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final PickerActivity.Result result = new PickerActivity.Result() {
            @Override
            public void onPicked(Uri uri) {
                callback.onResult(ChooserInvoke.this, uri);
            }

            @Override
            public void onCancel() {
                chooser.notifyCancel();
            }
        };
        chooser.setOnPickListener(new CommonPickChooser.OnPickListener() {
            @Override
            public void onPick(final int source) {
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                if (source == PickerActivity.SOURCE_ALBUM) {
                    PickerActivity.start(context, source, result);
                    return;
                }
                MbPermission.with(context).requestWithTopHint(new RequestResult() {
                    @Override
                    public void onGranted(List<String> granted) {
                        PickerActivity.start(context, source, result);
                    }

                    @Override
                    public void onDenied(List<String> requested, List<String> refused) {
                        chooser.notifyPermissionDenied();
                    }
                }, new PermissionItem[]{new PermissionItem(Manifest.permission.CAMERA, "camera")});
            }

            @Override
            public void onCancel() {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(d -> chooser.notifyCancel());
        dialog.show();
    }
}
