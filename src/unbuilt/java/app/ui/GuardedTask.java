/*
 * A Runnable that selects a deferred call by kind. Kind 0 passes a pa0 event to d on the stored
 * cl_2 client. Any other kind hands an l4_2 and a uk2 to the static uk2.a.
 */
package app.ui;

import yads.cl_2;
import yads.l4_2;
import yads.pa0;
import yads.uk2;

public final class GuardedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public GuardedTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The casts happen only when the task runs, so mismatched arguments fail here rather than
        // in the constructor.
        switch (kind) {
            case 0 -> {
                cl_2 client = (cl_2) first;
                pa0 event = (pa0) second;
                client.d(event);
            }
            default -> {
                l4_2 implementation = (l4_2) first;
                uk2 listener = (uk2) second;
                uk2.a(implementation, listener);
            }
        }
    }
}
