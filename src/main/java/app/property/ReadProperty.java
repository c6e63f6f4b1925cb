package app.property;

import dp.k_2;

/**
 * Read side of a delegated property; thisRef is the owning object.
 */
public interface ReadProperty<T, V> {
  V getValue(T thisRef, k_2<?> property);
}
