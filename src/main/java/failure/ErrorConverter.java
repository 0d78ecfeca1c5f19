package failure;

import com.db.coo.secureauthenticator.defaults.activation.api.ActivationResponseBody;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import app.error.ErrorType;
import app.error.FifthErrorType;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Reads the error of a failed activation call. A refused HTTP call gives the server's error code
 * from its ActivationResponseBody; a framework error gives an error type for the network failures
 * the framework reports (-14805 timed out, -14806 no connection) and the server's return code
 * otherwise.
 */
public class ErrorConverter {

    private final int errorCode;
    private final ErrorType errorType;

    /**
     * The error body can be read only once, so it is read here. No body, or one that is not an
     * ActivationResponseBody, gives error code 0.
     */
    public ErrorConverter(HttpException exception) {
        ActivationResponseBody body = null;
        ResponseBody errorBody = exception.response() != null ? exception.response().errorBody() : null;
        if (errorBody != null) {
            try {
                body = new Gson().fromJson(errorBody.string(), ActivationResponseBody.class);
            } catch (IOException | JsonParseException e) {
                body = null;
            }
        }
        this.errorCode = body != null ? body.getErrorCode() : 0;
        this.errorType = null;
    }

    public ErrorConverter(int errorCode, int returnCode) {
        this.errorCode = returnCode;
        if (errorCode == -14805) {
            this.errorType = new TimeoutErrorType();
        } else if (errorCode == -14806) {
            this.errorType = new FifthErrorType();
        } else {
            this.errorType = null;
        }
    }

    public boolean hasErrorType() {
        return errorType != null;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
