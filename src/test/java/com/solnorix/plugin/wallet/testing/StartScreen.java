/*
 * Renders one screen for inspection. The route comes from the "route" property, defaulting to
 * wallet_main. A private StubServer is started and given to the plug-in and the host, and an order
 * is placed first if the route carries pay_params. The screen is then opened and allowed to
 * settle. The visible text of the window and of any showing dialog is printed, and both are drawn
 * into a PNG under screens.dir. NATIVE graphics mode makes draw() produce real pixels.
 */
package com.solnorix.plugin.wallet.testing;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.stub.server.ServerState;
import com.solnorix.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start under Robolectric: starts the server stand-in and points the base address at it, hands the host
 * the route, lets the screen load, prints its visible text and saves a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String route = System.getProperty("route", "wallet_main");
        StubServer server = new StubServer();
        String url = server.start();
        ApiConfig.setBaseUrl(url);
        Screens.host().serverUrl = url;
        // pay_params is read from the same command that open() will send, so the order matches
        // what the screen receives. A route without that parameter gives null, and placeOrder does
        // nothing.
        placeOrder(server.state(), Uri.parse("wlqq://activity/" + route).getQueryParameter("pay_params"));
        Activity activity = Screens.open(route);
        Screens.idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        // a dialog that shows over the screen (the cashier's content is in dialog windows)
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, because the latest dialog may be one already
        // dismissed.
        View pane = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (pane != null) {
            collectText(pane, text);
        }
        System.out.println("== " + route + " -> " + activity.getClass().getName());
        System.out.print(text);

        // The bitmap takes the decor view's laid-out size. createBitmap throws
        // IllegalArgumentException if either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (pane != null) {
            // the window's dim, then the dialog where its gravity puts it (centred, or at the bottom)
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Only the vertical gravity bits are compared. With a 1080×1920 root and a 1080×600
            // pane, BOTTOM translates by (0, 1320) and anything else by (0, 660). Horizontal
            // placement is always centred.
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.translate((root.getWidth() - pane.getWidth()) / 2f,
                    bottom ? root.getHeight() - pane.getHeight() : (root.getHeight() - pane.getHeight()) / 2f);
            pane.draw(canvas);
        }
        // Every character other than a letter, digit or underscore becomes an underscore, so
        // "wallet_main?a=b" is saved as wallet_main_a_b.png.
        File file = new File(System.getProperty("screens.dir", "target/screens"), route.replaceAll("[^A-Za-z0-9_]", "_") + ".png");
        // Creates the output directory on the first run. An existing directory is left as it is.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
        server.stop();
    }

    /** The merchant's part: the order that pay_params names waits on the server (100.00) before the cashier opens. */
    private static void placeOrder(ServerState state, String payParams) throws Exception {
        if (payParams == null) {
            return;
        }
        JSONObject params = new JSONObject(payParams);
        ServerState.Order order = new ServerState.Order();
        // Each order gets a new server id with the prefix T, which the cashier will look up.
        order.tradeVoucherNo = state.newId("T");
        // Keys missing from pay_params leave these fields null. The description then falls back to
        // "Order " followed by outerTradeNo.
        order.outerTradeNo = params.optString("outOrderNo", null);
        order.voucherId = params.optString("voucherId", null);
        order.amount = 100;
        order.description = params.optString("businessName", "Order " + order.outerTradeNo);
        // optString without a default gives an empty string when "source" is absent, so
        // businessType is then empty rather than null.
        order.businessType = params.optString("source").toUpperCase();
        state.orders.add(order);
    }

    private static void collectText(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. Each non-empty text takes one line, in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
