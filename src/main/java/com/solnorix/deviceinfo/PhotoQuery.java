/*
 * Reads image rows from external MediaStore, newest first by date added, and turns at most the
 * first three into PhotoEntry objects. A query that finds rows also stores the cursor's total row
 * count for getCount, which otherwise stays -1. Unlike MusicQuery, a null cursor or no rows gives
 * an empty list; only a null resolver gives null.
 */
package com.solnorix.deviceinfo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solnorix.imagecompress.deviceinfo.model.PhotoEntry;

import java.util.ArrayList;
import java.util.List;

class PhotoQuery {

    private static final String[] projection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED,
    };

    private static final String sortOrder = String.format("%s DESC", MediaStore.Images.Media.DATE_ADDED);

    private ContentResolver resolver;

    private int count = -1;

    public PhotoQuery(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public List<PhotoEntry> queryPhotos() {
        if (resolver == null) {
            return null;
        }

        List<PhotoEntry> photos = new ArrayList<>(3);
        Cursor cursor = null;
        try {
            // The query sits inside try so the finally block also covers an exception from it,
            // with cursor still null.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                // count records all matching rows even though at most three are kept; a later
                // query that finds no rows leaves the earlier value in place.
                count = cursor.getCount();
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                int addIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);

                do {
                    long id = cursor.getLong(idIndex);
                    String name = cursor.getString(nameIndex);
                    int size = cursor.getInt(sizeIndex);
                    String time = cursor.getString(addIndex);
                    PhotoEntry entry = new PhotoEntry(id);
                    entry.name = name;
                    entry.size = size;
                    entry.dateAdded = time;
                    photos.add(entry);
                } while (photos.size() < 3 && cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return photos;
    }

    public int getCount() {
        return this.count;
    }
}
