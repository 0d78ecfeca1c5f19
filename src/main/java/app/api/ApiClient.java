/*
 * Base class for consent clients: it ties a GoogleApi to one shared Api definition, whose
 * connection clients come from ServiceClientBuilder, and leaves startConsent to subclasses.
 */
package app.api;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import strings.StringLookup;

import com.google.android.gms.tasks.Task;

public abstract class ApiClient extends GoogleApi {
    private static final Api.ClientKey clientKey = new Api.ClientKey();
    private static final Api.AbstractClientBuilder clientBuilder = new ServiceClientBuilder();
    /**
     * Built once, when the class loads. Every subclass instance shares this key and builder, so
     * all of them use the same Api.
     */
    private static final Api api = new Api(StringLookup.get(2305), clientBuilder, clientKey);

    public ApiClient(Context applicationContext) {
        super(applicationContext, api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public abstract Task startConsent(String accountName);
}
