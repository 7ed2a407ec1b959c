/*
 * Receives an advert view's data state as a plain int code.
 */
package com.lorvonix.lib.advert.view;

public interface AdvertStateCallback {
    void onDataState(int code);
}
