// Stand-in for the lorvonix advert library's frequency filter: drops adverts viewed maxShowTimes times.
package com.lorvonix.lib.advert.data.frequency;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;

import java.util.ArrayList;
import java.util.List;

public class AdvertFrequencyFilter {

    public List<Advertisement> filter(List<Advertisement> adverts) {
        List<Advertisement> kept = new ArrayList<>();
        for (Advertisement ad : adverts) {
            if (ad.maxShowTimes <= 0 || DefaultAdvertHandler.INSTANCE.getViewCount(ad) < ad.maxShowTimes) {
                kept.add(ad);
            }
        }
        return kept;
    }
}
