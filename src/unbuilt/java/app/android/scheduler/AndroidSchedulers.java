/*
 * Exposes one shared scheduler bound to a Handler on the main thread's Looper, created inside a
 * nested holder class on first access.
 */
package app.android.scheduler;

import android.os.Handler;
import android.os.Looper;

public final class AndroidSchedulers {
  public static final HandlerScheduler main;

  // Resolves the main-thread scheduler once; any failure is rethrown unchecked.
  static {
    HandlerScheduler scheduler;
    try {
      scheduler = MainHolder.instance;
      if (scheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    } catch (Throwable e) {
      int ignored = hn.a_2.a;
      if (!(e instanceof Error)) {
        // Checked throwables are wrapped in RuntimeException so the static initializer can rethrow
        // them; Errors pass through unchanged.
        throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
      }
      throw (Error) e;
    }
    main = scheduler;
  }

  public static final class MainHolder {
    public static final HandlerScheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
  }
}
