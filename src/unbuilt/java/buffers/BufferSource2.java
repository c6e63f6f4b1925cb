/*
 * A closeable source that exposes one read method taking a sink buffer and a byte count.
 */
package buffers;

public interface BufferSource2 extends AutoCloseable {
    long read(Buffer2 sink, long byteCount);
}
