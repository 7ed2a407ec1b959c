// Stand-in for the lorvonix advert library's dialog log: forwards to DefaultAdvertHandler.
package com.lorvonix.lib.advert.data.log;

import com.lorvonix.lib.advert.data.Advertisement;

public class AdvertisementLog implements IAdLog {
    /** Views are always counted in DefaultAdvertHandler, which the frequency filter reads. */
    public void needWebReportForFrequency() {
    }

    @Override
    public void reportView(Advertisement advertisement) {
        if (advertisement != null) {
            DefaultAdvertHandler.INSTANCE.reportView(advertisement);
        }
    }

    @Override
    public void reportClose(Advertisement advertisement, int reason) {
        if (advertisement != null) {
            DefaultAdvertHandler.INSTANCE.reportClose(advertisement);
        }
    }
}
