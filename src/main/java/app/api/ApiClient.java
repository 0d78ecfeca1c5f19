package app.api;

import android.content.Context;

import services.ApiDescriptor;
import services.ServiceApi;

import strings.StringLookup;

import tasks.AsyncResult;

public abstract class ApiClient extends ServiceApi {
    /**
     * The key, builder and descriptor are static, so every ApiClient instance shares one
     * descriptor and one client builder.
     */
    private static final ApiDescriptor.Key clientKey = new ApiDescriptor.Key();
    private static final ApiDescriptor.Builder clientBuilder = new ServiceClientBuilder();
    private static final ApiDescriptor api = new ApiDescriptor(StringLookup.get(2305), clientBuilder, clientKey);

    public ApiClient(Context applicationContext) {
        super(applicationContext, api, ApiDescriptor.Options.NONE, ServiceApi.Config.DEFAULT);
    }

    public abstract AsyncResult getAccountService(String accountName);
}
