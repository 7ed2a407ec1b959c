/*
 * Starts an AsyncTask on AsyncTask.THREAD_POOL_EXECUTOR, so tasks started this way may run at the
 * same time and must not rely on running in order.
 */
package com.solnorix.plugin.wallet.utils;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks in parallel on the shared pool rather than one after another.
 */
public final class AsyncTaskUtils {
    private AsyncTaskUtils() {
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
