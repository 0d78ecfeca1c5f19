package license;

import app.error.ErrorType;

/**
 * The errors of an activation that the licence refused; the activation screen shows them as they
 * are instead of its generic error.
 */
public abstract class LicenseErrorType extends ErrorType {
}
