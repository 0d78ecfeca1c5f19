/*
 * Builds a new OkHttp client for each call, with the app's AuthInterceptor first and a test step
 * last in place of the network. The step either records the request and returns 200 with an empty
 * JSON body, or throws, so each test sees what AuthInterceptor passed on or what it made of a
 * failure. The token store is a singleton, so the signing test clears and sets it before calling.
 */
package com.db.coo.secureauthenticator.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

import app.auth.AuthTokenStore;
import app.error.MessageException;
import errors.RequestTimeoutException;
import errors.SecureConnectionException;
import errors.TokenResult;
import formats.StringKeys;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import strings.StringLookup;

/**
 * The interceptor signs a call with the stored token, and turns transport failures into the
 * app's exceptions.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthInterceptorTest {

    /**
     * Requests that reached the last step, in order; the signing test reads the first.
     */
    private final List<Request> sent = new ArrayList<>();

    /** A client whose network is the given step, behind the app's interceptor. */
    private Response call(String path, Interceptor network) throws IOException {
        // Interceptors run in the order they are added, and the last one never calls proceed, so
        // no connection is made.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(network)
                .build();
        return client.newCall(new Request.Builder().url("http://localhost/" + path).build()).execute();
    }

    private Response answer(Interceptor.Chain chain) {
        sent.add(chain.request());
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                .message("OK").body(ResponseBody.create("{}", null)).build();
    }

    @Test
    public void storedTokenThatHasNotExpiredSignsTheCall() throws Exception {
        AuthTokenStore.getInstance().clearTokens();
        AuthTokenStore.getInstance().setToken("t0k3n");
        // The expiry is set 60000 ms after now, in the app's date format, so the token is still
        // valid when the call runs.
        AuthTokenStore.getInstance().setTokenExpirationDate(new SimpleDateFormat(StringKeys.DATE_FORMAT, Locale.US)
                .format(new Date(System.currentTimeMillis() + 60000)));

        call("push/transactions/pending", this::answer);

        // The expected value is the auth_header string with the token filled in; the header name
        // is looked up through StringLookup.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.db.coo.secureauthenticator.R.string.auth_header, "t0k3n"),
                sent.get(0).header(StringLookup.get(5262)));
    }

    @Test
    public void transportFailuresBecomeTheAppsExceptions() {
        // A refused connection becomes TokenResult, a socket timeout RequestTimeoutException, a
        // failed TLS handshake SecureConnectionException, and a MessageException comes out as a
        // MessageException.
        assertThrows(TokenResult.class, () -> call("synchronize/", chain -> {
            throw new ConnectException();
        }));
        assertThrows(RequestTimeoutException.class, () -> call("synchronize/", chain -> {
            throw new SocketTimeoutException();
        }));
        assertThrows(SecureConnectionException.class, () -> call("synchronize/", chain -> {
            throw new SSLHandshakeException("refused");
        }));
        assertThrows(MessageException.class, () -> call("synchronize/", chain -> {
            throw new MessageException("blocked");
        }));
    }
}
