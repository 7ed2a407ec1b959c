/*
 * Wraps Runtime.exec and returns null on IOException or SecurityException; callers must check for
 * null and deal with the process streams.
 */
package com.solnorix.imagecompress.util;

import java.io.IOException;

/**
 * Starts a shell command; null when it cannot be started.
 */
public final class ProcessRunner {
    private ProcessRunner() {
    }

    public static Process exec(String command) {
        try {
            return Runtime.getRuntime().exec(command);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
