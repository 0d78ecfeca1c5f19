package com.db.coo.secureauthenticator.network;

import D7.G_2;

import com.google.gson.e_2;
import com.google.gson.f_2;

import e7.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import r7.a_2;

import yekl.af;

/**
 * Builds the HTTP client and service factory once per instance, on the first createService call.
 */
public class BaseApiClient {
    private static final String OK_HTTP_TAG = null;
    private static final String SERVER_DATE_FORMAT = null;
    private final String baseUrl;
    private G_2 retrofit;

    static {
        af.a(BaseApiClient.class, 98);
    }

    public BaseApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Hook for subclasses. It runs after the logging interceptor is added, so subclass
     * interceptors come after it.
     */
    protected void addInterceptors(z_2.a_2 builder) {
        // No additional interceptors by default
    }

    private List buildConnectionSpecs() {
        // List order is kept: the TLS_1_2-only spec derived from e7.l_2.i comes before e7.l_2.j
        // and e7.l_2.k.
        final e7.l_2 spec = new e7.l_2.a_2(e7.l_2.i)
                .e(e7.G_2.TLS_1_2)
                .a();

        List connectionSpecs = new ArrayList();
        connectionSpecs.add(spec);
        connectionSpecs.add(e7.l_2.j);
        connectionSpecs.add(e7.l_2.k);
        return connectionSpecs;
    }

    private a_2 buildLoggingInterceptor() {
        return new a_2(BaseApiClient::logHttpMessage)

                .d(a_2.a_3.BASIC);
    }

    private z_2 buildHttpClient() {
        // Takes trust managers from the shared provider. If that provider failed to build,
        // TlsSocketFactory receives null.
        final TrustManagerProvider provider = TrustManagerProvider.getInstance();
        z_2.a_2 httpClient = new z_2.a_2()
                .c(15, TimeUnit.SECONDS)
                .I(30, TimeUnit.SECONDS)
                .K(30, TimeUnit.SECONDS)
                .d(buildConnectionSpecs())
                .J(new TlsSocketFactory(provider.getTrustManagers()), provider.getX509TrustManager())
                .a(buildLoggingInterceptor());

        // Runs after the defaults, so a subclass can only add interceptors, not remove them.
        addInterceptors(httpClient);

        return httpClient.b();
    }

    private void initRetrofit() {
        final e_2 gson = new f_2()
                .c(af.a(5329))
                .b();

        retrofit = new G_2.b_2()
                .d(baseUrl)
                .g(buildHttpClient())
                .a(E7.h_2.d())
                .b(F7.a_2.f(gson))
                .e();
    }

    private static void logHttpMessage(String message) {
        H7.a_2.f(af.a(5330)).a(message);
    }

    public Object createService(Class serviceClass) {
        // The check takes no lock, so concurrent first calls can each build a client.
        if (this.retrofit == null) {
            initRetrofit();
        }

        return retrofit.b(serviceClass);
    }
}
