/*
 * Abstract Runnable base that carries a mutable submission time and blocking flag. The no-argument
 * constructor starts them at 0 and false.
 */
package app.dispatch;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public boolean blocking;

    public SchedulerTask() {
        this(0L, false);
    }

    public SchedulerTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
