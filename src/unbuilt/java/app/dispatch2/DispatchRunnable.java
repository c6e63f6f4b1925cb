/*
 * Runnable that dispatches by kind. Kind 0 calls c.c0_2's static a on the target, kind 1 calls the
 * target's b(), and any other kind invokes the target as a wo.a_2 and drops its result.
 * ScopeFactory builds kind 0 instances.
 */
package app.dispatch2;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                c.c0_2.a((c.c0_2) target);
                break;
            case 1:
                ((com.applovin.impl.a_2) target).b();
                break;
            default:
                ((wo.a_2) target).invoke();
                break;
        }
    }
}
