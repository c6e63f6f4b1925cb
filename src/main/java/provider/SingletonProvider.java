/*
 * Provider subtype accepted by ScopedProvider.of and implemented by InstanceProvider.
 */
package provider;

public interface SingletonProvider<T> extends Provider<T> {
}
