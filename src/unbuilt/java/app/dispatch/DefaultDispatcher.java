/*
 * Process-wide default dispatcher whose single WorkScheduler is built once, in the static
 * initialiser, from the SchedulerConfig pool sizes, keep-alive and name.
 */
package app.dispatch;

import rr.b0_2;

public final class DefaultDispatcher extends BaseDispatcher {
    public static final DefaultDispatcher DEFAULT;

    static {
        int initialPoolSize = SchedulerConfig.corePoolSize;
                int maxPoolSize = SchedulerConfig.maxPoolSize;
                long keepAliveTime = SchedulerConfig.keepAliveTime;
                String name = SchedulerConfig.schedulerName;
                DefaultDispatcher instance = new DefaultDispatcher();
                // The scheduler is assigned before DEFAULT is published, so any code reaching
                // DEFAULT sees it already set.
                instance.scheduler = new WorkScheduler(initialPoolSize, maxPoolSize, name, keepAliveTime);

                DEFAULT = instance;
    }

    public DefaultDispatcher() {
        super();
    }

    @Override
    public b0_2 y0(int i2) {
        o0.h_2.b(i2);
        // Requests at or above corePoolSize return this dispatcher. For example, with corePoolSize
        // 8, y0(8) gives this and y0(4) falls through to the parent implementation.
        return i2 >= SchedulerConfig.corePoolSize ? this : super.y0(i2);
    }

    public String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
}
