/*
 * Fire-and-forget runner backed by one shared cached pool, which creates threads as needed and
 * reuses idle ones; nothing in this class shuts it down.
 */
package com.solnorix.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work that needs no result.
 */
public final class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
