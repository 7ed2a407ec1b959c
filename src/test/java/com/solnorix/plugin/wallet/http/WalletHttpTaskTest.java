/*
 * Runs WalletHttpTask subclasses against the StubServer, reusing HttpStacksTest.Result to wait for
 * outcomes. The first request is preceded by a wallet login on the third-party-light path. An
 * expired wallet token leads to one fresh login and one retry. A String result is returned as it
 * is, and a server error code reaches the callback while the user's data stays unchanged.
 */
package com.solnorix.plugin.wallet.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solnorix.host.HostApp;
import com.solnorix.plugin.wallet.http.HttpStacksTest.Result;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.http.wallet.payload.EncryptedPayload;
import com.solnorix.plugin.wallet.task.GuideMarkTask;
import com.solnorix.plugin.wallet.task.SetPayPwdTask;
import com.solnorix.plugin.wallet.token.TokenStorage;
import com.solnorix.stub.server.StubServer;
import com.solnorix.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/** WalletHttpTask against the server stand-in: wallet login, server error, expired wallet token. */
@RunWith(RobolectricTestRunner.class)
public class WalletHttpTaskTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        HostApp host = HostApp.reset();
        ApiConfig.setBaseUrl(host.serverUrl = System.getProperty(ApiConfig.BASE_URL_PROPERTY));
        // Clearing TokenStorage before each test makes the first task of every test log in again,
        // which the exact log comparison relies on.
        TokenStorage.INSTANCE.clear();
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app); // as PluginWalletApplication does at start
    }

    @Test
    public void logsInToTheWalletThenSendsAndRetriesOnceOnAnExpiredWalletToken() {
        Result<Void> first = new Result<>();
        new GuideMarkTask(app, "noPwdGuide", first).execute();
        // code stays null only when neither onError nor onFailure ran.
        assertTrue(first.await().code == null);
        assertEquals(List.of("noPwdGuide"), server.state().user.guideMarks);

        // Marking the wallet token expired on the server makes the next guide-mark call fail. The
        // task then logs in again and resends once, which gives the five-entry log below. This
        // second task is run with start() instead of execute().
        server.state().user.walletToken = "expired";
        Result<Void> second = new Result<>();
        new GuideMarkTask(app, "faceGuide", second).start();
        assertTrue(second.await().code == null);
        assertEquals(List.of("/login/loginByThirdParty-light.htm", "/my/guide-mark.htm", "/my/guide-mark.htm",
                "/login/loginByThirdParty-light.htm", "/my/guide-mark.htm"), server.state().log);
    }

    /**
     * A String result is the content as it is: encrypted numbers hold '/', '+' and '='. The path is answered by a
     * server of this test's own, so the shared one keeps only the real endpoints.
     */
    @Test
    public void aStringResultIsTheContentAsItIs() throws Exception {
        // A private server with a single handler. start() returns its base URL, and the finally
        // block restores the shared server's address for later tests.
        StubServer own = new StubServer();
        own.on("/test/encrypted-number.htm", req -> "ab/cd+ef==");
        ApiConfig.setBaseUrl(own.start());
        try {
            Result<String> result = new Result<>();
            new WalletHttpTask<String>(app, "/test/encrypted-number.htm", null, result) {
                @Override
                public Type getResultType() {
                    return String.class;
                }
            }.execute();
            assertEquals("ab/cd+ef==", result.await().data);
        } finally {
            own.stop();
            ApiConfig.setBaseUrl(System.getProperty(ApiConfig.BASE_URL_PROPERTY));
        }
    }

    @Test
    public void serverErrorReachesTheCallback() {
        Result<Void> result = new Result<>();
        // The ticket is one the server does not know, so the call fails with 3001. payPassword
        // staying "123456" shows the failed call changed nothing.
        new SetPayPwdTask(app, "no-such-ticket", new EncryptedPayload(Collections.singletonMap("a", "b")), "112233", result)
                .execute();
        assertEquals("3001", result.await().code);
        assertEquals("123456", server.state().user.payPassword);
    }
}
