/*
 * On invoke, reads owner.o.t() as an Iterable and returns io.s_2.v0 of it.
 */
package app.reflect.lazy;

import app.reflect.lazy.p_2;

public final class MembersSupplier implements wo.a_2 {
  public final p_2 owner;
  public MembersSupplier(final p_2 owner) {
    this.owner = owner;
  }
  @Override public final Object invoke() {
    return io.s_2.v0((Iterable) this.owner.o.t());
  }
}
