/*
 * Recording work that the controller binds whenever a camera becomes available.
 */
package com.lorvonix.lib.camera;

/**
 * Work that records from the camera once the controller hands it one.
 */
public interface RecordTask {
    void bind(CameraProxy camera);
}
