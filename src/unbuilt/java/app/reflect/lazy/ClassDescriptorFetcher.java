/*
 * Stateless singleton function mapping a cr.i0_2 value to M0().n() when that is an mp.e_2,
 * otherwise null.
 */
package app.reflect.lazy;

import app.reflect.lazy.g0_2;

public final class ClassDescriptorFetcher implements wo.l_2 {
  public static final ClassDescriptorFetcher instance = new ClassDescriptorFetcher();

  @Override public final Object invoke(final Object value) {
    cr.i0_2 type = (cr.i0_2) value;
    int ignored = g0_2.p;
    mp.h_2 it = type.M0().n();
    return it instanceof mp.e_2
      ? (mp.e_2) it
      : null;
  }
}
