/*
 * Exercises the wallet home screen against the stub server: the balance and menu grid come from
 * the server, and menu clicks start activities with request codes. A server-supplied web link
 * opens the host's web page, an unreachable server gets a retry-or-exit dialog, and the title
 * bar's user button leads to the password change. Menu items are read from the grid adapter as
 * WalletMenuGrid. Positions near the end may hold null, so tests walk backwards to the last real
 * item. Repeated clicks are separated by advancing the main looper.
 */
package com.solnorix.plugin.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.CheckAuthActivity;
import com.solnorix.plugin.wallet.activity.password.modify.ModifyPasswordActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletMainActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        ApiConfig.setBaseUrl(Screens.host().serverUrl = server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersWalletAndOpensAMenuItemAndAnInfoItem() {
        WalletMainActivity home = Screens.open("wallet_main");
        Screens.idle();
        assertEquals("¥1000.00", ((TextView) home.findViewById(R.id.tv_balance)).getText().toString());
        GridView grid = home.findViewById(R.id.grid_view);
        // The first grid item is the bills entry.
        assertEquals("Bills", menu(grid, 0).title);

        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult bills = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BillListActivity.class.getName(), bills.intent.getComponent().getClassName());
        // The menu item starts with request code 1000 here and in the web-link test, while the
        // auth check below uses 1001.
        assertEquals(1000, bills.requestCode);

        // the last item: real-name auth, which the server gives as an info dialog for an unauthenticated user
        int auth = grid.getAdapter().getCount() - 1;
        while (menu(grid, auth) == null) {
            auth--;
        }
        // The wait has to pass both windows the existing comment names, counted from the earlier
        // click at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001)); // past the double-click and repeat drops
        grid.performItemClick(null, auth, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The auth screen is started from the dialog's positive button, not from the grid click
        // itself.
        dialog.findViewById(R.id.btn_positive).performClick();
        ShadowActivity.IntentForResult check = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CheckAuthActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals(1001, check.requestCode);
    }

    @Test
    public void aMenuLinkToAWebAddressOpensTheHostsWebPage() {
        // The link is put into server state before the screen opens because the menu is fetched on
        // open; the map key becomes the item's title in the grid.
        server.state().menuLinks.put("Help", "https://help.example.com/wallet?topic=fees");
        WalletMainActivity home = Screens.open("wallet_main");
        Screens.idle();
        GridView grid = home.findViewById(R.id.grid_view);
        int link = grid.getAdapter().getCount() - 1;
        while (menu(grid, link) == null) {
            link--;
        }
        assertEquals("Help", menu(grid, link).title);
        grid.performItemClick(null, link, 0);
        ShadowActivity.IntentForResult web = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), web.intent.getComponent().getClassName());
        // The address reaches WebActivity unchanged, query string included, as the "url" extra.
        assertEquals("https://help.example.com/wallet?topic=fees", web.intent.getStringExtra("url"));
        assertEquals(1000, web.requestCode);
    }

    @Test
    public void aServerThatDoesNotAnswerOffersRetryOrExit() {
        // With the stub stopped before the screen opens, setUp's URL points at nothing and the
        // wallet request fails.
        server.stop();
        WalletMainActivity home = Screens.open("wallet_main");
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the exit choice, and it finishes the home screen.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertTrue(home.isFinishing());
    }

    /** The title bar's user button opens the user center, whose button changes the pay password (none set: the tip). */
    @Test
    public void theUserCenterOpensThePasswordChange() {
        ModifyPasswordActivity modify = openModifyPassword();
        assertTrue(modify.findViewById(R.id.et_password).isShown());

        // With the server's pay password cleared, the second pass through the flow reaches the tip
        // dialog instead of the input field.
        server.state().user.payPassword = null;
        modify = openModifyPassword();
        Dialog tips = ShadowDialog.getLatestDialog();
        // The expected text comes from the string resource, so the check follows the resource's
        // wording.
        assertEquals(modify.getString(R.string.please_set_password_first),
                ((TextView) tips.findViewById(R.id.tv_message)).getText().toString());
        tips.findViewById(R.id.btn_confirm).performClick();
        assertTrue(modify.isFinishing());
    }

    /**
     * Walks home, then user center, then password change, building each started activity by hand
     * from its intent. It idles once at the end so the change screen's server reply is handled
     * before it is returned.
     */
    private static ModifyPasswordActivity openModifyPassword() {
        WalletMainActivity home = Screens.open("wallet_main");
        Screens.idle();
        ((ViewGroup) home.findViewById(R.id.ll_right_container)).getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        center.findViewById(R.id.btn_modify_password).performClick();
        next = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
        Screens.idle();
        return modify;
    }

    /**
     * The cast throws if the adapter holds another type; a null item comes back as null, which the
     * callers' loops rely on.
     */
    private static com.solnorix.plugin.wallet.entity.WalletMenuGrid menu(GridView grid, int position) {
        return (com.solnorix.plugin.wallet.entity.WalletMenuGrid) grid.getAdapter().getItem(position);
    }
}
