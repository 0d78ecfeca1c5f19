/*
 * Lets a caller hand over a ResultObserver to receive results.
 */
package app.callbacks;

public interface ObserverRequester {
    void attach(ResultObserver observer);
}
