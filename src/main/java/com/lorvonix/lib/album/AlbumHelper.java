/*
 * Queries the media store for image file paths, sorted by date added with the newest first, and
 * wraps each in an AlbumFile. The call blocks on the content resolver, so AlbumPresenter runs it
 * on a background thread.
 */
package com.lorvonix.lib.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's images from the media store, newest first.
 */
public class AlbumHelper {

    @SuppressWarnings("deprecation")
    public static List<AlbumFile> loadImages(Context context) {
        List<AlbumFile> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the path column is read from each row. Without storage permission the query can
            // throw SecurityException, which is a RuntimeException and is caught below.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    if (path != null && !path.isEmpty()) {
                        files.add(new AlbumFile(path));
                    }
                }
            }
        } catch (RuntimeException e) {
            // The error is printed and whatever was collected so far is returned, so callers get
            // an empty or partial list rather than a runtime exception.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    /**
     * One image on the device, by its file path.
     */
    public static class AlbumFile implements Serializable {
        /**
         * AlbumFile is Serializable, so its lists can travel in an Intent or Bundle.
         */
        private final String path;

        public AlbumFile(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        /**
         * The preview shows the local file itself.
         */
        public String getBigImageUrl() {
            // No separate large image exists; the path itself serves as the preview source.
            return path;
        }
    }
}
