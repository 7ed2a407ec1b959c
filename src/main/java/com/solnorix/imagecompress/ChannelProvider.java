/*
 * Immutable values assembled through Builder and read back through getters. build copies the
 * builder's current fields, so one builder can be changed and built again without affecting
 * earlier results. Values never set stay 0.0 or null.
 */
package com.solnorix.imagecompress;

/**
 * What the host knows and the collectors cannot read themselves: location, channel, first launch.
 */
public final class ChannelProvider {
    private final double latitude;
    private final double longitude;
    private final String channel;
    // The host gives no first-launch time, so it stays 0.
    private long firstLaunchTime;

    /**
     * Copies only latitude, longitude and channel from the builder.
     */
    private ChannelProvider(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        channel = builder.channel;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getChannel() {
        return channel;
    }

    public long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public static final class Builder {
        private double latitude;
        private double longitude;
        private String channel;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public ChannelProvider build() {
            return new ChannelProvider(this);
        }
    }
}
