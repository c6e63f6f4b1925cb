/*
 * Delegate contract returning a property's value for its owning object.
 */
package app.property;

import kotlin.reflect.KProperty;

public interface ReadProperty<T, V> {
  V getValue(T thisRef, KProperty<?> property);
}
