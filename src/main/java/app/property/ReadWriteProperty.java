package app.property;

import dp.k_2;

/**
 * Adds a setter taking the same receiver and property as getValue.
 */
public interface ReadWriteProperty<T, V> extends ReadProperty<T, V> {
  void setValue(T thisRef, k_2<?> property, V value);
}
