package app.reader;

/**
 * There is no result to read.
 */
public class ReadException extends Exception {
}
