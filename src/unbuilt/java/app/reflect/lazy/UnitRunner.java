/*
 * Deferred action that, when invoked, passes context.o.f to owner.a.b.a and returns null.
 */
package app.reflect.lazy;

import app.reflect.lazy.t_2;

public final class UnitRunner implements wo.a_2 {
  public final yp.i_2 owner;
  public final t_2 context;
  public UnitRunner(final yp.i_2 owner, final t_2 context) {
    this.owner = owner;
    this.context = context;
  }
  @Override public final Object invoke() {
    this.owner.a.b.a(this.context.o.f);
    return null;
  }
}
