/*
 * Holds a single shared zero-length byte array for callers that need an empty buffer.
 */
package timeouts;

public final class EmptyBytes {
    public static final byte[] EMPTY = new byte[0];
}
