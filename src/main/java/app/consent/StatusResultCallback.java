package app.consent;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Passes each received status, together with the completion source given at construction, to
 * TaskUtil.setResultOrApiException.
 */
final class StatusResultCallback extends StatusCallbackStub
{
	final TaskCompletionSource completionSource;

	StatusResultCallback(ConsentClient client, TaskCompletionSource completionSource)
	{
		this.completionSource = completionSource;
	}

	@Override
	public final void onStatusResult(Status status)
	{
		TaskUtil.setResultOrApiException(status, completionSource);
	}
}
