/*
 * A cancelable picture dialog. initViews finds the one ImageView and makes a tap on it dismiss the
 * dialog. showImage opens the dialog first and then hands the image to ImageLoadHelper.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;

/**
 * Shows one picture (a URL or a local file path) over the page; a tap closes it.
 */
public class ImagePreviewDialog extends BaseDialog {

    private ImageView imageView;

    public ImagePreviewDialog(@NonNull Context context) {
        super(context);
        setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_image;
    }

    @Override
    protected void initViews() {
        imageView = (ImageView) findViewById(R.id.iv_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showImage(String image) {
        // show() runs first, and imageView is only assigned in initViews.
        show();
        ImageLoadHelper.displayImage(image != null && image.startsWith("/") ? "file://" + image : image, imageView);
    }
}
