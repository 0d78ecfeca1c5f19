package app.error;

/**
 * Own title, but it shares the message resource that DefaultErrorType returns.
 */
public class NinthErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return 2131886265;
    }

    @Override
    public int messageResId() {
        return 2131886257;
    }
}
