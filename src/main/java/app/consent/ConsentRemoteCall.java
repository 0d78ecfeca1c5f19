package app.consent;

public final class ConsentRemoteCall implements d4.i_2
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
	 * interface returned by C() must be a ConsentServiceProxy.
	 */
	public final void a(Object gmsClient, Object completionSource)
	{
		ConsentGmsClient consentGmsClient = (ConsentGmsClient)gmsClient;
		A4.j_2 source = (A4.j_2)completionSource;
		ConsentServiceProxy consentServiceProxy = (ConsentServiceProxy)consentGmsClient.C();
		StatusResultCallback callback = new StatusResultCallback(this.client, source);
		consentServiceProxy.requestConsent(this.scope, callback);
	}
}
