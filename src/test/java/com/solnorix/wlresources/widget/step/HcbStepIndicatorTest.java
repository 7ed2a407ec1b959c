/*
 * Checks HcbStepIndicator's current-step rules with four steps. A target past the last step is
 * ignored, and an animated move of one step takes effect only after 300 ms of main-looper time. An
 * animated move of two steps is applied at once.
 */
package com.solnorix.wlresources.widget.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HcbStepIndicatorTest {

    @Test
    public void showsTheCurrentStepMovingOneStepAnimatedAndJumpsDirectly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HcbStepIndicator indicator = new HcbStepIndicator(activity);
        indicator.setSteps("Card", "Identity", "Password", "Done");
        activity.setContentView(indicator);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, indicator.getStepCount());

        // Steps count from 0, so 4 is past the last of four and the current step stays 0.
        indicator.setCurrentStep(4, false);
        assertEquals(0, indicator.getCurrentStep());

        indicator.setCurrentStep(1, true);
        assertEquals(0, indicator.getCurrentStep());
        // The one-step animation is expected to have finished within 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, indicator.getCurrentStep());

        indicator.setCurrentStep(3, true);
        assertEquals(3, indicator.getCurrentStep());
    }
}
