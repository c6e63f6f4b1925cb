package timeouts;

import java.util.Comparator;

/**
 * Orders {@link TimedEntry} instances by their key.
 */
public final class FieldComparator<T> implements Comparator {
    /**
     * Both arguments must be TimedEntry, or the casts throw ClassCastException.
     */
    @Override
    public final int compare(Object left, Object right) {
        return com.google.gson.internal.c_2.d(((TimedEntry) left).key,
              ((TimedEntry) right).key);

    }
}
