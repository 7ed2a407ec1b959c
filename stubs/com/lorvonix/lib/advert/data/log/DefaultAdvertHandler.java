// Stand-in for the lorvonix advert library's report/click handler: counts views (for the frequency filter),
// closes and clicks in memory and opens a clicked advert's link.
package com.lorvonix.lib.advert.data.log;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvonix.lib.advert.data.IAdvertisement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DefaultAdvertHandler {
    INSTANCE;

    private final Map<Long, Integer> views = new ConcurrentHashMap<>();
    private final Map<Long, Integer> clicks = new ConcurrentHashMap<>();

    public void reportView(IAdvertisement ad) {
        if (ad != null) views.merge(ad.getId(), 1, Integer::sum);
    }

    public void reportClose(IAdvertisement ad) {
    }

    public void reportClick(IAdvertisement ad) {
        if (ad != null) clicks.merge(ad.getId(), 1, Integer::sum);
    }

    public void reportDuration(IAdvertisement ad, long duration) {
    }

    public void reportAndHandleClick(Context context, IAdvertisement ad) {
        reportClick(ad);
        if (ad == null || TextUtils.isEmpty(ad.getLinkUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLinkUrl()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public int getViewCount(IAdvertisement ad) {
        Integer n = views.get(ad.getId());
        return n == null ? 0 : n;
    }
}
