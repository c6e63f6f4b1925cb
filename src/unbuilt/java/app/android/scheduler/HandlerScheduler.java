/*
 * Runs actions on an Android Handler's thread. Each action is wrapped in a ScheduledRunnable and
 * posted as a message, and the wrapper is returned so the caller can dispose it, which removes the
 * pending callback. Throwables from the action are caught in run and given to in.a_2.a.
 */
package app.android.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends ym.a_2 {
  public final Handler handler;

  public HandlerScheduler(final Handler handler) {
    this.handler = handler;
  }

  @Override
  @SuppressLint("NewApi")
  public final an.a_2 a(final gn.b_2.a_2 action) {
    TimeUnit unit = TimeUnit.NANOSECONDS;
    if (unit == null) {
      throw new NullPointerException("unit == null");
    }
    Handler handler = this.handler;
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, action);
    Message message = Message.obtain(handler, scheduled);
    // The delay is unit.toMillis(0), which is 0 ms, so the message runs when the looper next
    // reaches it.
    handler.sendMessageDelayed(message, unit.toMillis(0));
    return scheduled;
  }

  public static final class ScheduledRunnable implements Runnable, an.a_2 {
    public final Handler handler;
    public final Object runnable;

    public ScheduledRunnable(final Handler handler, final Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override public final void dispose() {
      this.handler.removeCallbacks(this);
    }

    @Override public final void run() {
      try {
        ((Runnable)this.runnable).run();
      } catch (Throwable ex) {
        in.a_2.a(ex);
      }
    }
  }
}
