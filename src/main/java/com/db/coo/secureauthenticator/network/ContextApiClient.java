/*
 * BaseApiClient variant that keeps a Context and adds an AuthInterceptor built from it after any
 * base interceptors. Every service it creates therefore sends its requests through that
 * interceptor.
 */
package com.db.coo.secureauthenticator.network;

import android.content.Context;

import okhttp3.OkHttpClient;

public class ContextApiClient extends BaseApiClient {
    private final Context context;

    public ContextApiClient(Context context, String baseUrl) {
        super(baseUrl);
        this.context = context;
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        super.addInterceptors(builder);
        builder.addInterceptor(new AuthInterceptor(context));
    }
}
