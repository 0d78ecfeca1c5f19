package app.queues;

public interface ObjectSupplier extends j6.g_2 {
    /**
     * Redeclared so callers get a plain Object through this interface.
     */
    @Override
    Object get();
}
