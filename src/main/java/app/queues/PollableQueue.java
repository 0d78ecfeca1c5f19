/*
 * Narrows Queue's poll so callers need not catch its checked exceptions.
 */
package app.queues;

public interface PollableQueue extends Queue {
    @Override
    Object poll();
}
