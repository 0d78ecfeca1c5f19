package app.errors;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.network.models.ApiErrorBody;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Reads the error body of a failed HTTP call as the server's ApiErrorBody and turns it into a
 * business error. The HTTP status picks the kind: 423 locked, 410 expired, 429 throttled; any
 * other explained refusal is a plain business error.
 */
public class ApiErrorMapper {

    /**
     * The string shown for a refused request.
     */
    private static final int MESSAGE_RES = R.string.error_request_failed;

    private final int statusCode;
    private final ApiErrorBody errorBody;

    /**
     * The error body can be read only once, so it is read here.
     */
    public ApiErrorMapper(HttpException exception) {
        statusCode = exception.code();
        errorBody = readBody(exception.response() != null ? exception.response().errorBody() : null);
    }

    /**
     * A missing body, or one that is not an ApiErrorBody, gives null.
     */
    private static ApiErrorBody readBody(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            return new Gson().fromJson(body.string(), ApiErrorBody.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * True when the server explained the refusal with an error code or a message.
     */
    public boolean hasBusinessError() {
        return errorBody != null && (errorBody.getErrorCode() != 0 || errorBody.getErrorMessage() != null);
    }

    public BusinessException getBusinessException() {
        String message = errorBody.getErrorMessage();
        switch (statusCode) {
            case 423:
                return new LockedException(MESSAGE_RES, message);
            case 410:
                return new ExpiredException(MESSAGE_RES, message);
            case 429:
                return new ThrottledException(MESSAGE_RES, message);
            default:
                return new BusinessException(MESSAGE_RES, message);
        }
    }
}
