/*
 * Checks HcbDialog, a builder-style dialog fragment shown on a FragmentActivity. The title and
 * button labels land in its layout's views, and an unused neutral button is hidden. A click
 * reports its button constant to the listener and dismisses the dialog, and a positive and a
 * neutral button together are rejected.
 */
package com.solnorix.wlresources.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solnorix.wlresources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HcbDialogTest {

    @Test
    public void showsTitleAndBothButtonsFromThePackedLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger clicked = new AtomicInteger(-1);
        // Setters chain, and the negative button takes a null listener.
        HcbDialog dialog = new HcbDialog()
                .setTitle("Unbind card")
                .setPositiveButton("OK", (d, which) -> clicked.set(which))
                .setNegativeButton("Cancel", null);
        dialog.show(activity);
        // Showing commits a fragment transaction that runs only when the main looper idles; before
        // that getView() would give no view.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        TextView title = root.findViewById(R.id.hcb_dialog_title);
        Button positive = root.findViewById(R.id.hcb_dialog_button_positive);
        Button negative = root.findViewById(R.id.hcb_dialog_button_negative);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Unbind card", title.getText().toString());
        assertEquals("OK", positive.getText().toString());
        assertEquals("Cancel", negative.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.hcb_dialog_button_layout).getVisibility());
        // With only positive and negative set, the neutral button is GONE.
        assertEquals(View.GONE, root.findViewById(R.id.hcb_dialog_button_neutral).getVisibility());

        positive.performClick();
        // Dismissing is also a fragment transaction, so the looper is idled before isAdded() is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked.get());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void positiveAndNeutralTogetherAreRefused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HcbDialog dialog = new HcbDialog().setPositiveButton("OK", null).setNeutralButton("Close", null);
        // The refusal may come from show() or from the transaction run while idling, so both sit
        // in the try. A wrong message fails the assertion, and no exception at all reaches the
        // AssertionError below.
        try {
            dialog.show(activity);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("could not be set at the same time"));
            return;
        }
        throw new AssertionError("both button kinds were accepted");
    }
}
