/*
 * A Runnable that, when run, passes its stored time and two callbacks to lr0.a. The callbacks
 * arrive typed as qu1 and ru1 and are stored as Callback.
 */
package app.ui;

import callbacks.Callback;

import yads.lr0;
import yads.qu1;
import yads.ru1;

public final class ScheduledTask implements Runnable {
    public final long time;
    public final Callback first;
    public final Callback second;

    public ScheduledTask(long time, qu1 first, ru1 second) {
        this.time = time;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        lr0.a(time, first, second);
    }
}
