package service.client;

import app.signin.ClientSettings;
import app.signin.ServiceClient;
import app.api.ConnectionCallbacks;
import app.api.Scopes;
import app.sdk.ConnectionFailedListener;
import app.sdk.ConnectionListener;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import strings.StringLookup;

/**
 * Service client that requires sign-in and counts as ready only with an account name and at least
 * one required scope.
 */
public final class TransactionServiceClient extends ServiceClient {

    /**
     * Created once; getExtras returns this same instance on every call, so changes to it persist.
     */
    private final Bundle extras = new Bundle();

    public TransactionServiceClient(final Context context, final Looper looper, final ClientSettings clientSettings, final ConnectionCallbacks connectionCallbacks, final ConnectionListener connectionListener, final ConnectionFailedListener connectionFailedListener) {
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
    public final boolean isSignInRequired() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean hasRequiredAccountAndScopes() {
        final ClientSettings clientSettings = getClientSettings();
        // An empty or null account name, or an empty required-scope set, returns false.
        return !TextUtils.isEmpty(clientSettings.getAccountName()) && !clientSettings.getScopes(Scopes.REQUIRED_SCOPE).isEmpty();
    }

    @Override
    protected final IInterface createServiceInterface(final IBinder binder) {
        // A null binder produces a null interface.
        BinderProxy binderProxy = null;
        if (binder != null) {
            final IInterface obj = binder.queryLocalInterface(StringLookup.lookup(2196));
            // An in-process object that is already a BinderProxy is reused. Anything else,
            // including a local object of another type, is wrapped in a new proxy.
            binderProxy = (obj instanceof BinderProxy) ? (BinderProxy) obj : new BinderProxy(binder);
        }
        return binderProxy;
    }

    @Override
    protected final Bundle getExtras() {
        return extras;
    }
}
