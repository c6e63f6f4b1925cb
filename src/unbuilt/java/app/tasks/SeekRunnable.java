/*
 * Reports an index and a position in milliseconds to onSeek of the host's analytics sink when run.
 */
package app.tasks;

import util.ColorParser;

import premium.ui.PlayerHost;

public final class SeekRunnable implements Runnable {

    public final EventDispatcher holder;
    public final int index;
    public final long positionMs;

    /**
     * The dispatcher is the last parameter here, while the other task classes take it first.
     */
    public SeekRunnable(int index, long positionMs, EventDispatcher holder) {
        this.holder = holder;
        this.index = index;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        PlayerHost.EventListener audioCallback = this.holder.listener;
        int requested = ColorParser.defaultValue;
        PlayerHost host = audioCallback.owner;
        analytics.AnalyticsSink analytics = host.analytics;
        analytics.onSeek(this.index, this.positionMs);
    }
}
