/*
 * Connection client for the consent service. The framework binds using the descriptor and start
 * action returned here, then calls createServiceInterface to wrap the bound binder in a
 * ConsentServiceProxy. ConsentRemoteCall later fetches that proxy through getService to send its
 * request.
 */
package app.consent;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import strings.StringLookup;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class ConsentGmsClient extends GmsClient
{
	public ConsentGmsClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener)
	{
		super(context, looper, 126, clientSettings, connectionCallbacks, onConnectionFailedListener);
	}

	protected final String getServiceDescriptor()
	{
		return StringLookup.lookup(619);
	}

	protected final String getStartServiceAction()
	{
		return StringLookup.lookup(620);
	}

	public final boolean usesClientTelemetry()
	{
		return true;
	}

	public final int getMinApkVersion()
	{
		return 12451000;
	}

	protected final IInterface createServiceInterface(IBinder binder)
	{
		// With no binder there is no service interface, so null is returned.
		if (binder == null)
			return null;
		IInterface iInterface = binder.queryLocalInterface(StringLookup.lookup(621));
		// When the binder lives in this process and already holds a ConsentServiceProxy, that
		// object is reused. Otherwise a new proxy is made to marshal calls through the binder.
		return iInterface instanceof ConsentServiceProxy ? (ConsentServiceProxy)iInterface : new ConsentServiceProxy(binder);
	}

	public final Feature[] getApiFeatures()
	{
		// Reports every feature from ConsentScopes, including USER_CONSENT, which startConsent
		// requires.
		return ConsentScopes.ALL_FEATURES;
	}
}
