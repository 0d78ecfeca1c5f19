package app.consent;

import android.content.Context;

public final class ConsentClient extends V3.b_2
{
	public ConsentClient(Context context)
	{
		super(context);
	}

	/**
	 * Queues a ConsentRemoteCall for the given string, tagged with the USER_CONSENT feature.
	 */
	@Override
	public final A4.i_2 q(String string)
	{
		return e(com.google.android.gms.common.api.internal.d_2.a().b(new ConsentRemoteCall(this, string))
				.d(ConsentScopes.USER_CONSENT)
				.e(1568)
				.a());
	}
}
