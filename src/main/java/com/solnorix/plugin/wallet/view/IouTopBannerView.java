/*
 * Shows one ad picture as a banner and hides itself when there is nothing to show. loadBanner
 * finds the hosting Activity and asks AdListTask for the ad list. On success it passes the first
 * ad with a non-empty backgroundPic to show. show sets the visibility, loads the image and sets a
 * tap handler that opens the ad's forwardAddress in the common web page. The view starts GONE, so
 * it stays hidden until a load succeeds with a picture ad.
 */
package com.solnorix.plugin.wallet.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouAd;
import com.solnorix.plugin.iou.entity.IouAdModel;
import com.solnorix.plugin.iou.task.AdListTask;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;

import java.util.List;

/** Banner on top of the loan repayment pages: the first IOU ad with a picture; hidden when none. */
public class IouTopBannerView extends FrameLayout {
    private final ImageView imageView;

    public IouTopBannerView(Context context) {
        this(context, null);
    }

    public IouTopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void loadBanner() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found; if the chain holds no Activity
        // the load is skipped and the banner keeps its current state.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        // Only onSuccess is overridden here, so nothing in this class changes the visibility when
        // a request fails.
        new AdListTask((Activity) context, 0, new HttpCallback<List<IouAdModel>>() {
            @Override
            public void onSuccess(List<IouAdModel> models) {
                show(firstPictureAd(models));
            }
        }).execute();
    }

    /**
     * Scans the groups in order, and each group's childList in order, skipping null lists. It
     * returns null when no ad has a picture; for example, groups [[no pic], [no pic, pic A]] give
     * A.
     */
    private static IouAd firstPictureAd(List<IouAdModel> models) {
        for (int i = 0; models != null && i < models.size(); i++) {
            List<IouAd> ads = models.get(i).childList;
            for (int j = 0; ads != null && j < ads.size(); j++) {
                if (!TextUtils.isEmpty(ads.get(j).backgroundPic)) {
                    return ads.get(j);
                }
            }
        }
        return null;
    }

    private void show(final IouAd ad) {
        setVisibility(ad == null ? GONE : VISIBLE);
        if (ad == null) {
            return;
        }
        ImageLoadHelper.displayImage(ad.backgroundPic, imageView);
        // Replaces any listener from an earlier load; an ad without a forwardAddress is shown but
        // does nothing when tapped.
        setOnClickListener(v -> {
            if (!TextUtils.isEmpty(ad.forwardAddress)) {
                WalletRouter.openCommonWeb(ad.forwardAddress);
            }
        });
    }
}
