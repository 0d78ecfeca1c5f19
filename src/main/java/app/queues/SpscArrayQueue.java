/*
 * Bounded queue held in one power-of-two AtomicReferenceArray, where a null slot means free and a
 * non-null slot means an element is waiting. offer writes at the producer index and poll reads at
 * the consumer index, both masked into the array, and each side moves only its own counter with
 * lazySet. No compare-and-set is used and producerLookAhead is a plain field, so only one thread
 * may offer and one may poll at a time.
 */
package app.queues;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import strings.StringLookup;

public final class SpscArrayQueue extends AtomicReferenceArray implements PollableQueue {
    /**
     * The system property key is fetched by number from the string lookup, and the cap defaults to
     * 4096.
     */
    private static final Integer LOOK_AHEAD_LIMIT = Integer.getInteger(StringLookup.get(3364), 4096);
    final AtomicLong consumerIndex;
    final int lookAheadStep;
    final int mask;
    final AtomicLong producerIndex;
    long producerLookAhead;

    public SpscArrayQueue(int capacity) {
        super(io.reactivex.rxjava3.internal.util.Pow2.roundToPowerOfTwo(capacity));
        this.mask = length() - 1;
        this.producerIndex = new AtomicLong();
        this.consumerIndex = new AtomicLong();
        // Uses the requested capacity, not the rounded length: capacity 10 gives a 16-slot array,
        // mask 15 and a step of min(10/4, 4096) = 2.
        this.lookAheadStep = Math.min(capacity / 4, LOOK_AHEAD_LIMIT.intValue());
    }

    final int slotOf(long index) {
        // Indices grow without bound and wrap only here; index 18 with mask 15 lands in slot 2.
        return ((int) index) & this.mask;
    }

    final int maskedSlot(long index, int mask) {
        return ((int) index) & mask;
    }

    final Object elementAt(int index) {
        return get(index);
    }

    @Override // app.queues.Queue
    public void clear() {
        // Loops until a poll returns null and the indices match, so elements published during
        // clearing are removed too.
        do {
        } while (poll() != null || !isEmpty());
    }

    final void setConsumerIndex(long v) {
        this.consumerIndex.lazySet(v);
    }

    final void setElement(int offset, Object o) {
        lazySet(offset, o);
    }

    final void setProducerIndex(long v) {
        this.producerIndex.lazySet(v);
    }

    @Override // app.queues.Queue
    public boolean isEmpty() {
        return this.producerIndex.get() == this.consumerIndex.get();
    }

    @Override // app.queues.Queue
    public boolean offer(Object o) {
        if (o != null) {
            int _m = this.mask;
            long pi = this.producerIndex.get();
            int pm = maskedSlot(pi, _m);
            // Slots below producerLookAhead were already seen empty, so this path writes without
            // reading the array.
            if (pi < this.producerLookAhead) {
                setElement(pm, o);
                setProducerIndex(1 + pi);
            } else {
                int lookAheadStep = this.lookAheadStep;
                long pl = pi + ((long) lookAheadStep);
                // If the slot one step ahead is empty, every slot up to it is too because poll
                // frees slots in order. Example: with step 2 and pi 5, an empty slot 7 sets the
                // look-ahead to 7, so the offer at index 6 takes the fast path.
                if (elementAt(maskedSlot(pl, _m)) == null) {
                    this.producerLookAhead = pl;
                } else if (elementAt(pm) != null) {
                    return false;
                }
                setElement(pm, o);
                setProducerIndex(1 + pi);
            }
            return true;
        }
        // Null cannot be stored because a null slot marks free space.
        throw new NullPointerException(StringLookup.get(3365));
    }

    @Override // app.queues.Queue
    public Object poll() {
        long ci = this.consumerIndex.get();
        int i = slotOf(ci);
        Object obj = elementAt(i);
        // Null means nothing is published at the consumer index yet, so no index changes.
        if (obj == null) {
            return null;
        }
        // Advancing the index and nulling the slot is what lets offer reuse that slot.
        setConsumerIndex(1 + ci);
        setElement(i, null);
        return obj;
    }
}
