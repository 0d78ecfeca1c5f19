/*
 * Narrows the RxJava Supplier so get returns Object and declares no checked exception.
 */
package app.queues;

public interface ObjectSupplier extends io.reactivex.rxjava3.functions.Supplier {
    @Override
    Object get();
}
