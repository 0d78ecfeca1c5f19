/*
 * Google Play services client that describes how GmsClient should bind to one remote service. It
 * passes service id 16 to GmsClient, supplies the descriptor and start action from StringLookup,
 * reports a minimum APK version and client telemetry use, and decides whether sign-in is needed
 * from the account name and scopes in its ClientSettings. When the connection delivers an IBinder,
 * createServiceInterface returns either the in-process implementation or a new BinderProxy. Extra
 * request arguments come from one Bundle owned by the client.
 */
package service.client;

import com.google.android.gms.auth.api.AuthProxy;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import strings.StringLookup;

public final class TransactionServiceClient extends GmsClient {

    /**
     * Created once; getGetServiceRequestExtraArgs returns this same instance on every call, so
     * changes to it persist.
     */
    private final Bundle extras = new Bundle();

    public TransactionServiceClient(final Context context, final Looper looper, final ClientSettings clientSettings, final AuthProxyOptions connectionCallbacks, final ConnectionCallbacks connectionListener, final OnConnectionFailedListener connectionFailedListener) {
        // Passes 16 as the service id, along with the settings and both callbacks, to GmsClient.
        super(context, looper, 16, clientSettings, connectionListener, connectionFailedListener);
    }

    @Override
    protected final String getServiceDescriptor() {
        return StringLookup.lookup(2194);
    }

    @Override
    protected final String getStartServiceAction() {
        return StringLookup.lookup(2195);
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        final ClientSettings clientSettings = getClientSettings();
        // Sign-in is required only when an account name is set and at least one scope applies to
        // AuthProxy.API. An empty account name or no scopes means no sign-in.
        return !TextUtils.isEmpty(clientSettings.getAccountName()) && !clientSettings.getApplicableScopes(AuthProxy.API).isEmpty();
    }

    @Override
    protected final IInterface createServiceInterface(final IBinder binder) {
        BinderProxy binderProxy = null;
        if (binder != null) {
            // When the binder lives in this process, queryLocalInterface can return its local
            // object, which is reused if it is a BinderProxy. Otherwise a new proxy wraps the
            // binder, and a null binder gives null.
            final IInterface obj = binder.queryLocalInterface(StringLookup.lookup(2196));
            binderProxy = (obj instanceof BinderProxy) ? (BinderProxy) obj : new BinderProxy(binder);
        }
        return binderProxy;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        return extras;
    }
}
