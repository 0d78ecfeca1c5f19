package failure;

import app.error.EighthErrorType;

/**
 * The secure connection to the server could not be set up: shown with EighthErrorType's title and
 * message.
 */
public class SslErrorType extends EighthErrorType {
}
