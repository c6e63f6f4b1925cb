/*
 * Runnable choosing by kind. Kind 0 runs a holder's pending task at most once, kind 1 calls b() on
 * the target, and the default runs a block inside a named system trace section.
 */
package app.dispatch2;

import android.os.Trace;

import androidx.compose.ui.layout.l_2;

import yads.qp2;

public final class TraceTask implements Runnable {

    public final int kind;
    public final Object target;

    public TraceTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ComposeOwner.PendingHolder holder = (ComposeOwner.PendingHolder) target;
                Runnable pending = holder.pending;
                // pending is cleared only after run returns. A task that throws therefore stays
                // set, and one stored during run is overwritten with null.
                if (pending != null) {
                    pending.run();
                    holder.pending = null;
                }
                break;
            case 1:
                ((qp2) target).b();
                break;
            default:
                l_2 block = (l_2) target;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                // finally ends the section even when the block throws, so begin and end stay
                // paired.
                try {
                    block.invoke();
                } finally {
                    Trace.endSection();
                }
                break;
        }
    }
}
