/*
 * A size tagged with the orientation it was measured in, so callers can read it for whatever
 * orientation the display has.
 */
package com.lorvonix.lib.camera.common;

/**
 * A preview size as seen in one display orientation; in the other orientation its sides swap.
 */
public class PreviewSize {
    private final int width;
    private final int height;
    public final int orientation;

    public PreviewSize(int width, int height, int orientation) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    public int getWidth(int displayOrientation) {
        // For new PreviewSize(1920, 1080, LANDSCAPE), getWidth(PORTRAIT) gives 1080 and
        // getHeight(PORTRAIT) gives 1920.
        return displayOrientation == orientation ? width : height;
    }

    public int getHeight(int displayOrientation) {
        return displayOrientation == orientation ? height : width;
    }

    public PreviewSize rotate() {
        // Swaps the stored sides but keeps the same orientation tag, so 1920x1080 becomes
        // 1080x1920 measured in the same orientation.
        return new PreviewSize(height, width, orientation);
    }

    public CameraSize toCameraSize(int displayOrientation) {
        return new CameraSize(getWidth(displayOrientation), getHeight(displayOrientation));
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + orientation;
    }
}
