/*
 * Public entry point for a user-consent request: startConsent wraps a ConsentRemoteCall in a write
 * task that requires the user_consent feature, and returns that task.
 */
package app.consent;

import android.content.Context;

import app.api.ApiClient;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

public final class ConsentClient extends ApiClient
{
	public ConsentClient(Context context)
	{
		super(context);
	}

	@Override
	public final Task startConsent(String string)
	{
		return doWrite(TaskApiCall.builder().run(new ConsentRemoteCall(this, string))
				.setFeatures(ConsentScopes.USER_CONSENT)
				.setMethodKey(1568)
				.build());
	}
}
