/*
 * Factory whose every invoke builds a new DispatchState around a kind 0 DispatchRunnable for the
 * activity.
 */
package app.dispatch2;

public final class ScopeFactory implements wo.a_2 {

    public final c.c0_2 activity;

    public ScopeFactory(c.c0_2 activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return new DispatchState(new DispatchRunnable(activity, 0));
    }
}
