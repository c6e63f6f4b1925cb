/*
 * One shared instance, created with 0 passed to the WorkerDispatcher constructor; adds nothing
 * else.
 */
package app.dispatch;

public final class UnconfinedDispatcher extends WorkerDispatcher {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher(0);
    public UnconfinedDispatcher(int i) {
        super(i);
    }
}
