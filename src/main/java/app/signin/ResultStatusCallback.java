package app.signin;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * Completes resultTask from a status: on success with the converted client result, otherwise with
 * the error built from the status.
 */
final class ResultStatusCallback implements c4.g_2.a_2 {
    final e4.o_2.a_2 resultConverter;
    final app.signin.L_2 callbackHolder;
    final c4.g_2 client;
    final A4.j_2 resultTask;

    ResultStatusCallback(c4.g_2 gmsClient, A4.j_2 resultTask, e4.o_2.a_2 resultConverter, app.signin.L_2 callbackHolder) {
        this.client = gmsClient;
        this.resultTask = resultTask;
        this.resultConverter = resultConverter;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void a(Status status) {
        if (status.h()) {
            c4.g_2 gmsClient = this.client;
            // Takes the client's result with a 0 ms wait instead of blocking.
            this.resultTask.c(this.resultConverter.a(gmsClient.b(0L, TimeUnit.MILLISECONDS)));
            return;
        }
        this.resultTask.b(e4.b_2.a(status));
    }
}
