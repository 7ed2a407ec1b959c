/*
 * The description is set first, so it applies even when nothing loads; with a null url or an
 * uninitialised loader, the view keeps its previous image.
 */
package com.lorvonix.lib.advert.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an advert picture through the image loader the host set up; the title stays as the description.
 */
public final class AdvertImages {

    public static void show(String url, String title, ImageView imageView) {
        imageView.setContentDescription(title);
        if (url != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    private AdvertImages() {
    }
}
