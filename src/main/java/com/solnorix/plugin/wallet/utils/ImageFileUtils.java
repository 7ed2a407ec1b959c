/*
 * Shrinks images, writes them to disk and reads JPEG orientation. For a file, decodeSampledBitmap
 * decodes at a power-of-two sample size from calculateInSampleSize and rotates by the EXIF
 * orientation, and compressFileToPath then writes the result. For an in-memory bitmap,
 * compressBitmapToPath scales it proportionally to fit the requested box. Both writers create the
 * target's parent directories first and return a new File for the destination path.
 * readJpegOrientation walks raw JPEG bytes to the orientation entry with readIntFromBytes and
 * reports 0 degrees whenever the data can't be followed.
 */
package com.solnorix.plugin.wallet.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.solnorix.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileUtils {

    static File compressFileToPath(File source, int reqWidth,
                                   int reqHeight, Bitmap.CompressFormat format, int quality,
                                   String dstPath) throws IOException {
        File desc = new File(dstPath);
        File dir = desc.getParentFile();
        // Missing parent directories are created before any stream opens; if mkdirs fails, an
        // IOException naming the directory is thrown.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Fail to create dir: " + dir);
        }

        FileOutputStream out = null;
        try {
            //根据缩放比得到压缩的图片
            Bitmap src = decodeSampledBitmap(source, reqWidth, reqHeight);
            // The stream opens only after decoding succeeds, so a decode failure throws before
            // this method creates the target file.
            out = new FileOutputStream(dstPath);
            src.compress(format, quality, out);
        } finally {
            // out is null when decoding failed, so flush and close run only for a stream that was
            // actually opened, even if compress throws.
            if (out != null) {
                out.flush();
                out.close();
            }
        }
        return new File(dstPath);
    }

    static File compressBitmapToPath(Bitmap source, int reqWidth,
                                     int reqHeight, Bitmap.CompressFormat format, int quality,
                                     String dstPath) throws IOException {
        File desc = new File(dstPath);
        File dir = desc.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Fail to create dir: " + dir);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstPath);
            // Only a bitmap that is larger than the box in some dimension is scaled; smaller ones
            // are compressed at their own size and never enlarged.
            if (source.getWidth() > reqWidth || source.getHeight() > reqHeight) {
                final float widthRatio = 1f * source.getWidth() / reqWidth;
                final float heightRatio = 1f * source.getHeight() / reqHeight;
                int bitmapWidth, bitmapHeight;
                // Dividing both sides by the larger ratio fits the whole image in the box and
                // keeps its proportions: 1600x1200 into 800x800 gives ratios 2 and 1.5, so the
                // target is 800x600.
                if (widthRatio >= heightRatio) {
                    bitmapWidth = (int) (source.getWidth() / widthRatio);
                    bitmapHeight = (int) (source.getHeight() / widthRatio);
                } else {
                    bitmapWidth = (int) (source.getWidth() / heightRatio);
                    bitmapHeight = (int) (source.getHeight() / heightRatio);
                }

                final Bitmap thumbnail = ThumbnailUtils.extractThumbnail(source, bitmapWidth, bitmapHeight);
                thumbnail.compress(format, quality, out);
                // Only the thumbnail is recycled; the caller's source bitmap stays usable.
                thumbnail.recycle();
            } else {
                source.compress(format, quality, out);
            }
        } finally {
            StreamUtils.closeQuietly(out);
        }
        return new File(dstPath);
    }

    // Decoding real bitmap
    static Bitmap decodeSampledBitmap(File source,
                                      int reqWidth, int reqHeight) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills outWidth and outHeight without allocating pixels, so the sample
        // size is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // A null from the real decode means the file could not be decoded as an image, and it is
        // reported as an IOException.
        if (bitmap == null) {
            throw new IOException("Fail to decode: " + source);
        }

        ExifInterface exifInterface = new ExifInterface(source.getAbsolutePath());
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Matrix m = new Matrix();
        // Only rotations of 90, 180 and 270 are applied; any other orientation, mirrored ones
        // included, leaves the matrix as identity.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            m.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            m.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            m.postRotate(270);
        }

        // The matrix is applied with filtering, so a 90 or 270 rotation swaps the width and height
        // of the returned bitmap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);

        return bitmap;
    }

    /**
     * Returns the largest power of two that keeps the decoded image at least as large as the
     * request in both dimensions. For 4000x3000 against 800x800, the halves are 2000 and 1500.
     * With sample 1 both pass the check, so it doubles to 2. Then 1500/2 = 750 is below 800, so 2
     * is returned and the decode yields about 2000x1500. An image already inside the box returns
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2
            while ((heightRatio / inSampleSize) >= reqHeight
                    && (widthRatio / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Maps the three EXIF rotate constants to degrees; every other value, including undefined and
     * mirrored orientations, gives 0.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }

    /**
     * Null input, a bad segment length, an unknown byte order, a bad IFD offset and a missing
     * orientation entry all give 0.
     */
    public static int readJpegOrientation(byte[] jpegData) {
        if (jpegData == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // Walk through the JPEG markers.
        while (offset + 3 < jpegData.length
                && (jpegData[offset++] & 0xFF) == 0xFF) {
            // The loop condition has already consumed the 0xFF prefix, so offset points at the
            // marker byte; the condition also requires at least four bytes from the prefix onward.
            int marker = jpegData[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // A repeated 0xFF is fill, and offset stays on it so that the next pass treats it
                // as the prefix.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = readIntFromBytes(jpegData, offset, 2, false);
            // The 2-byte big-endian segment length counts its own two bytes, so offset + length
            // lands on the next marker.
            if (length < 2 || offset + length > jpegData.length) {
                Log.e("ImageUtil", "Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 &&
                    readIntFromBytes(jpegData, offset + 2, 4, false) == 0x45786966 &&
                    readIntFromBytes(jpegData, offset + 6, 2, false) == 0) {
                // The four bytes after the length matched the Exif identifier and the next two
                // were zero; skipping all eight puts offset at the TIFF header and leaves length
                // as the bytes remaining in the segment.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // Parse the Exif header.
        if (length > 8) {
            // Identify the byte order.
            int tag = readIntFromBytes(jpegData, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                Log.e("ImageUtil", "Invalid byte order");
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = readIntFromBytes(jpegData, offset + 4, 4, littleEndian) + 2;
            // The IFD offset is counted from the TIFF header, and the extra 2 moves past the IFD's
            // entry count; a count under 10 would mean an IFD inside the 8-byte header.
            if (count < 10 || count > length) {
                Log.e("ImageUtil", "Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readIntFromBytes(jpegData, offset - 2, 2, littleEndian);
            // Each IFD entry is 12 bytes, with the tag first and the value at +8; the walk stops
            // when the entries run out or fewer than 12 bytes remain.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readIntFromBytes(jpegData, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = readIntFromBytes(jpegData, offset + 8, 2, littleEndian);
                    // EXIF values 1, 3, 6 and 8 map to 0, 180, 90 and 270 degrees, and any other
                    // value returns 0.
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        Log.i("ImageUtil", "Orientation not found");
        return 0;
    }

    private static int readIntFromBytes(byte[] bytes, int offset, int length,
                                        boolean byteOrder) {
        // byteOrder true means little endian: read from the last byte backwards
        int step = 1;
        // Bytes 12 34 read as 0x1234 when byteOrder is false and as 0x3412 when it is true; with
        // length 4 the value fills all 32 bits and may come out negative.
        if (byteOrder) {
            offset += length - 1;
            step = -1;
        }
        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }
}
