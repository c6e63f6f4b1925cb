/*
 * Dispatcher with no scheduler of its own: every task goes to the default dispatcher's
 * WorkScheduler. The first flag is always true, and the second flag tells the two entry points
 * apart.
 */
package app.dispatch;

import rr.b0_2;

public final class IoDispatcher extends b0_2 {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    public IoDispatcher() {
        super();
    }

    @Override
    public b0_2 y0(int i2) {
        o0.h_2.b(i2);
        // The threshold here is maxPoolSize, not corePoolSize as in the default dispatcher.
        return i2 >= SchedulerConfig.maxPoolSize ? this : super.y0(i2);
    }

    public String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public void w0(lo.h_2 context, Runnable runnable) {
        // Reading DefaultDispatcher.DEFAULT first runs that class's static initialiser, which
        // creates the shared scheduler.
        DefaultDispatcher.DEFAULT.scheduler.submit(runnable, true, true);
    }

    @Override
    public void v0(lo.h_2 context, Runnable runnable) {
        DefaultDispatcher.DEFAULT.scheduler.submit(runnable, true, false);
    }
}
