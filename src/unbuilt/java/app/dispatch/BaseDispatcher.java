/*
 * Sends both overridden dispatch methods to WorkScheduler.enqueue with this dispatcher's
 * scheduler. The only difference between them is the int passed: 6 for v0 and 2 for w0.
 */
package app.dispatch;

import rr.f1_2;

public class BaseDispatcher extends f1_2 {
    /**
     * Public and not set by any constructor, so a subclass must assign it before dispatching, as
     * DefaultDispatcher does in its static block.
     */
    public WorkScheduler scheduler;

    @Override
    public final void v0(lo.h_2 context, Runnable runnable) {
        WorkScheduler.enqueue(scheduler, runnable, 6);
    }

    @Override
    public final void w0(lo.h_2 context, Runnable runnable) {
        WorkScheduler.enqueue(scheduler, runnable, 2);
    }
}
