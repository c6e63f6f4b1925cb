/*
 * Delivers an error or a message when run. Kind 0 passes an Exception to the onError of the
 * analytics sink belonging to the PlayerHost reached through the dispatcher's listener. Any other
 * kind passes a String to AdCallbacks.handleMessage.
 */
package app.tasks;

import util.ColorParser;

import java.io.Serializable;

import premium.ui.PlayerHost;

import yads.AdCallbacks;

public final class ErrorRunnable implements Runnable {

    public final int kind;

    public final Object first;

    public final Serializable second;

    /**
     * The parameters come in the order kind, second, first, unlike the field order, so callers
     * pass the Serializable payload before the target.
     */
    public ErrorRunnable(int kind, Serializable second, Object first) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.kind;
        Serializable second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                EventDispatcher dispatcher = (EventDispatcher) first;
                // For kind 0 the payload must be an Exception and otherwise a String; a mismatch
                // throws ClassCastException here.
                Exception ex = (Exception) second;
                PlayerHost.EventListener audioCallback = dispatcher.listener;
                int requested = ColorParser.defaultValue;
                PlayerHost host = audioCallback.owner;
                analytics.AnalyticsSink analytics = host.analytics;
                analytics.onError(ex);
                break;
            default:
                AdCallbacks callbacks = (AdCallbacks) first;
                String message = (String) second;
                callbacks.handleMessage(message);
        }
    }
}
