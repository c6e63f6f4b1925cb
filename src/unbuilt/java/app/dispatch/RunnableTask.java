/*
 * Wraps a Runnable as a SchedulerTask that carries its submission time and blocking flag; run just
 * delegates to the wrapped block.
 */
package app.dispatch;

import app.util.StringBuilderUtils;

import rr.j0_2;

public final class RunnableTask extends SchedulerTask {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long j, boolean z) {
        super(j, z);
        this.block = runnable;
    }

    @Override
    public void run() {
        this.block.run();
    }

    public String toString() {
        // Builds text like Task[MyJob@<j0_2.i of block>, 1500, Blocking]: the block's simple class
        // name, the submission time, then Blocking or Non-blocking, closed by ']'.
        StringBuilder sb = new StringBuilder("Task[");
                sb.append(this.block.getClass().getSimpleName());
                sb.append('@');
                sb.append(j0_2.i(this.block));
                sb.append(", ");
                sb.append(this.submissionTime);
                sb.append(", ");
                return StringBuilderUtils.appendAndBuild(sb, this.blocking ? "Blocking" : "Non-blocking", ']');
    }
}
