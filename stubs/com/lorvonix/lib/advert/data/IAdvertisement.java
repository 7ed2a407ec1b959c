// Stand-in for the lorvonix advert library's advert contract.
package com.lorvonix.lib.advert.data;

public interface IAdvertisement {
    long getId();

    int getPositionCode();

    String getTitle();

    String getPictureUrl();

    String getLinkUrl();
}
