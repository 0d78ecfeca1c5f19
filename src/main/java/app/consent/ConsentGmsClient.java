package app.consent;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import strings.StringLookup;

public final class ConsentGmsClient extends e4.g_2
{
	public ConsentGmsClient(Context context, Looper looper, e4.d_2 clientSettings, d4.c_2 connectionCallbacks, d4.h_2 onConnectionFailedListener)
	{
		super(context, looper, 126, clientSettings, connectionCallbacks, onConnectionFailedListener);
	}

	protected final String D()
	{
		return StringLookup.lookup(619);
	}

	protected final String E()
	{
		return StringLookup.lookup(620);
	}

	public final boolean Q()
	{
		return true;
	}

	public final int g()
	{
		return 12451000;
	}

	/**
	 * A null binder gives null. A local object that is already a ConsentServiceProxy is reused;
	 * any other binder is wrapped in a new proxy.
	 */
	protected final IInterface r(IBinder binder)
	{
		if (binder == null)
			return null;
		IInterface iInterface = binder.queryLocalInterface(StringLookup.lookup(621));
		return iInterface instanceof ConsentServiceProxy ? (ConsentServiceProxy)iInterface : new ConsentServiceProxy(binder);
	}

	/**
	 * Returns ConsentScopes.ALL_FEATURES itself, not a copy.
	 */
	public final b4.c_2[] u()
	{
		return ConsentScopes.ALL_FEATURES;
	}
}
