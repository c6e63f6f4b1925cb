/*
 * A Runnable with a single target, where the kind decides the call. Kind 0 passes the target as an
 * lh3 to lh3.a. Any other kind passes it as a Callback to UiThreadHandler.a.
 */
package app.ui;

import callbacks.Callback;

import com.yandex.div.internal.util.UiThreadHandler;

import yads.lh3;

public final class LifecycleTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * This constructor takes the target first and the kind second, the reverse of the two-object
     * tasks in this package.
     */
    public LifecycleTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                lh3 lifecycle = (lh3) target;
                lh3.a(lifecycle);
            }
            default -> {
                Callback dispatch = (Callback) target;
                UiThreadHandler.a(dispatch);
            }
        }
    }
}
