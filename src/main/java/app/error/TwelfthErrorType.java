package app.error;

/**
 * Own title, but it shares the message resource that DefaultErrorType returns.
 */
public class TwelfthErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return 2131886279;
    }

    @Override
    public int messageResId() {
        return 2131886257;
    }
}
