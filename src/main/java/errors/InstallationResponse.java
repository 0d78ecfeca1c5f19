package errors;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Reads the status and the error body of a failed HTTP call.
 */
public class InstallationResponse {
    private final int statusCode;
    private final String errorBody;

    /**
     * The error body can be read only once, so it is read here. A body that cannot be read counts
     * as none.
     */
    public InstallationResponse(HttpException exception) {
        statusCode = exception.code();
        String body = null;
        ResponseBody responseBody = exception.response() != null ? exception.response().errorBody() : null;
        if (responseBody != null) {
            try {
                body = responseBody.string();
            } catch (IOException e) {
                body = null;
            }
        }
        errorBody = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
