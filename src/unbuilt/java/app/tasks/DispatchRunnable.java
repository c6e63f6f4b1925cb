/*
 * Does one of three jobs, chosen by kind, and casts first and second to that job's types. Kind 0
 * sends a FrameSizeEvent as event 25 to the listeners of the PlayerHost reached through the
 * dispatcher's listener. Kind 1 hands an AdInfo to AdCallbacks. Any other kind runs a delegate
 * Runnable and then releases a lease.
 */
package app.tasks;

import media.FrameSize;

import util.ColorParser;

import premium.ui.PlayerHost;

import yads.AdCallbacks;
import yads.AdInfo;

public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                EventDispatcher dispatcher = (EventDispatcher) first;
                FrameSize value = (FrameSize) second;
                // The listener and its owner are read when the task runs, not when it is built.
                PlayerHost.EventListener audioCallback = dispatcher.listener;
                int requested = ColorParser.defaultValue;
                PlayerHost host = audioCallback.owner;
                premium.ui.FrameSizeEvent event = new premium.ui.FrameSizeEvent(value);
                host.listeners.sendEvent(25, event);
                break;
            case 1:
                AdCallbacks callbacks = (AdCallbacks) first;
                AdInfo info = (AdInfo) second;
                callbacks.handleInfo(info);
                break;
            default:
                Runnable delegate = (Runnable) first;
                sync.Lease lease = (sync.Lease) second;
                try {
                    delegate.run();
                } finally {
                    // Releasing in finally frees the lease even when delegate.run throws; the
                    // exception still propagates afterwards.
                    lease.release();
                }
        }
    }
}
