/*
 * Popup that builds its content in code: a full-width picture with a close button over its top-end
 * corner. Both buttons report to the advert log or handler, call a subclass hook and then dismiss.
 * The dialog is shown only from initData, after the picture has been handed to the loader, and the
 * view is reported right after showing.
 */
package com.lorvonix.lib.advert.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;
import com.lorvonix.lib.advert.view.AbsLifecycleAdvertDialog;
import com.lorvonix.lib.advert.view.AdvertImages;

/**
 * Popup advert: the picked advert's picture with a close button; appears once data arrives.
 */
public class AdvertisementDialog extends AbsLifecycleAdvertDialog {
    private ImageView imageView;

    public AdvertisementDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initView() {
        FrameLayout root = new FrameLayout(getContext());
        imageView = new ImageView(getContext());
        // Adjusting bounds with a wrap-content height lets the picture's aspect ratio set the
        // dialog's height.
        imageView.setAdjustViewBounds(true);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        ImageButton close = new ImageButton(getContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Clears the button's default background so only the close icon shows.
        close.setBackgroundColor(0);
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports first and dismisses last, so the log and onClickClose still see the
                // current advert while the dialog is open.
                getLog().reportClose(getCurrentAdvertisementData(), 0);
                onClickClose(v);
                dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultAdvertHandler.INSTANCE.reportAndHandleClick(getContext(), getCurrentAdvertisementData());
                onClickAdvert(v);
                dismiss();
            }
        });
    }

    @Override
    protected void initData(Advertisement advertisement) {
        AdvertImages.show(advertisement.getPictureUrl(), advertisement.getTitle(), imageView);
        realShow();
        getLog().reportView(advertisement);
    }
}
