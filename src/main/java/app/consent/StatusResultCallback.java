package app.consent;

import com.google.android.gms.common.api.Status;

/**
 * Passes each received status, together with the completion source given at construction, to
 * d4.m_2.a.
 */
final class StatusResultCallback extends StatusCallbackStub
{
	final A4.j_2 completionSource;

	StatusResultCallback(ConsentClient client, A4.j_2 completionSource)
	{
		this.completionSource = completionSource;
	}

	@Override
	public final void onStatusResult(Status status)
	{
		d4.m_2.a(status, completionSource);
	}
}
