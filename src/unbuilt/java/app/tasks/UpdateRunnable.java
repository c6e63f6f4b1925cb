/*
 * Reports a time and a value to onUpdate of the host's analytics sink. When the value is the
 * host's current videoOutput, it also sends a SimpleEvent(2) to the host's listeners as event 26.
 */
package app.tasks;

import util.ColorParser;

import premium.ui.PlayerHost;

public final class UpdateRunnable implements Runnable {

    public final EventDispatcher holder;
    public final Object value;
    public final long time;

    public UpdateRunnable(EventDispatcher holder, Object value, long time) {
        this.holder = holder;
        this.value = value;
        this.time = time;
    }

    @Override
    public final void run() {
        PlayerHost.EventListener audioCallback = this.holder.listener;
        int requested = ColorParser.defaultValue;
        PlayerHost host = audioCallback.owner;
        analytics.AnalyticsSink analytics = host.analytics;
        long time = this.time;
        Object value = this.value;
        analytics.onUpdate(time, value);
        // This is an identity test, so an equal but different object sends no event.
        if (host.videoOutput == value) {
            events.SimpleEvent job = new events.SimpleEvent(2);
            host.listeners.sendEvent(26, job);
        }
    }
}
