/*
 * Gives one random UUID per process, fixed at class load, so every call in a run returns the same
 * id and a restart gives a new one.
 */
package com.solnorix.plugin.wallet.launch;

import java.util.UUID;

/**
 * Identifies this run of the plug-in: one id per process launch.
 */
public final class LaunchTracker {
    private static final String LAUNCH_ID = UUID.randomUUID().toString();

    private LaunchTracker() {
    }

    public static String getLaunchId() {
        return LAUNCH_ID;
    }
}
