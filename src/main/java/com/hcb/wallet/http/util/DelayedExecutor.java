package com.hcb.wallet.http.util;

/** Another name for {@link ThreadUtils}: posts to the main thread. */
public class DelayedExecutor extends ThreadUtils {
}
