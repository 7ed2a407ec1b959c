// Stand-in for the device's face-capture (liveness) SDK: captures the face before the camera and matches it.
package com.solnorix.stub.face;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * The SDK films the user's face and matches it against the ID photo of the user it is given; it answers
 * on the main thread: true when it matched. Without a user there is no ID photo to match against.
 */
public final class FaceCapture {
    private FaceCapture() {
    }

    public static void start(Activity activity, String userId, Consumer<Boolean> passed) {
        final boolean matched = userId != null && !userId.isEmpty() && !activity.isFinishing();
        new Handler(Looper.getMainLooper()).post(() -> passed.accept(matched));
    }
}
