package app.queues;

import h6.b_2;

/**
 * Makes one object usable both as an IndexedQueue and as a b_2.
 */
public interface DisposableQueue extends IndexedQueue, b_2 {
}
