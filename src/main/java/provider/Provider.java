/*
 * Provider type that takes its get method from Supplier; the other provider types here build on
 * it.
 */
package provider;

import java.util.function.Supplier;

public interface Provider<T> extends Supplier<T> {}
