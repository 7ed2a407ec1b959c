/*
 * Checks that the wallet plugin's reports and requests are carried through the host app. Each test
 * takes the HostApp from Screens.host, points its serverUrl at a freshly started StubServer and
 * stops the server afterwards. The host records every service call by name, and the tests inspect
 * them through host.calls. Requests are made with WlqqTask2 subclasses that present the wallet
 * plugin's package, and a Result callback keeps whichever outcome arrives.
 */
package com.solnorix.host.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.solnorix.host.HostApp;
import com.solnorix.host.client.http.wlqq.ResultCallback;
import com.solnorix.host.client.http.wlqq.WlqqTask2;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.host.client.pageview.PageViewTracker;
import com.solnorix.host.client.qos.QosReporter;
import com.solnorix.plugin.wallet.testing.Screens;
import com.solnorix.plugin.wallet.tracking.IouEventTracker;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {
    private HostApp host;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        host = Screens.host();
        server = new StubServer();
        // Each test gets its own server on a new URL, so the host field is reassigned for every
        // test.
        host.serverUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void qosAndPageViewsAndEventsReachTheHost() {
        QosReporter.QosReportData data = new QosReporter.QosReportData();
        data.setUrl("http://127.0.0.1/my/queryBills.htm");
        QosReporter.report(data);
        PageViewTracker.getInstance().trackPageStart("wallet", "home", "WalletMainActivity", null);
        PageViewTracker.getInstance().trackPageEnd("wallet", "", "WalletMainActivity", null);
        PluginEventTracker.reportPage("bill", "open");
        IouEventTracker.reportRepay("k", "v");
        PluginEventTracker.reportPageShownCost("home", 501);

        // Only the path of the full URL appears as the api field, with its slashes escaped as \/
        // in the recorded JSON.
        assertTrue(host.calls("QosService").get(0).data.contains("\"api\":\"\\/my\\/queryBills.htm\""));
        List<HostApp.Call> track = host.calls("TrackService");
        // The four TrackService calls come in the order they were made: page start, page event,
        // repay event and shown cost. The page end call adds no record of its own.
        assertEquals(4, track.size());
        assertEquals(1, track.get(0).operation);
        assertTrue(track.get(0).data.contains("\"alias\":\"home\""));
        assertTrue(track.get(1).data.contains("\"event\":\"page\"") && track.get(1).data.contains("\"bill\":\"open\""));
        assertTrue(track.get(2).data.contains("\"event\":\"iou_repay\""));
        assertEquals(4, track.get(3).operation);
        // The cost of 501 passed in is expected to arrive as the text "1000".
        assertTrue(track.get(3).data.contains("\"home\":\"1000\""));
    }

    @Test
    public void hostProxiedRequestReachesTheServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("s_uid", server.state().user.uid);
        params.put("status", 1);
        Result<List<Map<String, Object>>> coupons = new Result<>();
        // The anonymous TypeToken subclass keeps the generic List<Map> type, so the response is
        // parsed into maps.
        task("/mobile/query-coupons-list", params, coupons, new TypeToken<List<Map<String, Object>>>() {}.getType()).execute2();
        Result<Object> login = new Result<>();
        task("/my/walletInfo.htm", null, login, Object.class).execute2();
        Result<Object> missing = new Result<>();
        task("/no/such/path", null, missing, Object.class).execute2();
        // The tasks finish asynchronously; idling lets all three callbacks run before the asserts.
        Screens.idle();

        assertEquals(1, coupons.data.size());
        assertEquals("coupon-1", coupons.data.get(0).get("couponId"));
        // The host-side request carries, under _ppn_, the package returned by the task's
        // getPackageName override.
        assertTrue(host.calls("WlqqApiService").get(0).data.contains("\"_ppn_\":\"com.solnorix.phantom.plugin.wallet\""));
        assertEquals("-12001", login.error); // needs the wallet login
        // An unknown path fails at transport level, so it reaches onError with status and message
        // rather than onErrorCode.
        assertEquals("INTERNAL_ERROR Server error", missing.error);
    }

    private static <T> WlqqTask2<T> task(String api, Map<String, Object> params, Result<T> result, java.lang.reflect.Type type) {
        return new WlqqTask2<T>("hcb", "HCB", api, params, false, false, true, "old", false, false, result, type) {
            @Override
            public String getPackageName() {
                return "com.solnorix.phantom.plugin.wallet";
            }

            @Override
            public String getVersionName() {
                return "2.11.0";
            }

            @Override
            public int getVersionCode() {
                return 21100;
            }
        };
    }

    /**
     * Records the last outcome: data on success, and otherwise error, which holds either the code
     * alone or the status and message joined by a space.
     */
    private static final class Result<T> implements ResultCallback<T> {
        T data;
        String error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onErrorCode(String errorCode, String errorMsg) {
            error = errorCode;
        }

        @Override
        public void onError(WlqqTaskResult.Status status, String msg) {
            error = status + " " + msg;
        }
    }
}
