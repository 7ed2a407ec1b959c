/*
 * Reads the CHANNEL entry of the app's manifest meta-data through MetaDataUtils.getString.
 */
package com.solnorix.utils;

import android.content.Context;

import com.solnorix.utils.meta.MetaDataUtils;

/**
 * The distribution channel the app was packed with (manifest meta-data CHANNEL); null when none.
 */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        return MetaDataUtils.getString(context, "CHANNEL");
    }
}
