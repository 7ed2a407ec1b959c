/*
 * Compresses an image file or an in-memory bitmap into a target file through ImageFileUtils. The
 * fields fix the bounds at 800x800, the format at JPEG and the quality at 80, and nothing here
 * changes them.
 */
package com.solnorix.plugin.wallet.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public class ImageCompressor {
    private int maxWidth = 800;
    private int maxHeight = 800;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private int quality = 80;

    /**
     * A file source is reduced only by power-of-two sampling, so the output can exceed 800 pixels
     * on a side.
     */
    public File compressFile(File sourceFile, File targetFile) throws IOException {
        return ImageFileUtils.compressFileToPath(sourceFile, maxWidth, maxHeight, format,
                quality, targetFile.getAbsolutePath());
    }

    public File compressBitmap(final Bitmap bitmap, final File targetFile) throws IOException {
        return ImageFileUtils.compressBitmapToPath(bitmap, maxWidth, maxHeight, format,
                quality, targetFile.getAbsolutePath());
    }
}
