/*
 * Opens the POS-notify screen with no stub server. When nothing needs notifying, a tips dialog
 * explains so and its confirm button closes the screen.
 */
package com.solnorix.plugin.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PosNotifyManageActivityTest {

    @Test
    public void withNoPosPaymentToNotifyItSaysSoAndCloses() {
        // This is called before opening, as the other tests do in setUp, but no server URL is
        // assigned here.
        Screens.host();
        PosNotifyManageActivity screen = Screens.open("pos_notify");
        Screens.idle();
        // getLatestDialog returns the most recently shown dialog, so no other dialog may appear
        // after the tips one.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("No POS payment needs notifying", ((TextView) tips.findViewById(R.id.tv_message)).getText().toString());
        tips.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
    }
}
