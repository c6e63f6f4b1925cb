/*
 * Hands a Counters object to onReport of the analytics sink belonging to the PlayerHost reached
 * through the dispatcher's listener.
 */
package app.tasks;

import util.ColorParser;

import premium.ui.PlayerHost;

public final class ReportRunnable implements Runnable {

    public final EventDispatcher holder;
    public final premium.ui.Counters value;

    public ReportRunnable(EventDispatcher holder, premium.ui.Counters value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void run() {
        PlayerHost.EventListener audioCallback = this.holder.listener;
        int requested = ColorParser.defaultValue;
        PlayerHost host = audioCallback.owner;
        analytics.AnalyticsSink analytics = host.analytics;
        // The object is passed without taking its lock, unlike in FlushRunnable.
        analytics.onReport(this.value);
    }
}
