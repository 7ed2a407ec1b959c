/*
 * Checks RiskDataUploader.upload against a StubServer: which keys reach the server, that a failing
 * data source stops the upload, and that the caller still hears exactly one success. The upload
 * helper appends every callback answer to answers as a string, then pumps the main looper until
 * one arrives, because collection and upload run on other threads. setUp gives Wi-Fi an empty scan
 * list and points both the host and ApiConfig at the server before any test uploads.
 */
package com.solnorix.plugin.iou.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.risk.collect.source.RiskInfoCollector;
import com.solnorix.plugin.iou.risk.source.DataSource;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.host.HostApp;
import com.solnorix.stub.server.DeviceEndpoints;
import com.solnorix.stub.server.StubServer;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RiskDataUploaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one entry, so "[success:null]" means exactly one success with a null
     * result and no error.
     */
    private final List<String> answers = new ArrayList<>();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        HostApp.reset().serverUrl = server.start();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // An empty scan list, where Robolectric would otherwise answer null.
        shadowOf(wifi).setScanResults(new ArrayList<>());
        ApiConfig.setBaseUrl(HostApp.get().serverUrl);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * "60" is the loan scene passed through. Any extra sources are collected along with the
     * built-in ones.
     */
    private void upload(String logType, DataSource... extra) throws InterruptedException {
        RiskDataUploader.upload(app, "60", logType, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                answers.add("success:" + result);
            }

            @Override
            public void onError(String code, String message) {
                answers.add("error:" + code + ":" + message);
            }

            @Override
            public void onError(String message) {
                answers.add("error:" + message);
            }
        }, extra);
        // collection and upload run on other threads, their answers come through the main looper
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void uploadReachesTheServerWithTheKeysOfEverySource() throws Exception {
        // A sticky battery broadcast that the battery source reads: level 80 arrives as "80", and
        // discharging arrives as "STATUS_DISCHARGING".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Recorded before the upload so the collector reports it, as the JSON {"front":1}.
        RiskInfoCollector.recordPhotoSource("front", true);

        upload("cash_new", new RiskInfoCollector());

        assertEquals("[success:null]", answers.toString());
        List<Map<String, String>> uploads = DeviceEndpoints.riskUploads(server.state());
        assertEquals(1, uploads.size());
        Map<String, String> data = uploads.get(0);
        // one key of each of the twelve built-in sources, the outside one, and the two the uploader adds
        for (String key : new String[]{"logUuid", "sdkInt", "os", "net", "utmMedium", "dm", "orientation",
                "processors", "debugger", "appName", "androidAppCnt", "sessionID", "photoSource", "loanScene", "logType"}) {
            assertTrue(key + " in " + data.keySet(), data.containsKey(key));
        }
        // loanScene and logType are the two keys the uploader adds from its own arguments.
        assertEquals("60", data.get("loanScene"));
        assertEquals("cash_new", data.get("logType"));
        assertEquals("80", data.get("batteryLevel"));
        assertEquals("STATUS_DISCHARGING", data.get("batteryState"));
        assertEquals("{\"front\":1}", data.get("photoSource"));
    }

    @Test
    public void aFailingSourceSendsNothingAndTheCallerStillHearsSuccessOnce() throws Exception {
        // One source whose Observable fails outright. The server gets no upload, yet the callback
        // still reports a single success.
        upload(null, context -> Observable.error(new IllegalStateException("no data")));

        assertEquals("[success:null]", answers.toString());
        assertTrue(DeviceEndpoints.riskUploads(server.state()).isEmpty());
    }

    @Test
    public void withoutABatteryOrGyroscopeTheCollectorsStillFinishAndNoLogTypeIsSent() throws Exception {
        // No battery broadcast is sent here, so batteryLevel is absent. A null logType is left out
        // rather than sent.
        upload(null);

        assertEquals("[success:null]", answers.toString());
        Map<String, String> data = DeviceEndpoints.riskUploads(server.state()).get(0);
        assertTrue(data.containsKey("hasLightSensor"));
        assertNull(data.get("batteryLevel"));
        assertNull(data.get("logType"));
    }
}
