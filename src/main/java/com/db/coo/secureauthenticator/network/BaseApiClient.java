/*
 * Builds a Retrofit instance lazily and hands out service proxies from it. The first createService
 * call assembles an OkHttp client with fixed timeouts, the connection specs, a socket factory
 * backed by TrustManagerProvider's trust managers, a BASIC logging interceptor and any
 * interceptors a subclass adds. Gson with a set date format converts the bodies. Later calls reuse
 * the same Retrofit, so interceptors are fixed once the first service has been created.
 */
package com.db.coo.secureauthenticator.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

import yekl.af;

public class BaseApiClient {
    private static final String OK_HTTP_TAG = null;
    private static final String SERVER_DATE_FORMAT = null;
    private final String baseUrl;
    private Retrofit retrofit;

    static {
        af.a(BaseApiClient.class, 98);
    }

    public BaseApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Hook for subclasses, called once while the client is built. It runs after the logging
     * interceptor is added, so subclass interceptors come after logging in the chain.
     */
    protected void addInterceptors(OkHttpClient.Builder builder) {
        // No additional interceptors by default
    }

    private List buildConnectionSpecs() {
        // List order is kept: the TLS_1_2-only spec derived from MODERN_TLS comes before
        // CLEARTEXT. No older TLS version is offered.
        final ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();

        List connectionSpecs = new ArrayList();
        connectionSpecs.add(spec);
        connectionSpecs.add(ConnectionSpec.CLEARTEXT);
        return connectionSpecs;
    }

    private HttpLoggingInterceptor buildLoggingInterceptor() {
        // Each logged line goes to logHttpMessage, which writes it as a Timber debug message under
        // a fixed tag. BASIC logs request and response lines only, not headers or bodies.
        return new HttpLoggingInterceptor(BaseApiClient::logHttpMessage)

                .setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    private OkHttpClient buildHttpClient() {
        final TrustManagerProvider provider = TrustManagerProvider.getInstance();
        // Connect timeout is 15 s, and read and write timeouts are 30 s each.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectionSpecs(buildConnectionSpecs())
                .sslSocketFactory(new TlsSocketFactory(provider.getTrustManagers()), provider.getX509TrustManager())
                .addInterceptor(buildLoggingInterceptor());

        addInterceptors(httpClient);

        return httpClient.build();
    }

    private void initRetrofit() {
        final Gson gson = new GsonBuilder()
                .setDateFormat(af.a(5329))
                .create();

        // createSynchronous runs each call on the thread that subscribes, so callers must choose
        // the thread themselves, for example with subscribeOn.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildHttpClient())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private static void logHttpMessage(String message) {
        Timber.tag(af.a(5330)).d(message);
    }

    /**
     * Initialises the shared Retrofit on first use; each call then returns a proxy for
     * serviceClass from that same instance.
     */
    public Object createService(Class serviceClass) {
        if (this.retrofit == null) {
            initRetrofit();
        }

        return retrofit.create(serviceClass);
    }
}
