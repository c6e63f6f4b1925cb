/*
 * Hands a Counters object to onFlush of the host's analytics sink, after briefly taking that
 * object's lock.
 */
package app.tasks;

import util.ColorParser;

import premium.ui.PlayerHost;

public final class FlushRunnable implements Runnable {

    public final EventDispatcher holder;
    public final premium.ui.Counters value;

    public FlushRunnable(EventDispatcher holder, premium.ui.Counters value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void run() {
        EventDispatcher holder = this.holder;
        premium.ui.Counters value = this.value;
        // takes the counters' lock once so that pending writes to them are visible
        synchronized (value) {
        }
        PlayerHost.EventListener audioCallback = holder.listener;
        int requested = ColorParser.defaultValue;
        PlayerHost host = audioCallback.owner;
        analytics.AnalyticsSink analytics = host.analytics;
        // The same Counters object is passed on, so later changes to it also reach the sink.
        analytics.onFlush(value);
    }
}
