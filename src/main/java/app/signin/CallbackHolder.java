package app.signin;

/**
 * The holder ResultStatusCallback keeps beside its result converter; it calls nothing on it.
 */
interface CallbackHolder {
}
