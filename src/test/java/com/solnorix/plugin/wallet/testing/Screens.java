package com.solnorix.plugin.wallet.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.utils.WalletRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Opens the plug-in's screens the way the host does, in a Robolectric test (Robolectric has already
 * created PluginWalletApplication from the manifest, which handed the host stand-in its routes):
 *
 *   HostApp host = Screens.host();                      // fresh host stand-in: default user, config, no records
 *   host.config.put("some_switch", "true");             // optional: what the host answers
 *   WalletMainActivity a = Screens.open("wallet_main?a=b");   // host gets wlqq://activity/wallet_main?a=b
 *   Screens.idle();                                     // posted work and replies from background threads
 *   host.calls("TrackService"), host.commands           // what the plug-in asked of the host
 *
 * open() returns the started Activity, built with Robolectric.buildActivity(cls, intent).setup(). A key
 * the plug-in keeps in-process (not registered with the host) is opened by the plug-in's own router
 * (WalletRouter.handleCommand) from a blank screen, as its screens do.
 */
public final class Screens {

    public static HostApp host() {
        forgetLastCommand();
        return HostApp.reset();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String route) {
        // the device's part: a phone answers a scan list where Robolectric's WifiManager answers null
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>());
        String command = route.startsWith("wlqq://") ? route : "wlqq://activity/" + route;
        Intent intent = HostApp.get().open(null, command);
        if (intent != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } else {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            forgetLastCommand();
            WalletRouter.handleCommand(from, command);
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                throw new IllegalArgumentException("no screen for " + command);
            }
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (T) Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric starts each test's clock anew but keeps the router's statics: its last command (dropped when
     * repeated within 1 s) would come from an earlier test's clock.
     */
    private static void forgetLastCommand() {
        try {
            Field last = WalletRouter.class.getDeclaredField("lastCommand");
            last.setAccessible(true);
            last.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until it stays idle for 300 ms with no host request in flight (at most 10 s), so
     * replies from other threads land.
     */
    public static void idle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || HostApp.get().pendingRequests() > 0;
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** A click after the double-click guard's interval (SafeClickListener); then the replies land. */
    public static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
        idle();
    }

    /** A photo for the slot from the album: the slot's click, then the gallery's answer to request 1000. */
    public static void pickPhoto(Activity screen, int slot) throws Exception {
        pickPhoto(screen, slot, Uri.fromFile(photo(File.createTempFile("idcard", ".jpg"))));
    }

    /** An 8x8 JPEG written to file. */
    public static File photo(File file) throws Exception {
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The slot's click, then the gallery's answer photo to request 1000. */
    public static void pickPhoto(Activity screen, int slot, Uri photo) throws Exception {
        click(screen, slot);
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(screen, 1000, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }
}
