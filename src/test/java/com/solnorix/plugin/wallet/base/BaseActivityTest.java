/*
 * Drives BaseActivity and BaseFragment under Robolectric through empty subclasses. One test checks
 * that the abandon dialog finishes the screen only on its positive button. The other checks three
 * things: the first fragment shown is not stacked, a later one is, and goBack pops the stack
 * before it finishes the screen.
 */
package com.solnorix.plugin.wallet.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.solnorix.plugin.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * An empty subclass gives Robolectric.buildActivity a concrete class that keeps BaseActivity's
     * behaviour unchanged.
     */
    public static class PlainScreen extends BaseActivity {
    }

    public static class Step extends BaseFragment {
    }

    @Test
    public void abandonDialogFinishesOnlyOnConfirm() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();

        screen.showAbandonDialog(R.string.abandon_modify_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_negative).performClick();
        // Idling the main looper runs whatever the click posted, so the isFinishing check sees its
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        // The dialog is shown again because the negative click is expected to have closed the
        // first one without finishing the screen.
        screen.showAbandonDialog(R.string.abandon_modify_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void laterFragmentsStackAndBackUnwindsThenLeaves() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();

        screen.showFragment(new Step());
        assertFalse(screen.hasBackStack());
        screen.showFragment(new Step());
        assertTrue(screen.hasBackStack());

        // With two fragments shown, the first goBack only unwinds the stack. The second finds
        // nothing stacked and finishes the screen.
        screen.goBack();
        assertFalse(screen.hasBackStack());
        assertFalse(screen.isFinishing());
        screen.goBack();
        assertTrue(screen.isFinishing());
    }
}
