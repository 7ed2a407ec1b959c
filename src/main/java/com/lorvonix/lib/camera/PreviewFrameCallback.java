/*
 * Receives raw preview frames together with the controller's applied preview size.
 */
package com.lorvonix.lib.camera;

import com.lorvonix.lib.camera.common.PreviewSize;

/**
 * Receives each preview frame with the size it was taken at.
 */
public interface PreviewFrameCallback {
    void onFrame(byte[] frameData, PreviewSize size);
}
