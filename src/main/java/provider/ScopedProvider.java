/*
 * Lazily computes a value from a SingletonProvider once and returns that same value on every later
 * call. get uses double-checked locking: the volatile value is read without a lock, and only while
 * it still holds the UNSET sentinel does a thread lock, re-read and call the delegate. After the
 * first computation the delegate reference is dropped.
 */
package provider;

/** A provider that memoizes a value, and makes it available on subsequent calls to get(). */
public final class ScopedProvider<T> implements Provider<T> {
  public volatile Object value;
  public volatile SingletonProvider provider;

  /**
   * The sentinel's identity marks a value not yet computed, so a null returned by the delegate is
   * memoized like any other value.
   */
  public static final Object UNSET = new Object();

  public static Provider of(SingletonProvider provider) {
    if ((Object) provider instanceof ScopedProvider) {
      // Avoid wrapping a scoped provider in another one.
      return provider;
    }

    ScopedProvider scoped = new ScopedProvider();
    scoped.value = UNSET;
    scoped.provider = provider;
    return scoped;
  }

  @Override
  public T get() {
    // Fast path: once value is set, no lock is taken.
    Object value = this.value;
    if (value == UNSET) {
      synchronized (this) {
        // Re-read under the lock: a thread that waited while another computed the value returns
        // that value instead of calling the delegate again.
        value = this.value;
        if (value == UNSET) {
          value = provider.get();
          // The lock is re-entrant, so if provider.get() called back into this get on the same
          // thread, the nested call may already have stored a value; an identical result is
          // accepted, a different one throws.
          Object nested = this.value;
          if (nested != UNSET && nested != value) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: " + nested + " & " + value + ". " +
                "This is likely due to a circular dependency.");
          }
          this.value = value;
          // Dropping the delegate is possible because value is no longer UNSET, so provider is
          // never read again.
          provider = null;
        }
      }
    }
    return (T) value;
  }
}
