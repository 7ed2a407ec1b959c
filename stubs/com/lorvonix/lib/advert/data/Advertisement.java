// Stand-in for the lorvonix advert library's advert entity.
package com.lorvonix.lib.advert.data;

public class Advertisement implements IAdvertisement {
    public long id;
    public int positionCode;
    public String title;
    public String pictureUrl;
    public String linkUrl;
    /** how often the advert may be viewed; 0 = no limit (AdvertFrequencyFilter) */
    public int maxShowTimes;

    public Advertisement(long id, int positionCode, String title, String pictureUrl, String linkUrl) {
        this.id = id;
        this.positionCode = positionCode;
        this.title = title;
        this.pictureUrl = pictureUrl;
        this.linkUrl = linkUrl;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getPositionCode() {
        return positionCode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Advertisement && ((Advertisement) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
