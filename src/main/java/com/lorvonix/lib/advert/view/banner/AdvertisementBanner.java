/*
 * Builds a full-size cropped ImageView at init and fills it when the base view delivers an advert.
 * A view is reported on data arrival only while the banner is visible, and again whenever it is
 * attached. Detaching computes and reports how long this advert was shown.
 */
package com.lorvonix.lib.advert.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.view.AbsComputeDurationAdvertView;
import com.lorvonix.lib.advert.view.AdvertImages;

/**
 * Banner advert: the current advert's picture; shown once data arrives, view reported while shown,
 * click reported and handled.
 */
public class AdvertisementBanner extends AbsComputeDurationAdvertView {
    private ImageView imageView;

    public AdvertisementBanner(Context context) {
        super(context);
    }

    public AdvertisementBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertisementBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // CENTER_CROP fills the banner's bounds and cuts off whatever part of the picture does not
        // fit.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current advert at click time, since none exists yet when init runs.
                reportAndHandleClick(getContext(), getCurrentAdvertisement());
            }
        });
    }

    @Override
    protected void onDataReady(Advertisement advertisement) {
        AdvertImages.show(advertisement.getPictureUrl(), advertisement.getTitle(), imageView);
        setVisibility(VISIBLE);
        // Data can arrive while the banner is off screen; the view report is then left to
        // onViewAttached.
        if (isVisible()) {
            reportViewIfNeed(advertisement);
        }
    }

    @Override
    protected void onViewAttached() {
        reportViewIfNeed(getCurrentAdvertisement());
    }

    @Override
    protected void onViewDetached() {
        computeSingleAdvertDurationAndReport();
    }
}
