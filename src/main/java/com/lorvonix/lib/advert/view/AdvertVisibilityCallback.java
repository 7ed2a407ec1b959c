/*
 * Paired notifications for an advert becoming visible and ceasing to be visible.
 */
package com.lorvonix.lib.advert.view;

public interface AdvertVisibilityCallback {
    void onVisible();

    void onInVisible();
}
