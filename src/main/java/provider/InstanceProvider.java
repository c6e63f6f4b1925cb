/*
 * Provider that returns on every call the one instance given at construction; of rejects null
 * before wrapping.
 */
package provider;

public final class InstanceProvider<T> implements SingletonProvider<T> {
  public final T instance;

  /**
   * Raw-typed factory: a null delegate throws NullPointerException here, while the public
   * constructor accepts null without a check.
   */
  public static InstanceProvider of(Object delegate) {
    if (delegate == null) {
      throw new NullPointerException("instance cannot be null");
    }
    return new InstanceProvider(delegate);
  }

  public InstanceProvider(T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    return instance;
  }
}
