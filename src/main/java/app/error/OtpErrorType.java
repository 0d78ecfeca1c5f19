package app.error;

import com.db.coo.secureauthenticator.R;

/**
 * The one-time code could not be generated. It shares the default message resource.
 */
public class OtpErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return R.string.otp_error;
    }

    @Override
    public int messageResId() {
        return R.string.error_generic_message;
    }
}
