/*
 * An immutable pair of seconds and nanoseconds; the constructor accepts a flags argument but does
 * not keep it.
 */
package timeouts;

public final class TimeSpan {
      public final long seconds;
      public final long nanos;

    public TimeSpan(long seconds, long nanos, int flags) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    }
