/*
 * Checks the bank-card list against the stub server's default state. It covers the one seeded card
 * with its bank name and masked number, the empty tip once the server's cards are cleared, and the
 * banks shown on the supported-banks page. Each test opens the screen by its route name and idles
 * so the list is filled from the server. Rows are then read straight from the adapter instead of
 * from laid-out views.
 */
package com.solnorix.plugin.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.withdraw.SupportedBanksActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {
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
    public void listsTheCardsAndAddsOne() {
        BankCardActivity screen = Screens.open("wallet_bank_cards");
        Screens.idle();
        ListView list = screen.findViewById(R.id.lv_list);
        // The stub seeds exactly one card, so a change to its seed data fails this count first.
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ICBC", ((TextView) row.findViewById(R.id.tv_bank_card)).getText().toString());
        // Only the last four digits stay readable; the rest are shown as three groups of four
        // asterisks.
        assertEquals("**** **** **** 1234", ((TextView) row.findViewById(R.id.tv_bank_card_no)).getText().toString());

        screen.findViewById(R.id.ll_add_bank_card).performClick();
        // The add row starts its screen for a result. Only the target class is checked, and that
        // screen is not built.
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddBankCardActivity.class.getName(), add.intent.getComponent().getClassName());
    }

    @Test
    public void noCardsSayNoneIsAdded() {
        // The cards are cleared before the screen opens because the list is fetched when it opens.
        server.state().cards.clear();
        BankCardActivity screen = Screens.open("wallet_bank_cards");
        Screens.idle();
        TextView tips = screen.findViewById(R.id.tv_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("No bank card added yet", tips.getText().toString());
    }

    @Test
    public void theSupportedBanksAreThoseForDebitCards() {
        BankCardActivity screen = Screens.open("wallet_bank_cards");
        Screens.idle();
        screen.findViewById(R.id.btn_supported_bank_cards).performClick();
        // Robolectric does not launch started activities by itself, so the started intent is
        // replayed into a newly built activity.
        SupportedBanksActivity banks = Robolectric.buildActivity(SupportedBanksActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Screens.idle();
        ListView list = banks.findViewById(R.id.ptr_list);
        StringBuilder names = new StringBuilder();
        // The list view counts header and footer rows in its adapter, so the loop skips them. For
        // example, with one header, three banks and one footer the count is 5 and i runs from 1 to
        // 3.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(R.id.tv_bank_name)).getText()).append(';');
        }
        // The trailing semicolon comes from appending one after every name, the last one included.
        assertEquals("ICBC;Agricultural Bank;Construction Bank;", names.toString());
    }
}
