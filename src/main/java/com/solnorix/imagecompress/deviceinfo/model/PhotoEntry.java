/*
 * Row holder with a fixed id and mutable name, size and added date.
 */
package com.solnorix.imagecompress.deviceinfo.model;

/**
 * One media store row as read by the device collector.
 */
public class PhotoEntry {
    public final long id;
    public String name;
    public int size;
    public String dateAdded;

    public PhotoEntry(long id) {
        this.id = id;
    }
}
