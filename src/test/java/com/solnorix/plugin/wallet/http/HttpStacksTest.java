/*
 * Runs the plug-in's HTTP tasks against the shared StubServer, with HostApp reset before each
 * test. Each test then reads back what the server logged and what the host was asked. Every task
 * reports through a Result, whose await() spins the main looper until a callback arrives. The
 * tests cover the session refresh before a first request, server error codes, an HTTP 404, the
 * expired-login retry and login screen, and a request proxied through the host.
 */
package com.solnorix.plugin.wallet.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.activity.LoginTimeOutActivity;
import com.solnorix.plugin.wallet.entity.BillListItem;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.storage.SessionManager;
import com.solnorix.plugin.wallet.task.BillListTask;
import com.solnorix.plugin.wallet.task.CheckPasswordTask;
import com.solnorix.plugin.wallet.task.CouponListTask;
import com.solnorix.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** The HTTP stacks against the server stand-in, and the wallet's encryption on both sides. */
@RunWith(RobolectricTestRunner.class)
public class HttpStacksTest {
    private StubServer server;
    private HostApp host;
    private Application app;

    /** Records one result, under the names most screens use (onError(code, msg) / onFailure(msg)). */
    static class Result<T> implements HttpCallback<T> {
        /**
         * Only onSuccess sets data. The error fields stay null on success, which later checks rely
         * on.
         */
        T data;
        String code;
        String message;
        /**
         * Any of the three callbacks sets this flag, and await() polls it from the test thread.
         */
        boolean done;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(String code, String msg) {
            this.code = code;
            message = msg;
            done = true;
        }

        @Override
        public void onFailure(String msg) {
            // onFailure has only a message. It is stored in code so that a check on code sees
            // every kind of error.
            code = msg;
            done = true;
        }

        Result<T> await() {
            // Waits at most 10 s of wall time. Each round idles the main looper so callbacks
            // posted there are delivered, then sleeps 10 ms so background threads can progress. A
            // timeout fails with "no result", and an interrupt is turned into a test failure.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no result", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        host = HostApp.reset();
        // The same base URL is written into host.serverUrl, so the host and the plug-in reach one
        // server.
        ApiConfig.setBaseUrl(host.serverUrl = System.getProperty(ApiConfig.BASE_URL_PROPERTY));
        app = RuntimeEnvironment.getApplication();
        // An empty session makes each test's first wallet request start by fetching a session.
        SessionManager.getInstance().clear();
    }

    @Test
    public void baseRequestRefreshesTheSessionFirstThenGetsItsData() {
        List<String> seen = new ArrayList<>();
        // The listener records each API that succeeded, so the test can confirm the data request
        // went through BaseRequest's success path.
        BaseRequest.setRequestListener(new BaseRequest.RequestListener() {
            @Override
            public void onSuccess(String api) {
                seen.add(api);
            }

            @Override
            public void onIntercepted(String api, String errorCode) {
            }

            @Override
            public void onFailure(String api, String errorCode, String errorMessage) {
            }
        });
        Result<List<BillListItem>> result = new Result<>();
        new BillListTask(app, 1, result).execute();
        result.await();
        // The listener is set statically, so it is removed after the wait to keep it out of later
        // tests.
        BaseRequest.setRequestListener(null);

        assertEquals(1, result.data.size());
        assertEquals(1000, result.data.get(0).amount, 0);
        // With an empty session, the task first calls walletInfo, which leaves the host's token in
        // the session, and only then calls its own path. The log holds exactly those two, in that
        // order.
        assertEquals(List.of("/my/walletInfo.htm", "/my/queryBills.htm"), server.state().log);
        assertEquals("host-token", SessionManager.getInstance().getToken());
        assertTrue(seen.contains("/my/queryBills.htm"));
        // Host calls may be posted to the main looper, so it is idled once more before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.calls("QosService").size() >= 2);
    }

    @Test
    public void serverErrorReachesTheCallbackWithItsCodeAndEncryptedPasswordIsChecked() {
        Result<String> wrong = new Result<>();
        // The wrong password comes back through onError with code 2001 and the server's message.
        // The right one yields data that must be a ticket the server has recorded for the user.
        new CheckPasswordTask(app, "654321", wrong).startRequest();
        assertEquals("2001", wrong.await().code);
        assertEquals("wrong pay password", wrong.message);

        Result<String> right = new Result<>();
        new CheckPasswordTask(app, "123456", right).startRequest();
        assertTrue(server.state().user.tickets.contains(right.await().data));
    }

    @Test
    public void httpStatusErrorGetsTheFrameworkMessage() {
        Result<Void> result = new Result<>();
        // An anonymous BaseRequest with no parameters, sent to a path the server does not serve.
        // Void is its result type because no body is expected.
        new BaseRequest<Void>(app, "/no/such/path.htm", null, result) {
            @Override
            public Type getResultType() {
                return Void.class;
            }
        }.execute();
        // The 404 reaches onError with a framework code and message, not onFailure, since message
        // is set only by onError.
        assertEquals("RESPONSE_HTTP_STATUS_ERROR", result.await().code);
        assertEquals("The server answered with status 404", result.message);
    }

    @Test
    public void expiredLoginResetsTheSessionAndRetriesOnceThenOpensTheLoginScreen() {
        Result<List<BillListItem>> first = new Result<>();
        new BillListTask(app, 1, first).execute();
        first.await();
        // the host logged in again: the token the wallet holds has expired
        host.token = "t2";
        // Host and server now both hold t2, so the token the wallet kept from the first task is
        // stale.
        server.state().user.token = "t2";
        Result<List<BillListItem>> second = new Result<>();
        new BillListTask(app, 1, second).execute();
        assertNotNull(second.await().data);
        // The third and later entries show the retry: a failed queryBills, then one walletInfo to
        // renew the session, then the repeated queryBills that succeeds.
        assertEquals(List.of("/my/walletInfo.htm", "/my/queryBills.htm", "/my/queryBills.htm",
                "/my/walletInfo.htm", "/my/queryBills.htm"), server.state().log);
        assertEquals("t2", SessionManager.getInstance().getToken());

        // a login the server no longer takes: no second retry, the login screen instead
        server.state().user.token = "t3";
        // The server now expects t3 while the host still hands out t2, so renewing cannot help.
        // The task ends with code 1002 and starts LoginTimeOutActivity with that code as an extra.
        // Confirming on that screen finishes it and leaves the session without a token.
        Result<List<BillListItem>> third = new Result<>();
        new BillListTask(app, 1, third).execute();
        assertEquals("1002", third.await().code);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginTimeOutActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1002", login.getStringExtra(LoginTimeOutActivity.EXTRA_ERROR_CODE));
        LoginTimeOutActivity screen = Robolectric.buildActivity(LoginTimeOutActivity.class, login).setup().get();
        assertTrue(LoginTimeOutActivity.isShowing());
        screen.findViewById(com.solnorix.plugin.wallet.R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
        assertNull(SessionManager.getInstance().getToken());
    }

    @Test
    public void hostProxiedTaskGetsTheUsersCouponsThroughTheHost() {
        Result<List<Coupon>> usable = new Result<>();
        // The coupon list goes through the host. The host records exactly one WlqqApiService call,
        // and the user's single coupon comes back.
        new CouponListTask(app, 1, 0, usable).execute();
        assertEquals("coupon-1", usable.await().data.get(0).couponId);
        assertEquals(1, usable.data.size());
        assertEquals(1, host.calls("WlqqApiService").size());
    }
}
