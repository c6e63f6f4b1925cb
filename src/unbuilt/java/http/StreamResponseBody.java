/*
 * Response body over a given BufferedSource that reports the content type and length fixed at
 * construction.
 */
package http;

import okio.BufferedSource;

public final class StreamResponseBody extends ResponseBody {

    public final BufferedSource source;

    /**
     * contentLength returns this as is; it is never compared with what the source holds.
     */
    public final long length;

    public final MediaType type;

    public StreamResponseBody(BufferedSource source, MediaType contentType, long length) {
        this.type = contentType;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final MediaType contentType() {
        return type;
    }

    @Override
    public final BufferedSource source() {
        return source;
    }
}
