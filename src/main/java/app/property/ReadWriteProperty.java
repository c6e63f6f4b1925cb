/*
 * Extends the read delegate so a new value can be stored for the owner.
 */
package app.property;

import kotlin.reflect.KProperty;

public interface ReadWriteProperty<T, V> extends ReadProperty<T, V> {
  void setValue(T thisRef, KProperty<?> property, V value);
}
