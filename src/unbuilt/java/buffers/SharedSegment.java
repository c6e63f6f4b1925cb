/*
 * Counts shared copies in a volatile field that is changed only through an atomic updater: acquire
 * adds one, and tryRelease removes one.
 */
package buffers;

import app.dispatch.WorkerDispatcher;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SharedSegment extends WorkerDispatcher {

    public static final AtomicIntegerFieldUpdater<SharedSegment> COUNTER_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SharedSegment.class, "c");

    // Shared copies count; COUNTER_UPDATER finds this field by its name.
    public volatile int c;

    public SharedSegment() {
        super(7);
    }

    @Override
    public final boolean isShared() {
        return this.c > 0;
    }

    @Override
    public final boolean tryRelease() {
        // With a count of 0, nothing is decremented and false is returned. From a count of 1, the
        // decrement gives 0 and true is returned.
        if (c == 0) {
            return false;
        }
        int remaining = COUNTER_UPDATER.decrementAndGet(this);
        if (remaining >= 0) {
            return true;
        }
        // A result of -1 can follow a concurrent release that happened after the zero check; the
        // count is then reset to 0 and false is returned. Any lower result throws, reporting the
        // count as it was before the decrement.
        if (remaining != -1) {
            String message = "Shared copies count is negative: " + (remaining + 1);
            throw new IllegalStateException(message.toString());
        }

        c = 0;
        return false;
    }

    @Override
    public final void acquire() {
            COUNTER_UPDATER.incrementAndGet(this);

    }
}
