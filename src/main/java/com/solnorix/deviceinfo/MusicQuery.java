/*
 * Reads audio rows from external MediaStore, newest first by date added, and turns at most the
 * first three into MusicEntry objects. As a side effect the query stores the cursor's total row
 * count, which getCount returns; it stays -1 until a query finds at least one row. The list is
 * null when the resolver is null, the cursor is null or there are no rows.
 */
package com.solnorix.deviceinfo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solnorix.imagecompress.deviceinfo.model.MusicEntry;

import java.util.ArrayList;
import java.util.List;

class MusicQuery {

    private static final String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED
    };

    private static final String sortOrder = String.format("%s DESC", MediaStore.Audio.Media.DATE_ADDED);

    private ContentResolver resolver;

    private int count = -1;


    public MusicQuery(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public List<MusicEntry> queryMusic() {
        List<MusicEntry> music = null;
        if (resolver == null) {
            return null;
        }
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                music = new ArrayList<>(4);
                // count holds every matching row, not just the three entries kept.
                count = cursor.getCount();
                int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int addIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);

                do {
                    long id = cursor.getLong(idIndex);
                    String name = cursor.getString(nameIndex);
                    int size = cursor.getInt(sizeIndex);
                    String time = cursor.getString(addIndex);
                    MusicEntry entry = new MusicEntry(id);
                    entry.name = name;
                    entry.size = size;
                    entry.dateAdded = time;
                    music.add(entry);
                } while (music.size() < 3 && cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return music;
    }

    public int getCount() {
        return this.count;
    }
}
