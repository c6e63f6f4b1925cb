/*
 * Routes errors that have no consumer to take them. A null error becomes a new exception, and
 * types outside the listed ones are wrapped in d_2 with an explanation. The result goes to
 * onErrorHandler, or, failing that, to the thread's uncaught-exception handler.
 */
package app.rx.errors;

import nn.d_2;

import wn.c_2;

import xu.b_2;

public final class ErrorPlugins {
  public static volatile b_2 onErrorHandler;

  public static void onError(Throwable error) {
    // Read once so a handler swapped concurrently cannot change which one this call uses.
    b_2 handler = onErrorHandler;

    if (error == null) {
      error = c_2.a("onError called with a null Throwable.");
    } else if (!(error instanceof nn.b_2)
        && !(error instanceof IllegalStateException)
        && !(error instanceof NullPointerException)
        && !(error instanceof IllegalArgumentException)
        && !(error instanceof nn.a_2)) {
      error = new d_2("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | "
          + error, error);
    }
    if (handler != null) {
      try {
        handler.accept(error);
        return;
      } catch (Throwable e) {
        // A throwing handler is reported itself, then control falls through so the original error
        // is still reported.
        e.printStackTrace(); 
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
      }
    }
    error.printStackTrace(); 
    Thread currentThread = Thread.currentThread();
    currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
  }
}
