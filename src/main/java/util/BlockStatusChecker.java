package util;

import java.net.HttpURLConnection;

import retrofit2.Response;

/**
 * Tells whether the backend refused the device as blocked.
 */
public final class BlockStatusChecker {
    private static BlockStatusChecker instance;

    private BlockStatusChecker() {
    }

    public static BlockStatusChecker getInstance() {
        if (instance == null) {
            instance = new BlockStatusChecker();
        }
        return instance;
    }

    /**
     * The backend answers a blocked device with 403 Forbidden.
     */
    public boolean isBlocked(Response<?> response) {
        return response.code() == HttpURLConnection.HTTP_FORBIDDEN;
    }
}
