package app.consent;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConsentRemoteCall implements RemoteCall
{
	public final ConsentClient client;
	public final String scope;

	public ConsentRemoteCall(ConsentClient client, String scope)
	{
		this.client = client;
		this.scope = scope;
	}

	/**
	 * Both arguments arrive as Object and are cast, so other types throw ClassCastException. The
	 * interface returned by getService() must be a ConsentServiceProxy.
	 */
	public final void accept(Object gmsClient, Object completionSource) throws RemoteException
	{
		ConsentGmsClient consentGmsClient = (ConsentGmsClient)gmsClient;
		TaskCompletionSource source = (TaskCompletionSource)completionSource;
		ConsentServiceProxy consentServiceProxy = (ConsentServiceProxy)consentGmsClient.getService();
		StatusResultCallback callback = new StatusResultCallback(this.client, source);
		consentServiceProxy.requestConsent(this.scope, callback);
	}
}
