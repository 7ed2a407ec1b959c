/*
 * Receives errors caught while the controller starts the camera preview.
 */
package com.lorvonix.lib.camera;

/**
 * Told when the camera fails.
 */
public interface OopsListener {
    void onOops(Throwable error);
}
