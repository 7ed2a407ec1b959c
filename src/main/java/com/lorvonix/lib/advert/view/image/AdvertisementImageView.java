/*
 * Adds an ImageView sized to the picture's aspect ratio and fills it when the base view delivers
 * an advert. Unlike the banner, a view is reported on data arrival without a visibility check, and
 * again on every page resume.
 */
package com.lorvonix.lib.advert.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.view.AbsLifecycleAdvertView;
import com.lorvonix.lib.advert.view.AdvertImages;

/**
 * Single-picture advert: shown once data arrives, view reported on show and on page resume.
 */
public class AdvertisementImageView extends AbsLifecycleAdvertView {
    private ImageView imageView;

    public AdvertisementImageView(Context context) {
        super(context);
    }

    public AdvertisementImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertisementImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Full width with wrap-content height: with adjusted bounds, the picture's aspect ratio
        // sets the view's height.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the advert current at click time; init runs before any data exists.
                reportAndHandleClick(getContext(), getCurrentAdvertisement());
            }
        });
    }

    @Override
    protected void onDataReady(Advertisement advertisement) {
        AdvertImages.show(advertisement.getPictureUrl(), advertisement.getTitle(), imageView);
        setVisibility(VISIBLE);
        reportViewIfNeed(advertisement);
    }

    @Override
    protected void onPageResume(Context context) {
        // Resuming the page reports a view again for the advert currently shown.
        reportViewIfNeed(getCurrentAdvertisement());
    }
}
