/*
 * A lazily created singleton that serves area lookups from a SQLite file bundled in the app's
 * assets. On first use the asset is copied to a fixed path on external storage, unless a file
 * already exists there, and then opened. Every query method calls openDatabase first, so callers
 * need no separate open step. Queries turn rows of the areas table into Area objects: top-level
 * rows with no parent, children of a given code, or one row by code. close releases the handle,
 * and the next query reopens the copied file.
 */
package com.solnorix.plugin.wallet.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.solnorix.plugin.wallet.entity.Area;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址数据库
 * 从Assets将地址文件复制到SDCard并打开
 */
public final class AreaDatabase {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile AreaDatabase instance;

    /**
     * Null until the first query and again after close. openDatabase treats null as the signal
     * that it must open the file.
     */
    private SQLiteDatabase database;

    private AreaDatabase() {

    }

    public static AreaDatabase getInstance() {
        if (instance == null) {
            synchronized (AreaDatabase.class) {
                if (instance == null) {
                    instance = new AreaDatabase();
                }
            }
        }

        return instance;
    }

    private void openDatabase(Context context) {
        if (database != null) {
            return;
        }

        // The directory and file name are fixed, so all calls share one copied file.
        String dir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.hcb.wallet/";
        String path = dir + "wallet_area_1.db";
        File file = new File(path);
        // An existing file is opened as is, without being compared to the asset. A changed asset
        // only takes effect under a new file name.
        if (!file.exists()) {
            FileOutputStream fos;
            InputStream is;
            try {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        throw new IOException("Fail to create dir: " + parent);
                    }
                }
                fos = new FileOutputStream(path);
                is = context.getAssets().open("area_20171113.db");

                // Copies in 1024-byte chunks. read returns -1 only at end of stream, and the last
                // chunk may be shorter than the buffer, which is why only length bytes are
                // written.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                is.close();
                fos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                // Remove the incomplete copy so the next call copies the asset again.
                file.delete();
                // The failure is rethrown unchecked, so the query method that triggered the copy
                // throws instead of returning an empty list.
                throw new IllegalStateException("Fail to copy area database", ex);
            }
        }

        database = SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    public List<Area> getRootAreas(@NonNull Context context) {
        openDatabase(context);

        List<Area> list = new ArrayList<>();
        // Root areas are rows whose parent_code is SQL NULL. A stored zero would not match.
        String sql = "SELECT * FROM areas WHERE parent_code IS NULL";
        Cursor cursor = database.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int code = cursor.getInt(cursor.getColumnIndex("code"));

                Area area = new Area();
                area.setCode(code);
                area.setName(name);
                list.add(area);
            }
            cursor.close();
        }

        return list;
    }

    public List<Area> getChildAreas(@NonNull Context context, int parent) {
        openDatabase(context);

        List<Area> list = new ArrayList<>();
        String sql = "SELECT * FROM areas WHERE parent_code = '" + parent + "'";
        Cursor cursor = database.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int code = cursor.getInt(cursor.getColumnIndex("code"));

                Area area = new Area();
                area.setCode(code);
                area.setName(name);
                // Each child's parent code is set from the argument, not read back from the row.
                area.setParentCode(parent);
                list.add(area);
            }
            cursor.close();
        }

        return list;
    }

    public Area getAreaByCode(@NonNull Context context, int code) {
        openDatabase(context);

        String sql = "SELECT * FROM areas WHERE code = '" + code + "'";
        Cursor cursor = database.rawQuery(sql, null);

        Area area = null;
        if (cursor != null) {
            // Only the first matching row is used. With no match the method returns null, so
            // callers must handle an unknown code.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                area = new Area();
                area.setCode(code);
                area.setName(cursor.getString(cursor.getColumnIndex("name")));
                area.setParentCode(cursor.getInt(cursor.getColumnIndex("parent_code")));
            }
            cursor.close();
        }

        return area;
    }

    /**
     * Needs an open handle, so call it only after a query has opened the database. Afterwards, the
     * next query reopens the file.
     */
    public void close() {
        database.close();
        database = null;
    }
}
