/*
 * Checks ConfirmDialog end to end. The message and positive text set before show() must appear in
 * the dialog's own views. A positive click must call onConfirm once, never call onCancel, and
 * close the dialog.
 */
package com.solnorix.plugin.wallet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each callback appends its name. The final comparison with a one-element list therefore
     * proves that onConfirm ran exactly once and that onCancel never ran.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void confirmButtonCallsBackOnceAndCloses() {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.setMessage("Leave this page?");
        dialog.setPositiveText(R.string.i_known);
        dialog.show();
        // Idling after show() lets any posted layout work finish before the views are looked up
        // and read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Leave this page?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        Button positive = (Button) dialog.findViewById(R.id.btn_positive);
        assertEquals(activity.getString(R.string.i_known), positive.getText().toString());
        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isShowing());
    }
}
