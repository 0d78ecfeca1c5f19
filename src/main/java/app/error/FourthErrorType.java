package app.error;

/**
 * Title and message use one resource, so both show the same text.
 */
public class FourthErrorType extends ErrorType {

    @Override
    public int titleResId() {
        return 2131886264;
    }

    @Override
    public int messageResId() {
        return 2131886264;
    }
}
