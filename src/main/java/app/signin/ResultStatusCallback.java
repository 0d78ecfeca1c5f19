/*
 * Bridges a PendingResult status callback to a Task. On success it fetches the result, converts it
 * with the given converter and completes the task with it; on failure it completes the task with
 * an exception built from the Status.
 */
package app.signin;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ResultStatusCallback implements PendingResult.StatusListener {
    final PendingResultUtil.ResultConverter resultConverter;
    final CallbackHolder callbackHolder;
    final PendingResult client;
    final TaskCompletionSource resultTask;

    ResultStatusCallback(PendingResult gmsClient, TaskCompletionSource resultTask, PendingResultUtil.ResultConverter resultConverter, CallbackHolder callbackHolder) {
        this.client = gmsClient;
        this.resultTask = resultTask;
        this.resultConverter = resultConverter;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void onComplete(Status status) {
        if (status.isSuccess()) {
            PendingResult gmsClient = this.client;
            // The result is fetched with a zero timeout, so this call never waits for it.
            this.resultTask.setResult(this.resultConverter.convert(gmsClient.await(0L, TimeUnit.MILLISECONDS)));
            return;
        }
        this.resultTask.setException(ApiExceptionUtil.fromStatus(status));
    }
}
