/*
 * Turns an Android Uri into a java.io.File by reparsing its text as a java.net.URI; a malformed
 * string throws URISyntaxException, and File(URI) rejects anything that is not an absolute,
 * hierarchical file URI.
 */
package com.solnorix.plugin.wallet.utils;

import android.net.Uri;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * The file a picked file:// Uri names.
 */
public final class FileUriConverter {
    private final Uri uri;

    public FileUriConverter(Uri uri) {
        this.uri = uri;
    }

    public File toFile() throws URISyntaxException {
        return new File(new URI(uri.toString()));
    }
}
