/*
 * Row holder with a fixed id and mutable name, size and added date.
 */
package com.solnorix.imagecompress.deviceinfo.model;

/**
 * One media store row as read by the device collector.
 */
public class MusicEntry {
    public final long id;
    public String name;
    public int size;
    public String dateAdded;

    public MusicEntry(long id) {
        this.id = id;
    }
}
