package com.db.coo.secureauthenticator.network;

import android.content.Context;

import e7.z_2;

public class ContextApiClient extends BaseApiClient {
    private final Context context;

    public ContextApiClient(Context context, String baseUrl) {
        super(baseUrl);
        this.context = context;
    }

    @Override
    protected void addInterceptors(z_2.a_2 builder) {
        super.addInterceptors(builder);
        builder.a(new AuthInterceptor(context));
    }
}
