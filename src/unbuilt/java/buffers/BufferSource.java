/*
 * Extends the single read method with access to the buffer, exhaustion checks, required and
 * requested byte counts, and peeking.
 */
package buffers;

import java.io.EOFException;

public interface BufferSource extends BufferSource2 {
    public abstract Buffer2 getBuffer();

    public abstract boolean exhausted();

    public abstract void require(long bytecount) throws  EOFException;

    public abstract PeekSource peek();

    abstract boolean request(long byteCount);


}
