package response;

import com.db.coo.secureauthenticator.network.models.ApiErrorBody;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import errors.ErrorCodeException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Reads the error body of a failed response as the server's ApiErrorBody.
 */
public class ResponseErrorMapper {
    private final int statusCode;
    private final ApiErrorBody apiError;

    public ResponseErrorMapper(Response<?> response) {
        statusCode = response.code();
        apiError = readError(response.errorBody());
    }

    /**
     * A missing body, or one that is not an ApiErrorBody, gives null.
     */
    private static ApiErrorBody readError(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            return new Gson().fromJson(errorBody.string(), ApiErrorBody.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * True when the server named the error with a code or a message.
     */
    public boolean hasError() {
        return apiError != null && (apiError.getErrorCode() != 0 || apiError.getErrorMessage() != null);
    }

    public RuntimeException toException() {
        return new ErrorCodeException(statusCode, apiError.getErrorMessage());
    }
}
