// Stand-in for the device's face-capture (liveness) SDK: it films no face and compares none.
package com.solnorix.stub.face;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Answers on the main thread: true for any non-empty user id while the screen is open (the real SDK films the
 * face and matches it against that user's ID photo); without a user id, false.
 */
public final class FaceCapture {
    private FaceCapture() {
    }

    public static void start(Activity activity, String userId, Consumer<Boolean> passed) {
        final boolean matched = userId != null && !userId.isEmpty() && !activity.isFinishing();
        new Handler(Looper.getMainLooper()).post(() -> passed.accept(matched));
    }
}
