/*
 * Deferred supplier: on invoke, calls owner.a.x.c with descriptor.n and owner, then returns
 * io.s_2.v0 of the result.
 */
package app.reflect.lazy;

import app.reflect.lazy.p_2;

public final class ConstructorsSupplier implements wo.a_2 {
  public final yp.i_2 owner;
  public final p_2 descriptor;
  public ConstructorsSupplier(final yp.i_2 owner, final p_2 descriptor) {
    this.owner = owner;
    this.descriptor = descriptor;
  }
  @Override public final Object invoke() {
    return io.s_2.v0(this.owner.a.x.c(this.descriptor.n, this.owner));
  }
}
