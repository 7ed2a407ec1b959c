// Stand-in for the support library's AsyncTaskCompat (removed from support-v4 after 25): runs on the pool executor.
package android.support.v4.os;

import android.os.AsyncTask;

public final class AsyncTaskCompat {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // A null task fails with NullPointerException here; the library throws
        // IllegalArgumentException.
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    private AsyncTaskCompat() {
    }
}
