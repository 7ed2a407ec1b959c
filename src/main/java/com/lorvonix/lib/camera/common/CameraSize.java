/*
 * Immutable pixel width and height, printed as for example "1280x720", and built from a
 * PreviewSize for one display orientation.
 */
package com.lorvonix.lib.camera.common;

/**
 * A width and height in pixels.
 */
public class CameraSize {
    public final int width;
    public final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
