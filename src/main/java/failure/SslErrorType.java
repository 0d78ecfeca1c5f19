package failure;

import app.error.ErrorType;

/**
 * The secure connection to the server could not be set up.
 */
public class SslErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return 2131886263;
    }

    @Override
    public int messageResId() {
        return 2131886257;
    }
}
