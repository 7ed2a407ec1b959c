/*
 * Names the wallet's cache subfolder for picked photos and the FileProvider authority used to
 * share those files.
 */
package com.solnorix.plugin.wallet.config;

import com.solnorix.utils.AppContextHolder;

import java.io.File;

/**
 * Where the wallet keeps its files, and the FileProvider that shares them with the camera.
 */
public final class WalletPaths {
    /**
     * Must equal the authority declared for the FileProvider in the manifest, or
     * FileProvider.getUriForFile fails.
     */
    public static final String AUTHORITY = "com.solnorix.phantom.plugin.wallet.fileprovider";

    private WalletPaths() {
    }

    /**
     * Photos being picked, cleared when the picker ends.
     */
    public static File getTempDir() {
        // Only builds the path and does not create the folder, so code that writes here has to
        // create it first.
        return new File(AppContextHolder.getContext().getCacheDir(), "wallet_temp");
    }
}
