/*
 * Keeps one JSON string per order number in a private preference file and reads it back as
 * PosData. The count and the list both read every entry in the file, so they always agree. One
 * instance, bound to the application context, serves the whole process.
 */
package com.solnorix.plugin.wallet.payways;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solnorix.plugin.wallet.entity.PosData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The POS payments whose result the wallet server has not been told yet, kept by order number.
 * Reads the disk: call it off the main thread.
 */
public final class PosPayManager {
    /**
     * volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile PosPayManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public static PosPayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PosPayManager.class) {
                if (instance == null) {
                    // Application context, so the shared instance keeps no activity alive.
                    instance = new PosPayManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PosPayManager(Context context) {
        prefs = context.getSharedPreferences("wallet_pos_records", Context.MODE_PRIVATE);
    }

    public int getPosNotifyCount() {
        return prefs.getAll().size();
    }

    /** Newest first. */
    public List<PosData> getPosDataList() {
        List<PosData> list = new ArrayList<>();
        for (Object json : prefs.getAll().values()) {
            // String.valueOf turns each stored value into the JSON text handed to Gson.
            list.add(gson.fromJson(String.valueOf(json), PosData.class));
        }
        // Sorted on time descending: records at times 100 and 200 come out as 200, then 100.
        Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** The record of the order, or null. */
    public PosData queryPosData(String orderNo) {
        // A null order number answers null without touching the file.
        String json = orderNo == null ? null : prefs.getString(orderNo, null);
        return json == null ? null : gson.fromJson(json, PosData.class);
    }

    public void removePosData(String orderNo) {
        if (orderNo != null) {
            // apply writes to disk in the background, but the removal is already visible to the
            // next read here.
            prefs.edit().remove(orderNo).apply();
        }
    }
}
