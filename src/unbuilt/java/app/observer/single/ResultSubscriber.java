/*
 * Subscriber that hands one result to the single-value observer held in disposableRef. y0 marks
 * the reference disposed before delivering, so a value is delivered at most once, and then
 * disposes the previous upstream. x0 first offers the error to disposableRef.a; if that returns
 * false, the error is reported globally unless it is a cancellation.
 */
package app.observer.single;

import java.util.concurrent.CancellationException;

import app.rx.errors.ErrorPlugins;

import ln.j;

import lo.h_2;

import rr.d0_2;

import z8.t0_2;

public final class ResultSubscriber<T> extends rr.a_2<T> {
  public final un.a_2.a_3 disposableRef;

  public ResultSubscriber(final h_2 downstream, final un.a_2.a_3 disposableRef) {
    super(downstream, false, true);
    this.disposableRef = disposableRef;
  }

  @Override
  public final void x0(final boolean flag, final Throwable ex) {
    try {
      if (this.disposableRef.a(ex)) {
        return;
      }
    } catch (Throwable ex2) {
      t0_2.a(ex, ex2);
    }
    if (!(ex instanceof CancellationException)) {
      try {
        ErrorPlugins.onError(ex);
      } catch (Throwable e) {
        t0_2.a(ex, e);
        d0_2.a(d, ex);
      }
    }
  }

  @Override
  public final void y0(final T value) {
    try {
      j observer = this.disposableRef.b;
      if (this.disposableRef.get() != pn.b_2.DISPOSED) {
        // getAndSet makes the claim atomic: if another call disposed the reference after the check
        // above, upstream comes back as DISPOSED and nothing is delivered.
        mn.b_2 upstream = (mn.b_2) this.disposableRef.getAndSet(pn.b_2.DISPOSED);
        if (upstream != pn.b_2.DISPOSED) {
          try {
            if (value == null) {
              observer.onError(wn.c_2.a("onSuccess called with a null value."));
            } else {
              observer.onSuccess(value);
            }
          } finally {
            if (upstream != null) {
              upstream.dispose();
            }
          }
        }
      }
    } catch (Throwable ex) {
      if (!(ex instanceof CancellationException)) {
        try {
          ErrorPlugins.onError(ex);
        } catch (Throwable e) {
          t0_2.a(ex, e);
          d0_2.a(d, ex);
        }
      }
    }
  }
}
