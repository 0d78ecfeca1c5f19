/*
 * Background work that waits three minutes and then resets the whole application through the
 * ResetManager singleton before it reports success. createWork chains a timer, the reset action
 * and a success Single in that order, so the reset runs only after the timer fires and success is
 * emitted only after the reset returns.
 */
package com.db.coo.secureauthenticator.defaults.timeout;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;
import androidx.work.rxjava3.RxWorker;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import reset.ResetManager;

import java.util.concurrent.TimeUnit;

public class ApplicationResetWorker extends RxWorker {

    public ApplicationResetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static void resetApplication() {
        ResetManager.getInstance().reset();
    }

    private Completable createTimeoutCompletable() {
        return Completable.fromAction(ApplicationResetWorker::resetApplication);
    }

    private Single<ListenableWorker.Result> createResultCompletable() {
        return Single.just(ListenableWorker.Result.success());
    }

    @NonNull
    @Override
    public Single<ListenableWorker.Result> createWork() {
        // When isStopped() is true, the success result is returned at once and no reset is scheduled.
        if (isStopped()) {
            return Single.just(ListenableWorker.Result.success());
        }
        // 180000 ms is 3 minutes. If reset throws, the Single errors instead of emitting, so the
        // success result from createResultCompletable is never reached.
        return Completable.timer(180000L, TimeUnit.MILLISECONDS)
                .andThen(createTimeoutCompletable())
                .andThen(createResultCompletable());
    }
}
