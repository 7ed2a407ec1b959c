/*
 * Checks the scaling done by ImageCompressor.compressBitmap by decoding only the bounds of each
 * written JPEG: bitmaps whose long side is over 800 come out with that side at 800 and the other
 * side in proportion, and a small bitmap keeps its size.
 */
package com.solnorix.plugin.wallet.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;

/**
 * Native graphics mode makes Robolectric really encode and decode bitmaps, so the written files
 * carry real dimensions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    private static int[] size(File file) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding, no pixels are allocated; only outWidth and outHeight are
        // filled from the file header.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void bitmapIsScaledIntoTheBoundKeepingItsRatioAndASmallOneStays() throws Exception {
        ImageCompressor compressor = new ImageCompressor();
        // The folder a does not yet exist in the cache dir, so this call also expects
        // compressBitmap to create it. 1600x1200 is halved to 800x600.
        File wide = compressor.compressBitmap(Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888), new File(dir, "a/wide.jpg"));
        File tall = compressor.compressBitmap(Bitmap.createBitmap(600, 1800, Bitmap.Config.ARGB_8888), new File(dir, "tall.jpg"));
        File small = compressor.compressBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), new File(dir, "small.jpg"));

        assertEquals(800, size(wide)[0]);
        assertEquals(600, size(wide)[1]);
        // 600 × 800 / 1800 = 266.67, so the width is expected to be truncated to 266, not rounded
        // to 267.
        assertEquals(266, size(tall)[0]);
        assertEquals(800, size(tall)[1]);
        assertEquals(300, size(small)[0]);
        assertEquals(200, size(small)[1]);
    }
}
