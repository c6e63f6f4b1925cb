/*
 * Passes a FormatInfo and DecoderInfo pair to onEvent of the analytics sink belonging to the
 * PlayerHost reached through the dispatcher's listener, on whichever thread runs this task.
 */
package app.tasks;

import util.ColorParser;

import premium.ui.PlayerHost;

public final class EventRunnable implements Runnable {
    public final EventDispatcher holder;
    public final media.FormatInfo first;
    public final premium.ui.DecoderInfo second;

    public EventRunnable(EventDispatcher holder,
                         media.FormatInfo first,
                         premium.ui.DecoderInfo second) {
        this.holder = holder;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The listener is read at run time, so a listener change made between building and running
        // this task is seen.
        PlayerHost.EventListener audioCallback = this.holder.listener;
        int requested = ColorParser.defaultValue;
        PlayerHost host = audioCallback.owner;
        analytics.AnalyticsSink analytics = host.analytics;
        media.FormatInfo first = this.first;
        premium.ui.DecoderInfo second = this.second;
        analytics.onEvent(first, second);
    }
}
