package app.error;

import yekl.af;

/**
 * Shares its message resource with several types; only the title differs.
 */
public class DefaultErrorType extends ErrorType {

    public static final String IDENTIFIER = null;

    static {
        af.a(DefaultErrorType.class, 120);
    }

    @Override
    public int titleResId() {
        return 2131886274;
    }

    @Override
    public int messageResId() {
        return 2131886257;
    }
}
