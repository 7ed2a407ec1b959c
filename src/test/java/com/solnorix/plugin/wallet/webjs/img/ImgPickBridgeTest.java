/*
 * Drives the "image" bridge's "picker" call end to end under Robolectric, with a stub server
 * started for each test as both page host and upload target. Each test loads a page in WebActivity
 * and calls the bridge on its WebView. It then builds the picker activity from the intent that
 * call started and feeds it camera or gallery results by hand. It reads the JavaScript answer the
 * bridge evaluates back on the WebView. Codes seen in the answers are 0 for a photo, 1 for a
 * cancel and 2 for a refused request.
 */
package com.solnorix.plugin.wallet.webjs.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorvonix.lib.bridge_core.JsBridge;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.WebActivity;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.ocr.camera.CameraActivity;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.host.HostApp;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * Activities, the WebView and the main looper are shadows, so the tests must start activities and
 * run queued work themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgPickBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // The server's base URL goes to both HostApp and ApiConfig, so the page load and the
        // upload both reach the stub, and the ufsUrl checked later starts with it.
        server = new StubServer();
        base = server.start();
        HostApp.reset().serverUrl = base;
        ApiConfig.setBaseUrl(base);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WebView openPage() {
        // WebActivity opens the page given in the "url" extra.
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", base + "/page/card.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ViewGroup main = activity.findViewById(R.id.ll_main);
        // The WebView is taken to be the last child of ll_main.
        WebView webView = (WebView) main.getChildAt(main.getChildCount() - 1);
        assertEquals(base + "/page/card.html", shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    /**
     * Polls up to 500 rounds of 20 ms, about ten seconds, and returns the last evaluated script
     * even if it lacks callbackId, so a failing assertion prints what arrived.
     */
    private static String answerTo(WebView webView, String callbackId) throws InterruptedException {
        // the photo is encoded and uploaded on other threads, the answer comes through the main looper
        for (int i = 0; i < 500 && !String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains(callbackId); i++) {
            // Without idling, work posted to the paused main looper never runs and the answer is
            // never evaluated.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pickReturnsTheCameraPhotoAndItsUploadToThePage() throws Exception {
        // The camera permission is granted first; with it the picker starts CameraActivity for a
        // result, as the test then checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WebView webView = openPage();
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME);

        // Arguments are module, method, JSON parameters and callback id; "BankCard" reaches the
        // picker as "bankCard".
        bridge.call("image", "picker", "{\"type\":\"BankCard\"}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("bankCard", started.getStringExtra("type"));
        // Robolectric records a started activity but does not launch it, so the test builds the
        // picker from the captured intent.
        UploadCardJsbActivity picker = Robolectric.buildActivity(UploadCardJsbActivity.class, started).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals("bankCard", camera.intent.getStringExtra("contentType"));

        // the camera writes its shot to the path it was given
        File shot = new File(camera.intent.getStringExtra("outputFilePath"));
        // The answer must carry exactly these seven bytes in base64, even under a png data prefix,
        // so the shot is passed through unchanged.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(shot.toPath(), jpeg);
        // The result names the same path the camera was told to write to.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("outputFilePath", shot.getPath()));

        String script = answerTo(webView, "cb1");
        assertTrue(script, script.startsWith("JSBridge.onResponse(\"cb1\",{\"code\":0,"));
        assertTrue(script, script.contains("\"ufsUrl\":\"" + base + "/ufs/photo-"));
        assertTrue(script, script.contains("\"base64Text\":\"data:image/png;base64," + Base64.encodeToString(jpeg, Base64.NO_WRAP)));
        // The picker finishes once it has answered.
        assertTrue(picker.isFinishing());
    }

    /** From the gallery: a stream that reports fewer bytes than it holds is read whole; a file of the app's own is refused. */
    @Test
    public void aGalleryPhotoIsReadWholeAndAFileOfTheAppsOwnIsRefused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WebView webView = openPage();
        File own = Screens.photo(new File(app.getFilesDir(), "own.jpg"));
        byte[] photo = Files.readAllBytes(own.toPath());
        Uri gallery = Uri.parse("content://media/external/images/media/1");
        // available() reports 1 byte, so a reader that sized its buffer from it would return a
        // truncated photo and fail the base64 check.
        shadowOf(app.getContentResolver()).registerInputStream(gallery, new ByteArrayInputStream(photo) {
            @Override
            public synchronized int available() {
                return 1;
            }
        });

        String script = pickFromGallery(webView, "cb4", gallery);
        assertTrue(script, script.contains("\"base64Text\":\"data:image/png;base64," + Base64.encodeToString(photo, Base64.NO_WRAP)));

        // A file URI into the app's own files directory is answered with code 2.
        script = pickFromGallery(webView, "cb5", Uri.fromFile(own));
        assertTrue(script, script.startsWith("JSBridge.onResponse(\"cb5\",{\"code\":2,"));
    }

    /** The in-app camera hands over to the choice, whose second item opens the gallery; the gallery answers uri. */
    private String pickFromGallery(WebView webView, String callbackId, Uri uri) throws Exception {
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME);
        bridge.call("image", "picker", "{\"type\":\"BankCard\"}", callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        UploadCardJsbActivity picker = Robolectric.buildActivity(UploadCardJsbActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        // useSystemCamera in the camera result makes the picker show its choice dialog instead of
        // using a shot.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("useSystemCamera", true));
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // The gallery answer carries the picked photo as the intent's data URI.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return answerTo(webView, callbackId);
    }

    @Test
    public void anUnknownTypeFailsAndACancelledCameraCancels() throws Exception {
        WebView webView = openPage();
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME);

        // An unknown type is answered with code 2, and answerTo idles the looper itself.
        bridge.call("image", "picker", "{\"type\":\"passport\"}", "cb2");
        String script = answerTo(webView, "cb2");
        assertTrue(script, script.startsWith("JSBridge.onResponse(\"cb2\",{\"code\":2,"));

        // The permission is granted only now, after the first call has been refused.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        bridge.call("image", "picker", "{\"type\":\"IDCardFront\"}", "cb3");
        shadowOf(Looper.getMainLooper()).idle();
        UploadCardJsbActivity picker = Robolectric.buildActivity(UploadCardJsbActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        // A cancelled camera returns no data and is answered with code 1.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);

        script = answerTo(webView, "cb3");
        assertTrue(script, script.startsWith("JSBridge.onResponse(\"cb3\",{\"code\":1,"));
    }
}
