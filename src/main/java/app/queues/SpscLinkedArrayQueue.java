/*
 * Unbounded queue built from a chain of equal-size AtomicReferenceArray buffers. offer writes into
 * producerBuffer until the buffer would fill. It then starts a new buffer, links it from the old
 * buffer's extra last slot and leaves JUMP_MARKER at the current slot. poll follows that marker
 * into the next buffer and continues at the same offset. Producer and consumer each own their own
 * buffer, index and mask and publish with lazySet, never compare-and-set, so only one thread may
 * offer and one may poll at a time.
 */
package app.queues;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import strings.StringLookup;

public final class SpscLinkedArrayQueue implements PollableQueue {

    static final int LOOK_AHEAD_LIMIT = Integer.getInteger(StringLookup.get(3350),
            4096);
    /**
     * Compared only by identity, this sentinel tells poll that this element and all later ones
     * live in the next linked buffer.
     */
    private static final Object JUMP_MARKER = new Object();
    final int producerMask;
    final AtomicLong consumerIndex;
    /**
     * poll reads from this buffer, which lags producerBuffer by zero or more links and is switched
     * only in pollJump.
     */
    AtomicReferenceArray consumerBuffer;
    final int consumerMask;
    int lookAheadStep;
    final AtomicLong producerIndex;
    AtomicReferenceArray producerBuffer;
    long producerLookAhead;

    public SpscLinkedArrayQueue(int capacity) {
        int p2capacity;
        this.producerIndex = new AtomicLong();
        this.consumerIndex = new AtomicLong();
        // Capacity is at least 8 and a power of two, and the array gets one extra slot for the
        // link to a following buffer. Example: capacity 5 gives p2capacity 8, a 9-slot array, mask
        // 7, step 2 and a starting look-ahead of 6.
        p2capacity = io.reactivex.rxjava3.internal.util.Pow2.roundToPowerOfTwo(Math.max(8, capacity));
        AtomicReferenceArray array = new AtomicReferenceArray(p2capacity + 1);
        producerBuffer = array;
        producerMask = p2capacity - 1;
        resizeLookAhead(p2capacity);
        consumerBuffer = array;
        consumerMask = producerMask;
        producerLookAhead = p2capacity - 2;
        setProducerIndex(0L);
    }

    private void resizeLookAhead(int capacity) {
        // The 4096 cap only takes effect for capacities above 16384; capacity 8 gives a step of 2.
        lookAheadStep = Math.min(capacity / 4, LOOK_AHEAD_LIMIT);
    }

    private static int slotOf(int index) {
        return index;
    }

    private static int slotFor(long index, int mask) {
        return slotOf(((int) index) & mask);
    }

    private long getConsumerIndex() {
        return consumerIndex.get();
    }

    private long getProducerIndex() {
        return producerIndex.get();
    }

    private long readConsumerIndex() {
        return consumerIndex.get();
    }

    private static Object lvElement(AtomicReferenceArray buffer, int offset) {
        return buffer.get(offset);
    }

    private AtomicReferenceArray getNextBuffer(AtomicReferenceArray buffer, int mask) {
        // poll passes mask + 1, the array's extra last slot, where the link is stored. Reading the
        // link also clears it, so the old buffer keeps no reference onward.
        int offset = slotOf(mask);
        AtomicReferenceArray nextBuffer = (AtomicReferenceArray) lvElement(buffer, offset);
        soElement(buffer, offset, null);
        return nextBuffer;
    }

    private long readProducerIndex() {
        return producerIndex.get();
    }

    private Object pollJump(AtomicReferenceArray buffer, long index, int mask) {
        // The consumer switches to the new buffer before reading, so a null result still leaves
        // later polls reading the new buffer at the same index.
        consumerBuffer = buffer;
        int offset = slotFor(index, mask);
        Object o = lvElement(buffer, offset);
        if (o != null) {
            soElement(buffer, offset, null);
            setConsumerIndex(1 + index);
        }
        return o;
    }

    /**
     * The new buffer has the old one's length, so the final masks stay valid along the whole
     * chain; the queue grows by chaining buffers, not by enlarging them.
     */
    private void resize(AtomicReferenceArray oldBuffer, long currIndex, int offset, Object e, long mask) {
        int newBufferLength = oldBuffer.length();
        AtomicReferenceArray newBuffer = new AtomicReferenceArray(newBufferLength);
        producerBuffer = newBuffer;
        // With mask 7 at index 13 the look-ahead becomes 19, so offers at indices 14 to 18 skip
        // the array check.
        producerLookAhead = (mask + currIndex) - 1;
        // The element and the link are stored before the marker, so a poll that meets the marker
        // finds both already written.
        soElement(newBuffer, offset, e);
        linkNextBuffer(oldBuffer, newBuffer);
        soElement(oldBuffer, offset, JUMP_MARKER);
        setProducerIndex(1 + currIndex);
    }

    private void setConsumerIndex(long value) {
        consumerIndex.lazySet(value);
    }

    private static void soElement(AtomicReferenceArray buffer, int offset, Object e) {
        buffer.lazySet(offset, e);
    }

    private void linkNextBuffer(AtomicReferenceArray oldBuffer, AtomicReferenceArray newBuffer) {
        // The link sits at index p2capacity, which masked indices, at most p2capacity - 1, never
        // reach.
        soElement(oldBuffer, slotOf(oldBuffer.length() - 1), newBuffer);
    }

    private void setProducerIndex(long value) {
        producerIndex.lazySet(value);
    }

    /**
     * Always returns true so offer can return its result directly.
     */
    private boolean writeAndAdvance(AtomicReferenceArray buffer, Object e, long index, int offset) {
        soElement(buffer, offset, e);
        setProducerIndex(1 + index);
        return true;
    }

    @Override // app.queues.Queue
    public void clear() {
        do {
        } while (poll() != null || !isEmpty());
    }

    @Override // app.queues.Queue
    public boolean isEmpty() {
        return readProducerIndex() == readConsumerIndex();
    }

    @Override // app.queues.Queue
    public boolean offer(Object o) {
        if (o != null) {
            AtomicReferenceArray currBuffer = producerBuffer;
            long index = getProducerIndex();
            int m = producerMask;
            int offset = slotFor(index, m);
            if (index < producerLookAhead) {
                return writeAndAdvance(currBuffer, o, index, offset);
            }
            int i = lookAheadStep;
            long lookAheadElementOffset = (long) i;
            // A free slot one step ahead means the whole window is free, and the look-ahead is set
            // one short of it. Example: with mask 7, step 2 and index 6, slot 0 is checked and, if
            // free, the look-ahead becomes 7.
            if (lvElement(currBuffer, slotFor(index + lookAheadElementOffset, m)) == null) {
                producerLookAhead = (lookAheadElementOffset + index) - 1;
                return writeAndAdvance(currBuffer, o, index, offset);
            } else if (lvElement(currBuffer, slotFor(1 + index, m)) == null) {
                return writeAndAdvance(currBuffer, o, index, offset);
            } else {
                // When both checks hit occupied slots the element goes into a new linked buffer,
                // so offer never reports full.
                resize(currBuffer, index, offset, o, (long) m);
                return true;
            }
        } else {
            // Null is rejected because null marks an empty slot.
            throw new NullPointerException(StringLookup.get(3351));
        }
    }

    @Override // app.queues.Queue
    public Object poll() {
        AtomicReferenceArray currBuffer = consumerBuffer;
        long index = getConsumerIndex();
        int m = consumerMask;
        int offset = slotFor(index, m);
        Object e = lvElement(currBuffer, offset);
        boolean isNextBuffer = e == JUMP_MARKER;
        // Null means nothing is published at this index yet; the marker means the producer moved
        // on to a linked buffer.
        if (e == null || isNextBuffer) {
            // m + 1 is the link slot, and pollJump then reads the same masked index in the new
            // buffer.
            return isNextBuffer ? pollJump(getNextBuffer(currBuffer, m + 1), index, m) : null;
        }
        soElement(currBuffer, offset, null);
        setConsumerIndex(1 + index);
        return e;
    }
}
