package time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A point in time, read from text in a given date pattern.
 */
public final class Timestamp {
    private final long millis;

    private Timestamp(long millis) {
        this.millis = millis;
    }

    /**
     * Text that does not match the pattern is an IllegalArgumentException.
     */
    public static Timestamp parse(String value, String pattern) {
        try {
            return new Timestamp(new SimpleDateFormat(pattern, Locale.US).parse(value).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public boolean isBefore(Timestamp other) {
        return millis < other.millis;
    }
}
