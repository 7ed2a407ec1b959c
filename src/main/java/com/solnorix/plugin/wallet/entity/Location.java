/*
 * Latitude and longitude as doubles, set in the constructor but still publicly writable
 * afterwards.
 */
package com.solnorix.plugin.wallet.entity;

/** The host's last location fix. */
public class Location {
    public double lat;
    public double lon;

    public Location(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
