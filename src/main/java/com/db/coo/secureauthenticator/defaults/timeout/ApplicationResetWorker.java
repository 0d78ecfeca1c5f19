package com.db.coo.secureauthenticator.defaults.timeout;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.c_2;
import androidx.work.rxjava3.RxWorker;

import app.callbacks.b_2;
import app.callbacks.m_2;

import reset.ResetManager;

import java.util.concurrent.TimeUnit;

/**
 * Background worker that resets the application after a fixed wait.
 */
public class ApplicationResetWorker extends RxWorker {

    public ApplicationResetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static void resetApplication() {
        ResetManager.getInstance().reset();
    }

    private b_2 createTimeoutCompletable() {
        return b_2.h(ApplicationResetWorker::resetApplication);
    }

    private m_2<c_2.a_2> createResultCompletable() {
        return m_2.o(c_2.a_2.c());
    }

    @NonNull
    @Override
    public m_2<c_2.a_2> q() {
        // When i() is true, the success result is returned at once and no reset is scheduled.
        if (i()) {
            return m_2.o(c_2.a_2.c());
        }
        // 180000 ms is 3 minutes. The reset step comes before the result step in this chain, so
        // swapping them would report a result before the reset.
        return b_2.p(180000L, TimeUnit.MILLISECONDS)
                .b(createTimeoutCompletable())
                .c(createResultCompletable());
    }
}
