/*
 * Returns the Universal Image Loader singleton, initializing it with the default configuration the
 * first time.
 */
package com.solnorix.image;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnorix.utils.AppContext;

/**
 * The shared image loader (Universal Image Loader), set up with the app's defaults on first use.
 */
public final class GsonHolder {

    public static ImageLoader getInstance() {
        ImageLoader loader = ImageLoader.getInstance();
        // The class lock makes concurrent first calls initialize only once, and isInited stops
        // later calls from initializing again.
        synchronized (GsonHolder.class) {
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(AppContext.get()));
            }
        }
        return loader;
    }

    private GsonHolder() {
    }
}
