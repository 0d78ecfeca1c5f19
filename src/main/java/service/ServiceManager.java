package service;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.db.coo.secureauthenticator.DbApplication;
import com.db.coo.secureauthenticator.defaults.timeout.ApplicationResetWorker;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The app's background service: the application reset worker, which ends the signed-in session a
 * fixed time after the user reached home. It runs as one unique work of WorkManager.
 */
public final class ServiceManager {

    private static final String RESET_WORK_NAME = "application_reset";

    private ServiceManager() {
    }

    private static WorkManager workManager() {
        return WorkManager.getInstance(DbApplication.getInstance().getAppContext());
    }

    /**
     * Running while the reset work waits or runs; a WorkManager that cannot answer counts as not
     * running.
     */
    public static boolean isRunning() {
        try {
            List<WorkInfo> infos = workManager().getWorkInfosForUniqueWork(RESET_WORK_NAME).get();
            for (WorkInfo info : infos) {
                if (!info.getState().isFinished()) {
                    return true;
                }
            }
            return false;
        } catch (ExecutionException | InterruptedException e) {
            return false;
        }
    }

    public static void start() {
        workManager().enqueueUniqueWork(RESET_WORK_NAME, ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(ApplicationResetWorker.class));
    }
}
