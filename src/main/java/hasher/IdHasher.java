package hasher;

/**
 * Turns an input of at least 64 characters into a device-bound identifier (upper-case hex).
 * Failures leave as HashException.
 */
public interface IdHasher {

    String hash(String input);
}
