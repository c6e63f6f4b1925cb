/*
 * Cancel callback that forwards cancellation to its ResultSubscriber by calling e with null.
 */
package app.observer.single;

import on.c_2;

public final class CancelAdapter implements c_2 {
  public final ResultSubscriber observer;

  public CancelAdapter(final ResultSubscriber observer) {
    this.observer = observer;
  }

  @Override
  public final void cancel() {
    this.observer.e(null);
  }
}
