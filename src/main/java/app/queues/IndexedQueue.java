/*
 * Adds to Queue one requestFusion method that takes and returns an int.
 */
package app.queues;

public interface IndexedQueue extends Queue {
    int requestFusion(int i);
}
